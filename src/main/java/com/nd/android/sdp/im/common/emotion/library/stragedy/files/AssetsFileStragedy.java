package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Built-in emotions under assets/emotion/<group dir>/ (thumbnails) and .../res/ (full images).
 */
@SuppressWarnings("serial")
public class AssetsFileStragedy implements IFileStragedy, Serializable {

    public AssetsFileStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getIconPath(String groupId, String emotionName, String type) {
        return "assets://emotion/" + groupId + "/" + emotionName + "." + type;
    }

    @Override
    public long getFileSize(Context context, String groupId, String emotionName, String type) {
        InputStream in = null;
        try {
            in = context.getAssets().open("emotion/" + groupId + "/res/" + emotionName + "." + type);
            // Uses the stream's available() count as the file size.
            return in.available();
        } catch (IOException e) {
            // A missing asset reports size 0 instead of failing.
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getImagePath(String groupId, String emotionName, String type) {
        // Defaults to format 0, the thumbnail path.
        return getImagePath(groupId, emotionName, type, 0);
    }

    @Override
    public String getImagePath(String groupId, String emotionName, String type, int format) {
        return "assets://emotion/" + groupId + (1 == format ? "/res/" : "/") + emotionName + "." + type;
    }
}
