/*
 * Builds storage paths and File objects for audio, video, image and general files under three
 * roots: the app's system cache directory, an SD card cache directory from SdCardUtils, and the SD
 * card root from FileUtils. Each public get...File method first tries an SD-card-based creator. If
 * that returns null or throws IMException, it falls back to the matching system-cache creator and
 * prints the exception instead of rethrowing it. All creators funnel into createFileInDir, which
 * appends appName/tag/currentUid to the base and makes the parent directories. The get...Path
 * methods instead use makeDirPath, which makes a directory and returns its path, or an empty
 * string. The SD card folder name is shared static state that setSDCardDir changes.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk.exception.IMException;

/**
 * 文件目录的获取文件够并创建相应的文件
 * 
 */
public final class FilePathManager {

	/**
	 * SD卡下默认的存储目录名
	 */
	private static String sdCardDirName = "99U";

	public FilePathManager() {
		// Boolean.FALSE unboxes to false, so the body never runs; the constructor only holds a
		// reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 在给定的目录创建一个文件
	 * 
	 * @param cx
	 * @param appName
	 * @param fileName
	 * @param base
	 * @param dirName
	 * @param isOverwrite
	 *            true，文件存在时在文件名后面增加对应的序号；false，直接使用该文件名
	 * @return
	 */
	private static File createFileInDir(final Context cx, final String appName,
			final String fileName, final File base, final String dirName,
			boolean isOverwrite) throws IMException {
		// A null context or an empty file name throws IMException, but a missing or pathless base
		// returns null, which the public getters treat as a cue to try the system cache.
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		if (TextUtils.isEmpty(fileName)) {
			throw new IMException(2, "empty path exception");
		}
		if (base == null || TextUtils.isEmpty(base.getAbsolutePath())) {
			return null;
		}

		// A null appName becomes empty, so the relative path then starts with a separator, e.g.
		// "/audio/<uid>"; java.io.File collapses the doubled separator after the base.
		String appNameNormal = appName;
		if (appNameNormal == null) {
			appNameNormal = "";
		}

		// With appName "99U", tag "image" and uid 123 this is "99U/image/123", so the file is
		// <base>/99U/image/123/<fileName>.
		String path = buildUserDirPath(appNameNormal, dirName);

		File file = new File(IMFileUtils.makesureFileSepInTheEnd(base
				.getAbsolutePath()) + path, fileName);
		int index = 0;
		// When isOverwrite is true the name gets "(1)", "(2)", ... until no file has it: if a.jpg
		// and a(1).jpg exist the result is a(2).jpg. When false, an existing file is returned
		// under its own name.
		if (isOverwrite) {
			while (file.exists()) {
				index++;
				final String realFileName = appendIndexToName(fileName, index);
				file = new File(IMFileUtils.makesureFileSepInTheEnd(base
						.getAbsolutePath()) + path, realFileName);
			}
		}

		// Only the parent directory is made; the file itself is not created, so the caller gets a
		// path to write to. An existing parent returns early because mkdirs returns false for a
		// directory that already exists.
		if (file.getParentFile().exists()) {
			return file;
		}

		if (file.getParentFile().mkdirs()) {
			return file;
		} else {
			// Code 8 here is caught and printed by the public getters, which then try the next
			// root.
			throw new IMException(8, String.format("%s cannot be created!",
					file.toString()));
		}

	}

	private static File createSysCacheAudioFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		// The app-private cache dir with an empty appName gives <cacheDir>/audio/<uid>/<fileName>;
		// the other createSysCache... methods differ only in the tag.
		return createFileInDir(cx, "", fileName, cx.getCacheDir(), "audio",
				isOverwrite);
	}

	/**
	 * Inserts "(index)" before the last dot, or appends it when there is no dot: ("a.tar.gz", 2)
	 * gives "a.tar(2).gz" and ("readme", 1) gives "readme(1)".
	 */
	private static String appendIndexToName(final String src, final int index) {
		final int lastIndex = src.lastIndexOf(".");

		String localFileName = "";
		if (lastIndex > -1) {
			final StringBuffer sb = new StringBuffer();
			sb.append(src.substring(0, lastIndex));
			sb.append("(" + index + ")");
			sb.append(src.substring(lastIndex));
			localFileName = sb.toString();
		} else {
			localFileName = src + "(" + index + ")";
		}
		return localFileName;

	}

	/**
	 * 构造一个基于appName，tag，uid的基础路径
	 * 
	 * @return
	 */
	private static String buildUserDirPath(String appName, String tag) {
		StringBuffer sb = new StringBuffer();
		sb.append(appName).append(File.separator);
		sb.append(tag).append(File.separator);
		// The uid ends the path with no trailing separator, so each user gets a separate folder;
		// createFileInDir passes the file name as a child, so no separator is needed.
		sb.append(IMSDKGlobalVariable.getCurrentUid());

		return sb.toString();
	}

	/**
	 * 利用base和extras构造一个目录的路径
	 */
	private static String makeDirPath(final String base, final String extras,
			final String endPart) {
		// An empty base returns "" before any directory is touched.
		if (TextUtils.isEmpty(base)) {
			return "";
		}
		final StringBuffer sb = new StringBuffer();
		// Yields base/extras/ or base/extras/endPart: ("/cache", "audio", "") gives
		// "/cache/audio/" with a trailing separator, while a non-empty endPart leaves none.
		sb.append(IMFileUtils.makesureFileSepInTheEnd(base));
		sb.append(extras);
		sb.append(File.separator);
		if (!TextUtils.isEmpty(endPart)) {
			sb.append(endPart);
		}
		if (TextUtils.isEmpty(sb)) {
			return "";
		}
		final File file = new File(sb.toString());
		boolean mdirs = true;
		// An existing directory counts as success; otherwise the mkdirs result decides, and a
		// failed creation returns "" instead of throwing.
		if (!file.exists()) {
			mdirs = file.mkdirs();
		}
		if (mdirs) {
			return sb.toString();
		}
		return "";
	}

	private static File createSysCacheVideoFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return createFileInDir(cx, "", fileName, cx.getCacheDir(), "video",
				isOverwrite);
	}

	private static File createSysCacheFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return createFileInDir(cx, "", fileName, cx.getCacheDir(), "file",
				isOverwrite);
	}

	private static File createSysCacheImageFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return createFileInDir(cx, "", fileName, cx.getCacheDir(), "image",
				isOverwrite);
	}

	private static File createSDCardVideoFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		// With no SD card this returns null so the public caller falls back to the system cache;
		// otherwise the file is <sd>/<sdCardDirName>/video/<uid>/<fileName>.
		if (!SdCardUtils.isSdCardExist()) {
			return null;
		}
		return createFileInDir(cx, sdCardDirName, fileName, FileUtils.getSDPath(),
				"video", isOverwrite);
	}

	/**
	 * 在SD卡目录下创建用于存储的文件
	 */
	private static File createSDCardFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (!SdCardUtils.isSdCardExist()) {
			return null;
		}
		return createFileInDir(cx, sdCardDirName, fileName, FileUtils.getSDPath(),
				"file", isOverwrite);
	}

	private static File createSDCardImageFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (!SdCardUtils.isSdCardExist()) {
			return null;
		}
		return createFileInDir(cx, sdCardDirName, fileName, FileUtils.getSDPath(),
				"image", isOverwrite);
	}

	// 获取Audio存放在SDCard根路径的路径
	public static String getAudiParentoPathInSDCardBase() throws IMException {
		// The result is <sd>/audio/ directly under the SD root, without sdCardDirName and without
		// the uid folder used by the file creators.
		return makeDirPath(FileUtils.getSDPath().getAbsolutePath(), "audio", "");
	}

	/**
	 * 获取audio存储，优先存储到SD卡上，如果没有则存到sys cache上
	 */
	public static File getAudioCacheFile(final Context cx,
			final String fileName, boolean isOverwrite) {
		File file = null;
		try {
			// Prefers the SD card cache dir; an IMException there is printed and swallowed so the
			// system-cache attempt still runs.
			file = createSdCacheAudioFile(cx, fileName, isOverwrite);
		} catch (IMException e) {
			e.printStackTrace();
		}
		try {
			// The fallback runs only when the first attempt returned null or threw; if both fail
			// the caller gets null.
			if (file == null) { // 如果出现空文件
								// 则存储到系统cache上
				file = createSysCacheAudioFile(cx, fileName, isOverwrite);
			}
		} catch (IMException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 创建存储在SDCard上的Audio文件夹
	 */
	public static String getAudioParentPathInSDCardCache(final Context cx,
			String subPath) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		// subPath is the endPart, so the result is <sdCacheDir>/audio/<subPath> with no trailing
		// separator when subPath is non-empty, or "" when the cache dir path is empty.
		return makeDirPath(SdCardUtils.getSDCardCacheDir(cx),
				"audio", subPath);
	}

	// 获取Audio存放在SysCache下的路径
	public static String getAudioParentPathInSysCache(final Context cx) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return makeDirPath(cx.getCacheDir().getAbsolutePath(), "audio", "");
	}

	/**
	 * 获取通用文件的缓存文件，优先存储到SD卡缓存上，如果没有则存到sys cache上
	 */
	public static File getCacheFile(final Context cx, final String fileName,
			boolean isOverwrite) {
		File file = null;
		try {
			file = createSdCacheFile(cx, fileName, isOverwrite);
		} catch (IMException e) {
			e.printStackTrace();
		}
		try {
			if (file == null) { // 如果出现空文件
								// 则存在系统cache上
				file = createSysCacheFile(cx, fileName, isOverwrite);
			}
		} catch (IMException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 获取一个Download文件，优先存储到SD卡上，如果没有则存到sys cache上
	 */
	public static File getDownloadFile(final Context cx, final String fileName,
			boolean isOverwrite) {
		File file = null;
		try {
			// Unlike getCacheFile, the first attempt uses the SD card root under sdCardDirName
			// instead of the SD cache dir; the fallback is the same system-cache "file" folder.
			file = createSDCardFile(cx, fileName, isOverwrite);
		} catch (IMException e) {
			e.printStackTrace();
		}
		try {
			if (file == null) { // 如果出现空文件
								// 则存在系统cache上
				file = createSysCacheFile(cx, fileName, isOverwrite);
			}
		} catch (IMException e) {
			e.printStackTrace();
		}
		return file;
	}

	// 获取附件存放在SDCard根路径的路径
	public static String getFileParentPathInSDCardBase() throws IMException {
		return makeDirPath(FileUtils.getSDPath().getAbsolutePath(), "file", "");
	}

	/**
	 * 创建存储在SDCard文件夹
	 */
	public static String getFileParentPathInSDCardCache(final Context cx) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return makeDirPath(SdCardUtils.getSDCardCacheDir(cx),
				"file", "");
	}

	// 创建存储在SysCache上附件文件夹
	public static String getFileParentPathInSysCache(final Context cx) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return makeDirPath(cx.getCacheDir().getAbsolutePath(), "file", "");
	}

	/**
	 * 获取图片缓存文件，优先存储到SD卡缓存上，如果没有则存到sys cache上
	 */
	public static File getImageCacheFile(final Context cx,
			final String fileName, boolean isOverwrite) {
		File file = null;
		try {
			file = createSdCacheImageFile(cx, fileName, isOverwrite);
		} catch (IMException e) {
			e.printStackTrace();
		}
		try {
			if (file == null) { // 如果出现空文件
								// 则存到系统cache上
				file = createSysCacheImageFile(cx, fileName, isOverwrite);
			}
		} catch (IMException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 获取图片存储文件，优先存储到SD卡上，如果没有则存到sys cache上
	 */
	public static File getImageFile(final Context cx, final String fileName,
			boolean isOverwrite) {
		File file = null;
		try {
			// The first attempt uses the SD card root under sdCardDirName, as getDownloadFile
			// does, while getImageCacheFile uses the SD cache dir.
			file = createSDCardImageFile(cx, fileName, isOverwrite);
		} catch (IMException e) {
			e.printStackTrace();
		}
		try {
			if (file == null) { // 如果出现空文件
								// 则存到系统cache上
				file = createSysCacheImageFile(cx, fileName, isOverwrite);
			}
		} catch (IMException e) {
			e.printStackTrace();
		}
		return file;
	}

	// 获取图片存放在SysCache下的路径
	public static String getImageFileParentPathInSysCache(final Context cx) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return makeDirPath(cx.getCacheDir().getAbsolutePath(), "image", "");
	}

	// 获取图片存放在SDCard根路径的路径
	public static String getImageParentPathInSDCardBase() throws IMException {
		return makeDirPath(FileUtils.getSDPath().getAbsolutePath(), "image", "");
	}

	// 创建存储在SDCard上的image路径
	public static String getImageParentPathInSDCardCache(final Context cx)
			throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return makeDirPath(SdCardUtils.getSDCardCacheDir(cx), "image", "");
	}

	/**
	 * 获取视频缓存文件，优先存储到SD卡缓存上，如果没有则存到sys cache上
	 */
	public static File getVideoCacheFile(final Context cx,
			final String fileName, boolean isOverwrite) {
		File file = null;
		try {
			file = createSdCacheVideoFile(cx, fileName, isOverwrite);
		} catch (IMException e) {
			e.printStackTrace();
		}
		try {
			if (file == null) {
				file = createSysCacheVideoFile(cx, fileName, isOverwrite);
			}
		} catch (IMException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 获取Video文件，优先存储到SD卡上，如果没有则存到sys cache上
	 */
	public static File getVideoFile(final Context cx, final String fileName,
			boolean isOverwrite) {
		File file = null;
		try {
			// The first attempt uses the SD card root under sdCardDirName; getVideoCacheFile uses
			// the SD cache dir instead.
			file = createSDCardVideoFile(cx, fileName, isOverwrite);
		} catch (IMException e) {
			e.printStackTrace();
		}
		try {
			if (file == null) { // 如果出现空文件
								// 则存在系统cache上
				file = createSysCacheVideoFile(cx, fileName, isOverwrite);
			}
		} catch (IMException e) {
			e.printStackTrace();
		}
		return file;
	}

	// 获取Video存放在SDCard根路径的路径
	public static String getVideoParentPathInSDCardBase() throws IMException {
		return makeDirPath(FileUtils.getSDPath().getAbsolutePath(), "video", "");
	}

	// 创建存储在Video文件夹
	public static String getVideoParentPathInSDCardCache(final Context cx) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return makeDirPath(SdCardUtils.getSDCardCacheDir(cx), "video",
				"");
	}

	// 创建存储在Video文件夹
	public static String getVideoParentPathInSysCache(final Context cx) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		return makeDirPath(cx.getCacheDir().getAbsolutePath(), "video",
				"");
	}

	/**
	 * 获取存储在SDCard文件夹
	 */
	private static File createSdCacheFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		String path = SdCardUtils
				.getSDCardCacheDir(cx);
		// An empty path from getSDCardCacheDir returns null instead of throwing, which lets the
		// public getters fall back to the system cache.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		return createFileInDir(cx, "", fileName, new File(path), "file",
				isOverwrite);
	}

	// 获取Image创建图片文件核心实现
	private static File createSdCacheImageFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		String path = SdCardUtils
				.getSDCardCacheDir(cx);
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		return createFileInDir(cx, "", fileName, new File(path), "image",
				isOverwrite);
	}

	// 获取Audio创建文件核心实现
	private static File createSdCacheAudioFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		String path = SdCardUtils
				.getSDCardCacheDir(cx);
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		return createFileInDir(cx, "", fileName, new File(path), "audio",
				isOverwrite);
	}

	private static File createSdCacheVideoFile(final Context cx,
			final String fileName, boolean isOverwrite) throws IMException {
		if (cx == null) {
			throw new IMException(26, "empty context exception");
		}
		String path = SdCardUtils
				.getSDCardCacheDir(cx);
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		return createFileInDir(cx, "", fileName, new File(path), "video",
				isOverwrite);
	}

	/**
	 * 设置SdCard下文件存储的目录名
	 * 
	 * @param sdCardDirIn
	 */
	public static void setSDCardDir(final String sdCardDirIn) {
		// Null or empty input is ignored and the previous name, initially "99U", stays; a new name
		// affects later SD card file creators but not the ...InSDCardBase paths.
		if (!TextUtils.isEmpty(sdCardDirIn)) {
			FilePathManager.sdCardDirName = sdCardDirIn;
		}
	}

}
