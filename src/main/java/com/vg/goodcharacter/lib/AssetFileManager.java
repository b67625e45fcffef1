/*
 * Copies the bundled database, the split stroke-order font and the split handwriting model out of
 * the app's assets, and later hands back the installed model file or font. installAssetFiles
 * creates the external asset directory first and reports to the listener after each of its three
 * copy steps. The getters only check for the files it produced and return null when a file is
 * absent.
 */
package com.vg.goodcharacter.lib;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

public class AssetFileManager {
	
	public static interface OnInstallListener {
		public void installedAsset(int index, int total);
	}
	
	public static void installAssetFiles(Context context, OnInstallListener listener) {
		Global.RUNTIME_ASSET_DIR.mkdirs();
		
		/* Try to init the database. */
		File destDBFile = new File(context.getApplicationInfo().dataDir + "/databases/" + Global.DB.ASSET_FILE);
		// The databases folder may not exist yet on a fresh install, so it is created before the
		// copy writes into it.
		destDBFile.getParentFile().mkdirs();
		AssetFileCopier.copyFile(context.getApplicationContext(), Global.DB.ASSET_FILE, destDBFile, false);
		if (listener != null) {
			listener.installedAsset(0, 2);
		}
		
		/* Copy the font files and concat them*/
		AssetFileCopier.copySplitFile(
				context.getApplicationContext(),
				Global.STROKE_ORDER_FONT_ASSET_FILES,
				Global.STROKE_ORDER_FONT_FILE,
				false
			);
		if (listener != null) {
			listener.installedAsset(1, 2);
		}
		
		/* Copy the split model files to the sd card and concat them. */
		AssetFileCopier.copySplitFile(
				context.getApplicationContext(),
				Global.HANDWRITING_MODEL_ASSET_FILES,
				Global.HANDWRITING_MODEL_FILE,
				false);
		if (listener != null) {
			listener.installedAsset(2, 2);
		}
	}
	
	public static File getHandwritingModelFile() {
		return Global.HANDWRITING_MODEL_FILE.exists() ? Global.HANDWRITING_MODEL_FILE : null;
	}
	
	public static Typeface getStrokeOrderTypeface() {
		if (Global.STROKE_ORDER_FONT_FILE.exists()) {
			return Typeface.createFromFile(Global.STROKE_ORDER_FONT_FILE);
		}else {
			return null;
		}
	}
}
