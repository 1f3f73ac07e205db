/*
 * Shared helpers for the Robolectric tests, plus one runnable test that launches the manifest's
 * launcher activity. serveWiki starts the wiki server once per JVM and sets the HTTP proxy
 * properties so the app's requests for the wiki host reach loopback; idleUntil is how tests wait
 * for work done off the main thread.
 */
package com.telvavia.soundhero.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telvavia.soundhero.free.until.Share;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wiki.WikiServer;

/**
 * The host's part, run by "mvn -q test -Dtest=Start": starts the wiki stand-in, points the proxy
 * settings at it, launches the launcher activity until the modes appear and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Static, so one server on a port picked at start serves every test in the JVM.
	 */
	static HttpServer wiki;

	static void serveWiki() throws Exception {
		if (wiki == null)
			wiki = WikiServer.start(Paths.get("stubs/wiki/heroes.txt"));
		// Set on every call, not only the first, because tests change the proxy port and rely on
		// this to set it back.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + wiki.getAddress().getPort());
	}

	/** Runs the main looper, and lets the background work run, until done or 10 s. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of a 20 ms sleep, about 10 s; done is checked before each sleep, and
		// a timeout returns without error, so callers assert afterwards.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Each idle runs what background threads have posted to the main looper since the last
			// round.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void start() throws Exception {
		serveWiki();
		Context app = RuntimeEnvironment.getApplication();
		// Taken from the manifest, so the launcher class is not named in the test.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		TextView easy = screen.findViewById(R.id.tv_easy), hard = screen.findViewById(R.id.tv_hard);
		idleUntil(() -> easy.getVisibility() == View.VISIBLE);
		System.out.println("Start screen offers: " + easy.getText() + ", " + hard.getText());
		Share.init(screen).arrData().forEach(hero -> System.out.println(
				"  hero from the wiki: " + hero.getNameHero() + " <" + hero.getUrlSound() + ">"));
	}
}
