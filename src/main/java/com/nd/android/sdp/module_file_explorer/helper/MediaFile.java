/*
 * Maps file extensions to integer type ids and tells whether an id is audio, video or image. The
 * ids sit in separate ranges: audio 1–11, video 21–30 and image 31–36. Each is* check is just a
 * range test, so a new type must take an id inside its group's FIRST/LAST bounds. The static map
 * holds uppercase extensions, and both lookups uppercase their input, so matching ignores case. A
 * missing or unknown extension gives -1, which falls in no range.
 */
package com.nd.android.sdp.module_file_explorer.helper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

/**
 * Provides information about various media file types.
 */
public class MediaFile {

    /**
     * Keyed by uppercase extension without the dot, and filled once by the static block at class
     * load.
     */
    private static HashMap<String, Integer> sFileTypeMap = new HashMap<String, Integer>();
    private static final int FIRST_AUDIO_FILE_TYPE = 1;
    private static final int FILE_TYPE_MP3 = 1;
    private static final int FILE_TYPE_M4A = 2;
    private static final int FILE_TYPE_WAV = 3;
    private static final int FILE_TYPE_AMR = 4;
    private static final int FILE_TYPE_AWB = 5;
    private static final int FILE_TYPE_WMA = 6;
    private static final int FILE_TYPE_OGG = 7;
    private static final int FILE_TYPE_OGA = 8;
    private static final int FILE_TYPE_AAC = 9;
    private static final int FILE_TYPE_MKA = 10;
    private static final int FILE_TYPE_FLAC = 11;
    private static final int LAST_AUDIO_FILE_TYPE = 11;
    /**
     * The gap between 11 and 21 keeps the audio and video ranges apart, so no id answers true to
     * two is* checks.
     */
    private static final int FIRST_VIDEO_FILE_TYPE = 21;
    private static final int FILE_TYPE_MP4 = 21;
    private static final int FILE_TYPE_M4V = 22;
    private static final int FILE_TYPE_3GPP = 23;
    private static final int FILE_TYPE_3GPP2 = 24;
    private static final int FILE_TYPE_WMV = 25;
    private static final int FILE_TYPE_ASF = 26;
    private static final int FILE_TYPE_MKV = 27;
    private static final int FILE_TYPE_MP2TS = 28;
    private static final int FILE_TYPE_AVI = 29;
    private static final int FILE_TYPE_WEBM = 30;
    private static final int LAST_VIDEO_FILE_TYPE = 30;
    private static final int FIRST_IMAGE_FILE_TYPE = 31;
    private static final int FILE_TYPE_JPEG = 31;
    private static final int FILE_TYPE_GIF = 32;
    private static final int FILE_TYPE_PNG = 33;
    private static final int FILE_TYPE_BMP = 34;
    private static final int FILE_TYPE_WBMP = 35;
    private static final int FILE_TYPE_WEBP = 36;
    private static final int LAST_IMAGE_FILE_TYPE = 36;

    /**
     * HashMap.put replaces any earlier value, so registering a key again leaves a single entry
     * holding the last id given.
     */
    static void addFileType(String extension, int fileType) {
        sFileTypeMap.put(extension, Integer.valueOf(fileType));
    }

    static {
        addFileType("MP3", FILE_TYPE_MP3);
        addFileType("M4A", FILE_TYPE_M4A);
        addFileType("WAV", FILE_TYPE_WAV);
        addFileType("AMR", FILE_TYPE_AMR);
        addFileType("AWB", FILE_TYPE_AWB);
        addFileType("AWB", FILE_TYPE_AWB);
        addFileType("WMA", FILE_TYPE_WMA);
        addFileType("OGG", FILE_TYPE_OGG);
        addFileType("OGA", FILE_TYPE_OGA);
        addFileType("AAC", FILE_TYPE_AAC);
        addFileType("MKA", FILE_TYPE_MKA);

        // Several extensions can share one id: MPEG, MPG and MP4 all map to 21. Only the id's
        // range matters to the category checks.
        addFileType("MPEG", FILE_TYPE_MP4);
        addFileType("MPG", FILE_TYPE_MP4);
        addFileType("MP4", FILE_TYPE_MP4);
        addFileType("M4V", FILE_TYPE_M4V);
        addFileType("3GP", FILE_TYPE_3GPP);
        addFileType("3GPP", FILE_TYPE_3GPP);
        addFileType("3G2", FILE_TYPE_3GPP2);
        addFileType("3GPP2", FILE_TYPE_3GPP2);
        addFileType("WMV", FILE_TYPE_WMV);
        addFileType("ASF", FILE_TYPE_ASF);
        addFileType("MKV", FILE_TYPE_MKV);
        addFileType("WEBM", FILE_TYPE_WEBM);
        addFileType("TS", FILE_TYPE_MP2TS);
        addFileType("AVI", FILE_TYPE_AVI);

        addFileType("JPG", FILE_TYPE_JPEG);
        addFileType("JPEG", FILE_TYPE_JPEG);
        addFileType("GIF", FILE_TYPE_GIF);
        addFileType("PNG", FILE_TYPE_PNG);
        addFileType("BMP", FILE_TYPE_BMP);
        addFileType("WBMP", FILE_TYPE_WBMP);
        addFileType("WEBP", FILE_TYPE_WEBP);
    }

    public MediaFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据文件path判断文件类型
     * 
     * @param path 文件路径
     * @return 对应文件类型的id
     */
    public static int getFileType(String path) {
        // The extension is whatever follows the last dot. "photo.JpG" becomes "JPG" and gives 31.
        // "dir.v2/file" becomes "V2/FILE", which is not a key and gives -1. A null path throws
        // NullPointerException.
        int lastDot = path.lastIndexOf(".");
        if (lastDot < 0)
            return -1;
        String extension = path.substring(lastDot + 1).toUpperCase();
        Integer value = sFileTypeMap.get(extension);
        return (value != null) ? value.intValue() : -1;
    }
    
	/**
	 * 根据mime type判断文件类型
	 * 
	 * @param mimeType 文件类型
	 * @return 对应文件类型的id
	 */
    public static int getFileTypeByMime(String mimeType){
    	// The input is a bare extension, uppercased to match the keys. Mixed-case input such as
    	// "webp" gives 36.
    	mimeType = mimeType.toUpperCase();
    	return (sFileTypeMap.containsKey(mimeType)) ? sFileTypeMap.get(mimeType) : -1;
    }

    /**
     * 判断文件类型是否为音频
     * 
     * @param fileType 文件类型
     * @return 是返回true，否则返回false
     */
    public static boolean isAudioFileType(int fileType) {
        // Inclusive bounds: 1 and 11 are audio, while 0, 12 and -1 are not.
        return (fileType >= FIRST_AUDIO_FILE_TYPE && fileType <= LAST_AUDIO_FILE_TYPE);
    }

    /**
     * 判断文件类型是否为视频
     * 
     * @param fileType 文件类型
     * @return 是返回true，否则返回false
     */
    public static boolean isVideoFileType(int fileType) {
        // Ids 21 through 30 count as video, and that includes 28 for TS files.
        return (fileType >= FIRST_VIDEO_FILE_TYPE && fileType <= LAST_VIDEO_FILE_TYPE);
    }

    /**
     * 判断文件类型是否为图片
     * 
     * @param fileType 文件类型
     * @return 是返回true，否则返回false
     */
    public static boolean isImageFileType(int fileType) {
        // Ids 31 through 36 count as image. Anything above 36 is in no category.
        return (fileType >= FIRST_IMAGE_FILE_TYPE && fileType <= LAST_IMAGE_FILE_TYPE);
    }
}
