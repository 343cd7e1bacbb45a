/*
 * Static helpers for local files, hashing, a one-shot image download and Android storage paths.
 * The digest methods stream a file through MessageDigest in 10 KB blocks and turn the bytes into
 * lowercase hex through convertToHex. getPeoPhoto sends an asynchronous HTTP request, and its
 * callback writes the body to disk with createFile and copy. The two writeFromInput overloads and
 * trancStart share one RandomAccessFile writer, which writes from a byte offset. That lets a
 * partial download be resumed or restarted.
 */
package com.erp.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.erp.common.util.net.IResponseInfo;
import com.nd.sdp.imapp.fix.Hack;

import http.HTTPException;
import http.IHTTPListener;
import http.raw.HttpURLConnectionClient;
import http.raw.HttpUrlConnectionResponseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IOHelper {
	private static final String TAG = IOHelper.class.getSimpleName();
	private static final int FILESIZE = 4096;

	public IOHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// 从输入流写入到输出流
	public static void copy(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[2048];
		int readlen;
		while ((readlen = is.read(buffer)) > 0) {
			os.write(buffer, 0, readlen);
		}
		os.flush();
		is.close();
		os.close();
	}

	public static File createDir(String _dirName) {
		File dir = new File(_dirName);
		if (!dir.exists()) {
			// The result of mkdirs is ignored, so the returned File may still not exist if
			// creation failed.
			dir.mkdirs();
		}
		return dir;
	}

	public static void createFile(File _file) {
		if (!_file.exists()) {
			// Creates any missing parent directories before the file itself. An IOException is
			// only printed, so the caller must check exists() if it needs to know.
			if (!_file.getParentFile().exists()) {
				_file.getParentFile().mkdirs();
			}
			try {
				_file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getFileMD5(File file) throws OutOfMemoryError,
			IOException {
		FileInputStream fis = new FileInputStream(file);
		try {
			// A missing algorithm is logged, and the method then falls through to return null.
			// OutOfMemoryError is logged and rethrown. In every case the finally block closes the
			// stream.
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[1024 * 10];// 10KB
			int readlen;
			while ((readlen = fis.read(buffer)) > 0) {
				md.update(buffer, 0, readlen);
			}
			byte[] result = md.digest();
			return convertToHex(result);
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "[getFileMD5]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "[getFileMD5]:" + e.getStackTrace().toString());
			e.printStackTrace();
			throw e;
		} finally {
			fis.close();
		}
		return null;
	}

	public static String getFileMD5(String filePath) throws OutOfMemoryError,
			IOException {
		return getFileMD5(new File(filePath));
	}

	public static String getFileSha1(File file) throws OutOfMemoryError,
			IOException {
		FileInputStream fis = new FileInputStream(file);
		try {
			// Same flow as getFileMD5, with SHA-1. The 20-byte digest gives a 40-character hex
			// string.
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] buffer = new byte[1024 * 10];// 10KB
			int readlen;
			while ((readlen = fis.read(buffer)) > 0) {
				md.update(buffer, 0, readlen);
			}
			byte[] result = md.digest();
			return convertToHex(result);
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "[getFileSha1]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "[getFileSha1]:" + e.getStackTrace().toString());
			e.printStackTrace();
			throw e;
		} finally {
			fis.close();
		}
		return null;
	}

	public static String getFileSha1(String filePath) throws OutOfMemoryError,
			IOException {
		return getFileSha1(new File(filePath));
	}

	public static void getPeoPhoto(String url, final String path,
			final IHTTPListener<IResponseInfo> listener) {
		HttpURLConnectionClient httpClient = new HttpURLConnectionClient();
		httpClient.setFullUrl(url);
		// Connect timeout is 3 s and read timeout is 5 s.
		httpClient.setConnectTimeout(3000);
		httpClient.setReadTimeout(5000);

		IHTTPListener<IResponseInfo> vcardListener = new IHTTPListener<IResponseInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(Object arg0,
					IResponseInfo headers) {
				HttpUrlConnectionResponseInfo response = (HttpUrlConnectionResponseInfo) headers;
				try {
					// The caller's onSuccess is called only for HTTP 200, after the body has been
					// written to path. A different status code or an IOException produces no
					// callback to the listener.
					if (response.getHttpURLConnection().getResponseCode() == 200) {
						InputStream is = response
								.getHttpURLConnection().getInputStream();

						File file = new File(path);
						IOHelper.createFile(file);
						OutputStream os = new FileOutputStream(file);
						// copy closes both the response stream and the file stream.
						IOHelper.copy(is, os);

						if (listener != null) {
							listener.onSuccess(arg0, headers);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The connection is disconnected whether the write succeeded or not.
					if (response.getHttpURLConnection() != null) {
						response.getHttpURLConnection().disconnect();
					}
				}
			}

			@Override
			public void onException(Object params, HTTPException e) {
				if (listener != null) {
					listener.onException(params, e);
				}
			}
		};
		httpClient.sendAsync(vcardListener);
	}

	/**
	 * Converts a byte array to hex string
	 */
	private static String convertToHex(byte[] ba) {
		// Emits two characters per byte, high nibble first. The & 0xf masks off the sign extension
		// of negative bytes, so 0xAB (-85) gives 0xA then 0xB, which is "ab". Values 0–9 map to
		// ASCII '0'–'9' (+48) and 10–15 map to 'a'–'f' (+97−10).
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < ba.length; i++) {
			for (int j = 1; j >= 0; j--) {
				int pre = (ba[i] >>> (4 * j)) & 0xf;
				if (pre >= 0 && pre <= 9)
					pre = pre + 48;
				else
					pre = pre - 10 + 97;
				ret.append((char) pre);
			}
		}
		return ret.toString();
	}

	/**
	 * Resolves a content URI to a file path, falling back to the URI's own path.
	 */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
		String result = null;
		ContentResolver cr = context.getContentResolver();
		// Asks only for the MediaStore DATA column and reads the first row. If the cursor is null,
		// has no rows or holds null, the method returns the URI's own path.
		Cursor cursor = cr.query(contentUri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (null != cursor) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst()) {
				result = cursor.getString(column_index);
			}
			cursor.close();
		}
		return result == null ? contentUri.getPath() : result;
	}

	public static String getSdCardPath() {
		if (isSdCardExist()) {
			// Returns null when external storage isn't mounted, so callers must check for null
			// before building paths.
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	public static boolean isExistByPath(String path) {
		File file = new File(path);
		return file.exists();
	}

	public static boolean isSdCardExist() {
		// Only MEDIA_MOUNTED counts, so read-only storage reports false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String readStringFromFile(String fileName) {
		String value = null;
		FileReader reader = null;
		try {
			try {
				reader = new FileReader(fileName);
				// Returns only the first line, without its line terminator. The value is null for
				// an empty file or when opening fails.
				value = new BufferedReader(reader).readLine();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				Log.e(TAG, "[readStringFromFile]:" + e.getStackTrace().toString());
				e.printStackTrace();
			}
		}
		return value;
	}

	public static File trancStart(String path, InputStream inputstream,
			long length, long currentPosition) throws IOException {
		// Deletes and recreates the file, so earlier content is discarded. Then it discards the
		// first currentPosition bytes of the stream. When skip makes no progress, a single read()
		// tells end of stream (stop) apart from a stall (count one byte). The rest is written from
		// offset 0 with no listener, so length is not used there.
		new File(path).delete();
		File file = new File(path);
		file.createNewFile();
		long remaining = currentPosition;
		while (remaining > 0) {
			long skipped = inputstream.skip(remaining);
			if (skipped <= 0) {
				if (inputstream.read() < 0) {
					break;
				}
				skipped = 1;
			}
			remaining -= skipped;
		}
		return writeFromInput(file, inputstream, length, 0, null);
	}

	private static File writeFromInput(File file, InputStream input, long len,
			long offset, DownloadProgressListener listener) {
		RandomAccessFile raf = null;
		byte[] buff = new byte[FILESIZE];
		try {
			raf = new RandomAccessFile(file, "rw");
			raf.seek(offset);
			int count = 0;
			// Each pass reads at most FILESIZE−1 (4095) bytes. offset carries the running file
			// position, and the listener gets the chunk size, that position and len. Exceptions
			// are logged and swallowed, and the same File is returned either way.
			while ((count = input.read(buff, 0, FILESIZE - 1)) > 0) {
				raf.write(buff, 0, count);
				offset += count;
				if (listener != null)
					listener.transferred(count, offset, len);
			}
		} catch (Exception e) {
			Log.e(TAG, "[writeFromInput]:" + e.getStackTrace().toString());
			e.printStackTrace();
		} finally {
			try {
				if (raf != null)
					raf.close();
			} catch (IOException e) {
				Log.e(TAG, "[writeFromInput]:" + e.getStackTrace().toString());
				e.printStackTrace();
			}
		}
		return file;
	}

	public static File writeFromInput(String path, String fileName,
			InputStream input, long len, long offset,
			DownloadProgressListener listener) {
		File file;
		// With offset 0 the file and its parents are created first. Any other offset reuses the
		// existing file, and the seek keeps bytes already written before the offset.
		if (offset == 0) {
			file = new File(path, fileName);
			IOHelper.createFile(file);
		} else {
			file = new File(path, fileName);
		}

		return writeFromInput(file, input, len, offset, listener);
	}

	public static boolean writeStringToFile(String fileName, String value) {
		Boolean write = false;
		FileOutputStream outputstream = null;
		try {
			try {
				File file = new File(fileName);
				// Deleting first means the new content replaces the old instead of overlaying a
				// longer previous file. getBytes uses the platform default charset. The method
				// returns true only when the write and flush succeed, and errors on close are
				// ignored.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				outputstream = new FileOutputStream(file);
				outputstream.write(value.getBytes());
				outputstream.flush();
				write = true;
			} catch (IOException e) {
				Log.e(TAG, "[writeStringToFile]:" + e.getStackTrace().toString());
				e.printStackTrace();
				write = false;
			}
		} finally {
			if (outputstream != null) {
				try {
					outputstream.close();
				} catch (IOException e) {
				}
			}
		}
		return write;
	}
}
