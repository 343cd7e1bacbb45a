/*
 * Wraps android.util.Log so each message is prefixed with the calling thread, file, line and
 * method, which getFunctionName finds by walking the stack. It can also append timestamped lines
 * to one log file per day. Every stack lookup goes through a shared, lazily created instance and
 * also overwrites the public static tag with the caller's class name; that name then serves as the
 * tag whenever the caller passes none. The level checks compare the fixed logLevel with
 * android.util.Log priority values, and since logLevel is VERBOSE and logFlag is true, every level
 * is written.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogUtils {
	/**
	 * These values match the priority constants of android.util.Log.
	 */
	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;
	public static final int ASSERT = 7;
	private static final int logLevel = VERBOSE;
	private static final boolean logFlag = true;
	/**
	 * Public and mutable: getFunctionName sets it to the caller's class on every lookup, so it
	 * holds whatever the last logging call found.
	 */
	public static String tag = "";
	private static LogUtils instance = null;

	public LogUtils() {
		// Boolean.FALSE unboxes to false, so the print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void d(String msg) {
		if (logFlag && logLevel <= DEBUG) {
			d(null, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (logFlag && logLevel <= DEBUG) {
			d(tag, msg, null);
		}
	}

	/**
	 * The stack lookup runs before the empty-tag check, so a null or empty tag becomes the
	 * caller's class name just stored in LogUtils.tag. Example: d(null, "x") called from method
	 * load of class app.Loader logs under tag "app.Loader" with a message like "[ main:
	 * Loader.java:42 load ] - x".
	 */
	public static void d(String tag, String msg, Throwable throwable) {
		if (logFlag && logLevel <= DEBUG) {
			String funName = getInstance().getFunctionName();
			if (funName != null) {
				msg = new StringBuilder(funName).append(" - ").append(msg).toString();
			}
			if (TextUtils.isEmpty(tag)) {
				tag = LogUtils.tag;
			}
			if (throwable == null) {
				android.util.Log.d(tag, msg);
			} else {
				android.util.Log.d(tag, msg, throwable);
			}
		}
	}

	public static void e(String msg) {
		e(null, msg);
	}

	public static void e(String tag, String msg) {
		e(tag, msg, null);
	}

	/**
	 * Unlike the other levels, error logging checks only logFlag and never logLevel.
	 */
	public static void e(String tag, String msg, Throwable throwable) {
		if (logFlag) {
			String funName = getInstance().getFunctionName();
			if (funName != null) {
				msg = new StringBuilder(funName).append(" - ").append(msg).toString();
			}
			if (TextUtils.isEmpty(tag)) {
				tag = LogUtils.tag;
			}
			if (throwable == null) {
				android.util.Log.e(tag, msg);
			} else {
				android.util.Log.e(tag, msg, throwable);
			}
		}

	}

	/**
	 * Returns the first stack frame that is not native, not in Thread and not in LogUtils itself.
	 * That frame is the code that called into LogUtils, however many overloads were chained; the
	 * result is null when no such frame exists.
	 */
	private String getFunctionName() {
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts == null) {
			return null;
		}
		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}
			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}
			if (st.getClassName().equals(this.getClass().getName())) {
				continue;
			}
			// Side effect: the static tag becomes the caller's class name, which the logging
			// methods use as their fallback tag.
			tag = st.getClassName();
			return "[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ":" + st.getLineNumber() + " " + st.getMethodName() + " ]";
		}

		return null;
	}

	/**
	 * Lazy and unsynchronized; the instance has no fields of its own and exists only because
	 * getFunctionName is an instance method.
	 */
	private static LogUtils getInstance() {
		if (instance == null) {
			instance = new LogUtils();
		}
		return instance;
	}

	private static File getLogFileToWrite(Context context, String childDir,	Calendar calendar) {

		// One file per calendar day, named "yyyy-MM-dd.log" from the given calendar.
		String fileName = new StringBuilder(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())).append(".log").toString();
		String sdCardPath = CommonSdCardUtils.getSdCardPath();
		StringBuilder base = new StringBuilder();
		// The SD card path gets a separator added here, while the internal cache directory below
		// is appended exactly as returned.
		base.append(sdCardPath == null ? "" : sdCardPath + File.separator);
		if (base.length() == 0) {
			base.append(CommonSdCardUtils.getInternalStoreCacheDir(context));
		}
		// 如果存储路径为空，不在创建文件
		if (base.length() == 0) {
			return null;
		}

		// The folder becomes base + "Log/<package name>/" plus "childDir/" when one is given; for
		// example, childDir "net" puts the file in base + "Log/<package>/net/".
		base.append("Log").append(File.separator).append(context.getPackageName()).append(File.separator);
		if(!TextUtils.isEmpty(childDir)) {
			base.append(childDir).append(File.separator);
		}
		String path = base.toString();
		File dirFile = new File(path);
		if(!dirFile.exists()){
			dirFile.mkdirs();
		}
		File file = new File(path + fileName);
		// An existing file is returned as is, so writes from the same day build up in it; if
		// createNewFile fails, null is returned.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				file = null;
			}
		}
		return file;
	}

	public static void i(String msg) {
		i(null, msg);
	}

	public static void i(String tag, String msg) {
		if (logFlag && logLevel <= INFO) {
			i(tag, msg, null);
		}
	}

	public static void i(String tag, String msg, Throwable throwable) {
		if (logFlag && logLevel <= INFO) {
			String funName = getInstance().getFunctionName();
			if (funName != null) {
				msg = new StringBuilder(funName).append(" - ").append(msg).toString();
			}
			if (TextUtils.isEmpty(tag)) {
				tag = LogUtils.tag;
			}
			if (throwable == null) {
				android.util.Log.i(tag, msg);
			} else {
				android.util.Log.i(tag, msg, throwable);
			}
		}
	}

	public static void v(String tag, String msg) {
		if (logFlag && logLevel <= VERBOSE) {
			v(tag, msg, null);
		}

	}

	public static void v(String tag, String msg, Throwable throwable) {
		if (logFlag && logLevel <= VERBOSE) {
			String funName = getInstance().getFunctionName();
			if (funName != null) {
				msg = new StringBuilder(funName).append(" - ").append(msg).toString();
			}
			if (TextUtils.isEmpty(tag)) {
				tag = LogUtils.tag;
			}
			if (throwable == null) {
				android.util.Log.v(tag, msg);
			} else {
				android.util.Log.v(tag, msg, throwable);
			}
		}

	}

	public static void w(String msg) {
		w(null, msg);
	}

	public static void w(String tag, String msg) {
		if (logFlag && logLevel <= WARN) {
			w(tag, msg, null);
		}
	}

	public static void w(String tag, String msg, Throwable throwable) {
		if (logFlag && logLevel <= WARN) {
			String funName = getInstance().getFunctionName();
			if (funName != null) {
				msg = new StringBuilder(funName).append(" - ").append(msg).toString();
			}
			if (TextUtils.isEmpty(tag)) {
				tag = LogUtils.tag;
			}
			if (throwable == null) {
				android.util.Log.w(tag, msg);
			} else {
				android.util.Log.w(tag, msg, throwable);
			}
		}
	}
	
	public static void writeLogToFile(Context context, String msg) {
		writeLogToFile(context, null, msg);
	}

	/**
	 * Each line is "[HH:mm:ss]", then the caller description and " - " when one is found, then the
	 * message, ending in CRLF; it is appended to that day's file. Failures while opening or
	 * writing the file are swallowed, and any other exception only prints a stack trace.
	 */
	public static void writeLogToFile(Context context, String childDir, String msg) {
			FileOutputStream fos = null;
			try {
				Calendar currentTime = Calendar.getInstance();
				String logTime = "[" + new SimpleDateFormat("HH:mm:ss").format(currentTime.getTime()) + "]";
				String functionName = getInstance().getFunctionName();
				String toWrite;
				if (!TextUtils.isEmpty(functionName)) {
					toWrite = new StringBuilder(logTime).append(functionName).append(" - ").append(msg).toString();
				} else {
					toWrite = new StringBuilder(logTime).append(msg).toString();
				}

				// This avoids a doubled line ending when msg already ends in CRLF; a message
				// ending only in "\n" still gets CRLF added.
				if (!toWrite.endsWith("\r\n")) {
					toWrite += "\r\n";
				}
				// 找到合适的文件来写
				File file = getLogFileToWrite(context, childDir, currentTime);
				if(file == null) {
					return;
				}

					try {
						// Append mode keeps earlier lines from the same day; getBytes uses the
						// platform default charset.
						fos = new FileOutputStream(file, true);
						fos.write(toWrite.getBytes());
					} catch (FileNotFoundException e) {

					} catch (IOException e) {

					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
							}
						}
					}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

}
