/*
 * Abstract base for database upgrade steps: each subclass passes the schema version it produces to
 * the constructor and implements upgrade to change the given database.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库升级抽象类
 *
 */
public abstract class Upgrader {

    /**
     * Public and mutable, set once by the constructor.
     */
    public int toNewVersion;

    public Upgrader(int toNewVersion) {

        this.toNewVersion = toNewVersion;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 数据库升级方法
     */
    public abstract void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
}
