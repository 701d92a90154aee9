/*
 * Posts a user profile as a UTF-8 form to a service URL on a background thread and, when the reply
 * is JSON whose status is success, records the Facebook login in AppPrefs. The caller builds the
 * task with a Context and a profile JSONObject, then starts it with the URL as the first execute
 * argument, and doInBackground hands both to postProfile. Fields are merged from the current
 * Facebook Profile and the JSON, nested objects are flattened to their name values, and network or
 * parse failures end quietly with the flag left as it was.
 */
package com.jalrenia.thaipbs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.jalrenia.support.AppPrefs;
import com.facebook.Profile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload user profile to server and 
 * update flag if succeeded
 */
public class ProfileUploadTask extends AsyncTask<String, Void, Void> {
	/**
	 * Used only to store the login flag after a successful reply.
	 */
	private Context context;
	private JSONObject profileJson;

	public ProfileUploadTask(Context context, JSONObject profile) {
		this.context = context;
		this.profileJson = profile;
	}

	@Override
	protected Void doInBackground(String... urls) {
		// Only the first URL is read; calling execute with no argument makes this index throw.
		postProfile(urls[0], profileJson);
		return null;
	}

	/**
	 * Post a user profile to the given service URL
	 * @param serviceURL
	 * @param userProfile (JSON)
	 */
	public void postProfile(String serviceURL, JSONObject userProfile) {
		String uid = null;
		String username = null;
		String name = null;
		String firstName = null;
		String middleName = null;
		String lastName = null;
		String bio = null;
		String birthday = null;
		String gender = null;
		String email = null;
		String hometown = "";
		String currentLocation = "";
		String languages = "";
		String locale = null;
		String religion = null;
		
		// uid and the name parts come from the current Facebook Profile. Everything else is read
		// from the JSON passed to the constructor.
		// Right after login the Profile may not be loaded yet: then the uid is the Graph result's id.
		Profile fbProfile = Profile.getCurrentProfile();
		username = userProfile.optString("");
		if (fbProfile != null) {
			uid = fbProfile.getId();
			name = fbProfile.getName();

			firstName = fbProfile.getFirstName();
			middleName = fbProfile.getMiddleName();
			lastName = fbProfile.getLastName();
		} else {
			uid = userProfile.optString("id");
		}

		bio = userProfile.optString("bio");
		birthday = userProfile.optString("birthday");
		gender = userProfile.optString("gender");
		email = userProfile.optString("email");
		// opt returns the raw value and its toString is parsed again, so a nested JSONObject or
		// JSON text holding one both work; a value with no name key, or one that is not an object,
		// leaves hometown empty.
		Object obj = userProfile.opt("hometown");
		if (obj != null) {
			try {
				JSONObject hometownObject = new JSONObject(obj.toString());
				hometown = hometownObject.getString("name");
			} catch (JSONException e) {
				hometown = "";
				e.printStackTrace();
			}
		}

		obj = userProfile.opt("location");
		if (obj != null) {
			try {
				JSONObject locationObject = new JSONObject(obj.toString());
				currentLocation = locationObject.getString("name");
			} catch (JSONException e) {
				currentLocation = "";
				e.printStackTrace();
			}
		}

		obj = userProfile.opt("languages");
		if (obj != null) {
			try {
				JSONArray languageObject = new JSONArray(obj.toString());

				languages = "";
				// Names are joined with commas and no spaces: [{"name":"Thai"},{"name":"English"}]
				// becomes Thai,English, and if the second entry had no name, getString throws
				// there and languages stays Thai.
				for (int i = 0; i < languageObject.length(); i++) {
					JSONObject tempObj = languageObject.getJSONObject(i);
					if (i != 0) {
						languages += "," + tempObj.getString("name");
					} else {
						languages += tempObj.getString("name");
					}

				}
			} catch (JSONException e) {
				// languages collected so far are kept
				e.printStackTrace();
			}
		}

		locale = userProfile.optString("locale");
		religion = userProfile.optString("religion");
		
		
		
		// The name parts stay null when no Facebook Profile is loaded, so they and the other text
		// fields become empty strings before the form is built.
		if (name == null) {
			name = "";
		}

		if (firstName == null) {
			firstName = "";
		}

		if (middleName == null) {
			middleName = "";
		}

		if (lastName == null) {
			lastName = "";
		}

		if (bio == null) {
			bio = "";
		}

		if (birthday == null) {
			birthday = "";
		}

		if (gender == null) {
			gender = "";
		}

		if (email == null) {
			email = "";
		}

		if (locale == null) {
			locale = "";
		}

		if (religion == null) {
			religion = "";
		}

		// A new client is made for each call, and the fields go out as a form-encoded body in the
		// fixed order below.
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(serviceURL);

		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();

			pairs.add(new BasicNameValuePair("uid", uid));
			pairs.add(new BasicNameValuePair("username", username));
			pairs.add(new BasicNameValuePair("name", name));
			pairs.add(new BasicNameValuePair("firstname", firstName));
			pairs.add(new BasicNameValuePair("middlename", middleName));
			pairs.add(new BasicNameValuePair("lastname", lastName));
			pairs.add(new BasicNameValuePair("bio", bio));
			pairs.add(new BasicNameValuePair("birthday", birthday));
			pairs.add(new BasicNameValuePair("gender", gender));

			pairs.add(new BasicNameValuePair("email", email));

			pairs.add(new BasicNameValuePair("hometown", hometown));

			pairs.add(new BasicNameValuePair("currentlocation", currentLocation));

			pairs.add(new BasicNameValuePair("languages", languages));

			pairs.add(new BasicNameValuePair("locale", locale));

			pairs.add(new BasicNameValuePair("religion", religion));

			// Android, then the OS release, a slash, and brand and product separated by a space.
			pairs.add(new BasicNameValuePair("os", "Android " + Build.VERSION.RELEASE + "/" + Build.BRAND + " " + Build.PRODUCT));

			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

			// Transport failures from execute or from reading the body are caught below and
			// dropped, so the task ends without touching the flag.
			HttpResponse httpResponse = httpClient.execute(httpPost);
			String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Only an exact, case-sensitive success sets the flag; a missing status key throws
				// JSONException, which is printed and ignored.
				if (jsonObject.getString("status").equals("success")) {
					AppPrefs.setFacebookLoggedIn(context, true);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

	}// end method postProfile
}
