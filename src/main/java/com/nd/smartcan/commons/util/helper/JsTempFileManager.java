/*
 * Keeps one process-wide registry that hands out string keys for files, so other code can pass a
 * key around and later turn it back into a path. Keys ending in the path tag are generated names
 * mapped to caller-given paths, and may carry a width and height. Any other key is read as a plain
 * file name inside the temp directory, after checking that it does not lead outside it. The bitmap
 * and stream overloads write new files and return their names. The single instance is built lazily
 * and empties the temp directory when it is created.
 */
package com.nd.smartcan.commons.util.helper;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public final class JsTempFileManager {
	private final static String TAG = JsTempFileManager.class.getSimpleName();
	private final static String PATH_TAG = "filePath";
	/**
	 * Volatile so the double-checked locking in instance() never hands out a half-built object.
	 */
	private static volatile JsTempFileManager mManager = null;
	/**
	 * Maps each generated key that ends with PATH_TAG to the file path it was issued for.
	 */
	private HashMap<String, String> fileMap = new HashMap<String, String>();
	/**
	 * Holds {w, h} only for keys made by getUUid(String, int, int).
	 */
	private HashMap<String, int[]> fileMapxy = new HashMap<String, int[]>();

	private JsTempFileManager() {
		File tempdir = MafFileUtil.getTempDir();
		try {
			// Runs only when the singleton is first built, so files in the temp directory from
			// before that point are removed.
			FileUtils.deleteDirectory(tempdir);
		} catch (IOException e) {
			Logger.w(TAG, "JsTempFileManager delete temp dir fail no case" + e.getMessage());
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static JsTempFileManager instance() {
		if (mManager == null) {
			synchronized (JsTempFileManager.class) {
				// Checked again under the lock, so two threads racing past the first check still
				// create only one instance.
				if (mManager == null) {
					mManager = new JsTempFileManager();
				}
			}
		}
		return mManager;
	}

	/**
	 * 获取file路径通过文件的uuid
	 * @param uuid
	 * @return
	 */
	public String getFilePathByUUid(String uuid) {
		String filePath = null;
		if (!TextUtils.isEmpty(uuid)) {
			// Tagged keys come only from the map; an unknown tagged key yields null.
			if (uuid.trim().endsWith(PATH_TAG)) {
				filePath = fileMap.get(uuid);
			} else {
				File tempDir = MafFileUtil.getTempDir();
				// A name such as "../x" resolves outside the temp directory and gives null.
				if (tempDir != null && isInsideDir(tempDir, new File(tempDir, uuid))) {
					filePath = tempDir.getPath() + File.separator + uuid;
				}
			}
		}
		return filePath;
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// The trailing separator stops a sibling like "/tmp2/a" from matching the base "/tmp".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			Logger.w(TAG, "JsTempFileManager resolve path fail " + e.getMessage());
			return false;
		}
	}

	/**
	 * 获取uuid对应的宽高
	 * @param uuid
	 * @return
	 */
	public int[] getFileZoomByUUid(String uuid) {
		if (!TextUtils.isEmpty(uuid) && uuid.trim().endsWith(PATH_TAG)) {
			return fileMapxy.get(uuid);
		} else {
			return null;
		}
	}

	/**
	 * 生成bitmap的tmp文件
	 * @param bitmap
	 * @param compressFormat
	 * @return 返回文件名
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public String getUUid(Bitmap bitmap, CompressFormat compressFormat) {
		String filepathname = null;
		if (bitmap != null && compressFormat != null) {
			String subfix = "png";
			// Maps the format to a file suffix; PNG and any other format fall back to "png".
			if(CompressFormat.JPEG.equals(compressFormat)){
				subfix = "jpeg";
			}else if(CompressFormat.WEBP.equals(compressFormat)){
				subfix = "webp";
			}
			File file = MafFileUtil.generateFilePath(subfix);
			if (file == null) {
				return null;
			} else {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
					// Quality 100 keeps the highest quality for lossy formats; PNG ignores this
					// value.
					bitmap.compress(compressFormat, 100, fos);
					fos.flush();
				} catch (FileNotFoundException e) {
					Logger.w(TAG, "JsTempFileManager bitmap getUUid1" + e.getMessage());
				} catch (IOException e) {
					Logger.w(TAG, "JsTempFileManager bitmap getUUid2" + e.getMessage());
				} finally {
					IOUtils.closeQuietly(fos);
				}
				// Only the bare file name is returned, not the full path.
				filepathname = file.getName();
			}
		}

		return filepathname;
	}
	
	
	/**
	 * 生成文件的tmp文件
	 * @param isin
	 * @param filepath
	 * @return
	 */
	public String getUUid(InputStream isin,String filepath) {
		String filepathname = null;
		File file = MafFileUtil.fileInputNewGenerateFile(isin, filepath);
		if (file != null) {
			filepathname = file.getName();
		}
		return filepathname;
	}
	
	/**
	 * 获取或生成filePath对应的uuid
	 * @param filePath
	 * @return uuid
	 */
	public String getUUid(String filePath) {
		// Uses the same class lock as instance() and the other path overload, so map reads and
		// writes do not interleave.
		synchronized (JsTempFileManager.class) {
			String guid = null;
			if (TextUtils.isEmpty(filePath)) {
				return null;
			}
			// A path that is already registered gets its existing key back, found by a linear scan
			// of the keys, rather than a new one.
			if (fileMap != null && fileMap.containsValue(filePath)) {
				Set<String> keys = fileMap.keySet();
				if (keys != null) {
					Iterator<String> iterator = keys.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						if (key != null && fileMap.get(key).equals(filePath)) {
							guid = key;
							break;
						}
					}
					if (guid != null) {
						return guid;
					}
				}
			}

			File file = new File(filePath);
			// Directories and missing paths are rejected before any key is issued.
			if (!file.exists() || !file.isFile()) {
				Logger.d(TAG, "file创建失败，filepath为空，null，或非法字符");
				return null;
			}
			guid = MafFileUtil.generateUniqueFileName(PATH_TAG);
			if (guid != null && fileMap != null) {
				fileMap.put(guid, filePath);
				return guid;
			} else {
				return null;
			}
		}
	}

	/**
	 * 生成filePath对应的uuid并记录宽高
	 * @param filePath
	 * @param w
	 * @param h
	 * @return uuid
	 */
	public String getUUid(String filePath, int w, int h) {
		synchronized (JsTempFileManager.class) {
			String guid = null;
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				if (!file.exists() || !file.isFile()) {
					Logger.d(TAG, "file创建失败，filepath为空，null，或非法字符");
					return null;
				}
				// Unlike getUUid(String), this does not reuse a key, so the same path registered
				// twice gets two separate entries.
				guid = MafFileUtil.generateUniqueFileName(PATH_TAG);
				fileMap.put(guid, filePath);
				fileMapxy.put(guid, new int[] { w, h });
			}
			return guid;
		}
	}

}
