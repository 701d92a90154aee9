/*
 * Gives network helpers: an offline check through ShelfContainer, a check of the Wi-Fi MAC against
 * an allowed list, and a blocking HTTP download of text lines. downloadLines reports its outcome
 * twice: in the returned list and through a message sent to the caller's Handler.
 */
package com.jalrenia.support;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkTools {
	
	public static Boolean isOffline() {
		// Builds a new ShelfContainer on every call and inverts its isOnline result.
		ShelfContainer sc = new ShelfContainer();
		Boolean acc = !sc.isOnline();
		return acc;
	}

	public static Boolean isMacAllowed(ArrayList<String> devices, Context c) {
		Boolean found = false;
		// Any failure, such as a missing Wi-Fi service or a null MAC, is caught and counts as not
		// allowed; the match is an exact string comparison.
		try{
			WifiManager wiFiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wiFiInfo = wiFiManager.getConnectionInfo();         
			String mac = wiFiInfo.getMacAddress().toString();

			if (devices.contains(mac)) found = true;       
		}catch(Exception e){
			found = false;
		}
		return found;
	}
	
	/**
	 * Runs on the calling thread and returns trimmed lines; h must not be null, since a message
	 * goes to it on both paths.
	 */
	public static ArrayList<String> downloadLines(String url,Handler h) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			HttpClient hc = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpResponse rs = hc.execute(request);
			HttpEntity entity = rs.getEntity();
			BufferedHttpEntity buf = new BufferedHttpEntity(entity);
			InputStream in = buf.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the list holds any lines read before the error plus a final "error"
			// entry, and the handler gets what = 2, while success sends what = 1.
			lines.add("error");
			Message msg = new Message();
			msg.what = 2;
			h.sendMessage(msg);
			return lines;
		}
		Message msg = new Message();
		msg.what = 1;
		h.sendMessage(msg);
		return lines;
	}
}
