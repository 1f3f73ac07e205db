/*
 * Checks the start screen's paths: fetching the hero list when none is cached, reusing a cached
 * one, the connection dialog's quit and retry, and the back and rate panel. freshProcess serves
 * the wiki and empties the cached list before every test here and in ActivityPlayTest; open waits
 * for the modes, and clickInDialog presses a button of the latest dialog and lets its work run.
 * Robolectric resets shared preferences between tests, so each test starts unrated.
 */
package com.telvavia.soundhero.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.telvavia.soundhero.free.until.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import wiki.WikiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void freshProcess() throws Exception {
		// Also sets the proxy port back after the offline test points it elsewhere.
		Start.serveWiki();
		// Share is a static singleton whose list may survive from an earlier test; null makes the
		// next start screen fetch again.
		Share.init(RuntimeEnvironment.getApplication()).putArr(null);
	}

	static boolean modesShown(MainActivity screen) {
		// True whether the list was fetched or came from the cache.
		return screen.findViewById(R.id.tv_easy).getVisibility() == View.VISIBLE
				&& screen.findViewById(R.id.tv_hard).getVisibility() == View.VISIBLE
				&& screen.findViewById(R.id.im_load).getVisibility() == View.GONE;
	}

	static MainActivity open() throws InterruptedException {
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start.idleUntil(() -> modesShown(screen));
		return screen;
	}

	static AlertDialog clickInDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Idling runs what the click posted; returning the dialog lets a caller tell a later
		// dialog from it.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void onlineStartFetchesTheListAndShowsTheModes() throws Exception {
		assertTrue(modesShown(open()));
		// One ItemHero for each line of heroes.txt.
		assertEquals(WikiServer.heroes.size(), Share.init(RuntimeEnvironment.getApplication()).arrData().size());
	}

	@Test
	public void aLaterVisitShowsTheModesWithoutFetching() throws Exception {
		open();
		// No idleUntil here: with the list cached, the modes show during setup.
		assertTrue(modesShown(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	@Test
	public void offlineOrAFailedFetchOffersQuitOrRetry() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network DialogCheckInternet shows its dialog at once.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity quit = Robolectric.buildActivity(MainActivity.class).setup().get();
		clickInDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(quit.isFinishing());
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Retrying while still offline only shows another dialog; it is kept to check later that a
		// newer one appears.
		AlertDialog first = clickInDialog(AlertDialog.BUTTON_POSITIVE);
		shadowOf(cm).setActiveNetworkInfo(online);
		// Back online but with the proxy on port 1, so the fetch fails while the network looks
		// connected.
		System.setProperty("http.proxyPort", "1");
		AlertDialog failed = clickInDialog(AlertDialog.BUTTON_POSITIVE);
		// The failed fetch shows its dialog from background work, so this waits until a dialog
		// other than the one just clicked is the latest.
		Start.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
		Start.serveWiki();
		// serveWiki restored the port, so this retry fetches; the dialog pressed must be a newer
		// one than first.
		assertTrue(clickInDialog(AlertDialog.BUTTON_POSITIVE) != first);
		Start.idleUntil(() -> modesShown(screen));
		assertTrue(modesShown(screen));
	}

	@Test
	public void rateOpensTheStoreRecordsItAndCloses() throws Exception {
		MainActivity screen = open();
		// Back while unrated shows the rating panel instead of leaving.
		screen.onBackPressed();
		screen.findViewById(R.id.tv_rate).performClick();
		assertEquals("market://details?id=com.telvavia.soundhero.free",
				shadowOf(screen).getNextStartedActivity().getDataString());
		assertFalse(Share.init(screen).getRate());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backShowsTheRatingPanelWhoseCancelClosesWithoutRecording() throws Exception {
		MainActivity screen = open();
		screen.onBackPressed();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_rate).getVisibility());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.tv_cancel).performClick();
		assertTrue(Share.init(screen).getRate());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void onceRatedALaterLaunchLeavesOnBack() throws Exception {
		// The flag set through one screen's context reaches the later screen through the same
		// preferences file.
		Share.init(open()).putRate();
		MainActivity later = open();
		later.onBackPressed();
		assertEquals(View.GONE, later.findViewById(R.id.rl_rate).getVisibility());
		assertTrue(later.isFinishing());
	}
}
