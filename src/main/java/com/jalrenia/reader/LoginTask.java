/*
 * onPreExecute shows a spinner on the UI thread. doInBackground then logs in through the static
 * login, downloads the server manifest into the issue folder and fills both of the activity's
 * manifest collections. onPostExecute either hands over to checkForUpdates or restores the login
 * screen with an alert. The three-valued Boolean keeps a refused login apart from an unreachable
 * server, and subclasses override onPostExecute to treat the two differently.
 */
package com.jalrenia.reader;

import android.os.AsyncTask;
import android.view.View;

import com.jalrenia.support.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * Logs in to the issue's FTP account with the typed Code1/Code2, fetches the server's manifest
 * (filelist.txt, saved as filelistTemp.txt in the issue folder) into serverManifest and reads the local
 * filelist.txt into localManifest; then checkForUpdates decides what to fetch.
 */
public class LoginTask extends AsyncTask<Void, Void, Boolean> {

	protected final InitialDataActivity activity;

	public LoginTask(InitialDataActivity activity) {
		this.activity = activity;
	}

	/** Connects and logs in as Code1 + the account domain with Code2; false when the login is refused. */
	public static boolean login(FTPClient ftpClient) throws IOException {
		// The control encoding is set before connect so that it applies to the control connection.
		ftpClient.setControlEncoding("UTF-8");
		ftpClient.connect(AppConfig.ftpHost);
		if (!ftpClient.login(AppConfig.placeholderI + AppConfig.emailDomain, AppConfig.placeholderJ)) {
			return false;
		}
		// Passive mode and binary type are set only after a successful login. Binary type keeps
		// the manifest's bytes unchanged in transfer.
		ftpClient.enterLocalPassiveMode();
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		return true;
	}

	@Override
	protected void onPreExecute() {
		activity.showSpinner("Please wait..");
	}

	/** TRUE when both manifests are read, FALSE when the login is refused, null when the server can't be reached. */
	@Override
	protected Boolean doInBackground(Void... params) {
		FTPClient ftpClient = new FTPClient();
		try {
			if (!login(ftpClient)) {
				return false;
			}
			// The folder has to exist before the stream below can create the temporary manifest in
			// it.
			activity.makeDirectory(InitialDataActivity.issuePath);
			File serverList = new File(InitialDataActivity.issuePath, AppConfig.fileListTempName);
			OutputStream out = new FileOutputStream(serverList);
			boolean received;
			try {
				received = ftpClient.retrieveFile(AppConfig.fileListName, out);
			} finally {
				// The stream is closed whether or not the transfer worked, and before the file is
				// read back.
				out.close();
			}
			if (!received) {
				// A login that works but a manifest that can't be fetched counts as unreachable,
				// not as refused.
				return null;
			}
			// Clearing both first keeps entries from an earlier run out of the comparison.
			activity.serverManifest.clear();
			activity.localManifest.clear();
			activity.readLines(serverList.getPath(), activity.serverManifest);
			activity.readLines(new File(InitialDataActivity.issuePath, AppConfig.fileListName).getPath(),
					activity.localManifest);
			ftpClient.logout();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O error, a failed connect included, also gives null, so the user sees the
			// no-connection alert.
			return null;
		} finally {
			try {
				// Disconnect runs on every path, the early returns included.
				ftpClient.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean loggedIn) {
		// Boolean.TRUE.equals also handles null, which plain unboxing would throw on.
		if (Boolean.TRUE.equals(loggedIn)) {
			activity.checkForUpdates();
			return;
		}
		activity.progressDialog.dismiss();
		activity.loginButton.setVisibility(View.VISIBLE);
		activity.enableButtons();
		activity.showAlert(loggedIn == null ? "No Internet Connection! Please try again later."
				: "Authentication failed. Your Code1 or Code2 is not correct.");
	}
}
