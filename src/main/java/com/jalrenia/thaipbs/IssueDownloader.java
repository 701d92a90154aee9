/*
 * Downloads a magazine issue's zip, and optionally a second zip of page files, into the issue
 * folder, resuming partial files with HTTP Range requests. It then extracts both and loads the
 * issue's XML config and table of contents into a per-issue SQLite database and SharedPreferences.
 * doInBackground runs downloadFiles, unzipFiles and parseIssueXml in that order, each adding its
 * share to one 0–100 progress scale through currentProgress, while phase chooses the status label.
 * onPostExecute updates the shelf's books table and the row views according to the action code and
 * reports the outcome to DownloadHelper. The row views are held weakly and can be re-pointed with
 * attachViews while the task runs.
 */
package com.jalrenia.thaipbs;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrenia.reader.DatabaseHelper;
import com.jalrenia.shelf.ShelfDatabaseHelper;
import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppHelper;
import com.jalrenia.support.CodecUtils;
import com.jalrenia.support.DownloadHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.unzip.UnzipUtil;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Params are URL strings and progress is a percentage; the Void result carries nothing, so the
 * outcome reaches onPostExecute through the success field.
 */
public class IssueDownloader extends AsyncTask<String, Integer, Void> {

	private Context context;
	private String issueId;
	/**
	 * Local folder of the issue; temp.zip, the page zip folder and the extracted files all sit
	 * under it, and its last path segment names the per-issue preferences and database.
	 */
	private String issueDir;
	/**
	 * Kept as given; unzipFiles hashes it before using it on an encrypted archive, and it is
	 * passed on unchanged to DownloadHelper.
	 */
	private String password;
	/**
	 * Chooses the completion path: 22 records a new version for the shelf entry, 33 marks the
	 * entry loaded and, on failure, deletes its extracted folder; other values skip the shelf and
	 * view changes.
	 */
	private int action;

	/**
	 * Held weakly so the task does not keep a row view alive; each use re-reads it and checks for
	 * null.
	 */
	private WeakReference<RelativeLayout> layoutRef;
	private ProgressBar progressBar;
	private TextView statusText;
	/**
	 * Last published value, kept so attachViews can show it again on new views.
	 */
	private int progress;
	/**
	 * Base offset on the 0–100 scale that the running stage adds to; each stage leaves its end
	 * value here for the next one.
	 */
	private int currentProgress;
	/**
	 * 0 before start, 1 downloading, 2 unzipping, 3 parsing; updateStatusText maps it to the
	 * label.
	 */
	private int phase;

	/**
	 * Shelf database, opened lazily in finishInstall on the UI thread and reused after that.
	 */
	SQLiteDatabase database;
	ShelfDatabaseHelper dbHelper;
	/**
	 * Written to iss_version after an action 22 success; it is set only through setVersion, and
	 * null is bound if that is never called.
	 */
	private String version;
	/**
	 * Set only when unzip and parse both finish without a caught exception; read by finishInstall.
	 */
	private boolean success = false;
	private String downloadUrl;
	private String pageDownloadUrl;
	/**
	 * True when a non-empty second URL is given; it splits the progress weights and turns on the
	 * page zip download and extraction.
	 */
	private boolean hasPages = false;

	private String configFileName = "JALRENIA_eMagazineConfig.xml";

	/**
	 * Per-issue preferences filled by parseIssueXml; each setting is committed as soon as it is
	 * read.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Per-issue database holding the mymagazine hotspot table and the toc table.
	 */
	private SQLiteDatabase magazineDatabase;

	private DatabaseHelper magazineDbHelper;

	/**
	 * The layout must be non-null and tagged with a BookViewHolder, because the status view is
	 * read from its tag at once.
	 */
	public IssueDownloader(Context context, String issueId, String password,
			String issueDir, RelativeLayout layout, int actionCode) {
		super();
		this.context = context;
		this.issueDir = issueDir;
		this.layoutRef = new WeakReference<RelativeLayout>(layout);
		this.issueId = issueId;
		this.password = password;
		this.action = actionCode;
		currentProgress = 0;
		phase = 0;

		BookViewHolder bvh = holderOf(layout);
		statusText = bvh.status;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		RelativeLayout layout = layoutRef.get();
		if (layout != null) {
			BookViewHolder bvh = holderOf(layout);
			progressBar = bvh.progress;
			progressBar.setMax(100);
			// The bar is assigned first so that this reset to 0 reaches it in onProgressUpdate.
			publishProgress(0);
			progressBar.setVisibility(View.VISIBLE);

			statusText = bvh.status;
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("Loading");
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		progress = values[0];
		if (progressBar != null) {
			progressBar.setProgress(progress);
		}
		if (statusText != null) {
			updateStatusText();
		}
	}

	@Override
	protected Void doInBackground(String... params) {
		return downloadAndInstall(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishInstall(result);
	}

	/**
	 * Runs on the UI thread after the background work. Both branches unregister the issue from
	 * DrawerHomeActivity.callbacks first, then update the views and the shelf row, and finally
	 * notify DownloadHelper.
	 */
	protected void finishInstall(Void result) {
		super.onPostExecute(result);
		if (success) {
			DrawerHomeActivity.callbacks.remove(issueId);
			RelativeLayout layout = layoutRef.get();
			System.out.println("LOG update booklayout 1");
			switch (action) {
			case 22:
				if (layout != null) {
					BookViewHolder bvh = holderOf(layout);
					bvh.cover.setAlpha(1.0f);
					bvh.status.setVisibility(View.GONE);
					bvh.progress.setVisibility(View.GONE);
					bvh.ribbon.setVisibility(View.GONE);
				}
				// The shelf helper is created only on first need and reused by later calls.
				if (dbHelper == null || this.database == null) {
					dbHelper = new ShelfDatabaseHelper(context);
					this.database = dbHelper.getWritableDatabase();
				}
				// Clears the update flag and records the new version for this issue.
				String sql = "UPDATE books SET iss_update = 0, iss_version = ? WHERE iss_id = ?";
				database.execSQL(sql, new Object[] { version, issueId });
				break;
			case 33:
				if (layout != null) {
					System.out.println("LOG update booklayout");
					BookViewHolder bvh = holderOf(layout);
					bvh.cover.setAlpha(1.0f);
					bvh.status.setVisibility(View.GONE);
					bvh.progress.setVisibility(View.GONE);
					bvh.ribbon.setVisibility(View.VISIBLE);
					bvh.ribbon.setImageResource(DrawableResources.new_ribbon);
				}
				if (dbHelper == null || this.database == null) {
					dbHelper = new ShelfDatabaseHelper(context);
					this.database = dbHelper.getWritableDatabase();
				}
				// Marks the issue as loaded in the shelf.
				String sql2 = "UPDATE books SET iss_loaded = 1 WHERE iss_id = ?";
				database.execSQL(sql2, new Object[] { issueId });
				break;
			default:
				break;
			}

			// Reported after the shelf row is written, for either action code and for any other
			// value.
			DownloadHelper.downloadCompleted(issueId, downloadUrl, password);
		} else {
			DrawerHomeActivity.callbacks.remove(issueId);

			// Clean up after failed download;
			// Remove the partially installed files if this was a new installation
			if (action == 33) {
				File magazineFolder = new File(issueDir + File.separator
						+ AppHelper.getZipBaseName(issueDir));
				if (magazineFolder.exists())
					AppHelper.deleteRecursively(magazineFolder);
			}

			RelativeLayout layout = layoutRef.get();
			if (layout != null) {
				BookViewHolder bvh = holderOf(layout);
				// Nothing is deleted for action 22, so its row gets the update ribbon back; for 33
				// only the progress views are hidden.
				switch (action) {
				case 22:
					bvh.cover.setAlpha(1.0f);
					bvh.status.setVisibility(View.GONE);
					bvh.progress.setVisibility(View.GONE);
					bvh.ribbon.setVisibility(View.VISIBLE);
					bvh.ribbon.setImageResource(DrawableResources.update_ribbon);
					break;
				case 33:
					bvh.status.setVisibility(View.GONE);
					bvh.progress.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
			DownloadHelper.downloadFailed(issueId, downloadUrl, password);

			// display error dialog
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Error, please try again").setTitle("ERROR");
				builder.setPositiveButton("CLOSE", new DismissDialogListener(
						this));
				AlertDialog dialog = builder.create();
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lets a caller point the running task at new views, for example when a row is rebuilt. The
	 * bar gets the last value at once and the label is rebuilt from phase; a null layout drops the
	 * label so onProgressUpdate skips it.
	 */
	public void attachViews(ProgressBar pb, RelativeLayout layout) {
		progressBar = pb;
		if (pb != null) {
			progressBar.setProgress(progress);
		}
		layoutRef = new WeakReference<RelativeLayout>(layout);
		if (layout != null) {
			BookViewHolder bvh = holderOf(layout);
			statusText = bvh.status;
			updateStatusText();
		} else {
			statusText = null;
		}
	}

	/** The row's views; the sliding shelf (shelf.BookDownloadTask) tags its rows otherwise. */
	protected BookViewHolder holderOf(RelativeLayout layout) {
		return (BookViewHolder) layout.getTag();
	}

	public void setVersion(String versionName) {
		version = versionName;
	}

	/**
	 * downloadUrl[0] is the issue zip URL and an optional non-empty downloadUrl[1] is the page zip
	 * URL, so {a, ""} downloads only a. downloadFiles catches its own errors, so a failed download
	 * is seen here only when unzipFiles or parseIssueXml throws; each caught failure runs
	 * cleanupPartialDownload and leaves success false.
	 */
	protected Void downloadAndInstall(String... downloadUrl) {
		phase = 1;
		if (downloadUrl.length == 2 && !downloadUrl[1].equals("")) {
			hasPages = true;
		}

		downloadFiles(downloadUrl);

		// unzip
		try {
			// phase is written here on the worker thread and read by the next progress update on
			// the UI thread.
			phase = 2;
			unzipFiles();

			phase = 3;
			parseIssueXml();

			success = true;

		} catch (ZipException e) {
			cleanupPartialDownload();
			System.out.println("LOG ERROR1 " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			cleanupPartialDownload();
			System.out.println("LOG ERROR2 " + e.getMessage());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			cleanupPartialDownload();
			System.out.println("LOG ERROR3 " + e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Expects statusText to be non-null; onProgressUpdate checks it and attachViews calls this
	 * only after setting it.
	 */
	private void updateStatusText() {
		switch (phase) {
		case 0:
			statusText.setText("");
			break;
		case 1:
			statusText.setText("Loading");
			break;
		case 2:
		case 3:
			statusText.setText("Installing");
			break;
		default:
			break;
		}
	}

	/**
	 * Streams each URL into its zip, appending to a file left by an earlier attempt. The issue zip
	 * fills points 0–85, or 0–45 when pages exist, in which case the page zip fills 45–85; the
	 * last 15 points belong to unzipping and parsing.
	 */
	private void downloadFiles(String[] downloadUrl) {
		// download zip file

		File magazineDir = new File(issueDir);
		if (!magazineDir.isDirectory()) {
			// create
			boolean success = magazineDir.mkdirs();
			if (!success) {
				System.out.println("Error!...Could not create a directory");
			} else {
				// .nomedia tells Android's media scanner to skip this folder, so extracted images
				// do not appear in media apps.
				File nomedia = new File(magazineDir, ".nomedia");
				try {
					nomedia.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		this.downloadUrl = downloadUrl[0];
		int mainWeight = 85;
		int pageWeight = 0;
		if (hasPages) {
			this.pageDownloadUrl = downloadUrl[1];
			mainWeight = 45;
			pageWeight = 40;
		}

		// A temp.zip left by an interrupted run is kept and resumed, not discarded.
		File file = new File(issueDir + File.separator + "temp.zip");

		try {
			// attempt resume
			URL u = new URL(downloadUrl[0]);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			long existLength = 0;
			FileOutputStream zipOut;
			if (file.exists()) {
				existLength = file.length();
				conn.setRequestProperty("Range", "bytes=" + file.length() + "-"); // resume
																					// from
																					// correct
																					// offset
				zipOut = new FileOutputStream(file, true);
			} else {
				conn.setRequestProperty("Range", "bytes=" + 0 + "-"); // start
																		// from
																		// beginning
																		// of
																		// file
				zipOut = new FileOutputStream(file, false);
			}
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// getResponseCode sends the request. A 200 instead of 206 means the server ignored the
			// Range, so the file is truncated and written again from the start.
			if (existLength > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// the server ignored the range and sends the whole file
				existLength = 0;
				zipOut.close();
				zipOut = new FileOutputStream(file, false);
			}
			// With a 206 the content length covers only the rest, so the kept bytes are added: 400
			// KB kept plus 600 KB sent gives 1000 KB, and the bar starts at 0.4 × 85 = 34.
			long totalLength = existLength
					+ Long.parseLong(conn.getContentLength() + "");

			InputStream in = conn.getInputStream();

			BufferedInputStream input = new BufferedInputStream(in);
			BufferedOutputStream output = new BufferedOutputStream(zipOut);

			byte data[] = new byte[1024];
			long total = existLength;
			int count;
			currentProgress = (int) (((float) existLength / totalLength) * mainWeight);
			while ((count = input.read(data)) != -1) {
				total += count;

				output.write(data, 0, count);
				// With pages, 500 of 1000 KB read gives 0.5 × 45 = 22.5, truncated to 22.
				publishProgress((int) (((float) total / totalLength) * mainWeight));
				currentProgress = (int) (((float) total / totalLength) * mainWeight);
			}

			input.close();
			output.close();
			conn.disconnect();

			// repeat for pages if exist
			if (hasPages) {

				// The page zip is stored inside the folder named by
				// AppHelper.getZipBaseName(issueDir), the same folder unzipFiles and
				// cleanupPartialDownload use.
				File pageContainer = new File(issueDir + File.separator
						+ AppHelper.getZipBaseName(issueDir));
				if (!pageContainer.isDirectory()) {
					// create
					boolean success2 = pageContainer.mkdirs();
					if (!success2) {
						System.out
								.println("Error!...Could not create a directory");
					}
				}
				File fileP = new File(issueDir + File.separator
						+ AppHelper.getZipBaseName(issueDir) + File.separator
						+ "pagetemp.zip");

				URL uP = new URL(downloadUrl[1]);
				HttpURLConnection connP = (HttpURLConnection) uP
						.openConnection();
				FileOutputStream zipOutP;
				long existLengthP = 0;
				if (fileP.exists()) {
					existLengthP = fileP.length();
					connP.setRequestProperty("Range", "bytes="
							+ fileP.length() + "-"); // resume
														// from
														// correct
														// offset
					zipOutP = new FileOutputStream(fileP, true);
				} else {
					connP.setRequestProperty("Range", "bytes=" + 0 + "-"); // start
																			// from
																			// beginning
																			// of
																			// file
					zipOutP = new FileOutputStream(fileP, false);
				}
				connP.setRequestMethod("GET");
				connP.setDoInput(true);
				if (existLengthP > 0 && connP.getResponseCode() == HttpURLConnection.HTTP_OK) {
					existLengthP = 0;
					zipOutP.close();
					zipOutP = new FileOutputStream(fileP, false);
				}

				long totalLengthP = existLengthP
						+ Long.parseLong(connP.getContentLength() + "");

				InputStream inP = connP.getInputStream();

				BufferedInputStream inputP = new BufferedInputStream(inP);
				BufferedOutputStream outputP = new BufferedOutputStream(zipOutP);

				byte dataP[] = new byte[1024];
				long totalP = existLengthP;
				int countP;
				// Page progress starts after the full main weight: halfway through the page zip
				// gives 45 + 0.5 × 40 = 65.
				currentProgress = mainWeight + (int) (((float) existLengthP / totalLengthP) * pageWeight);
				while ((countP = inputP.read(dataP)) != -1) {
					totalP += countP;

					outputP.write(dataP, 0, countP);
					publishProgress(mainWeight + (int) (((float) totalP / totalLengthP) * pageWeight));
					currentProgress = mainWeight + (int) (((float) totalP / totalLengthP) * pageWeight);
				}

				inputP.close();
				outputP.close();
				connP.disconnect();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		System.out.println("LOG test download prog = " + currentProgress);
	}

	/**
	 * Runs on the background thread from the catch blocks of downloadAndInstall; temp.zip in
	 * issueDir is left in place.
	 */
	private void cleanupPartialDownload() {
		// Remove folder and files if this was an install and not an update
		if (action == 33) {
			// Get zipBaseName
			String zipBaseName = AppHelper.getZipBaseName(issueDir);

			// Check if the base folder already exists
			File baseFolder = new File(issueDir + File.separator + zipBaseName);
			if (baseFolder.isDirectory()) {
				// Delete files and folder
				AppHelper.deleteRecursively(baseFolder);
			}

		}
		// If this was an update, the files from the previous installation is
		// not changed
	}

	/**
	 * Extracts the issue zip into issueDir and deletes it, then, with pages, flattens the page zip
	 * into the pages folder. It adds up to 10 points (5 and 5 with pages) on top of the download's
	 * end value.
	 */
	private void unzipFiles() throws ZipException, IOException {
		// unzip
		String zipFile = issueDir + File.separator + "temp.zip";
		String zipPageFile = issueDir + File.separator
				+ AppHelper.getZipBaseName(issueDir) + File.separator
				+ "pagetemp.zip";

		int maxProgress = 10;
		int maxPageProgress = 0;
		if (hasPages) {
			maxProgress = 5;
			maxPageProgress = 5;
		}

		int progressTemp = 0;
		int totalProgress = 0;
		ZipFile zipArchive = new ZipFile(zipFile);
		if (zipArchive.isEncrypted()) {
			// For an encrypted archive the zip password is the SHA-256 digest of the stored
			// password, turned into text by CodecUtils.toHex, not the password itself.
			String passc = password + "";

			try {
				MessageDigest digester = MessageDigest.getInstance("SHA-256");
				digester.update(passc.getBytes());
				String password = CodecUtils.toHex(digester.digest());
				zipArchive.setPassword(password);
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
			}

		}
		List fileHeaders = zipArchive.getFileHeaders();
		int size = fileHeaders.size();
		for (int i = 0; i < fileHeaders.size(); i++) {
			FileHeader currentFile = (FileHeader) fileHeaders.get(i);
			if (currentFile != null) {
				String outFile = issueDir + File.separator
						+ currentFile.getFileName();
				File file = new File(outFile);
				// Rejects an entry whose resolved path leaves issueDir, such as a name with ../ in
				// it, before anything is written.
				ensureWithin(new File(issueDir), file, currentFile.getFileName());
				if (currentFile.isDirectory()) {
					// we are dealing with a directory
					file.mkdirs();
				} else {
					// Parent folders are made on demand, since a file entry need not follow an
					// entry for its folder.
					File parent = file.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					InputStream in = zipArchive.getInputStream(currentFile);

					OutputStream out = new FileOutputStream(file);
					try {
						byte buffer[] = new byte[4096];
						int count;
						while ((count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
					} finally {
						closeStreams(in, out);
					}
					UnzipUtil.applyFileAttributes(currentFile, file);
					progressTemp++;
					// Counts only file entries but divides by all headers: 3 files out of 6
					// headers with weight 5 gives 2.5, truncated to 2, and that is added to the
					// download's end value.
					int progress = (int) (((float) progressTemp / size) * maxProgress);
					System.out.println("LOG test2 unzip file " + progress);
					totalProgress = progress + currentProgress;
					publishProgress(totalProgress);
				}
			} else {
				System.out.println("FileHeader does not exist");
			}
		}
		// The archive is removed only after every entry is written; an exception before this point
		// leaves it in place.
		File tempFile = new File(zipFile);
		tempFile.delete();
		// The main extraction's end value becomes the base for the page archive.
		currentProgress = totalProgress;

		// Nesting unzip
		if (hasPages) {
			int progressTempP = 0;
			// The page archive gets no encryption check and no password.
			ZipFile zipArchiveP = new ZipFile(zipPageFile);
			List pageFileHeaders = zipArchiveP.getFileHeaders();
			int size2 = pageFileHeaders.size();
			for (int i = 0; i < pageFileHeaders.size(); i++) {
				FileHeader currentFile = (FileHeader) pageFileHeaders.get(i);
				String relativeFileName = currentFile.getFileName();
				// Strips every folder part from the name so all pages land directly in pages:
				// a/b/p1.png becomes p1.png. Two entries with the same last part write to the same
				// file, and the later one wins.
				String sub = relativeFileName.substring(
						relativeFileName.lastIndexOf('/') + 1,
						relativeFileName.length());
				currentFile.setFileName(sub);

				if (currentFile != null) {
					String pagesDir = issueDir + File.separator
							+ AppHelper.getZipBaseName(issueDir) + File.separator
							+ "pages";
					String outFile = pagesDir + File.separator
							+ currentFile.getFileName();
					File file = new File(outFile);
					// Checked after the rename, against the pages folder.
					ensureWithin(new File(pagesDir), file, currentFile.getFileName());
					if (currentFile.isDirectory()) {
						// we are dealing with a directory
						file.mkdirs();
					} else {
						File parent = file.getParentFile();
						if (!parent.exists()) {
							parent.mkdirs();
						}
						InputStream in = zipArchiveP.getInputStream(currentFile);

						OutputStream out = new FileOutputStream(file);
						try {
							byte buffer[] = new byte[4096];
							int count;
							while ((count = in.read(buffer)) != -1) {
								out.write(buffer, 0, count);
							}
						} finally {
							closeStreams(in, out);
						}
						UnzipUtil.applyFileAttributes(currentFile, file);

						progressTempP++;
						
						int progress = (int) (((float) progressTempP / size2) * maxPageProgress);
						System.out.println("LOG test2 unzip pagefile " + progress + "/" + maxPageProgress);
						totalProgress = currentProgress + progress;
						publishProgress(totalProgress);
					}
				} else {
					System.out.println("FileHeader does not exist");
				}
			}
			File tempFileP = new File(zipPageFile);
			tempFileP.delete();
			currentProgress = totalProgress;
			System.out.println("LOG test unzip prog = " + currentProgress);
		}

	}

	/**
	 * Rebuilds the per-issue data from two XML files in the folder named by the last segment of
	 * issueDir. The config file gives one mymagazine row per start_end_coor hotspot plus settings
	 * in preferences; toc.xml gives one toc row per toc element. It adds up to about 5 points and
	 * sets isDownloadComplete at the end.
	 */
	public void parseIssueXml() throws IOException, XmlPullParserException {
		Map<String, String> map = new HashMap<String, String>();
		int linenumber = 0;
		int hotspotnumber = 0;
		int pageNum = 0;
		String thisTag = "";
		boolean firstTime = false;

		// The last segment of issueDir names the preferences file, the database and the folder
		// holding the XML: .../issues/abc gives abc.
		String path[] = issueDir.split("/");
		String indexPath = path[path.length - 1];

		prefs = context.getSharedPreferences(indexPath, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Set DatabaseHelper rootpath
		DatabaseHelper.rootPath = indexPath;
		magazineDbHelper = new DatabaseHelper(context, indexPath);
		magazineDatabase = magazineDbHelper.getWritableDatabase();

		// All hotspot rows are removed first so that parsing again does not duplicate them; the
		// toc table is not cleared here.
		magazineDatabase.delete("mymagazine", null, null);

		ContentValues values = new ContentValues();
		ContentValues valuesPref = new ContentValues();

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(false);

		XmlPullParser xpp = factory.newPullParser();
		File fileObj = new File(issueDir + File.separator + indexPath
				+ File.separator + configFileName);
		if (fileObj.isFile() == false) {
			System.out.println("Could not find XML");
		}

		// get number of lines in XML
		BufferedReader br = new BufferedReader(new FileReader(fileObj));
		while ((br.readLine()) != null) {
			linenumber++;
		}
		br.close();

		FileInputStream fis = new FileInputStream(fileObj);

		xpp.setInput(new InputStreamReader(fis));
		// IMPORTANT: Keeping namespaces a non-feature by default

		int eventType = xpp.getEventType();
		int progress = 0;
		while (eventType != (XmlPullParser.END_DOCUMENT)) {
			progress = (int) (((float) xpp.getLineNumber() / linenumber) * 5)
					+ currentProgress;
			publishProgress(progress);

			if (eventType == (XmlPullParser.START_DOCUMENT)) {

			} else if (eventType == (XmlPullParser.START_TAG)) {
				// The tag name is kept so later text events know which element they belong to.
				thisTag = xpp.getName();

				if (xpp.getName().equals("page")) {
					// Hotspot numbers restart at each page, so they count from 1 within a page.
					hotspotnumber = 0;
				} else if (xpp.getName().equals("start_end_coor")) {
					map = new HashMap<String, String>();
					firstTime = true;
				} else if (firstTime) {
					map.put("type", xpp.getName());
				}
			} else if (eventType == (XmlPullParser.END_TAG)) {
				if (xpp.getName().equals("start_end_coor")) {
					firstTime = false;

					// The same ContentValues is reused for every hotspot, but every key is put
					// again each time, so no value carries over from the previous row.
					values.put("page_num", pageNum);
					hotspotnumber++;
					values.put("hotspot_num", hotspotnumber);
					// type, icon, asset and asset_attr go through AppHelper.xorEncode with
					// AppConfig.encryptionKey; the coordinate, email, flag and timing fields are
					// stored without it.
					values.put("type", AppHelper.xorEncode(map.get("type"), AppConfig.encryptionKey));
					values.put(
							"icon",
							AppHelper.xorEncode(map.get("icon_before") + ","
									+ map.get("icon_after"), AppConfig.encryptionKey));
					values.put(
							"icon_coor",
							(map.get("x") + ","
									+ map.get("y") + ","
									+ map.get("width") + "," + map
									.get("height")));
					values.put("asset",
							AppHelper.xorEncode(map.get("asset"), AppConfig.encryptionKey));
					// Only non-audio hotspots build asset_coor from the t_ attributes.
					if (!map.get("type").equals("audio")) {
						values.put(
								"asset_coor",
								(map.get("t_x") + ","
										+ map.get("t_y") + ","
										+ map.get("t_width") + "," + map
										.get("t_height")));
					} else {
						values.put("asset_coor", ""); // Set it as empty string
					}

					values.put("asset_autoplay", map.get("autoplay"));
					values.put("asset_attr",
							AppHelper.xorEncode(map.get("DISP_ATTRIB"),
									AppConfig.encryptionKey));
					values.put("asset_ctrl", map.get("CTRL"));

					values.put("jump_to_page", map.get("jump_to_page"));
					values.put("email_to", map.get("to"));
					values.put("email_subj", map.get("subj"));
					values.put("email_body", map.get("body"));
					values.put("email_atta", map.get("attachment"));

					values.put("video_type", map.get("video_type"));
					values.put("image_indicator", map.get("image_indicator"));
					// As MagazineConfigParser stores them: yes as true, a missing delay as 0, and the
					// transition's style, duration and delay only when auto_transition is yes
					boolean autoTransition = "yes".equals(map.get("auto_transition"));
					values.put("repeat", "yes".equals(map.get("repeat")));
					values.put("auto_transition", autoTransition);
					values.put("transition_style", autoTransition ? map.get("transition_style") : null);
					values.put("transition_duration", autoTransition ? Integer.parseInt(map.get("transition_duration")) : 0);
					values.put("transition_delay", autoTransition ? Integer.parseInt(map.get("transition_delay")) : 0);
					values.put("open_delay", map.get("open_delay") != null ? Integer.parseInt(map.get("open_delay")) : 0);
					values.put("close_delay", map.get("close_delay") != null ? Integer.parseInt(map.get("close_delay")) : 0);

					magazineDatabase.insert("mymagazine", null, values);
				}
			} else if (eventType == (XmlPullParser.TEXT)) {
				// Whitespace-only text is ignored. Text inside a hotspot becomes its asset; text
				// of the setting tags is committed to preferences at once, with zoom and
				// backgroudMusic true only for exactly YES, and backgroudMusic stored under the
				// key backgroundMusic.
				if (!xpp.isWhitespace()) {
					if (firstTime)
						map.put("asset", xpp.getText());
					if (thisTag.equals("docsrc"))
						prefsEditor.putString("docsrc", xpp.getText()).commit();
				if (thisTag.equals("preprocPNG"))
					prefsEditor.putString("preprocPNG", xpp.getText()).commit();
				if (thisTag.equals("zoom")) {
					if (xpp.getText().equals("YES"))
						prefsEditor.putBoolean("zoom", true).commit();
					else
						prefsEditor.putBoolean("zoom", false).commit();
				}
				if (thisTag.equals("orientation"))
					prefsEditor.putString("orientation", xpp.getText())
							.commit();
				if (thisTag.equals("backgroudMusic")) {
					if (xpp.getText().equals("YES"))
						prefsEditor.putBoolean("backgroundMusic", true).commit();
					else
						prefsEditor.putBoolean("backgroundMusic", false)
								.commit();
				}
			}
			}

			// getAttributeCount returns -1 on events other than start tags, so this loop runs only
			// for start tags. A page_number attribute sets the page for the hotspots that follow;
			// every other attribute goes into the current map, including those on elements outside
			// any hotspot.
			int length = xpp.getAttributeCount();
			for (int i = 0; i < length; i++) {
				String key = xpp.getAttributeName(i);
				String value = xpp.getAttributeValue(i);

				if (key != null && !key.equals("page_number")) {
					map.put(key, value);
				} else {
					pageNum = Integer.parseInt(value);
				}
			}

			eventType = xpp.next();
		}
		fis.close();

		// Second pass: toc.xml, read only if the file exists; without it no toc rows are added.
		Map<String, String> magazines = null;
		boolean inpages = false;
		FileInputStream tocStream = null;
		// xml 2
		XmlPullParserFactory tocFactory = XmlPullParserFactory.newInstance();
		tocFactory.setNamespaceAware(false);

		XmlPullParser tocParser = tocFactory.newPullParser();
		File tocFile = new File(issueDir + File.separator + indexPath
				+ File.separator + "toc.xml");
		if (tocFile.isFile() == false) {
			System.out.println("Could not find XML");
		} else {
			tocStream = new FileInputStream(tocFile);
			tocParser.setInput(new InputStreamReader(tocStream));

			int tocEvent = tocParser.getEventType();

			while (tocEvent != (XmlPullParser.END_DOCUMENT)) {

				if (tocEvent == (XmlPullParser.START_DOCUMENT)) {

				} else if (tocEvent == (XmlPullParser.START_TAG)) {
					// Each toc element starts a fresh map; its own attributes and those of any
					// tags after it fill the map, and its text becomes page_number.
					if (tocParser.getName().equals("toc")) {
						magazines = new HashMap<String, String>();
						inpages = true;
					}
				} else if (tocEvent == (XmlPullParser.TEXT)) {
					if (!tocParser.isWhitespace()) {
						if (inpages) {
							magazines.put("page_number", tocParser.getText());
						}
					}
				} else if (tocEvent == (XmlPullParser.END_TAG)) {
					if (tocParser.getName().equals("toc")) {
						ContentValues tocValues = new ContentValues();
						tocValues.put("title", magazines.get("title"));
						tocValues.put("description", magazines.get("description"));
						tocValues.put("thumbnail", magazines.get("thumbnail"));
						tocValues.put("page_no", magazines.get("page_number"));
						// Missing attributes are stored as null columns.
						magazineDatabase.insert("toc", null, tocValues);
						inpages = false;
					}
				}
				int length1 = tocParser.getAttributeCount();
				for (int i = 0; i < length1; i++) {
					String key = tocParser.getAttributeName(i);
					String value = tocParser.getAttributeValue(i);

					if (magazines != null) {
						magazines.put(key, value);
					}
				}

				tocEvent = tocParser.next();
			}
		}

		if (tocStream != null) {
			tocStream.close();
		}
		// progress holds the value computed at the last event before END_DOCUMENT, which becomes
		// the stage's end value.
		currentProgress = progress;
		System.out.println("LOG test parsexml prog = " + currentProgress);
		// Written last, so it is set only when both files are parsed without an exception.
		prefsEditor.putBoolean("isDownloadComplete", true);
		prefsEditor.commit();
	}

	/**
	 * Canonical paths resolve .. and symbolic links before the comparison. The separator is
	 * appended so a sibling sharing the prefix fails: with base /data/issue, /data/issue2/x does
	 * not start with /data/issue/.
	 */
	private static void ensureWithin(File baseDir, File target, String entryName)
			throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(basePath)
				&& !targetPath.startsWith(basePath + File.separator)) {
			throw new IOException("Zip entry outside target directory: "
					+ entryName);
		}
	}

	/**
	 * Closes the output before the input and skips nulls.
	 */
	private void closeStreams(final InputStream in, OutputStream out)
			throws IOException {
		if (out != null) {
			out.close();
		}
		if (in != null) {
			in.close();
		}
	}

}
