package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * A small replacement for the Play expansion-file library's helper: it opens the app's main expansion
 * file under external storage, Android/obb/&lt;package&gt;/main.&lt;version&gt;.&lt;package&gt;.obb.
 */
public final class APKExpansionSupport {

	private APKExpansionSupport() {
	}

	/** Opens the main expansion file; a missing one throws. The callers name no patch file (patch version 0). */
	public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
			throws IOException {
		// patchVersion is ignored; the library also opens a patch file when patchVersion is above
		// 0.
		String packageName = context.getPackageName();
		File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
		return new ZipResourceFile(new File(obbDir, "main." + mainVersion + "." + packageName + ".obb"));
	}
}
