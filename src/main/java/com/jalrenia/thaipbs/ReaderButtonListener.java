package com.jalrenia.thaipbs;

import android.view.View;

/**
 * Forwards clicks on the reader logo to a <code>CustomReaderActivity</code>
 */
class ReaderButtonListener implements View.OnClickListener {
	
	/**
	 * Reference to container context
	 */
	final CustomReaderActivity cxt;
	
	/**
	 * Construct new instance of <code>ReaderButtonListener</code> by
	 * passing a reference to <code>CustomReaderActivity</code> context
	 * 
	 * @param cxt {@link CustomReaderActivity} context
	 */
	ReaderButtonListener(CustomReaderActivity cxt) {
		
		// The activity stays referenced for as long as a view holds this listener.
		this.cxt = cxt;
		
	}
	
	@Override
	public void onClick(View aView) {
		
		// Every click calls the activity given at construction.
		cxt.onLogoClicked();
		
	}
}
