/*
 * Tests XMLHelper both by calling its parser directly and by running it as a task. Listener
 * records every list passed to onFinishParsing. execute starts the task, which runs inline because
 * of the executor override, then drains the main looper so the callback has landed before
 * assertions run. The direct calls show that the filter value is compared only against a node's
 * first attribute.
 */
package bangladesh.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class XMLHelperTest {
	/** A context that records what XMLHelper hands to its listener. */
	static class Listener extends ContextWrapper implements XMLHelper.XMLHelperListener {
		/**
		 * One entry per callback, in the order the calls arrive.
		 */
		final List<List<HashMap<String, Object>>> calls = new ArrayList<>();

		Listener() {
			// Wrapping the application lets one object serve XMLHelper as both its Context and its
			// listener.
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public void onFinishParsing(List<HashMap<String, Object>> list) {
			calls.add(list);
		}
	}

	private Listener listener;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		listener = new Listener();
	}

	private void execute(String... args) {
		new XMLHelper(listener).execute(args);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void onlyTheFirstAttributeSelectsNodes() throws Exception {
		XMLHelper helper = new XMLHelper(listener);
		// Arguments are the file, the node name and the value to match.
		List<HashMap<String, Object>> eating = helper.parseXMLFile("data.xml", "Phrase", "eating");
		assertEquals(2, eating.size());
		for (HashMap<String, Object> phrase : eating) {
			// The matched first attribute comes back under the key "category".
			assertEquals("eating", phrase.get("category"));
		}
		// "hungry" is the phraseSound of an eating phrase, not its first attribute.
		assertEquals(0, helper.parseXMLFile("data.xml", "Phrase", "hungry").size());
	}

	@Test
	public void missingFileOrNoMatchNeverCallsTheListener() {
		execute("missing.xml", "Phrase");
		execute("data.xml", "NoSuchNode");
		// Neither a missing file nor a node name with no matches reaches onFinishParsing.
		assertEquals(0, listener.calls.size());

		execute("data.xml", "PhraseCategory");
		// Only this third run called back, so calls.get(0) is its result; its six entries match
		// the six home rows.
		assertEquals(6, listener.calls.get(0).size());
	}
}
