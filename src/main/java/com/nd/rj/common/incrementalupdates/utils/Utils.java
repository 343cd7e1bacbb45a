/*
 * Static helpers with no shared state: byte sizes as text, a file's MD5, url and external storage
 * checks, network state and the app's version code. Two methods forward to PatchUtils for the
 * installed apk path and for file copying.
 */
package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.android.increment.PatchUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * File, storage, network and version helpers of the incremental upgrade.
 */
public final class Utils {
	private Utils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** Byte count as text, e.g. 1536 gives "1.50KB". */
	public static String getSize(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// Locale.getDefault decides the decimal mark, so some locales print 1,50KB. Below,
			// 3145728 bytes gives 3.00MB.
			return String.format(Locale.getDefault(), "%.2fKB", size / 1024f);
		}
		return String.format(Locale.getDefault(), "%.2fMB", size / (1024f * 1024f));
	}

	/** Lower-case hex MD5 of the file, or null when it can't be read. */
	public static String getFileMD5(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// b & 0xff turns a negative byte into 0..255, so byte -1 prints as ff. The sixteen
				// digest bytes give 32 hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static boolean isUrl(String url) {
		return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
	}

	public static String getInstalledApkPath(Context context) {
		return PatchUtils.getInstalledApkPath(context);
	}

	public static void copyFile(File oldFile, File newFile, boolean override) throws IOException {
		PatchUtils.copyFile(oldFile, newFile, override);
	}

	/** The app's cache directory on external storage, or "" when it has none. */
	public static String getSDCardCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		return dir == null ? "" : dir.getAbsolutePath();
	}

	public static boolean isExternalStorageWriteable() {
		// A read-only mount is not MEDIA_MOUNTED, so it reports false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 marks an unreadable version and compares lower than any real versionCode, which
			// Android requires to be positive.
			return 0;
		}
	}
}
