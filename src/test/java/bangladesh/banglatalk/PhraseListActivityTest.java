/*
 * Follows a tap on a home category into PhraseListActivity and checks what that screen shows and
 * plays. openCategory taps a row, confirms that the started Intent carries the tapped item under
 * "TalkCategory", then builds and settles the started activity. The tests check the action bar
 * titles, the phrase rows in three languages, and sound playback through Robolectric's shadow
 * MediaPlayer. setUp records every player created, so each test can count and inspect them.
 */
package bangladesh.banglatalk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bangladesh.adapters.TalkPhraseAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PhraseListActivityTest {
	/**
	 * The create listener in setUp adds one entry for each MediaPlayer built during a test; JUnit
	 * makes a new instance per test, so the count starts at zero.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Every source reports a 400 ms duration and no preparation delay, so prepare completes at
		// once and playback ends after 400 ms of looper time.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(400, 0));
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
	}

	/** Taps the home row at pos and opens the activity that the tap starts. */
	private PhraseListActivity openCategory(int pos) {
		HomeActivity home = HomeActivityTest.launchHome();
		ListView categories = home.findViewById(R.id.listTalkPhraseCategory);
		// The same pos is passed as view, position and id, which is how a real tap on that row
		// would arrive.
		categories.performItemClick(categories.getAdapter().getView(pos, null, categories), pos, pos);

		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(PhraseListActivity.class.getName(), started.getComponent().getClassName());
		// The extra must equal the adapter's item at pos, so the category object itself travels to
		// the next activity.
		assertEquals(categories.getAdapter().getItem(pos), started.getSerializableExtra("TalkCategory"));
		PhraseListActivity phrases = Robolectric.buildActivity(PhraseListActivity.class, started).setup().get();
		// Lets the phrase list's own parse deliver its rows before the test reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return phrases;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedCategoryOpensItsPhrases() {
		// Position 1 is the Hotel row, following the order that HomeActivityTest checks.
		PhraseListActivity phrases = openCategory(1);
		ActionBar actionBar = phrases.getActionBar();
		assertEquals("ホテル", actionBar.getTitle());
		assertEquals("Hotel", actionBar.getSubtitle());

		ListView lv = phrases.findViewById(R.id.listTalkPhrases);
		ListAdapter adapter = lv.getAdapter();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, lv);
			// Each row is flattened to "BD | JP | EN" so that one list comparison checks all three
			// texts and their order.
			shown.add(text(row, R.id.txtPhraseBD) + " | " + text(row, R.id.txtPhraseJP) + " | " + text(row, R.id.txtPhraseEN));
		}
		assertEquals(Arrays.asList(
				"আমার একটা রুম লাগবে। | 部屋が必要です。 | I need a room.",
				"এক রাতের ভাড়া কত? | 一泊いくらですか？ | How much is it per night?"), shown);
	}

	@Test
	public void soundButtonPlaysThePhrase() {
		ListView lv = openCategory(0).findViewById(R.id.listTalkPhrases);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btnSound).performClick();

		// Exactly one player is created, it starts immediately, and no error toast appears.
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(0, ShadowToast.shownToastCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// After the 400 ms duration set in setUp, the player is in END, the state MediaPlayer
		// enters once it is released after completion.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void missingSoundShowsErrorAndPlaysNothing() {
		PhraseListActivity phrases = openCategory(0);
		HashMap<String, Object> phrase = new HashMap<>();
		for (String key : new String[] { "phraseBD", "phraseJP", "phraseEN" }) {
			phrase.put(key, key);
		}
		// Points the sound at a name that has no asset; the toast below shows that it resolves to
		// sound/missing.m4a.
		phrase.put("phraseSound", "missing");
		ListView lv = phrases.findViewById(R.id.listTalkPhrases);
		// A standalone adapter over one hand-built phrase isolates the missing sound; each text
		// key simply holds its own name.
		new TalkPhraseAdapter(phrases, Arrays.asList(phrase)).getView(0, null, lv).findViewById(R.id.btnSound).performClick();

		assertEquals("Error! sound/missing.m4a", ShadowToast.getTextOfLatestToast());
		assertEquals(1, players.size());
		// Even with the file missing, one player is still created and it ends released.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
}
