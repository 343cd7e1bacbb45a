/*
 * Static helpers for IM file handling: copying single files and directory trees, validating a
 * local file, deriving extension and thumbnail names, reading media duration and size, sizing
 * thumbnails from screen width, filling an SDPFileImpl from a File, checking a GIF header and
 * renaming. copyDb copies the database folder through copyFolder when a text message matches a
 * fixed command. FilePathManager uses makesureFileSepInTheEnd to join base paths. Most errors are
 * printed and turned into false, null or empty results; fileCheck instead throws IMException with
 * one code per failure.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.contentService.ContentService;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk.exception.IMException;

/**
 * IM自建文件工具类
 * 
 */
public final class IMFileUtils {
	private IMFileUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 如果消息内容是#send#db#，把数据库目录复制到外部存储
	 * 
	 * @param message
	 * @return 是否为该指令消息
	 */
	public static boolean copyDb(SDPMessageImpl message) {
		// 如果发送的是:#send#db#信息,那么复制数据库
		if (message instanceof TextMessageImpl
				&& (((TextMessageImpl) message).getText()).equals("#send#db#")) {
			Context cx = IMSDKGlobalVariable.getContext();
			// getDatabasePath returns a path without opening a database, so its parent is the
			// app's database directory whether or not a database named "test" exists.
			String sourcePath = cx.getDatabasePath("test").getParent();
			try {
				String cache = IMSDKGlobalVariable.getContext().getExternalCacheDir().toString();
				// The target is the external storage root when SdCardUtils reports a card, else
				// the external cache dir. The millisecond timestamp gives each copy a new folder,
				// which copyFolder needs because it skips targets it cannot newly create.
				String target = SdCardUtils.isSdCardExist() ? Environment
						.getExternalStorageDirectory().getPath() : cache;
				copyFolder(sourcePath, target + "/" + "copyDb"
						+ System.currentTimeMillis());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns true for the command text even if the copy failed, so callers can tell a
			// command from an ordinary message.
			return true;
		}

		return false;
	}

	/**
	 * 复制单个文件
	 * 
	 * @param strSourceFile
	 *            String 原文件路径 如：c:/a.txt
	 * @param strDestFile
	 *            String 复制后路径 如：f:/b.txt
	 * @return boolean
	 */
	public static boolean copyFile(String strSourceFile, String strDestFile) {
		boolean result = false;
		if (TextUtils.isEmpty(strSourceFile) || TextUtils.isEmpty(strDestFile)) {
			return result;
		}

		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			int bytesum = 0; // 已复制的总字节数
			int byteread = 0; // 读取的字节数
			File oldfile = new File(strSourceFile);
			if (oldfile.exists()) { // 文件存在时
				inStream = new FileInputStream(strSourceFile); // 读入原文件
				fs = new FileOutputStream(strDestFile);
				// Copies in 1444-byte chunks and prints the running byte total after each chunk.
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread;
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
			}
			result = true;
		} catch (Exception e) {
			System.out.println("\u590d\u5236\u5355\u4e2a\u6587\u4ef6\u64cd\u4f5c\u51fa\u9519");
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so an error closing the input still lets the
			// output close.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;

	}

	/**
	 * 复制整个文件夹内容
	 * 
	 * @param oldPath
	 *            String 原文件路径 如：c:/fqf
	 * @param newPath
	 *            String 复制后路径 如：f:/fqf/ff
	 */
	public static void copyFolder(String oldPath, String newPath) {
		if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
			return;
		}

		FileInputStream input = null;
		FileOutputStream output = null;
		try {
			// mkdirs returns false when the target already exists, so copying into an existing
			// folder copies nothing.
			if (!(new File(newPath)).mkdirs()) { // 无法新建目标文件夹时不复制
				return;
			}
			File file = new File(oldPath);
			// list() returns null when oldPath is not a readable directory, which ends the copy
			// with nothing done.
			String[] files = file.list();
			if (files == null) {
				return;
			}
			File temp = null;
			for (int i = 0; i < files.length; i++) {
				if (oldPath.endsWith(File.separator)) {
					temp = new File(oldPath + files[i]);
				} else {
					temp = new File(oldPath + File.separator + files[i]);
				}

				if (temp.isFile()) {
					input = new FileInputStream(temp);
					output = new FileOutputStream(newPath + "/"
							+ (temp.getName()).toString());
					byte[] b = new byte[1024 * 5];
					int len;
					while ((len = input.read(b)) != -1) {
						output.write(b, 0, len);
					}
					output.flush();
					// Streams are closed after each file so they do not stay open across
					// iterations; the finally block covers a file that fails part way.
					input.close();
					output.close();
				}
				if (temp.isDirectory()) { // 如果是子文件夹
					// Subfolders recurse with "/" joins; each recursive call makes its own target
					// folder through the mkdirs check above.
					copyFolder(oldPath + "/" + files[i], newPath + "/"
							+ files[i]);
				}
			}
		} catch (Exception e) {
			System.out.println("\u590d\u5236\u6574\u4e2a\u6587\u4ef6\u5939\u5185\u5bb9\u64cd\u4f5c\u51fa\u9519");
			e.printStackTrace();
		} finally {
			if (null != input) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != output) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	

	/**
	 * 判断本地文件是否存在 文件无效也当成文件不存在 为了上层的封装方便 ,抛出异常统一了一些错误码
	 * 
	 * @param localPath
	 * @return
	 * @throws IMException 
	 */
	public static File fileCheck(String localPath) throws IMException {
		File srcFile = null;
		// 判断文件是否存在如果不存在则抛出异常
		if (TextUtils.isEmpty(localPath)) {
			throw new IMException(2, "empty path exception");
		}
		srcFile = new File(localPath);
		if (!srcFile.exists()) {
			throw new IMException(3, "file not exist exception");
		}
		if (srcFile.length() == 0) {
			throw new IMException(4, "file lengh 0 exception");
		}
		if (srcFile.isDirectory()) {
			throw new IMException(5, "create dirctory exception");
		}
		return srcFile;
	}

	/**
	 * 获取路径的扩展名
	 * 
	 * @param path
	 * @return
	 */
	@Nullable
	public static String getExtensionName(@Nullable String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}

		// Returns the text after the last dot without the dot: "a.tar.gz" gives "gz", "name."
		// gives "", and no dot gives "".
		final int lastIndex = path.lastIndexOf(".");
		if (lastIndex < 0) {
			return "";
		}
		return path.substring(lastIndex).replace(".", "");
	}

	/**
	 * 获取媒体文件信息,第一个元素为时长,第二,三个为宽,高
	 * 
	 * @param localPath
	 * @return
	 */
	public static int[] getMediaInfo(final String localPath) {
		if (TextUtils.isEmpty(localPath)) {
			return null;
		}
		// Slot 0 is the duration in milliseconds, slots 1 and 2 the video width and height;
		// MediaPlayer reports 0 width and height when there is no video.
		int[] result = new int[3];
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.reset();
			mp.setDataSource(localPath);
			mp.prepare();
			result[0] = mp.getDuration();
			result[1] = mp.getVideoWidth();
			result[2] = mp.getVideoHeight();
			mp.stop();
		} catch (IOException | IllegalStateException e) {
			// A read or state failure returns null, the same as empty input; release in finally
			// runs in both cases.
			return null;
		} finally {
			mp.release();
		}
		return result;
	}

	/**
	 * 获取缩略图的名称
	 */
	public static String getThumbName(String originalName) {
		if (TextUtils.isEmpty(originalName)) {
			return "";
		}
		// 拆分文件名与扩展名
		int lastIndex = originalName.lastIndexOf(".");
		String fileName = originalName;
		String extension = "";
		// "photo.jpg" gives "photo_thumb.jpg" and "photo" gives "photo_thumb"; only the last dot
		// splits, so "a.b.png" gives "a.b_thumb.png".
		if (lastIndex > -1) {
			fileName = originalName.substring(0, lastIndex);
			extension = originalName.substring(lastIndex);
		}

		return fileName + "_thumb" + extension;
	}

	/**
	 * 获取缩略图的宽度
	 * 
	 * @return
	 */
	public static int getThumbWidth() {
		Context context = IMSDKGlobalVariable.getContext();
		if (context == null) {
			// Without a global context the width is 120; otherwise a quarter of the screen width,
			// e.g. 1080 gives 270, goes to ContentService.getImageSize and its result is returned.
			return 120;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return ContentService.instance.getImageSize(dm.widthPixels / 4);
	}

	/**
	 * 设置文件信息
	 */
	public static void initIMFileData(SDPFileImpl fileImpl, File file) {
		if (fileImpl == null || file == null) {
			return;
		}
		fileImpl.setFilesize(file.length());
		String name = file.getName();
		// The mime type is set to the bare extension, e.g. "jpg", not a full MIME string;
		// transmitted bytes and url are reset to 0 and empty.
		fileImpl.setMimeType(getExtensionName(name));
		fileImpl.setName(name);
		fileImpl.setPath(file.getAbsolutePath());
		fileImpl.setTransmitBytes(0L);
		fileImpl.setUrl("");
	}

	/**
	 * 判断文件是否为gif
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isGifFile(final String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		InputStream inputStream = null;
		boolean result = false;
		try {
			inputStream = new FileInputStream(path);
			byte[] buf = new byte[3];
			// Compares the first three bytes, read as UTF-8 text, with "gif" ignoring case. A file
			// under three bytes leaves zero bytes in the buffer and fails the comparison, and any
			// exception leaves the result false.
			if (inputStream.read(buf) > -1) {
				result = new String(buf, "UTF-8").equalsIgnoreCase("gif");
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 确保/在目录路径的结尾
	 * 
	 * @param path
	 *            ：文件路径
	 */
	public static String makesureFileSepInTheEnd(final String path) {
		String pathTmp = path;
		// Null or empty paths come back unchanged; a path already ending in the separator is not
		// given a second one.
		if (!TextUtils.isEmpty(pathTmp)) {
			if (!pathTmp.endsWith(File.separator)) {
				pathTmp = pathTmp + File.separator;
			}
		}
		return pathTmp;
	}

	/**
	 * 重命名文件
	 * 
	 * @param curName
	 * @param targetFile
	 * @return
	 */
	public static boolean renameFile(String curName, final File targetFile) {
		boolean result = false;
		if (TextUtils.isEmpty(curName) || (targetFile == null)) {
			return result;
		}
		final File sourceFile = new File(curName);
		// A missing source returns false; otherwise the result is File.renameTo's, which can be
		// false, for example when the target already exists on some platforms.
		if (sourceFile.exists()) {
			result = sourceFile.renameTo(targetFile);
		}
		return result;
	}

}
