/*
 * Callback with one method that receives the title chosen for a selected item.
 */
package com.jalrenia.thaipbs;

public interface OnTitleSelectedListener {
    void onTitleSelected(String title);
}
