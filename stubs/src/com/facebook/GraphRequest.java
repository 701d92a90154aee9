package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph API request: nobody is ever signed in, so a request is never
 * sent and its callback never fires.
 */
public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private GraphRequest() {
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest();
	}

	/**
	 * The parameters are dropped; the SDK keeps them for the request.
	 */
	public void setParameters(Bundle parameters) {
	}

	public void executeAsync() {
	}
}
