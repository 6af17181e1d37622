package bangladesh.banglatalk;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bangladesh.adapters.TalkCategoryAdapter;
import bangladesh.helper.XMLHelper;

import java.util.HashMap;
import java.util.List;

/**
 * The Home activity that displays a dashboard showing the categories for working Bengali
 * The list is populated from parsing the data.xml file
 */
public class HomeActivity extends Activity implements XMLHelper.XMLHelperListener {	
	private ListView lv;
	private TalkCategoryAdapter talkCatAdapter;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		ActionBar actionBar = getActionBar();
		// The home screen hides the action bar. The theme must supply one, or getActionBar returns
		// null.
		actionBar.hide();
		
		XMLHelper xmlHelper = new XMLHelper(HomeActivity.this);	
		// Parsing runs in the background. The list gets its adapter only in onFinishParsing, and
		// only when at least one PhraseCategory node was found.
		xmlHelper.execute("data.xml", "PhraseCategory");
		
		// ListView that holds the category of Bengali talk
		lv = findViewById(R.id.listTalkPhraseCategory);
		
		// Setup OnItemClick listener		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){	
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
				// Selected item as HashMap for easy access
				HashMap<String,String> cat =  (HashMap<String, String>)adapterView.getItemAtPosition(pos);
				
				Intent intent = new Intent(v.getContext(), PhraseListActivity.class);
				// The category map is sent as a Serializable extra. PhraseListActivity reads its
				// "id", "titleJP" and "titleEN".
				intent.putExtra("TalkCategory", cat);
				startActivity(intent);				
			}
		});		
	}

	@Override
	public void onFinishParsing(List<HashMap<String, Object>> list) {
		// Runs on the UI thread after onCreate has returned, so lv is already assigned.
		talkCatAdapter = new TalkCategoryAdapter(this, list);
		lv.setAdapter(talkCatAdapter);
	}
}
