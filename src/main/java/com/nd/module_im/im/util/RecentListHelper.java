package com.nd.module_im.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.Set;

/**
 * The read and unread marks the user set by hand on rows of the recent list, kept on the device
 * while the list is shown (init) and written back when it goes away (release).
 */
public enum RecentListHelper {
    INSTANCE;

    static final String PREF_NAME = "im_recent_list_marks";
    static final String KEY_UNREAD = "marked_unread";

    private final Set<String> mMarkedUnread = new HashSet<>();
    private SharedPreferences mPreferences;

    RecentListHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mMarkedUnread.clear();
        mMarkedUnread.addAll(mPreferences.getStringSet(KEY_UNREAD, new HashSet<String>()));
    }

    public synchronized boolean isMarkedUnread(String conversationId) {
        return mMarkedUnread.contains(conversationId);
    }

    public synchronized void setMarkedUnread(String conversationId, boolean unread) {
        if (unread) {
            mMarkedUnread.add(conversationId);
        } else {
            mMarkedUnread.remove(conversationId);
        }
    }

    public synchronized void release() {
        if (mPreferences != null) {
            mPreferences.edit().putStringSet(KEY_UNREAD, new HashSet<>(mMarkedUnread)).apply();
            mPreferences = null;
        }
        mMarkedUnread.clear();
    }
}
