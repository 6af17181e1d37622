package bangladesh.adapters;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bangladesh.banglatalk.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * One row per phrase map. Keys "phraseBD", "phraseJP", "phraseEN" and "phraseSound" must all be
 * present.
 */
public class TalkPhraseAdapter extends BaseAdapter {	
	private Context context;
	private List<HashMap<String, Object>> talkPhraseList;
	
	public TalkPhraseAdapter(Context context, List<HashMap<String, Object>> talkPhraseList){
		this.context = context;
		this.talkPhraseList = talkPhraseList;
	}	
	
	@Override
	public int getCount() {
		return talkPhraseList.size();
	}

	@Override
	public Object getItem(int index) {
		return talkPhraseList.get(index);
	}

	@Override
	public long getItemId(int index) {		
		return index;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		HashMap<String, Object> talkPhrase = talkPhraseList.get(pos);		
		return new TalkPhraseView(context, talkPhrase);
	}
	
	/**
	 * Inner class for creating our own Layout/View
	 * Contains 3 TextViews for Bengali, Japanese and English
	 * And a Button with OnClickListener for Sound from the associated asset file
	 */
	class TalkPhraseView extends LinearLayout {
		public TalkPhraseView(Context context, final HashMap<String, Object> talkPhrase) {
			super(context);
			
			LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_phrase, this);
			
			// Create the Font object from Assets
			// The font file must sit at the root of assets, or createFromAsset fails for every
			// row.
			Typeface font = Typeface.createFromAsset(getContext().getAssets(), "SolaimanLipi.ttf");
			
			// Set the phrase in Bengali
			TextView txtPhraseBD = root.findViewById(R.id.txtPhraseBD);
			// Only the Bengali line gets the bundled font; Japanese and English use the default
			// typeface.
			txtPhraseBD.setTypeface(font);
			txtPhraseBD.setText(talkPhrase.get("phraseBD").toString());
			
			// Set the phrase in Japanese
			TextView txtPhraseJP = root.findViewById(R.id.txtPhraseJP);
			txtPhraseJP.setText(talkPhrase.get("phraseJP").toString());
			
			// Set the phrase in English
			TextView txtPhraseEN = root.findViewById(R.id.txtPhraseEN);
			txtPhraseEN.setText(talkPhrase.get("phraseEN").toString());
			
			// Setup the button and onClick functionality
			ImageButton btnSound = root.findViewById(R.id.btnSound);
			// Each click builds its own player, so sounds from separate clicks are independent of
			// one another.
			btnSound.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Button click, but we will play sound here
					MediaPlayer mp = new MediaPlayer();
					// Each player is released once its sound has played.
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer player) {
							player.release();
						}
					});
					
					// The sound is looked up as "sound/<phraseSound>.m4a" in assets. For example,
					// phraseSound "hello" opens "sound/hello.m4a".
					String filename = talkPhrase.get("phraseSound").toString();
					
					if(mp.isPlaying()){
						mp.stop();
						mp.reset();
					}
					
					// Reading the asset for the sound file
					try {
						// openFd works only on assets stored uncompressed. The offset and length
						// pick the file's bytes out of the package.
						AssetFileDescriptor afd = getContext().getAssets().openFd("sound/" + filename + ".m4a");						
						mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
						afd.close();
						// prepare blocks on the UI thread until the file is ready, then playback
						// starts.
						mp.prepare();
						mp.start();
						
					} catch (IllegalStateException e) {				
						// Failures show a short toast and release the player.
						mp.release();
						Toast.makeText(getContext(), "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();						
					} catch (IOException e) {								
						mp.release();
						Toast.makeText(getContext(), "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();						
					}					
				}
			});
		}
	}
}
