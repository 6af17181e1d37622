package bangladesh.banglatalk;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import bangladesh.adapters.TalkPhraseAdapter;
import bangladesh.helper.XMLHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Activity that shows the Bengali phrases for a particular category
 * Category is passed via the activity call and contains the id of the selected category
 */
public class PhraseListActivity extends Activity implements XMLHelper.XMLHelperListener {

	private ListView lv;
	private TalkPhraseAdapter talkPhraseAdapter;	
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_phrase_list);
		
		// Retrieve selected Phrase category
		HashMap<String, String> talkCategory = (HashMap<String, String>) this.getIntent().getSerializableExtra("TalkCategory");	
		
		// Setup the ActionBar
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		// Both titles come from the category attributes passed in by HomeActivity.
		actionBar.setTitle(talkCategory.get("titleJP"));
		actionBar.setSubtitle(talkCategory.get("titleEN"));
		
		// Retrieve the phrases related to the selected category from xml file
		XMLHelper xmlHelper = new XMLHelper(PhraseListActivity.this);		
		// The third argument limits the result to Phrase nodes whose first attribute equals the
		// category id.
		xmlHelper.execute("data.xml", "Phrase", talkCategory.get("id").toString());
		
		// For populating the Bengali phrases 
		lv = findViewById(R.id.listTalkPhrases);		
	}

	/**
	 * Called after the AsyncTask parsing the xml file is completed for the Phrases
	 */
	@Override
	public void onFinishParsing(List<HashMap<String, Object>> list) {		
		// lv is set in onCreate after execute. The callback runs later on the UI thread, so lv is
		// already assigned here.
		talkPhraseAdapter = new TalkPhraseAdapter(this, list);
		lv.setAdapter(talkPhraseAdapter);
	}
}
