/*
 * Wraps a Context to answer questions about storage: whether external storage is mounted, its free
 * space, its root directory, the app cache directory and the package name.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Android系统下的默认出来。主要用于取得SD卡信息
 */
public class AndroidFileContext {

	/**
	 * Used only for the package name and the cache directory.
	 */
	private Context context;

	public AndroidFileContext(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the free bytes on external storage, or 0 when it is not mounted. For example, 1000
	 * available blocks of 4096 bytes give 4,096,000. Both values are long, so the product is
	 * computed in 64 bits.
	 */
	protected long getAvailableSpace() {
		boolean isSDCardReady = isMounted();

		if (!isSDCardReady) {
			return 0;
		}

		File file = getExternalStorageDirectory();
		StatFs statFs = new StatFs(file.getPath());

		@SuppressWarnings("deprecation")
		long availableBlocks = statFs.getAvailableBlocks();
		@SuppressWarnings("deprecation")
		long blockSize = statFs.getBlockSize();

		return blockSize * availableBlocks;
	}

	protected File getExternalStorageDirectory() {
		File file = Environment.getExternalStorageDirectory();
		return file;
	}

	protected String getPackageName() {
		return context.getPackageName();
	}

	protected boolean isMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	protected File preparePhoneCacheDir() {
		return context.getCacheDir();
	}

}
