/*
 * Appends timestamped lines to a per-day log file in the app's external cache, falling back to
 * internal cache, and logs conference join time and elapsed stay. The static fields addConfTime
 * and isDidTerm are shared: initConfTime sets the start and clears the flag, leaveConfTime reads
 * both, and setIsDidTerm(true) suppresses the elapsed line.
 */
package com.nd.android.video.agora.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.util.DebugUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LogUtils {
	/**
	 * Millis at the last initConfTime call; before any call it is 0, so leaveConfTime would log
	 * the raw clock value.
	 */
	public static long addConfTime = 0;
	public static boolean isDidTerm = false;

	/**
	 * Builds <cache>/Log/<yyyy-MM-dd>.log, creating the directory and file when absent; returns
	 * null if no cache directory exists or file creation throws.
	 */
	private static File getLogFileToWrite(Context context, Calendar calendar) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = new StringBuilder(format.format(calendar.getTime()))
				.append(".log").toString();

		StringBuilder fileSB = new StringBuilder("");
		String sdCardCacheDir = getSDCardCacheDir(context);
		if (sdCardCacheDir == null) {
			sdCardCacheDir = "";
		}
		fileSB.append(sdCardCacheDir);
		// Internal cache is used only when the external lookup gave an empty string.
		if (fileSB.length() == 0) {
			fileSB.append(getInternalStoreCacheDir(context));
		}
		// 无可用缓存目录
		if (fileSB.length() == 0) {
			return null;
		} else {// 有缓存目录
			// Both cache helpers end their path with a separator, so "Log" lands inside the cache
			// directory rather than being glued to its name.
			fileSB.append("Log").append(File.separator);
			File file = new File(fileSB.toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			File fileToWrite = new File(fileSB.append(fileName).toString());
			if (!fileToWrite.exists()) {
				try {
					fileToWrite.createNewFile();
				} catch (IOException e) {
					return null;
				}
			}
			return fileToWrite;
		}
	}

	public static String getSDCardCacheDir(Context context) {
		// Below FROYO the external cache path is built by hand, and only when media is mounted;
		// either branch returns "" instead of null when unavailable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (context.getExternalCacheDir() == null)
				return "";
			return makesureFileSepInTheEnd(context.getExternalCacheDir()
					.getPath());
		} else {
			if (!isSdCardExist()) {
				return "";
			} else {
				return String.format(Locale.getDefault(),
						Environment.getExternalStorageDirectory()
								+ "/Android/data/%s/cache/",
						context.getPackageName());
			}
		}
	}

	public static String getInternalStoreCacheDir(Context context) {
		File cacheDir = context.getCacheDir();
		if (cacheDir == null)
			return "";
		return makesureFileSepInTheEnd(cacheDir.getAbsolutePath());
	}

	public static boolean isSdCardExist() {
		String sdCardState = Environment.getExternalStorageState();
		return sdCardState.equals(Environment.MEDIA_MOUNTED);
	}

	private static String makesureFileSepInTheEnd(String path) {
		// A null or empty path is returned unchanged.
		if (!TextUtils.isEmpty(path) && !path.endsWith(File.separator)) {
			return path + File.separator;
		}
		return path;
	}

	public static void writeLogToFile(Context context, String logLine) {
	    if(DebugUtils.isCloseLog()){
	        return;
	    }
		if (context == null || logLine == null) {
			return;
		}
		try {
			// One Calendar instant supplies both the HH:mm:ss stamp and the file's date, so a line
			// is always filed under the day it is stamped with.
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			StringBuilder sb = new StringBuilder("");
			sb.append("[").append(format.format(calendar.getTime()))
					.append("]").append(logLine);
			logLine = sb.toString();

			// Adds CRLF only when missing, so a caller's own line ending is not doubled.
			if (!logLine.endsWith("\r\n")) {
				logLine += "\r\n";
			}
			File fileToWrite = getLogFileToWrite(context, calendar);
			if (fileToWrite != null) {
				FileOutputStream fos = null;
				try {
					// Append mode keeps the day's earlier lines; write and open errors are dropped
					// silently and the stream is closed in finally.
					fos = new FileOutputStream(fileToWrite, true);
					fos.write(logLine.getBytes());
				} catch (FileNotFoundException e) {
					return;
				} catch (IOException e) {
					return;
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void initConfTime() {
		addConfTime = System.currentTimeMillis();
		setIsDidTerm(false);
		writeLogToFile(MultimediaManager.getInstance().getContext(), "addConf time:" + addConfTime);
	}

	public static void leaveConfTime() {
		if (isDidTerm)
			return;
		// Elapsed millis since initConfTime, e.g. joining at 1000 and leaving at 61000 logs 60000.
		long leaveTime = System.currentTimeMillis() - addConfTime;
		writeLogToFile(MultimediaManager.getInstance().getContext(), "auto term Conf time:" + leaveTime);
	}

	// 设置标记后，leaveConfTime不再写入时间
	public static void setIsDidTerm(boolean isDidTermin) {
		isDidTerm = isDidTermin;
	}
}
