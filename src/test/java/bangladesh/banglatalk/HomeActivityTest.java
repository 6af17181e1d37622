/*
 * Exercises the app's first screen the way a device starts it, by resolving the package's launch
 * intent rather than naming the activity directly. launchHome builds that activity and drains the
 * main looper so its asynchronous parse has finished before anyone reads the list.
 * PhraseListActivityTest also uses launchHome to reach the category list. The test then checks
 * that the category rows, their Japanese and English titles and their icons appear in a fixed
 * order, and that the action bar is hidden.
 */
package bangladesh.banglatalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as Android does, from the manifest's launcher activity; the README's start
 * command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void runAsyncTasksInPlace() {
		// AsyncTask work now runs directly on the calling thread, so the parse started during
		// setup() finishes there; without this the list could still be empty when it is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Launches the manifest's launcher activity and lets its parsing finish. */
	static HomeActivity launchHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("bangladesh.banglatalk");
		// A changed launcher fails here, instead of later on a missing view.
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		// Runs whatever is still queued on the main looper, so results posted back from the parse
		// reach the list before callers read it.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void launchShowsEveryCategoryWithTitlesAndIcon() {
		HomeActivity home = launchHome();
		ListView lv = home.findViewById(R.id.listTalkPhraseCategory);
		ListAdapter adapter = lv.getAdapter();
		int[] icons = { R.drawable.eating, R.drawable.hotel, R.drawable.party,
				R.drawable.personal, R.drawable.shopping, R.drawable.transport };

		StringBuilder rows = new StringBuilder();
		// Checking the count first means the loop and the joined string below cover exactly these
		// six rows.
		assertEquals(icons.length, adapter.getCount());
		for (int i = 0; i < icons.length; i++) {
			View row = adapter.getView(i, null, lv);
			rows.append(((TextView) row.findViewById(R.id.txtPhraseCatJP)).getText()).append(' ')
				.append(((TextView) row.findViewById(R.id.txtPhraseCatEN)).getText()).append("; ");
			ImageView icon = row.findViewById(R.id.imgPhraseCat);
			// getCreatedFromResId reports which resource the drawable came from, so row i must
			// show icons[i] and the icon order must match the row order.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		System.out.println("HomeActivity lists: " + rows);
		// Each row adds "JP EN; ", which is why the expected text ends with a trailing "; ".
		assertEquals("食事 Eating; ホテル Hotel; パーティー Party; 自己紹介 Personal; 買い物 Shopping; 交通 Transport; ",
				rows.toString());
		// The home screen is expected to run with its action bar hidden.
		assertFalse(home.getActionBar().isShowing());
	}
}
