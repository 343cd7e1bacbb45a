/*
 * Keeps one process-wide list of emotions, filled from EmotionRecentsManager when the instance is
 * built. getInstance creates it on first use from the application context, and the list is not
 * reloaded afterwards. clearInstance drops the instance, so the next getInstance builds a new one
 * and reads the current recents again.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionRecentsManager;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;

import java.util.ArrayList;

public class EmotionRefreshedRecentsCache extends ArrayList<Emotion> {
    private static EmotionRefreshedRecentsCache sInstance;
    private static final Object LOCK=new Object();
    private Context mContext;
    private EmotionRefreshedRecentsCache(Context context) {
        // The application context is kept rather than the caller's, because the instance lives in
        // a static field for the whole process.
        mContext = context.getApplicationContext();
        loadRecents();
    }

    public static void clearInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    public static EmotionRefreshedRecentsCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK){
                sInstance = new EmotionRefreshedRecentsCache(context);
            }
        }
        return sInstance;
    }

    private void loadRecents() {
        this.clear();
        addAll(EmotionRecentsManager.getInstance(mContext));
    }
}
