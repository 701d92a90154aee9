/*
 * Prepares a bundled magazine on the device and opens it in the reader. onCreate applies the
 * AppSettings passed in the intent, which sets static fields on ReaderActivity and AppConfig, and
 * sets storageDir to the app's external files directory. If PrefsHelper records the issue as
 * extracted, openMagazine launches the reader after a delay. Otherwise AssetCopyTask runs, and
 * extractMagazine copies the zip from the APK assets or an expansion file into the cache and
 * unpacks it under storageDir. Copying reports progress from 0 to 45, and unpacking adds up to 45
 * on top of the last copy value, through the extractProgress field.
 */
package com.jalrenia.viewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.jalrenia.R;
import com.jalrenia.reader.ReaderActivity;
import com.jalrenia.config.AppSettings;
import com.jalrenia.settings.ExpansionSettings;
import com.jalrenia.support.AppConfig;
import com.jalrenia.support.AppPrefs;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.unzip.UnzipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class MagazineExtractActivity extends Activity {

    public static boolean usesExpansionFile = false;
    public static String issueName;
    String issueFolder;
    String issuePath;
    int extractProgress = 0;
    ProgressDialog progressDialog;
    private String assetFileName = "magazine.zip";
    private int expansionVersion = 1;
    /**
     * Static and set in onCreate; openMagazine and extractMagazine both build their paths from it,
     * so they need onCreate to have run first.
     */
    static String storageDir = "";

    /**
     * Uses the saved issue folder. If none is saved, it takes the last path segment of the first
     * entry listFiles returns for storageDir. For example, ".../files/Issue7" gives "Issue7",
     * which is then saved. The reader launch is posted 2000 ms later on this thread's Handler.
     */
    final void openMagazine() {
        Toast.makeText(getApplicationContext(), "Please wait..", Toast.LENGTH_SHORT).show();

        issueFolder = PrefsHelper.getIssueFolder(this);

        if (issueFolder == null) {
            File extFilePath = new File(storageDir);
            File[] files = extFilePath.listFiles();

            String fullName = files[0].toString();

            String[] folderNames = fullName.split("/");

            int lastIndex = folderNames.length - 1;
            issueFolder = folderNames[lastIndex];
            PrefsHelper.saveIssueFolder(this, issueFolder);
        }
        issuePath = storageDir + File.separator + issueFolder;
        Handler h = new Handler();

        Runnable r = new LaunchReaderRunnable(this);

        h.postDelayed(r, 2000);
    }

    /**
     * Besides copying reader settings, this replaces AppConfig.encryptionKey with the app's folder
     * name. Only ExpansionSettings can change the archive source; otherwise the defaults
     * "magazine.zip" and version 1 stay.
     */
    private void applySettings(AppSettings settings) {
        ReaderActivity.readerMode = settings.getReaderMode();
        issueName = settings.getAppName();
        AppPrefs.setApp(this, issueName);
        AppConfig.encryptionKey = AppConfig.getFolderName(this);
        ReaderActivity.showReaderExtras = !settings.isReaderExtrasHidden();

        if (settings instanceof ExpansionSettings) {
            usesExpansionFile = ((ExpansionSettings) settings).usesExpansionFile();
            assetFileName = ((ExpansionSettings) settings).getAssetFileName();
            expansionVersion = ((ExpansionSettings) settings).getExpansionVersion();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Replaces any dialog that is showing with a non-cancelable horizontal bar running from 0 to
     * 100.
     */
    public void showProgress(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        AppSettings settings = (AppSettings) i.getSerializableExtra("settings");
        applySettings(settings);
        setContentView(R.layout.view_it_now_offline_splash);

        // Concatenation turns the File into its path string.
        storageDir = "" + getExternalFilesDir(null);

        // The extracted flag decides between opening at once and copying and unpacking first.
        if (PrefsHelper.isIssueExtracted(this)) {
            openMagazine();
        } else {
            new AssetCopyTask(this).execute();
        }

        // Keeps the screen awake while this activity is in front, including during a long
        // extraction.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved before the check. For
     * example, the entry "../x" resolves outside baseDir and throws IOException. The base
     * directory itself, or anything under it, is accepted.
     */
    private static File resolveEntryFile(String baseDir, String entryName) throws IOException {
        String basePath = new File(baseDir + File.separator).getCanonicalPath();
        File target = new File(baseDir + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside the target directory: " + entryName);
        }
        return target;
    }

    /**
     * Closes the output stream before the input stream, and skips either one when it is null.
     */
    private void closeStreams(InputStream is, OutputStream os) throws IOException {
        if (os != null) {
            os.close();
        }

        if (is != null) {
            is.close();
        }
    }

    /**
     * Copies the magazine archive into the cache directory and extracts it into external storage.
     */
    final void extractMagazine(ProgressListener listener) throws ZipException, IOException {
        InputStream is = null;
        OutputStream os = null;
        AssetFileDescriptor fd = null;
        if (usesExpansionFile) {
            ZipResourceFile apkExpansion = null;
            try {
                // Opens main expansion version expansionVersion, with patch version 0.
                apkExpansion = APKExpansionSupport.getAPKExpansionZipFile(this, expansionVersion, 0);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            try {
                is = apkExpansion.getInputStream("expansion/magazine.zip");
                fd = apkExpansion.getAssetFileDescriptor("expansion/magazine.zip");
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            AssetManager am = this.getAssets();
            fd = am.openFd(assetFileName);
            fd.getFileDescriptor();

            is = am.open(assetFileName);
        }

        File zipFile;
        int progress = 0;
        try {
            zipFile = new File(getCacheDir(), "magazine.zip");
            // The descriptor's length is the denominator for copy progress. The descriptor is
            // closed right after, because only its length is needed.
            long length = fd.getLength();
            fd.close();

            os = new FileOutputStream(zipFile);
            try {
                byte data[] = new byte[4096];
                long totalRead = 0;
                int count;
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                    totalRead += count;
                    // Scales the bytes copied onto 0–45. For example, 500,000 of 1,000,000 bytes
                    // gives 0.5 × 45 = 22 after int truncation.
                    progress = (int) ((float) totalRead / length * 45f);
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                    // Remembers the last copy value so that unpacking progress starts from it.
                    extractProgress = progress;
                }
                os.flush();
            } finally {
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }

        ZipFile archive = new ZipFile(zipFile);
        if (archive.isEncrypted()) {
        }

        List fileHeaders = archive.getFileHeaders();
        int fileHeadersCount = fileHeaders.size();
        int count = 0;
        for (int i = 0; i < fileHeaders.size(); i++) {
            FileHeader fileHeader = (FileHeader) fileHeaders.get(i);
            if (fileHeader != null) {
                // The first entry names the root folder of the magazine.
                if (i == 0) {
                    // The first segment of the first entry's name becomes the issue folder. For
                    // example, "Issue7/pages/1.jpg" gives "Issue7". It is saved so openMagazine
                    // finds it on later launches.
                    String rootFolderName = fileHeader.getFileName();
                    AppConfig.appFolderName = rootFolderName;
                    String[] temp = AppConfig.appFolderName.split("/");
                    AppConfig.appFolderName = temp[0];
                    PrefsHelper.saveIssueFolder(this, AppConfig.appFolderName);
                }
                // Every entry path is checked against storageDir before anything is written.
                File f = resolveEntryFile(storageDir, fileHeader.getFileName());

                if (!fileHeader.isDirectory()) {
                    // Parent folders are created here, because the archive may list a file before
                    // its directories or not list them at all.
                    File parentDir = f.getParentFile();
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }

                    is = archive.getInputStream(fileHeader);
                    os = new FileOutputStream(f);
                    int readLen = -1;
                    byte[] buff = new byte[4096];
                    try {
                        while ((readLen = is.read(buff)) != -1) {
                            os.write(buff, 0, readLen);
                        }
                    } finally {
                        closeStreams(is, os);
                    }
                    // Copies the archived file attributes onto the extracted file.
                    UnzipUtil.applyFileAttributes(fileHeader, f);

                    count++;
                    // count covers only file entries, but fileHeadersCount includes directories,
                    // so the share can stay below 45. For example, 4 of 10 headers with a copy
                    // value of 45 gives 18 + 45 = 63.
                    progress = (int) (((float) count / (float) fileHeadersCount * 45f)) + extractProgress;
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                } else {
                    // Directory entries are created but do not advance progress.
                    f.mkdirs();
                }
            } else {
                System.out.println("FileHeader does not exist");
            }
        }
        // Keeps the final value so it is reported one last time even when the archive has no file
        // entries.
        extractProgress = progress;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }
}
