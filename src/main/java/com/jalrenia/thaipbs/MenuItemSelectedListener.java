package com.jalrenia.thaipbs;

/**
 * DrawerFragment.onAttach also requires the host activity to implement this interface.
 */
public interface MenuItemSelectedListener {

	/**
	 * Notifies target implementing this interface that an item of the navigation drawer menu was selected.
	 * 
	 * @param position position of the selected item
	 */
	public void onDrawerItemSelected(int position);
	
}
