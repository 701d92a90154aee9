/*
 * When the Graph user request completes, starts a ProfileUploadTask with the returned JSON object
 * and a fixed upload URL. It uses the shared thread-pool executor, so the upload runs alongside
 * other AsyncTasks instead of waiting in the serial queue.
 */
package com.jalrenia.thaipbs;

import android.os.AsyncTask;

import com.facebook.GraphRequest.GraphJSONObjectCallback;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class UserDataCallback implements GraphJSONObjectCallback {
    final DrawerLoginCallback loginCallback;

    UserDataCallback(DrawerLoginCallback onSuccess) {
        this.loginCallback = onSuccess;
    }

    public void onCompleted(JSONObject object, GraphResponse response) {
        new ProfileUploadTask(this.loginCallback.fragment.getActivity(), object).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://www.userdata-service.example/itd/api/addUserData.php"});
    }
}
