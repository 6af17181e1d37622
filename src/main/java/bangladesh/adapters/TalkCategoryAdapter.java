/*
 * Shows a list of category maps as rows, building a new view for each position; each row fills two
 * titles from the map's "titleJP" and "titleEN" values and loads the drawable whose resource name
 * equals its "id" value.
 */
package bangladesh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bangladesh.banglatalk.R;

import java.util.HashMap;
import java.util.List;

public class TalkCategoryAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> talkCatList;
	private Context context;
	
	public TalkCategoryAdapter(Context context, List<HashMap<String, Object>> talkCatList) {	
		this.context = context;
		this.talkCatList = talkCatList;			
	}
	
	@Override
	public int getCount() {
		return talkCatList.size();
	}

	@Override
	public Object getItem(int index) {
		return talkCatList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so an item's id changes if the list order changes.
		return index;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		HashMap<String, Object> talkCat = talkCatList.get(pos);		
		// convertView is ignored, so every call inflates a fresh row.
		return new TalkCategoryView(context, talkCat);
	}	
	
	/**
	 * Inner class for creating our own Layout/View
	 * Contains 2 TextViews and an Imageview
	 */
	class TalkCategoryView extends LinearLayout {
		public TalkCategoryView(Context context, HashMap<String, Object> talkCat) {
			super(context);
			
			LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_phrase_category, this);
			
			// Set Japanese Title
			TextView txtPhraseCatJP = root.findViewById(R.id.txtPhraseCatJP);
			// Each map must hold "titleJP", "titleEN" and "id"; a missing key makes toString throw
			// a NullPointerException.
			txtPhraseCatJP.setText(talkCat.get("titleJP").toString());
			
			// Set English Title
			TextView txtPhraseCatEN = root.findViewById(R.id.txtPhraseCatEN);
			txtPhraseCatEN.setText(talkCat.get("titleEN").toString());
			
			// Set the icon
			ImageView icon = root.findViewById(R.id.imgPhraseCat);
			// If no drawable has that name, getIdentifier returns 0 and getDrawable throws
			// Resources.NotFoundException.
			icon.setImageDrawable(context.getResources()
										 .getDrawable(context.getResources()
										 					 .getIdentifier(talkCat.get("id").toString(), 
										 							 		"drawable", 
										 							 		context.getPackageName())));			
		}		
	}
}
