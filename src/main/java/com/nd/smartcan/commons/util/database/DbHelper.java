/*
 * Turns the row a cursor currently points at into a map keyed by column name, picking the Java
 * type from each column's SQLite storage type.
 */
package com.nd.smartcan.commons.util.database;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Cursor helpers.
 */
public final class DbHelper {
    private DbHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The current row as column name to value. */
    public static Map<String, Object> getResultDictionary(Cursor cursor) {
        // The cursor must already sit on a row, e.g. after moveToFirst or moveToNext; it is
        // neither moved nor closed here.
        Map<String, Object> row = new HashMap<String, Object>();
        // Duplicate column names, such as two id columns from a join, keep only the last value.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // Integers come back as Long and floats as Double whatever the column's declared size,
            // blobs as byte arrays, NULL as a null value under a present key, and text as String.
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    row.put(cursor.getColumnName(i), cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    row.put(cursor.getColumnName(i), cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    row.put(cursor.getColumnName(i), cursor.getBlob(i));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    row.put(cursor.getColumnName(i), null);
                    break;
                default:
                    row.put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        return row;
    }
}
