/*
 * Receives the result of comparing two password fields, from a text watcher.
 */
package com.jalrenia.thaipbs.login;

public interface MatchCallback
{
	abstract public void onMatch();
	abstract public void onMismatch();
}
