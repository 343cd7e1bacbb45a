/*
 * Keeps the recently used emotions, newest first, as a list that is also stored in shared
 * preferences. The constructor rebuilds the list from stored codes through
 * EmotionManager.findEmotion, so EmotionManager.initData must have loaded the groups before the
 * first getInstance. Otherwise no code resolves, and the singleton stays empty until a push. push
 * moves an emotion to the front, trims the list to MAX_SIZE and writes the codes back joined by
 * newlines.
 */
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * The recently used small emotions, newest first, kept by code in shared preferences.
 */
public class EmotionRecentsManager extends ArrayList<Emotion> {
    private static final String PREF_NAME = "emotion_recents";
    private static final String KEY_CODES = "codes";
    private static final int MAX_SIZE = 20;
    private static EmotionRecentsManager sInstance;
    /**
     * The application context is kept, because the singleton lives longer than the caller.
     */
    private Context mContext;

    private EmotionRecentsManager(Context context) {
        mContext = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // Codes are separated by newlines. An empty stored value gives no entries.
        String codes = getPreferences().getString(KEY_CODES, "");
        for (String code : TextUtils.split(codes, "\n")) {
            Emotion emotion = EmotionManager.getInstance().findEmotion(code);
            // Codes whose group is no longer loaded are dropped here, and they disappear from
            // storage at the next push.
            if (emotion != null) {
                super.add(emotion);
            }
        }
    }

    public static synchronized EmotionRecentsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmotionRecentsManager(context);
        }
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void push(Emotion emotion) {
        String code = emotion.encode();
        // Every earlier entry with the same code is removed. Walking backwards keeps the indices
        // not yet visited valid while items are removed.
        for (int i = size() - 1; i >= 0; i--) {
            if (code.equals(get(i).encode())) {
                remove(i);
            }
        }
        add(0, emotion);
        // With MAX_SIZE 20, pushing a 21st distinct emotion drops the oldest one.
        while (size() > MAX_SIZE) {
            remove(size() - 1);
        }
        ArrayList<String> codes = new ArrayList<String>();
        for (Emotion e : this) {
            codes.add(e.encode());
        }
        // apply writes in the background. The in-memory list is already updated when this returns.
        getPreferences().edit().putString(KEY_CODES, TextUtils.join("\n", codes)).apply();
    }
}
