package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * A small replacement for the Play expansion-file library's helper: it opens the app's expansion files
 * under external storage, Android/obb/&lt;package&gt;/main.&lt;version&gt;.&lt;package&gt;.obb and,
 * with a patch version above 0, patch.&lt;version&gt;.&lt;package&gt;.obb.
 */
public final class APKExpansionSupport {

	private APKExpansionSupport() {
	}

	/** Opens the main expansion file (and the patch file, whose entries come first); a missing one throws. */
	public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
			throws IOException {
		String packageName = context.getPackageName();
		File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
		ZipResourceFile expansion = new ZipResourceFile();
		if (patchVersion > 0) {
			expansion.addZip(new File(obbDir, "patch." + patchVersion + "." + packageName + ".obb"));
		}
		expansion.addZip(new File(obbDir, "main." + mainVersion + "." + packageName + ".obb"));
		return expansion;
	}
}
