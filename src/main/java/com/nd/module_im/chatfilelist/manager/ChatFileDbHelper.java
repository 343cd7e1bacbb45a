/*
 * Defines the SQLite schema behind the chat file DAOs: two tables, both created on first open and
 * both dropped and rebuilt on any version change. The table name constants are what UploadEntryDao
 * passes to its queries, so the schema and the DAO always refer to the same names.
 */
package com.nd.module_im.chatfilelist.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Local store of the chat file lists: the file records fetched from the content service, and the
 * files this user has started to upload.
 */
class ChatFileDbHelper extends SQLiteOpenHelper {
    static final String TABLE_RECORD = "chat_file_record";
    static final String TABLE_UPLOAD = "chat_file_upload";

    ChatFileDbHelper(Context context, String name) {
        // Schema version 1 with the default cursor factory; raising this number makes the next
        // open run onUpgrade, which empties both tables.
        super(context, name, null, 1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A record row is keyed by id, chat type and target id together, so the same id can be
        // stored once for each chat.
        db.execSQL("CREATE TABLE " + TABLE_RECORD + " (id TEXT, chat_type INTEGER, target_id INTEGER, name TEXT,"
                + " uid INTEGER, size INTEGER, dentry_id TEXT, md5 TEXT, url TEXT, local_msg_id TEXT,"
                + " create_time INTEGER, update_time INTEGER, PRIMARY KEY (id, chat_type, target_id))");
        db.execSQL("CREATE TABLE " + TABLE_UPLOAD + " (chat_type INTEGER, target_id INTEGER, path TEXT, md5 TEXT,"
                + " size INTEGER, local_msg_id TEXT, PRIMARY KEY (chat_type, target_id, path))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: both tables are dropped and rebuilt empty, so cached records and
        // pending upload entries are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPLOAD);
        onCreate(db);
    }
}
