package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;
import android.content.res.AssetManager;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * 内建表情的获取文件路径
 *
 */
@SuppressWarnings("serial")
public class PresetFileStragedy implements IFileStragedy, Serializable{

    public PresetFileStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getIconPath(String groupId, String emotionName, String type) {
        String url = "assets://emotions/" + groupId + "/" + emotionName;

        // The extension is added only if "."+type appears nowhere in the URL, so "smile" with type
        // "png" becomes smile.png while "smile.png" stays as it is.
        if (!url.contains("." + type)) {
            url = url + "." + type;
        }
        return url;
    }

    @Override
    public long getFileSize(Context context, String groupId, String emotionName, String type) {
        long cacheSize = 0;

        InputStream inputStream = null;
        try {            
            AssetManager assetManger = context.getAssets();
            String emotionUrl = "emotions/" + groupId + "/res/" + emotionName + "." + type;

            // The size is read from the asset stream's available(); an asset that cannot be opened
            // leaves the size at 0, and the stream is closed in finally either way.
            inputStream = assetManger.open(emotionUrl);
            if(inputStream == null) {
                return 0;
            }
            
            cacheSize = inputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                    inputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cacheSize;
    }

    @Override
    public String getImagePath(String groupId, String emotionName, String type) {
        // Always points at the thumbnail, matching the four-argument form called with any format
        // other than 1.
        return "assets://emotions/" + groupId + "/thumbnail_res/" + emotionName + "." + type;
    }

    @Override
    public String getImagePath(String groupId, String emotionName, String type, int format) {
        String emotionUrl = "assets://emotions/" + groupId;
        if (1 == format) {
        	emotionUrl += "/res";
        } else {
        	emotionUrl += "/thumbnail_res";
        }
        String fileName = emotionName + "." + type;
        return emotionUrl + "/" + fileName;
    }

}
