package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.db.EmotionDbOperator;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class FileUtils {

    public FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Folder of the emotion packages the user installed from the mall; the smiley database names
     * it, else the app's external files dir.
     */
    public static File getSdcardEmotionDir(Context context) {
        String folder = EmotionDbOperator.getInstance().getUserEmotionFolders();
        if (folder.length() > 0) {
            return new File(folder);
        }
        File dir = context.getExternalFilesDir("emotions");
        return dir != null ? dir : new File(context.getFilesDir(), "emotions");
    }

    public static String[] getUserEmotionPkgs() {
        return EmotionDbOperator.getInstance().getUserEmotionPkgs();
    }
}
