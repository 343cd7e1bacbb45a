/*
 * Persists pilot albums in the SQLite table t_pilot_album, one row per album id, owner uri and
 * env. Each row holds the album as JSON plus its update time, normal album id and status. Writes
 * go through insertOrUpdatePilotAlbum (one row: update, then insert) or savePilotAlbums (replace
 * the owner's whole set in a transaction, then hand banners to PilotBannerDao). Reads share the
 * private query, which turns rows into PilotAlbumExt through fromCursor, after which the public
 * readers attach banners from PilotBannerDao. Every public method is static synchronized on the
 * class, and all database access opens through PilotAlbumManager and closes it in a finally block.
 */
package com.nd.module_cloudalbum.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.common.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.config.JsonUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the pilot albums of each owner, keyed like the banners by pilot album id, owner
 * uid and env. The banners themselves live in PilotBannerDao.
 */
public class AlbumStore {
    public static final String TABLE_NAME = "t_pilot_album";

    /**
     * Rows are matched by pilot_album_id, uid and env together, and the table declares no unique
     * key. insertOrUpdatePilotAlbum keeps one row per key by updating first, while savePilotAlbums
     * only inserts, so a list with a repeated id gives repeated rows. The uid column receives
     * owner.getUri().
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + "pilot_album_id VARCHAR, "
            + "uid INTEGER, "
            + "env VARCHAR, "
            + "pilot_album VARCHAR, "
            + "last_update_at VARCHAR, "
            + "normal_album_id VARCHAR, "
            + "status INTEGER DEFAULT 0 )";

    public AlbumStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True when rows can't be keyed: the owner is missing, or its uri or env is empty. Every read
     * and write then returns false or null without opening the database.
     */
    private static boolean invalid(AlbumOwner owner, String env) {
        return owner == null || TextUtils.isEmpty(owner.getUri()) || TextUtils.isEmpty(env);
    }

    /**
     * Null when ext or its PilotAlbum is missing; callers treat a null or empty id as a reason to
     * skip the album.
     */
    private static String idOf(PilotAlbumExt ext) {
        return (ext == null || ext.getPilotAlbum() == null) ? null : ext.getPilotAlbum().getPilotAlbumId();
    }

    /**
     * The whole PilotAlbum goes in as JSON, while the key columns repeat the id, uri and env so
     * lookups need no JSON parsing. ext must be non-null, which callers ensure by checking idOf
     * first. If serialization fails, pilot_album is stored as null, and fromCursor later rebuilds
     * the album from the id column.
     */
    private static ContentValues toContentValues(PilotAlbumExt ext, AlbumOwner owner, String env) {
        ContentValues values = new ContentValues();
        values.put("pilot_album_id", idOf(ext));
        values.put("uid", owner.getUri());
        values.put("env", env);
        values.put("pilot_album", JsonUtils2.toJson(ext.getPilotAlbum()));
        values.put("last_update_at", ext.getLastUpdateAt());
        values.put("normal_album_id", ext.getNormalAlbumId());
        values.put("status", ext.getStatus());
        return values;
    }

    private static PilotAlbumExt fromCursor(Cursor cursor) {
        PilotAlbumExt ext = new PilotAlbumExt();
        PilotAlbum pilotAlbum = JsonUtils2.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("pilot_album")),
                PilotAlbum.class);
        // Null when the JSON column is empty or unreadable. A bare PilotAlbum holding only the key
        // id keeps idOf working, so banner lookups by album id still succeed.
        if (pilotAlbum == null) {
            pilotAlbum = new PilotAlbum();
            pilotAlbum.setPilotAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("pilot_album_id")));
        }
        ext.setPilotAlbum(pilotAlbum);
        ext.setLastUpdateAt(cursor.getString(cursor.getColumnIndexOrThrow("last_update_at")));
        ext.setNormalAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("normal_album_id")));
        ext.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        return ext;
    }

    /**
     * 插入或更新一个推广相册 (its banners are left as they are).
     */
    public static synchronized boolean insertOrUpdatePilotAlbum(Context context, PilotAlbumExt ext,
                                                                AlbumOwner owner, String env) {
        // An album without an id can't be keyed, so nothing is written.
        if (context == null || TextUtils.isEmpty(idOf(ext)) || invalid(owner, env)) {
            return false;
        }
        SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
        try {
            ContentValues values = toContentValues(ext, owner, env);
            // update returns the number of matched rows. Zero means no row exists yet for this
            // key, so the same values are inserted. For example, the first save of album A inserts
            // a row, and a second save updates that same row.
            if (db.update(TABLE_NAME, values, "pilot_album_id=? AND uid=? AND env=?",
                    new String[]{idOf(ext), owner.getUri(), env}) <= 0) {
                db.insert(TABLE_NAME, null, values);
            }
            return true;
        } catch (Exception e) {
            Log.e("AlbumStore", "insertOrUpdatePilotAlbum error", e);
        } finally {
            // Runs on both the success and failure paths, so each openDatabase is matched by one
            // closeDatabase.
            PilotAlbumManager.getInstance().closeDatabase();
        }
        return false;
    }

    /**
     * Replaces the owner's stored pilot albums with the given list; the banners of each album that
     * carries some are stored too.
     */
    public static synchronized boolean savePilotAlbums(Context context, List<PilotAlbumExt> exts,
                                                       AlbumOwner owner, String env) {
        if (context == null || invalid(owner, env)) {
            return false;
        }
        SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
        boolean saved = false;
        try {
            // The delete and the inserts share one transaction. If any step throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the
            // owner's previous albums in place rather than an emptied set.
            db.beginTransaction();
            // Removes every album of this owner and env, including ones absent from the new list,
            // so a null or empty list clears the owner's albums.
            db.delete(TABLE_NAME, "uid=? AND env=?", new String[]{owner.getUri(), env});
            if (exts != null) {
                for (PilotAlbumExt ext : exts) {
                    // Null entries and entries without an id are dropped; for example, three exts
                    // where one has an empty id leave two rows.
                    if (!TextUtils.isEmpty(idOf(ext))) {
                        db.insert(TABLE_NAME, null, toContentValues(ext, owner, env));
                    }
                }
            }
            db.setTransactionSuccessful();
            saved = true;
        } catch (Exception e) {
            Log.e("AlbumStore", "savePilotAlbums error", e);
        } finally {
            db.endTransaction();
            PilotAlbumManager.getInstance().closeDatabase();
        }
        // Banners are written only after the album transaction committed and the database was
        // closed, so they sit outside that transaction and a banner failure leaves the albums
        // saved. Albums whose banner list is null are not passed to PilotBannerDao at all.
        if (saved && exts != null) {
            for (PilotAlbumExt ext : exts) {
                if (ext != null && ext.getBanners() != null) {
                    PilotBannerDao.insertOrUpdateBanners(context, ext, owner, env);
                }
            }
        }
        return saved;
    }

    /**
     * Every stored pilot album of the owner, with all its stored banners; null when none.
     */
    public static synchronized ArrayList<PilotAlbumExt> getLocalPilotAlbums(Context context, AlbumOwner owner,
                                                                            String env) {
        // A null id makes query select every row of this owner and env.
        ArrayList<PilotAlbumExt> list = query(context, null, owner, env);
        if (list != null) {
            for (PilotAlbumExt ext : list) {
                // Makes one PilotBannerDao query per album, keyed by the album id read back from
                // the row.
                ext.setBanners(PilotBannerDao.queryBannersByAlbum(context, idOf(ext), owner, env));
            }
        }
        return list;
    }

    public static synchronized ArrayList<PilotAlbumExt> getPilotAlbums(Context context, AlbumOwner owner,
                                                                       String env) {
        // Gives the same result as getLocalPilotAlbums, read only from the local tables.
        return getLocalPilotAlbums(context, owner, env);
    }

    /**
     * One stored pilot album with all its banners; null when it is not stored.
     */
    public static synchronized PilotAlbumExt getPilotAlbumExt(Context context, String pilotAlbumId,
                                                              AlbumOwner owner, String env) {
        // An empty id gives null without a query.
        if (TextUtils.isEmpty(pilotAlbumId)) {
            return null;
        }
        ArrayList<PilotAlbumExt> list = query(context, pilotAlbumId, owner, env);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Only the first matching row is used if several share the key.
        PilotAlbumExt ext = list.get(0);
        ext.setBanners(PilotBannerDao.queryBannersByAlbum(context, pilotAlbumId, owner, env));
        return ext;
    }

    /**
     * One stored pilot album as its page shows it: with the banners still open (at most three).
     * An album that is not stored comes back empty, never null.
     */
    public static synchronized PilotAlbumExt loadPilotAlbum(Context context, String pilotAlbumId,
                                                            AlbumOwner owner, String env) {
        PilotAlbumExt ext = null;
        if (!TextUtils.isEmpty(pilotAlbumId)) {
            ArrayList<PilotAlbumExt> list = query(context, pilotAlbumId, owner, env);
            if (list != null && !list.isEmpty()) {
                ext = list.get(0);
            }
        }
        // An empty id skips the query, and a missing row falls back to a new empty PilotAlbumExt,
        // so callers always receive an object.
        if (ext == null) {
            ext = new PilotAlbumExt();
        }
        // Banners are attached in every case, even for an empty id or an unstored album, using
        // queryAvailableBanners rather than queryBannersByAlbum.
        ext.setBanners(PilotBannerDao.queryAvailableBanners(context, pilotAlbumId, owner, env));
        return ext;
    }

    private static ArrayList<PilotAlbumExt> query(Context context, String pilotAlbumId, AlbumOwner owner,
                                                  String env) {
        // Both an unusable key and a failure give null, the same as finding no rows.
        if (context == null || invalid(owner, env)) {
            return null;
        }
        ArrayList<PilotAlbumExt> list = null;
        Cursor cursor = null;
        SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
        try {
            // An empty id selects all of the owner's albums in env; otherwise the id is added to
            // the filter. The null columns argument returns every column, which fromCursor reads
            // by name.
            if (TextUtils.isEmpty(pilotAlbumId)) {
                cursor = db.query(TABLE_NAME, null, "uid=? AND env=?", new String[]{owner.getUri(), env},
                        null, null, null);
            } else {
                cursor = db.query(TABLE_NAME, null, "pilot_album_id=? AND uid=? AND env=?",
                        new String[]{pilotAlbumId, owner.getUri(), env}, null, null, null);
            }
            // The list is created only when a row exists, so no rows yields null rather than an
            // empty list.
            if (cursor.moveToFirst()) {
                list = new ArrayList<PilotAlbumExt>();
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("AlbumStore", "query pilot albums error", e);
            // A failure midway drops any rows already read.
            list = null;
        } finally {
            // The cursor is closed before the database is released.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            PilotAlbumManager.getInstance().closeDatabase();
        }
        return list;
    }
}
