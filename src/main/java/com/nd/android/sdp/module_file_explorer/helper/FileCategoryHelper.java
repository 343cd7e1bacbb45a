/*
 * Sorts a file into a FileCategory, either from a bare extension or from a full path. MediaFile's
 * type id is checked first for video or image. Anything else is Apk when the extension is "apk" in
 * any case, and Other otherwise.
 */
package com.nd.android.sdp.module_file_explorer.helper;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class FileCategoryHelper {

    private static String APK_EXT = "apk";

    public FileCategoryHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static enum FileCategory {
        All,
        Music,
        Video,
        Picture,
        Apk,
        Other,
        PSD;

        FileCategory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 根据mime type判断文件类型
     * 
     * @param mimeType 文件类型
     * @return 返回对应的枚举类型
     */
    public static FileCategory getCategoryFromMime(String mimeType) {
    	// 此处的mimeType为文件的后缀名
    	if (TextUtils.isEmpty(mimeType))
    		return FileCategory.Other;
    	// The argument here is an extension such as "mp4", not a real MIME string, because
    	// MediaFile's map is keyed by extension.
    	int file_type = MediaFile.getFileTypeByMime(mimeType);
    	if (file_type != -1) {
    		if (MediaFile.isVideoFileType(file_type)) {
    			return FileCategory.Video;
    		} else if (MediaFile.isImageFileType(file_type)) {
    			return FileCategory.Picture;
    		}
    	}
    	// Audio extensions get a valid id but match neither check above. For example, "mp3" gives
    	// id 1 and ends here as Other; "APK" gives -1 and ends as Apk.
    	return mimeType.equalsIgnoreCase(APK_EXT) ? FileCategory.Apk : FileCategory.Other;
    }

    /**
     * 根据file path判断文件类型
     * 
     * @param path 文件路径
     * @return 返回对应的枚举类型
     */
    public static FileCategory getCategoryFromPath(String path) {
    	// An empty or null path returns Other before MediaFile.getFileType, which would throw on
    	// null.
    	if (TextUtils.isEmpty(path))
    		return FileCategory.Other;
    	int file_type = MediaFile.getFileType(path);
    	if (file_type != -1) {
    		if (MediaFile.isVideoFileType(file_type)) {
    			return FileCategory.Video;
    		} else if (MediaFile.isImageFileType(file_type)) {
    			return FileCategory.Picture;
    		}
    	}
    	
    	// Only the text after the last dot is tested. "/sdcard/a.b.apk" yields "apk" and so Apk; a
    	// name with no dot is Other.
    	int end = path.lastIndexOf('.');
    	if (end < 0) {
    		return FileCategory.Other;
    	} else {
    		return path.substring(end + 1).equalsIgnoreCase(APK_EXT) ? FileCategory.Apk : FileCategory.Other;
    	}
    }
}
