/*
 * Reads the list of installed emotion packages and relays change notifications to a single
 * listener. getEmotionDBData maps each JSON row from InstalledEmotionDao into an OrderedGroup; the
 * deprecated getEmotionProviderData does the same from a content-provider cursor, and both use the
 * shared column-name constants. addEmotionMallObserver registers one BroadcastReceiver on the
 * global context for the mall-update and collection-update actions and forwards each action to the
 * stored listener; removeEmotionMallObserver unregisters it and clears the listener. The
 * constructor takes its ContentResolver from EmotionGlobalParams, so setContext must run before
 * the lazily created singleton is first requested.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.InstalledEmotionDao;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactSDKUtils {

    /**
     * Broadcast actions the receiver listens for. The action string reaches the listener
     * unchanged, so the listener can tell a collection change from a mall change.
     */
    public static final String BROADCAST_INTENTFILTER_COLLECTUPDATE = "com.nd.social.emotion.collect.updated";
    public static final String BROADCAST_INTENTFILTER_EMOTIONUPDATE = "com.nd.social.emotionmall.updated";

    /**
     * Key names shared by the cursor columns and the JSON objects; both readers look up the same
     * names.
     */
    public static final String COLOMN_CREATETIME = "_create_time";
    public static final String COLOMN_ENV = "_env";
    public static final String COLOMN_PATH = "path";
    public static final String COLOMN_PKGID = "pkg_id";
    public static final String COLOMN_POSITION = "position";
    public static final String COLOMN_UID = "_uid";
    /**
     * Provider table that only the deprecated cursor path reads.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://sdp.nd.im.emotion.smiley.sdk.provider/t_Installed_emotion");

    private static ContactSDKUtils mInstance = null;

    private EmotionUpdateBroadCastReceiver mEmotionUpdateBroadCastReceiver;

    private EmotionMallChangedListener mEmotionMallChangedListener;

    private ContentResolver mContentResolver;
    private EmotionProviderObserver mEmotionProviderObserver;

    public ContactSDKUtils() {
        mContentResolver = EmotionGlobalParams.getContext().getContentResolver();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards. There is no
     * locking here, unlike in EmotionImageLoader.getInstance.
     */
    public static ContactSDKUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ContactSDKUtils();
        }
        return mInstance;
    }

    /**
     * Only one listener is kept, and a later call replaces it. The receiver is created on first
     * use and registered with the global context for both actions; removeEmotionMallObserver
     * undoes the registration.
     */
    public void addEmotionMallObserver(EmotionMallChangedListener pEmotionMallChangedListener) {
        mEmotionMallChangedListener = pEmotionMallChangedListener;

        if (mEmotionUpdateBroadCastReceiver == null) {
            mEmotionUpdateBroadCastReceiver = new EmotionUpdateBroadCastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_INTENTFILTER_EMOTIONUPDATE);
        filter.addAction(BROADCAST_INTENTFILTER_COLLECTUPDATE);
        EmotionGlobalParams.getContext().registerReceiver(mEmotionUpdateBroadCastReceiver, filter);
    }

    @Deprecated
    public ArrayList<OrderedGroup> getEmotionProviderData() {
        ArrayList<OrderedGroup> data = new ArrayList<OrderedGroup>();

        Cursor cursor = mContentResolver.query(CONTENT_URI, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {

                OrderedGroup temGroup = getOrderedGroupFromCursor(cursor);
                if (temGroup != null) {
                        data.add(temGroup);
                }
            } while (cursor.moveToNext());
        }

        if (data != null && data.size() > 0) {
        }

        return data;
    }

    /**
     * Applies the same mapping to the DAO's JSON rows; a null or empty DAO result gives an empty
     * list. Unlike the cursor path, this path also copies the create time.
     */
    public ArrayList<OrderedGroup> getEmotionDBData() {
        ArrayList<OrderedGroup> result = new ArrayList<OrderedGroup>();
        List<JSONObject> datas = InstalledEmotionDao.getAllInstalledEmotion(EmotionGlobalParams.getContext());
        if (datas != null && datas.size() > 0) {
            for (JSONObject data : datas) {
                OrderedGroup temGroup = getOrderedGroupFromJson(data);
                result.add(temGroup);
            }
        }

        if (result != null && result.size() > 0) {
        }

        return result;
    }

    /**
     * Sets each field only when its column exists, because getColumnIndex returns -1 otherwise; a
     * missing column leaves that field at OrderedGroup's default. The uid column is read as an int
     * and stored as its decimal string, so 42 becomes "42".
     */
    private OrderedGroup getOrderedGroupFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        OrderedGroup temGroup = new OrderedGroup(null);
        if (cursor.getColumnIndex(COLOMN_PKGID) >= 0) {
            temGroup.setId(cursor.getString(cursor.getColumnIndex(COLOMN_PKGID)));
        }
        if (cursor.getColumnIndex(COLOMN_POSITION) >= 0) {
            temGroup.setOrder(cursor.getInt(cursor.getColumnIndex(COLOMN_POSITION)));
        }
        if (cursor.getColumnIndex(COLOMN_PATH) >= 0) {
            temGroup.setFilePath(cursor.getString(cursor.getColumnIndex(COLOMN_PATH)));
        }
        if (cursor.getColumnIndex(COLOMN_UID) >= 0) {
            temGroup.setUid(String.valueOf(cursor.getInt(cursor.getColumnIndex(COLOMN_UID))));
        }
        if (cursor.getColumnIndex(COLOMN_ENV) >= 0) {
            temGroup.setEnv(cursor.getString(cursor.getColumnIndex(COLOMN_ENV)));
        }
        return temGroup;
    }

    /**
     * Copies each key only when it is present, in the order pkg_id, position, path, uid, env,
     * create time. A JSONException, such as position holding non-numeric text, stops the copying
     * at that key. The partly filled group is still returned, with the later fields unset.
     */
    private OrderedGroup getOrderedGroupFromJson(JSONObject jsonObject) {
        OrderedGroup temGroup = new OrderedGroup(null);

        try {
            if (jsonObject.has(COLOMN_PKGID)) {
                temGroup.setId(jsonObject.getString(COLOMN_PKGID));
            }
            if (jsonObject.has(COLOMN_POSITION)) {
                temGroup.setOrder(jsonObject.getInt(COLOMN_POSITION));
            }
            if (jsonObject.has(COLOMN_PATH)) {
                temGroup.setFilePath(jsonObject.getString(COLOMN_PATH));
            }
            if (jsonObject.has(COLOMN_UID)) {
                temGroup.setUid(jsonObject.getString(COLOMN_UID));
            }
            if (jsonObject.has(COLOMN_ENV)) {
                temGroup.setEnv(jsonObject.getString(COLOMN_ENV));
            }
            if (jsonObject.has(COLOMN_CREATETIME)) {
                temGroup.setCreateTime(jsonObject.getLong(COLOMN_CREATETIME));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temGroup;
    }

    /**
     * When no receiver is registered, this leaves the receiver alone. If unregisterReceiver
     * rejects an unknown receiver with IllegalArgumentException, the exception is printed, and the
     * field is cleared either way so the next add builds a fresh receiver.
     */
    public void removeEmotionMallObserver() {
        if (mEmotionUpdateBroadCastReceiver != null) {
            try {
                EmotionGlobalParams.getContext().unregisterReceiver(mEmotionUpdateBroadCastReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mEmotionUpdateBroadCastReceiver = null;
        }
        if (mEmotionMallChangedListener != null) {
            mEmotionMallChangedListener = null;
        }
    }

    /**
     * On a content change, re-reads the provider table without using the result, then notifies the
     * listener with a null action instead of a broadcast action.
     */
    @Deprecated
    private class EmotionProviderObserver extends ContentObserver {

        public EmotionProviderObserver(Handler handler) {
            super(handler);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onChange(boolean selfChange) {
            getEmotionProviderData();
            if (mEmotionMallChangedListener != null) {
                mEmotionMallChangedListener.onChange(null);
            }
        }
    }

    public class EmotionUpdateBroadCastReceiver extends BroadcastReceiver {

        public EmotionUpdateBroadCastReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("EmotionLibrary", "Received broadcast");
            String action = intent.getAction();
            if (mEmotionMallChangedListener != null) {
                mEmotionMallChangedListener.onChange(action);
            }
        }
    }

    /**
     * Receives the broadcast action string, or null when the provider observer triggers the call.
     */
    public interface EmotionMallChangedListener {
        void onChange(String action);
    }
}
