/*
 * Result callback for HttpPostAsync: onSuccess receives the response body, and onFailure receives
 * the caught exception's message.
 */
package com.jalrenia.thaipbs.utils;

public interface HttpCallback {
    public void onSuccess(String result);
    public void onFailure(String errorMessage);
}
