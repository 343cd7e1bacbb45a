/*
 * Static helpers that read and write recognized text keyed by md5 in the audio_to_text_result
 * table of a local SQLite database. Each call builds its own helper, opens the database and closes
 * it before returning, so no connection is kept between calls. The helper creates the table the
 * first time it is opened.
 */
package com.nd.audio.transform.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class AudioSdkDBUtils {
    private static final String DB_NAME = "audio_sdk_result.db";
    private static final int VERSION = 1;

    public AudioSdkDBUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the result column of the first row whose md5 matches the key. It returns null when
     * no row matches or no cursor comes back.
     */
    public static String findResult(Context context, String key) {
        String result = null;
        SQLiteOpenHelper helper = new AudioSdkDbHelper(context, DB_NAME, null, VERSION);
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        // The key is bound as a selection argument; the presenter only calls this with a non-empty
        // md5.
        Cursor cursor = readableDatabase.query("audio_to_text_result", null, "_md5=?", new String[]{key}, null, null, null);
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex("result"));
            }
            cursor.close();
        }
        readableDatabase.close();
        return result;
    }

    /**
     * A key that already exists has its row replaced, so the last saved result for an md5 is kept;
     * a failed write is only logged.
     */
    public static void saveResult(Context context, String key, String result) {
        SQLiteOpenHelper helper = new AudioSdkDbHelper(context, DB_NAME, null, VERSION);
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_md5", key);
        values.put("result",result);

        // replace returns the new row id, or -1 on failure, which the check below logs.
        long insert = writableDatabase.replace("audio_to_text_result", null, values);
        if (insert < 0) {
            Log.d("AudioSdkDBUtils", "saveResult failed, md5=" + key + " result =" + result);
        }
        writableDatabase.close();
    }
}
