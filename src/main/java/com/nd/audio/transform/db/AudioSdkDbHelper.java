/*
 * Opens the md5-to-result cache database. On first creation it builds the table with md5 as
 * primary key, plus an index on that column. Version 1 has no upgrade steps.
 */
package com.nd.audio.transform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

public class AudioSdkDbHelper extends SQLiteOpenHelper {

    public AudioSdkDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes both statements no-ops when the table or index already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS audio_to_text_result(_md5 TEXT PRIMARY KEY NOT NULL,result TEXT);");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_audio_to_text_result ON audio_to_text_result(_md5)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
