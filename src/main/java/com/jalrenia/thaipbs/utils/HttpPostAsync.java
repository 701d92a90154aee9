/*
 * Sends one form-encoded POST off the main thread and reports the result back on it.
 * doInBackground hands off to fetchResponse, which returns the response body, or null after saving
 * the exception message. onPostExecute passes that value to handleResult, which calls onSuccess
 * for a body and onFailure for null. Parameters given to setParams before execute are sent;
 * without them, the request has no body.
 */
package com.jalrenia.thaipbs.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpPostAsync extends AsyncTask<Void,Void,String>
{
    String url;
    /**
     * Set on the background thread and read in handleResult on the main thread; AsyncTask makes
     * the value written in doInBackground visible in onPostExecute.
     */
    String errorMessage;
    HttpCallback callback;
    List<NameValuePair> postParams;


    public HttpPostAsync(String url, HttpCallback callback)
    {
        this.url = url;
        this.callback = callback;
    }

    protected String fetchResponse(Void... voids)
    {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        Log.d("utils.HttpPostAsync","check post");
        try {
            // Parameters are sent as UTF-8 form data.
            if(postParams!=null)
                httppost.setEntity(new UrlEncodedFormEntity(postParams,"utf-8"));

            HttpResponse httpresponse = httpclient.execute(httppost);
            HttpEntity entity = httpresponse.getEntity();
            // The body is returned for every HTTP status, so a server error page still reaches the
            // caller through onSuccess.
            return EntityUtils.toString(entity);

        } catch (ClientProtocolException e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
        } catch (IOException e) {
            errorMessage = e.getMessage();
            e.printStackTrace();
        }
        return null;

    }


    protected void handleResult(String result)
    {
        super.onPostExecute(result);

        // null means an exception was caught; errorMessage can itself be null when that exception
        // had no message.
        if (result != null) {
            callback.onSuccess(result);
        }else
            callback.onFailure(errorMessage);

    }

    /**
     * Must be called before execute so that doInBackground sees the list.
     */
    public void setParams(List<NameValuePair> params)
    {
        postParams = params;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchResponse(voids);
    }

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }
}
