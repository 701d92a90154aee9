/*
 * Callback that ConfirmRemoveListener fires once an issue's files are deleted and it is marked
 * unloaded.
 */
package com.jalrenia.thaipbs;

interface BookRemovedListener {
	public void onBookRemoved();
}
