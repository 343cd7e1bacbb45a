/*
 * Grabs one video frame as a thumbnail, using a new MediaMetadataRetriever for each call. The
 * frame position comes from the static mPos, in milliseconds. The two-argument overload overwrites
 * mPos, so that position stays in effect for later one-argument calls from anywhere.
 */
package com.nd.sdp.star.starmodule.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class MyMediaMetadataRetriever extends MediaMetadataRetriever {

    /**
     * Frame position in milliseconds, starting at 1, shared by all callers.
     */
    private static int mPos = 1;

    public MyMediaMetadataRetriever() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 为一个视频产生一个截图
     */
    public static Bitmap createVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        try {
            if (FileUtils.isExists(filePath)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Log.d("MediaMetadata", filePath);
                retriever.setDataSource(filePath);
                // getFrameAtTime takes microseconds, hence the multiply by 1000.
                // OPTION_CLOSEST_SYNC returns the nearest sync frame, which may not fall exactly
                // at that time.
                bitmap = retriever.getFrameAtTime(mPos * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                retriever.release();
            } else {
                Log.d("MyMediaRetriever", "要截帧的视频文件不存在!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * filePath:    文件路径
     * pos:         截帧位置（毫秒）
     */
    public static Bitmap createVideoThumbnail(String filePath, int pos) {
        mPos = pos;
        return createVideoThumbnail(filePath);
    }
}
