/*
 * Drives ActivityPlay under Robolectric: each test starts from a fresh process with the local wiki
 * served, taps a mode on the real start screen and builds the quiz from the intent that screen
 * started. The media player shadow never fetches audio; its provider maps each data source back to
 * a hero and clip from WikiServer.heroes, so hero and clip name what the app last handed to the
 * player. Helpers read the play icon, the option backgrounds and the counter by resource id, and
 * time moves only through idle, wait2s and idleUntil, so each step of a question can be checked in
 * order.
 */
package com.telvavia.soundhero.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavia.soundhero.free.item.ItemHero;
import com.telvavia.soundhero.free.until.Share;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import wiki.WikiServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlayTest {
	/**
	 * Set by start; hero and clip stay null until the app first hands a clip source to the player.
	 */
	ActivityPlay quiz;
	String hero, clip;

	/**
	 * Matches the URL the wiki server writes into each clip button, so equals() compares with what
	 * the app gave the player.
	 */
	static DataSource source(String clip) {
		return DataSource.toDataSource(ReadHTMLTest.WIKI + "/sounds/" + clip);
	}

	@Before
	public void setUp() throws Exception {
		// JUnit runs only this class's @Before, so the start screen tests' reset is called by
		// hand: it serves the wiki, restores the proxy port and empties the cached list.
		new MainActivityTest().freshProcess();
		// The host's part: the media behind each clip, noting the hero and clip played.
		ShadowMediaPlayer.setMediaInfoProvider(played -> {
			WikiServer.heroes.forEach((name, clips) -> clips.stream()
					.filter(c -> source(c).equals(played)).forEach(c -> {
						hero = name;
						clip = c;
					}));
			// Every clip lasts 1000 ms and prepares with no delay, so one idle of the main looper
			// lets a prepare finish.
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	/** Caches these heroes, each with the page of its name up to a "'". */
	static void cache(String... names) {
		ArrayList<ItemHero> heroes = new ArrayList<>();
		// Splitting at the apostrophe lets several names share one page: "Tobb's twin" and "Tobb's
		// shadow" both point at Tobb's page.
		for (String name : names)
			heroes.add(new ItemHero(name, ReadHTMLTest.WIKI + WikiServer.page(name.split("'")[0])));
		// With a list cached the start screen skips its fetch and the quiz draws only from these
		// heroes, so call this before start.
		Share.init(RuntimeEnvironment.getApplication()).putArr(heroes);
	}

	/** Taps a mode on the start screen and opens the quiz it starts. */
	void start(int mode) throws Exception {
		MainActivity screen = MainActivityTest.open();
		screen.findViewById(mode).performClick();
		// Robolectric does not launch a started activity by itself, so the quiz is built from the
		// intent the closing start screen left.
		assertTrue(screen.isFinishing());
		quiz = Robolectric.buildActivity(ActivityPlay.class, shadowOf(screen).getNextStartedActivity())
				.setup().get();
		awaitClips();
	}

	void awaitClips() throws InterruptedException {
		// The quiz counts as ready once the play icon shows play_song; idleUntil gives up silently
		// after 10 s, so a later assertion fails instead.
		Start.idleUntil(() -> icon() == R.drawable.play_song);
	}

	int icon() {
		// getCreatedFromResId gives the resource id the drawable was inflated from, so icons
		// compare without bitmaps.
		return shadowOf(((ImageView) quiz.findViewById(R.id.im_play)).getDrawable()).getCreatedFromResId();
	}

	static int background(View name) {
		return shadowOf(name.getBackground()).getCreatedFromResId();
	}

	/** The four names differ; gives the one of the hero whose clip played (right), or another. */
	TextView option(boolean right) {
		List<TextView> names = Stream.of(R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4)
				.map(id -> (TextView) quiz.findViewById(id)).toList();
		assertEquals(4, new HashSet<>(names.stream().map(TextView::getText).toList()).size());
		// With right false this gives the first name that is not the hero's; with right true,
		// get() throws if the hero is not among the four.
		return names.stream().filter(name -> name.getText().equals(hero) == right).findFirst().get();
	}

	TextView play(boolean right) {
		quiz.findViewById(R.id.im_play).performClick();
		// The loading icon must show straight after the tap, before any queued work runs; once the
		// looper idles, the prepare has finished.
		assertEquals(R.drawable.ic_loading, icon());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.play_song, icon());
		return option(right);
	}

	static void wait2s() {
		// The paused main looper's clock moves only here, running every task posted for the next 2
		// s, so tests step through an answer's delays one call at a time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	String number() {
		return ((TextView) quiz.findViewById(R.id.tv_count)).getText().toString();
	}

	@Test
	public void easyPlaysTheFirstClipOfTheHeroAsked() throws Exception {
		start(R.id.tv_easy);
		assertEquals("1", number());
		play(true);
		assertEquals(WikiServer.heroes.get(hero).get(0), clip);
	}

	@Test
	public void hardPlaysAnyClipOfTheHeroAsked() throws Exception {
		start(R.id.tv_hard);
		// About a third of the questions play another clip than the first.
		for (int question = 0; question < 40; question++) {
			// Each question is answered right so the game goes on; two waits cover the answer
			// being shown and the move to the next question. At a third per question, 40 first
			// clips in a row has a chance of (2/3)^40, under one in ten million.
			play(true).performClick();
			if (!WikiServer.heroes.get(hero).get(0).equals(clip))
				return;
			wait2s();
			wait2s();
			awaitClips();
		}
		throw new AssertionError("hard mode played only first clips");
	}

	@Test
	public void tapsWaitForTheClipAndAFailedSourceGivesThePlayButtonBack() throws Exception {
		start(R.id.tv_easy);
		quiz.findViewById(R.id.im_play).performClick();
		TextView name = option(true);
		// Tapped before the looper runs, while the clip still loads, the name only takes the
		// pending sel_question background.
		name.performClick();
		assertEquals(R.drawable.sel_question, background(name));
		shadowOf(Looper.getMainLooper()).idle();
		// addException makes setDataSource throw for this clip's source, so the next tap fails at
		// once and the icon must be play_song without idling.
		ShadowMediaPlayer.addException(source(clip), new IOException());
		quiz.findViewById(R.id.im_play).performClick();
		assertEquals(R.drawable.play_song, icon());
	}

	@Test
	public void aRightAnswerLeadsToTheNextQuestionAboutAnotherHero() throws Exception {
		// Heroes with clips only: a redraw past one without may ask the same hero again.
		cache("Brakka Stoneheart", "Ilsevel", "Quenna", "Yarrow Vane");
		start(R.id.tv_easy);
		TextView right = play(true);
		String asked = hero;
		right.performClick();
		// A tapped answer shows bg_text_sel; 2 s later the right name shows bg_text_true and the
		// counter goes from 1 to 2, and after 2 s more the next question loads.
		assertEquals(R.drawable.bg_text_sel, background(right));
		wait2s();
		assertEquals(R.drawable.bg_text_true, background(right));
		assertEquals("2", number());
		wait2s();
		awaitClips();
		play(true);
		assertNotEquals(asked, hero);
	}

	@Test
	public void aWrongAnswerEndsTheGameWithAnAdOnTheStartScreen() throws Exception {
		start(R.id.tv_easy);
		TextView wrong = play(false);
		wrong.performClick();
		assertEquals(R.drawable.bg_text_sel, background(wrong));
		wait2s();
		// After a wrong answer it is the right name that turns bg_text_true, along with tv_over.
		assertEquals(R.drawable.bg_text_true, background(option(true)));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.tv_over).getVisibility());
		wait2s();
		assertTrue(quiz.isFinishing());
		// The list is still cached, so the new start screen shows its modes right after setup,
		// with no idling.
		MainActivity screen = Robolectric.buildActivity(MainActivity.class,
				shadowOf(quiz).getNextStartedActivity()).setup().get();
		assertTrue(MainActivityTest.modesShown(screen));
		// The ad stub logs one line under this tag per showAd call, so exactly one ad was asked
		// for during the game.
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
	}

	@Test
	public void aHeroWithoutClipsIsSkipped() throws Exception {
		// The three Tobb entries share Tobb's page, which the test expects to hold no clips, so
		// every draw must end on Quenna.
		cache("Quenna", "Tobb", "Tobb's twin", "Tobb's shadow");
		start(R.id.tv_easy);
		play(true);
		assertEquals("Quenna", hero);
	}
}
