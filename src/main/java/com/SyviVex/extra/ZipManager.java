package com.SyviVex.extra;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a downloaded song zip. It runs in doInBackground, so a broken or missing zip (a null
 * path after a failed download) is logged, not thrown.
 */
public class ZipManager {

	public void unzip(String zipFile, String location) {
		byte[] buffer = new byte[8192];
		try {
			ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
			try {
				ZipEntry entry;
				while ((entry = zin.getNextEntry()) != null) {
					File target = new File(location, entry.getName());
					if (entry.isDirectory()) {
						target.mkdirs();
						continue;
					}
					target.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(target);
					int count;
					while ((count = zin.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					out.close();
					zin.closeEntry();
				}
			} finally {
				zin.close();
			}
		} catch (IOException | NullPointerException e) {
			Log.e("ZipManager", "unzip " + zipFile, e);
		}
	}

}
