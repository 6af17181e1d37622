package bangladesh.helper;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A class that asynchronously parses the xml file to check for matching node names
 * It may or may not check for a particular attribute value of the node
 * On finish it invokes the XMLHelperListener interface so that the calling activity can access the data
 */
public class XMLHelper extends AsyncTask<String, Void, String> {

	/**
	 * Written in doInBackground and read in onPostExecute. AsyncTask runs these one after the
	 * other, so no extra locking is used.
	 */
	private List<HashMap<String, Object>> resultList;
	private XMLHelperListener mListener;
	private Context context;
	
	// Constructor that sets the listener context
	public XMLHelper(Context context){
		this.context = context;
		// The context must implement XMLHelperListener, otherwise this cast throws
		// ClassCastException.
		this.mListener = (XMLHelperListener) context;
	}
	
	/**
	 * Custom interface for passing data access via a callback method
	 *
	 */
	public interface XMLHelperListener{
		/**
		 * Invoked on the UI thread, and only with a non-empty list.
		 */
		void onFinishParsing(List<HashMap<String, Object>> list);	
	}
	
	/**
	 * Parses the given XML file for matching node names
	 * 
	 * @param file The name of the XML asset file, including its extension
	 * @param searchItem The XML node name used to search for in the given xml file
	 * @return List<HashMap<String, Object>> A list containing multiple or single hashmap of parsed attribute:value pairs 
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public List<HashMap<String, Object>> parseXMLFile(String file, String searchItem) throws IOException, XmlPullParserException  {
		// Create Pullparser
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespaces on, getName returns the local name without prefix, so searchItem must be
		// given unprefixed.
		factory.setNamespaceAware(true);			
		XmlPullParser xpp = factory.newPullParser();
		
		// Read input from asset file
		InputStream is = context.getAssets().open(file);
		xpp.setInput(new InputStreamReader(is));		
		// End read input from asset file
			
		// Holds the final list of attribute:value pairs
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		
		try {
			// Loop through all nodes of the xml file, searching our desired item
			for(int eventType = xpp.getEventType(); eventType !=  XmlPullParser.END_DOCUMENT; eventType = xpp.next()){
				// Only start tags count. Every matching element, nested or not, adds one entry in
				// document order.
				if(eventType == XmlPullParser.START_TAG && xpp.getName().equals(searchItem)){
					// We found desired item([searchItem])
					// Check for attributes and parse them as HashMap
					HashMap<String, Object> attributes = new HashMap<String, Object>();		
				
					for(int i=0; i < xpp.getAttributeCount(); i++){
						// Each map holds all attributes of the node by name, with String values. A
						// node without attributes adds an empty map.
						attributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));						
					}
								
					list.add(attributes);
				}
			}		
			// End Loop through all nodes of the xml file
		} finally {
			is.close();
		}
		
		return list;
	}
	
	/**
	 * Overloaded parseXMLFile function. This one also checks the value of the first attribute of the given node
	 * 
	 * @param file The name of the XML asset file, including its extension
	 * @param searchItem The XML node name used to search for in the given xml file
	 * @param attr The value the first attribute of the searchItem node must have
	 * @return List<HashMap<String, Object>> A list containing multiple or single hashmap of parsed attribute:value pairs
	 * @throws IOException
	 * @throws XmlPullParserException
	 */	
	public List<HashMap<String, Object>> parseXMLFile(String file, String searchItem, String attr) throws IOException, XmlPullParserException  {
		// Create Pullparser
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);			
		XmlPullParser xpp = factory.newPullParser();
		
		// Read input from asset file
		InputStream is = context.getAssets().open(file);
		xpp.setInput(new InputStreamReader(is));		
		// End read input from asset file
			
		// Holds the final list of attribute:value pairs
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		
		try {
			// Loop through all nodes of the xml file, searching our desired item
			for(int eventType = xpp.getEventType(); eventType !=  XmlPullParser.END_DOCUMENT; eventType = xpp.next()){
				// Only the first attribute is compared, so attribute order in the XML matters. Every
				// node with the searched name must have at least one attribute.
				if(	eventType == XmlPullParser.START_TAG && 
					xpp.getName().equals(searchItem) && 
					xpp.getAttributeValue(0).equals(attr)){
					// We found desired item([searchItem]) and value([attr])
					// Check for attributes and parse them as HashMap				
					HashMap<String, Object> attributes = new HashMap<String, Object>();					
			
					for(int i=0; i < xpp.getAttributeCount(); i++){
						attributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));						
					}
								
					list.add(attributes);
				}
			}		
			// End Loop through all nodes of the xml file
		} finally {
			is.close();
		}
		
		return list;
	}


	/**
	 * Parsing in the background via a thread
	 */
	@Override
	protected String doInBackground(String... args) {
		/*  Arguments from the execute command
		 *  Argument:0	=>	The name of the xml asset file, including the extension '.xml'
		 *  Argument:1	=>	The node name in the xml file
		 *  Argument:2	=> 	Optional. The value the first attribute must have for choosing the correct node
		 */		
		
		String file = args[0];	
		// args must hold exactly two or three values: file, node name and optional first-attribute
		// value.
		String searchItem = args[1];	
		
		// Kept as the result only when opening or parsing throws.
		String result = "Data Error!";	
		
		// Check and call parseXMLFile with correct parameters
		try {
			if(args.length == 3){
				// Attribute value exists for choosing the correct node
				String attr = args[2];				
				resultList = parseXMLFile(file, searchItem, attr);
			}else if(args.length == 2){
				// No attribute value exists for choosing the correct node
				resultList = parseXMLFile(file, searchItem);
			}
		} catch (IOException | XmlPullParserException e) {			
			return result;
		}
		
		// Handling the result depending on whether any data was found
		if(resultList.size() > 0){
			// Only "Success" reaches the listener. An empty match is reported as "Empty" and the
			// caller's list gets no adapter.
			result = "Success";
		}else{
			result = "Empty";
		}			
		
		return result;
	}
	
	/**
	 * Event handler that is called on thread completion.
	 * We call the activity onFinishParsing interface method here.
	 */
	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread. Errors and empty results are only printed, and the listener is
		// not called.
		if( result == "Success"){
			// calling our custom interface method
			mListener.onFinishParsing(resultList);
		}else{
			System.out.println(result);
		}
	}
}
