/*
 * Receives the outcome of a Facebook login. Success, cancel and error all refresh the fragment's
 * profile display. On success it also starts an asynchronous Graph request for the user's own
 * data, limited to the listed fields, and UserDataCallback gets the reply.
 */
package com.jalrenia.thaipbs;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

class DrawerLoginCallback implements FacebookCallback<LoginResult> {
    final DrawerFragment fragment;

    DrawerLoginCallback(DrawerFragment drawerFragment) {
        this.fragment = drawerFragment;
    }

    public void handleLoginResult(LoginResult loginResult) {
        System.out.println("onSuccess");
        this.fragment.updateProfileInfo();
        // The request uses the current access token, which the login that just succeeded has set.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new UserDataCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "bio,email,hometown,birthday,gender,location,languages,religion,locale");
        request.setParameters(parameters);
        // executeAsync returns at once; UserDataCallback runs later, when the response arrives.
        request.executeAsync();
    }

    public void onCancel() {
        System.out.println("onCancel");
        this.fragment.updateProfileInfo();
    }

    public void onError(FacebookException facebookException) {
        System.out.println("onError");
        this.fragment.updateProfileInfo();
    }

    public void onSuccess(LoginResult loginResult) {
        handleLoginResult(loginResult);
    }
}
