/*
 * Imports one magazine's configuration from two XML files in a given directory into that
 * magazine's database and SharedPreferences. loadMagazine runs the work inside a database
 * transaction and ends it with success only when readMagazine returns normally. It also turns
 * number-parsing failures into XmlPullParserException. readMagazine clears the tables and reads
 * JALRENIA_eMagazineConfig.xml into hotspot rows, page-duration rows, one property row and
 * preference values. It then reads toc.xml, when present, into table-of-contents rows. Preferences
 * are committed and both files deleted only after all of this succeeds.
 */
package com.jalrenia.viewer;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalrenia.reader.Hotspot;
import com.jalrenia.reader.MagazineDatabase;
import com.jalrenia.reader.PageDuration;
import com.jalrenia.reader.TocEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MagazineConfigParser {

	/**
	 * progressStart and progressTotal set the range reported to progressListener, which may be
	 * null: reported progress begins near progressStart and rises by up to progressTotal as
	 * parsing moves through the config file.
	 */
	public static void loadMagazine(Context context, String XMLDirectory, String magazineName,
			int progressTotal, int progressStart, ProgressListener progressListener)
			throws IOException, XmlPullParserException {
		MagazineDatabase db = MagazineDatabase.getInstance(context, magazineName);
		// Set only after readMagazine returns, so any exception, wrapped or not, reaches
		// endTransaction with false.
		boolean imported = false;
		db.beginTransaction();
		try {
			readMagazine(context, XMLDirectory, magazineName, progressTotal, progressStart, progressListener);
			imported = true;
		} catch (NumberFormatException e) {
			// A required number (x, y, width, height, page_number, ...) is missing or not a number.
			throw new XmlPullParserException("Magazine config in " + XMLDirectory + ": " + e.getMessage());
		} finally {
			db.endTransaction(imported);
		}
	}

	private static void readMagazine(
			Context context, 
			String XMLDirectory, 
			String magazineName, 
			int progressTotal, 
			int progressStart,
			ProgressListener progressListener
			) throws IOException, XmlPullParserException{
		
		
		// True between the start and end of a start_end_coor element; while set, nested tag names
		// and text feed tmpMap for the hotspot being built.
		boolean hotspot = false;
		// Name of the most recent start tag; it is not cleared at end tags, so each TEXT event is
		// matched against the last element opened.
		String currentTag = "";
		
		// Holds attributes, type and asset text for one hotspot; attributes seen outside a hotspot
		// also pile up here until the next start_end_coor replaces the map.
		Map<String, String> tmpMap = new HashMap<String, String>();
		
		// Clear contents from the database
		MagazineDatabase db = MagazineDatabase.getInstance(context, magazineName);
		// Tables are cleared before parsing begins, inside loadMagazine's transaction, so an
		// exception partway through leaves the rows as they were before.
		db.clearTables();
		ContentValues contentValues = new ContentValues();
		
				
		// init pull parser
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		    factory.setNamespaceAware(false);
		XmlPullParser xpp = factory.newPullParser();
	    
	    // xml file to parse
	    File file = new File(XMLDirectory + File.separator + "JALRENIA_eMagazineConfig.xml");
	    // A missing file is only logged; the FileReader below then throws FileNotFoundException,
	    // so nothing further is read or written.
	    if(!file.isFile()){
	    	System.out.println("Could not find XML");
	    }
	    
	    // Lines are counted in a first pass so the parser's current line number can be turned into
	    // a fraction of the whole file.
	    int numLines = 0;
	    BufferedReader lineReader = new BufferedReader(new FileReader(file));
	    String line = null;
	    while((line = lineReader.readLine()) != null){
	    	numLines++; 
	    }
	    lineReader.close();
	    
	    
	    FileInputStream fis = new FileInputStream(file);
	    xpp.setInput(new InputStreamReader(fis));
	    
	    int eventType = xpp.getEventType();
	    
	    // Load configuration file into SharedPreference
	    SharedPreferences settings = context.getSharedPreferences(magazineName, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    
	    // Set by each page_number attribute and applied to every hotspot and page_duration after
	    // it until the next page_number; stays 0 if none appears.
	    int pageNumber = 0;
	    
	    while (eventType != XmlPullParser.END_DOCUMENT){
	    	
	    	// Update loading progress
	    	int progress = progressStart +(int)((xpp.getLineNumber() / (float)numLines) * progressTotal);
	    	if(progressListener != null){
	    		progressListener.onProgress(progress);
	    	}
	    	
	    	if (eventType == XmlPullParser.START_DOCUMENT) {
	    		// START_DOCUMENT needs no handling
	    	} else if(eventType == XmlPullParser.START_TAG){
	    		currentTag = xpp.getName();
	    		
	    		// Any attributes on page elements are handled by the attribute loop below.
	    		if(!xpp.getName().equals("page")){
	    			if(xpp.getName().equals("start_end_coor")){	    				
						// The map is replaced here, before the attribute loop runs for this same
						// event, so the start_end_coor attributes become the first entries of the
						// fresh map.
						tmpMap = new HashMap<String, String>(); // Initialize new HashMap
						hotspot = true;
	    			}else if(hotspot){
	    				// Any nested tag name becomes the hotspot type; with several nested tags,
	    				// the last one opened wins.
	    				tmpMap.put("type", xpp.getName());
	    			}
	    		}
	    		
	    	} else if(eventType == XmlPullParser.END_TAG){	    		
	    		if(xpp.getName().equals("start_end_coor")){
	    			
	    			String type = tmpMap.get("type");
					String icon_before = tmpMap.get("icon_before");
					String icon_after = tmpMap.get("icon_after");
					// x, y, width and height are required: a missing one hands null to
					// Integer.parseInt, which throws NumberFormatException.
					int X = Integer.parseInt(tmpMap.get("x"));
					int Y = Integer.parseInt(tmpMap.get("y"));
					int W = Integer.parseInt(tmpMap.get("width"));
					int H = Integer.parseInt(tmpMap.get("height"));
					String asset = tmpMap.get("asset");
					int tX = 0, tY = 0, tW = 0, tH = 0;
					// Only t_x is tested; once it is present, t_y, t_width and t_height are
					// required too.
					if(tmpMap.get("t_x") != null){
						tX = Integer.parseInt(tmpMap.get("t_x"));
						tY = Integer.parseInt(tmpMap.get("t_y"));
						tW = Integer.parseInt(tmpMap.get("t_width"));
						tH = Integer.parseInt(tmpMap.get("t_height"));
					}
					String autoplay = tmpMap.get("autoplay");
					String dispAttrib = tmpMap.get("DISP_ATTRIB");
					String ctrl = tmpMap.get("CTRL");
					String to = tmpMap.get("to");
					String subj = tmpMap.get("subj");
					String body = tmpMap.get("body");
					String attachment = tmpMap.get("attachment");
					String transition = tmpMap.get("transition");
					String duration = tmpMap.get("duration");
					String video_type = tmpMap.get("video_type");
					boolean repeat = false;
					// Only lowercase yes gives true; any other value, or no value, gives false.
					if(tmpMap.get("repeat") != null) repeat = tmpMap.get("repeat").equals("yes");
					String transition_style = null;
					int transition_duration = 0;
					int transition_delay = 0;
					boolean auto_transition = false;
					// transition_duration and transition_delay are required only when
					// auto_transition is exactly yes.
					if(tmpMap.get("auto_transition") != null){
						auto_transition = tmpMap.get("auto_transition").equals("yes");
						if(auto_transition){
							transition_style = tmpMap.get("transition_style");
							transition_duration = Integer.parseInt(tmpMap.get("transition_duration"));
							transition_delay = Integer.parseInt(tmpMap.get("transition_delay"));
						}
					}
					int open_delay = 0;
					if(tmpMap.get("open_delay") != null) open_delay = Integer.parseInt(tmpMap.get("open_delay"));
					int close_delay = 0;
					if(tmpMap.get("close_delay") != null) close_delay = Integer.parseInt(tmpMap.get("close_delay"));
					String image_indicator = tmpMap.get("image_indicator");
	    			
					Hotspot tmpHotspot = new Hotspot();
					tmpHotspot.setPageNumber(pageNumber);
					// The action is always 0 for hotspots read from this file.
					tmpHotspot.setAction(0);
					tmpHotspot.setType(type);
					tmpHotspot.setIcon(icon_before);
					tmpHotspot.setActiveIcon(icon_after);
					tmpHotspot.setIconX(X);
					tmpHotspot.setIconY(Y);
					tmpHotspot.setIconWidth(W);
					tmpHotspot.setIconHeight(H);
					tmpHotspot.setAsset(asset);
					tmpHotspot.setAssetX(tX);
					tmpHotspot.setAssetY(tY);
					tmpHotspot.setAssetWidth(tW);
					tmpHotspot.setAssetHeight(tH);
					tmpHotspot.setAutoplay(autoplay);
					tmpHotspot.setAssetAttr(dispAttrib);
					tmpHotspot.setAssetCtrl(ctrl);
					tmpHotspot.setOpenDelay(open_delay);
					tmpHotspot.setCloseDelay(close_delay);
					tmpHotspot.setEmailTo(to);
					tmpHotspot.setEmailSubject(subj);
					tmpHotspot.setEmailBody(body);
					tmpHotspot.setEmailAttachment(attachment);
					tmpHotspot.setGalleryTransition(transition);
					tmpHotspot.setGalleryDuration(duration);
					tmpHotspot.setVideoType(video_type);
					tmpHotspot.setRepeat(repeat);
					tmpHotspot.setAutoTransition(auto_transition);
					tmpHotspot.setTransitionStyle(transition_style);
					tmpHotspot.setTransitionDuration(transition_duration);
					tmpHotspot.setTransitionDelay(transition_delay);
					tmpHotspot.setImageIndicator(image_indicator);
					
					// Each hotspot is inserted as soon as its element closes, so rows go in
					// following document order.
					db.insertHotspot(tmpHotspot);
					
					// Clearing the flag keeps later tag names and text out of the finished
					// hotspot's map.
					hotspot = false;

	    		}	    		
	    	} else if(eventType == XmlPullParser.TEXT){
	    		if(!xpp.isWhitespace()){
		    		if(hotspot){
		    			// Non-blank text inside a hotspot overwrites any asset attribute already
		    			// collected for it.
		    			tmpMap.put("asset", xpp.getText());				    			
		    		}else if(currentTag.equals("docsrc")){
		    			contentValues.put("doc_src", xpp.getText());
		    			// The values are committed to SharedPreferences once both files are read.
		    			editor.putString("docsrc", xpp.getText());

						
		    		}else if(currentTag.equals("preprocPNG")){
		    			contentValues.put("pre_png", xpp.getText());
		    			editor.putString("preprocPNG", xpp.getText());
		    		}else if(currentTag.equals("zoom")){
		    			contentValues.put("zoom", xpp.getText());
		    			// zoom needs exactly uppercase YES, whereas pageTransition below accepts
		    			// YES in any case.
		    			if(xpp.getText().equals("YES")){
		    				editor.putBoolean("zoom", true);
		    			}else{
		    				editor.putBoolean("zoom", false);
		    			}
		    		}else if(currentTag.equals("orientation")){
		    			contentValues.put("orientation", xpp.getText());
		    			editor.putString("orientation", xpp.getText());	    			
		    		}else if(currentTag.equals("backgroudMusic")){
		    			// The backgroudMusic tag is saved under the preference key
		    			// backgroundMusic.
		    			if(xpp.getText().equals("YES")){
		    				editor.putBoolean("backgroundMusic", true);
		    			}else{
		    				editor.putBoolean("backgroundMusic", false);
		    			}

		    		}else if(currentTag.equals("pageTransition")){

		    			if(xpp.getText().equalsIgnoreCase("YES")){
		    				editor.putBoolean("pageTransition", true);
		    			}else{
		    				editor.putBoolean("pageTransition", false);
		    			}
		    			
		    		}else if(currentTag.equals("page_duration")){	
		    			
		    			// Non-numeric text throws NumberFormatException, which loadMagazine
		    			// reports as an XmlPullParserException.
		    			int duration = Integer.parseInt(xpp.getText());
		    			PageDuration pageDuration = new PageDuration();
		    			pageDuration.setPageNumber(pageNumber);
		    			pageDuration.setDuration(duration);
		    			
		    			// Insert page duration to the database
		    			db.insertPage(pageDuration);
		    		}
		    		
	    		}
	    	}
	    	
	    	// grab all attribute data
			int numAttr = xpp.getAttributeCount();
			// getAttributeCount returns -1 for events other than START_TAG, so this loop only does
			// work on start tags, after the tag handling above.
			for(int i = 0; i < numAttr; i++){
				
				String name = xpp.getAttributeName(i);
				String value = xpp.getAttributeValue(i);
				
				if(name != null && !name.equals("page_number")){
					tmpMap.put(name, value);
				}else{
					// page_number is kept out of the map, and its value must parse as an integer.
					pageNumber = Integer.parseInt(value);
				}

			}
			
	    	eventType = xpp.next();
	    	
	    }
	    
	    if (fis != null) fis.close();
	    // One property row holding whichever of doc_src, pre_png, zoom and orientation were found;
	    // keys for absent tags are left out.
	    db.insertProperty(contentValues);
	    
	    // End XML parsing for JALRENIA_eMagazineConfig.xml
	    // Start parsing toc.xml
	    
	    boolean toc = false;
	    // The map is recreated for each toc element; attributes before the first one land here unused.
	    tmpMap = new HashMap<String, String>();
	    
		// xml file to parse
	    file = new File(XMLDirectory + File.separator + "toc.xml");
	    // Without toc.xml the table-of-contents step is skipped and the import still succeeds.
	    if(!file.isFile()){
	    	System.out.println("Could not find XML");
	    }else{
	    
		    fis = new FileInputStream(file);
		    // The same parser is reused with new input, which restarts it at the beginning of
		    // toc.xml.
		    xpp.setInput(new InputStreamReader(fis));
		    
		    eventType = xpp.getEventType();
	
		    while (eventType != XmlPullParser.END_DOCUMENT){
		    	
		    	if (eventType == XmlPullParser.START_DOCUMENT) {
		    		// START_DOCUMENT needs no handling
		    	} else if(eventType == XmlPullParser.START_TAG){
		    		if(xpp.getName().equals("toc")){
		    			tmpMap = new HashMap<String, String>();
						toc = true;
		    		}
		    		
		    	} else if(eventType == XmlPullParser.END_TAG){	    		
		    		if(xpp.getName().equals("toc")){
		    			// page_number is required, given either as an attribute or as the
		    			// element's text.
		    			int page_number = Integer.parseInt(tmpMap.get("page_number"));
		    			String title = tmpMap.get("title");
						String description = tmpMap.get("description");
						String thumbnail = tmpMap.get("thumbnail");
						
						TocEntry tocEntry = new TocEntry();
						tocEntry.setPageNumber(page_number);
						tocEntry.setTitle(title);
						tocEntry.setDescription(description);
						tocEntry.setThumbnail(thumbnail);
						
						db.insertTocEntry(tocEntry);
						
						toc = false;
	
		    		}	    		
		    	} else if(eventType == XmlPullParser.TEXT){
		    		if(!xpp.isWhitespace()){
			    		if(toc){
			    			// Text inside a toc element is taken as its page number and overrides
			    			// a page_number attribute, so <toc title="A" page_number="3">7</toc>
			    			// yields page 7.
			    			tmpMap.put("page_number", xpp.getText());				    			
			    		}
		    		}
		    	}
		    	
		    	// grab all attribute data
				int numAttr = xpp.getAttributeCount();
				for(int i = 0; i < numAttr; i++){
					
					String name = xpp.getAttributeName(i);
					String value = xpp.getAttributeValue(i);
	
					// Unlike in the first file, every attribute goes into the map, page_number
					// included, and so do attributes of tags nested inside a toc element.
					tmpMap.put(name, value);
				}
				
		    	eventType = xpp.next();
		    	
		    }
		    
		    if (fis != null) fis.close();
	    }
	    
	    // Committing only here means that a failure in either file leaves the stored preferences
	    // unchanged.
	    editor.commit();

	    // Delete files after read
	    File tmpFile;
	    // Both files are deleted only after a complete read, so a failed import leaves them in
	    // place; deleting an absent toc.xml raises no error.
	    tmpFile = new File(XMLDirectory + File.separator + "JALRENIA_eMagazineConfig.xml");
	    tmpFile.delete();
	    tmpFile = new File(XMLDirectory + File.separator + "toc.xml");
	    tmpFile.delete();
	    
	}

}
