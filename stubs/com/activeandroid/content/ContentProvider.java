// Stand-in for ActiveAndroid (com.activeandroid, not on Maven Central): only what the callers use.
package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/** Serves each model table at content://<package>/<table>; needs a manifest entry with that authority. */
public class ContentProvider extends android.content.ContentProvider {

    public static Uri createUri(Class<? extends Model> type, Long id) {
        Uri uri = Uri.parse("content://" + ActiveAndroid.getContext().getPackageName() + "/"
                + TableInfo.get(type).getTableName().toLowerCase());
        return id == null ? uri : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public boolean onCreate() {
        ActiveAndroid.initialize(getContext());
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = ActiveAndroid.getDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives every uri the dir type, even one ending in a row id, and puts only the
        // table name after the slash, whereas ActiveAndroid's own provider gives the item type for
        // a row uri.
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = ActiveAndroid.getDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = ActiveAndroid.getDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = ActiveAndroid.getDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
