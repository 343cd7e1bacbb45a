/*
 * Static helpers for files: a case-insensitive picture check by extension, a files directory on
 * external storage with internal storage as the fallback, and an intent that opens a local file in
 * MuPDFActivity.
 */
package com.nd.filesystem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.justalk.cloud.sample.android.R;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;

public class PdfUtils {
	private final static String TEST_FILE_NAME = "sample.pdf";
	private static HashSet<String> supportPictureExt = new HashSet<String>() {
		{
			add("jpg");
			add("jpeg");
			add("png");
			add("bmp");
			add("gif");
		}
	};
	

    
    /**
     * 
     * @Title: isPictureFile 
     * @Description: 判断是否是图片文件
     * @param paramFilePath
     * @return boolean
     */
    public static boolean isPictureFile(String paramFilePath) {
    	boolean isMatch = false;
		// Because the extension is lowercased with Locale.US, "IMG.JPG" matches "jpg".
		String ext = PdfUtils.getExtensionName(paramFilePath);
		if(ext != null){
			// 统一转为小写后比较
			ext = ext.toLowerCase(Locale.US);
			if(supportPictureExt.contains(ext)){
				isMatch = true;
			}
		}					
		return isMatch;
    }

    
    /**
     *
     * @Title: getExtensionName
     * @Description: 获取文件后缀名
     * @param filename
     * @return String
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // Returns the text after the last dot, but null when there is no dot or the dot is the
            // last character. For example, "a.tar.gz" gives "gz", ".png" gives "png" and "photo."
            // gives null.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }

        return null;
    }

	private static File getExternalFilesDir(Context context) {
		final String FILES_DIR = "files";
		final String ANDROID_DIR = "Android";
		final String DATA_DIR = "data";

		String packageName = context.getPackageName();
		File externalPath = Environment.getExternalStorageDirectory();
		// Builds <external storage>/Android/data/<package>/files by hand instead of asking the
		// Context for it.
		File filesDir = new File(externalPath, ANDROID_DIR + File.separator
				+ DATA_DIR + File.separator + packageName + File.separator
				+ FILES_DIR);

		if (!filesDir.exists()) {
			if (!filesDir.mkdirs()) {
				return null;
			}
			try {
				// The .nomedia marker is created only when the directory is first made. If that
				// fails, the method returns null even though the directory exists.
				new File(filesDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				return null;
			}
		}
		return filesDir;
	}

	/**
	 * Get the external app files directory.
	 * 
	 * @param context
	 *            The context to use
	 * @return The external files directory
	 */
	public static File getFilesDirectory(Context context) {
		File appFilesDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			appFilesDir = getExternalFilesDir(context);
		}
		// Covers both an unmounted external storage and a failed directory creation.
		if (appFilesDir == null) {
			appFilesDir = context.getFilesDir();
		}
		return appFilesDir;
	}

	public static Intent getIntent(Context context, String localPath, String displayName) {
		File mFile = new File(localPath);
		// A missing file only shows a toast; the intent is still built and returned.
		if (!mFile.exists()) {
			Toast.makeText(context, context.getString(R.string.doc_nofile), Toast.LENGTH_SHORT).show();
		}
		// 强制设置语言
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Writes "en" into the default shared preferences under the viewer's language key before
		// every launch.
		sharedPref.edit().putString("prefKeyLanguage", "en").apply();
		// The URI is parsed from a plain absolute path, so it has no file scheme.
		Uri uri = Uri.parse(mFile.getAbsolutePath());
		Intent mIntent = new Intent(context, MuPDFActivity.class);
		mIntent.setAction(Intent.ACTION_VIEW);
		mIntent.setData(uri);
		mIntent.putExtra("password", "encrypted PDF password");
		mIntent.putExtra("linkhighlight", true);
		mIntent.putExtra("idleenabled", false);
		mIntent.putExtra("horizontalscrolling", true);
		mIntent.putExtra("docname", "PDF document name");
		mIntent.putExtra("user", displayName);
		return mIntent;
	}
	
}
