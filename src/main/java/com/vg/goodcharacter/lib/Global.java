/*
 * Gathers app-wide constants: database settings, where the font and handwriting model are placed
 * on external storage, and the ordered asset parts each is built from. It also reads flags from
 * the manifest's meta-data on first use and caches them in static fields.
 */
package com.vg.goodcharacter.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

public class Global {
	public static final boolean DEV_MODE = true;
	
	/* DB Constants */
	public static class DB {
		public static final String NAME = "main.db";
		public static final String ASSET_FILE = "main.db";
		public static final int VERSION = 1;
		public static final boolean REGENERATE_DATA = false;
	}
	
	public static final String SHARED_PREFS_NAME = "goodcharacter_main";
	
	/**
	 * Resolved once when the class loads, as are the two files placed under it.
	 */
	public static final File RUNTIME_ASSET_DIR = new File(Environment.getExternalStorageDirectory(), "goodcharacter");
	public static final File HANDWRITING_MODEL_FILE = new File(Global.RUNTIME_ASSET_DIR, "joyo-kanji.model");
	/**
	 * The parts are passed to the copier in this listed order.
	 */
	public static final String[] HANDWRITING_MODEL_ASSET_FILES = new String[] {
		"hwmodel/xaa",
		"hwmodel/xab",
		"hwmodel/xac",
		"hwmodel/xad",
		"hwmodel/xae",
		"hwmodel/xaf",
		"hwmodel/xag",
		"hwmodel/xah"
	};
	
	public static final File STROKE_ORDER_FONT_FILE = new File(Global.RUNTIME_ASSET_DIR, "kanjifont.ttf");
	public static final String STROKE_ORDER_FONT_ASSET_FILES[] = new String[] {
		"font/xaa",
		"font/xab",
		"font/xac",
		"font/xad",
		"font/xae",
		"font/xaf",
		"font/xag",
		"font/xah",
		"font/xai",
		"font/xaj",
		"font/xak",
		"font/xal",
		"font/xam",
		"font/xan",
		"font/xao",
		"font/xap",
		"font/xaq",
		"font/xar",
		"font/xas"
	};
	
	private static Bundle packageMetaData = null;
	private static Boolean freeModeEnabled = null;
	private static String analyticsKey;
	
	private static Bundle getPackageMetaData(Context context) {
		// When the lookup fails the cache stays null and the next call tries again;
		// ApplicationInfo.metaData is itself null when the manifest declares none.
		if (packageMetaData == null) {
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                packageMetaData = ai.metaData;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return packageMetaData;
	}
	
	public static boolean isFreeModeEnabled(Context context) {
		// Read once and cached; a missing meta-data bundle or a missing freeMode entry both count
		// as free mode.
		if (freeModeEnabled == null) {
			Bundle metaData = getPackageMetaData(context);
			if (metaData == null) {
				freeModeEnabled = true;
			} else {
				freeModeEnabled = metaData.getBoolean("freeMode", true);
			}
		}
		
		return freeModeEnabled;
	}
	
	public static String getAnalyticsKey(Context context) {
		// The cached value is never null after the first call, so the lookup runs only once; a
		// missing bundle or key becomes an empty string.
		if (analyticsKey == null) {
			Bundle metaData = getPackageMetaData(context);
			if (metaData == null) {
				analyticsKey = "";
			} else {
				analyticsKey = metaData.getString("analyticsKey");
				if (analyticsKey == null) {
					analyticsKey = "";
				}
			}
		}
		
		return analyticsKey;
	}
}
