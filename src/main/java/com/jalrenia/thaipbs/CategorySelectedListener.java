package com.jalrenia.thaipbs;

/**
 * DrawerFragment.onAttach requires the host activity to implement this interface.
 */
public interface CategorySelectedListener {
	
	/**
	 * Alert implementing class that category has been selected.
	 * 
	 * @param categoryId id of the category which was selected.
	 */
	public void onCategorySelected(int categoryId);
	
}
