/*
 * A lazily created singleton that shares one writable emotion database through a reference count.
 * Every openEmotionDatabase must be matched by one closeEmotionDatabase, and the database closes
 * when the count drops to zero. The collector service is built once on first request.
 * findSmileyResourcePath looks up the package for the user and environment and lets SmileyHelper
 * build the paths.
 */
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.db.EmotionDBHelper;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.EmotionPackagesDao;
import com.nd.module_emotion.smiley.sdk.manager.process.SmileyHelper;
import com.nd.module_emotion.smiley.sdk.manager.services.collect.CollectorSerivce;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Entry of the smiley SDK: the emotion database (opened and closed in pairs by the DAOs), the
 * collected emotions and the resource paths of installed emotion packages.
 */
public class SmileyManager {
    private static SmileyManager sInstance;
    private EmotionDBHelper mDBHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCount;
    private CollectorSerivce mCollectorSerivce;

    private SmileyManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized SmileyManager getInstance() {
        if (sInstance == null) {
            sInstance = new SmileyManager();
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase openEmotionDatabase(Context context) {
        if (mDBHelper == null) {
            // The application context is kept so that the helper never holds a caller's Activity.
            mDBHelper = new EmotionDBHelper(context.getApplicationContext());
        }
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mDBHelper.getWritableDatabase();
            // If the database was closed elsewhere, the count restarts, so earlier opens no longer
            // count.
            mOpenCount = 0;
        }
        mOpenCount++;
        return mDatabase;
    }

    public synchronized void closeEmotionDatabase() {
        mOpenCount--;
        // Example: two opens followed by two closes give counts 2, 1 and 0. Only the second close
        // shuts the database, and the next open reopens it and counts from 1 again.
        if (mOpenCount <= 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
            mOpenCount = 0;
        }
    }

    public synchronized CollectorSerivce getCollectorSerivce() {
        if (mCollectorSerivce == null) {
            mCollectorSerivce = new CollectorSerivce();
        }
        return mCollectorSerivce;
    }

    /**
     * JSON with "smiley" and "thumbnail" urls of an emotion of an installed package, or "".
     */
    public String findSmileyResourcePath(Context context, String pkgId, String smileyId, long uid, String env) {
        EmotionPackage pkg = EmotionPackagesDao.findEmotionPackage(context, pkgId, uid, env);
        return SmileyHelper.getSmileyResourcePath(pkg, smileyId, env);
    }
}
