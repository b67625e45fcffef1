/*
 * Installs files shipped in the app's assets onto storage, either one asset or several parts
 * joined end to end. Both public methods decide whether to copy by comparing the destination's
 * length with the size that splitFileSize measures. They then delete any old file and stream the
 * bytes across in 1024-byte chunks. Failures are printed, and the destination file is deleted.
 * Nothing is returned, so a caller learns whether the copy worked only by checking the file.
 */
package com.vg.goodcharacter.lib;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFileCopier {

	/**
	 * Sums available() over each part as the expected joined size. If any part fails to open, the
	 * result is 0, so a non-empty destination gets copied again.
	 */
	private static long splitFileSize(Context context, final String[] files) {
		long size = 0;
		try {
			for (int i = 0; i < files.length; ++i) {
				InputStream is = context.getAssets().open(files[i]);
				size += is.available();
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		return size;
	}
	
	/**
	 * Joins the asset parts, in array order, into destFile. An existing file is kept only if its
	 * length equals the summed part sizes. For example, parts of 1000 and 500 bytes need a
	 * 1500-byte file.
	 */
	public static void copySplitFile(Context context, final String[] files, File destFile, boolean force) {
		// force only adds a reason to copy; a missing file or one of the wrong length is copied
		// even when force is false.
		boolean doCopy = force;
		
		/* Check to see if we actually need to copy the assets. */
		if (!destFile.exists()) {
			doCopy = true;
		} else {
			// The parts are only measured when a file already exists, so a first install doesn't
			// open every part twice.
			long size = splitFileSize(context, files);	
			if (size != destFile.length()) {
				doCopy = true;
			}
		}
		
		if (doCopy) {
			/* Delete the dest file if it exists. */
			if (destFile.exists()) {
				destFile.delete();
			}
			
			try (OutputStream os = new FileOutputStream(destFile)) {
				/* Copy bytes to the dest from all the split files. */
				for (int i = 0; i < files.length; ++i) {
					// Bytes are appended part by part, so the order of the array decides the
					// file's contents.
					try (InputStream is = context.getAssets().open(files[i])) {
						byte[] buffer = new byte[1024];
						int len;
						// read returns -1 at the end of a part, which ends the loop; the one
						// buffer is reused, so each part moves at most 1024 bytes per pass.
						while((len = is.read(buffer)) > 0){
						    os.write(buffer, 0, len);
						}
					}
				}
				os.flush();
			} catch (IOException e) {
				/* A part-written file is not left behind as installed. */
				e.printStackTrace();
				destFile.delete();
			}
		}
	}
	
	/**
	 * Copies one asset into destFile, deleting any existing file first. It copies when forced or
	 * when the destination is missing or differs in length.
	 */
	public static void copyFile(
			Context context,
			String file,
			File destFile,
			boolean force)
	{
		long assetSize = splitFileSize(context, new String[] { file });
		boolean doCopy = force;
		
		// A size of 0 forces a copy, since it can mean the asset failed to open; if it truly can't
		// be opened, the open below throws and the catch removes the destination.
		if (assetSize == 0) {
			doCopy = true;
		}
		
		if (force) {
			doCopy = true;
		}
		
		/* Check to see if we actually need to copy the assets. */
		if (!destFile.exists()) {
			doCopy = true;
		} else {
			if (assetSize != destFile.length()) {
				doCopy = true;
			}
		}
		
		if (doCopy) {
			/* Delete the dest file if it exists. */
			if (destFile.exists()) {
				destFile.delete();
			}
			
			// The destination is created before the asset is opened, so an asset that fails to
			// open still leaves an empty file for the catch to delete; both streams are closed
			// even when the copy fails.
			try (OutputStream os = new FileOutputStream(destFile);
					InputStream is = context.getAssets().open(file)) {
				/* Copy bytes to the dest. */
				byte[] buffer = new byte[1024];
				int len;
				while((len = is.read(buffer)) > 0){
				    os.write(buffer, 0, len);
				}
				os.flush();
			} catch (IOException e) {
				/* A part-written file is not left behind as installed. */
				e.printStackTrace();
				destFile.delete();
			}
		}
	}
}
