/*
 * Caches pilot-album banners in a local SQLite table, keyed by album id, owner uid and an
 * environment string. Every public method first checks that its ids, the owner URI and env are
 * non-empty. It then borrows a database from the PilotAlbumManager singleton and hands it back in
 * a finally block. Rows are written through toContentValues and read through fromCursor, with the
 * image and banner fields kept as JSON text. insertOrUpdateBanners reads the cached rows, deletes
 * them, and reinserts the new set while carrying over each known banner's status.
 */
package com.nd.module_cloudalbum.sdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.config.JsonUtils2;
import com.nd.module_cloudalbum.sdk.common.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.db.table.PilotBannerTable;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every method is static synchronized on the class, so calls from different threads run one at a
 * time, and the nested calls made by insertOrUpdateBanners re-enter the same monitor without
 * blocking.
 */
public class PilotBannerDao {

    /**
     * Builds the full row for one banner. The uid column takes the owner URI parsed as a long, so
     * a URI such as "12345" is stored as the number 12345 while the queries bind the same text; a
     * URI that is not a decimal number throws NumberFormatException here.
     */
    private static synchronized ContentValues toContentValues(PilotBanner banner, AlbumOwner owner, String env) {
        ContentValues values = new ContentValues();
        values.put("pilot_banner_id", banner.getPilotBannerId());
        values.put("uid", Long.valueOf(owner.getUri()));
        values.put("env", env);
        values.put("pilot_album_id", banner.getPilotAlbumId());
        // Image and banner are both serialized to JSON text, and fromCursor parses both back as
        // Image.
        values.put("pilot_image", JsonUtils2.toJson(banner.getImage()));
        values.put("pilot_banner", JsonUtils2.toJson(banner.getBanner()));
        // All three date strings pass through the same normalization before storage, so the stored
        // text may differ from what the banner object held.
        values.put("pilot_issue_at", CommonUtil2.normalizeDateString(banner.getIssueAt()));
        values.put("pilot_expire_at", CommonUtil2.normalizeDateString(banner.getExpireAt()));
        values.put("pilot_create_time", CommonUtil2.normalizeDateString(banner.getCreateTime()));
        values.put("pilot_banner_status", banner.getStatus());
        return values;
    }

    /**
     * Reads only the row the cursor is on; callers move the cursor. A missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException, which the query methods catch and turn
     * into a null result.
     */
    private static synchronized PilotBanner fromCursor(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        String pilotBannerId = cursor.getString(cursor.getColumnIndexOrThrow("pilot_banner_id"));
        String pilotAlbumId = cursor.getString(cursor.getColumnIndexOrThrow("pilot_album_id"));
        String image = cursor.getString(cursor.getColumnIndexOrThrow("pilot_image"));
        String banner = cursor.getString(cursor.getColumnIndexOrThrow("pilot_banner"));
        String issueAt = cursor.getString(cursor.getColumnIndexOrThrow("pilot_issue_at"));
        String expiredAt = cursor.getString(cursor.getColumnIndexOrThrow("pilot_expire_at"));
        String createTime = cursor.getString(cursor.getColumnIndexOrThrow("pilot_create_time"));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("pilot_banner_status"));

        Image pilotImage = JsonUtils2.fromJson(image, Image.class);
        Image pilotBanner = JsonUtils2.fromJson(banner, Image.class);

        PilotBanner pilotBanners = new PilotBanner();
        pilotBanners.setPilotBannerId(pilotBannerId);
        pilotBanners.setPilotAlbumId(pilotAlbumId);
        pilotBanners.setImage(pilotImage);
        pilotBanners.setBanner(pilotBanner);
        pilotBanners.setIssueAt(issueAt);
        pilotBanners.setExpireAt(expiredAt);
        pilotBanners.setCreateTime(createTime);
        pilotBanners.setStatus(status);
        return pilotBanners;
    }

    /**
     * 从列表中，通过bannerId找到相应的banner数据
     */
    private static synchronized PilotBanner findBannerById(String pilotBannerId, ArrayList<PilotBanner> list) {
        // Linear scan that returns the first banner whose id equals the given one; a null or empty
        // id or list gives null without scanning.
        if (TextUtils.isEmpty(pilotBannerId) || list == null || list.size() <= 0) {
            return null;
        }
        PilotBanner pilotBanner;
        for (Iterator<PilotBanner> iterator = list.iterator(); iterator.hasNext(); ) {
            pilotBanner = iterator.next();
            if (pilotBannerId.equals(pilotBanner.getPilotBannerId())) {
                return pilotBanner;
            }
        }
        return null;
    }

    /**
     * 通过pilotAlbumId查询banner数据
     */
    public static synchronized ArrayList<PilotBanner> queryBannersByAlbum(Context context, String pilotAlbumId,
                                                                          AlbumOwner owner, String env) {
        Cursor pCursor = null;
        ArrayList<PilotBanner> list = null;
        // Returns null when an argument check fails, when no row matches, or when any exception
        // occurs, and a non-empty list otherwise, so callers must treat null as nothing cached
        // rather than expect an empty list.
        if (!TextUtils.isEmpty(pilotAlbumId) && owner != null
                && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            try {
                PilotBannerTable pilotBannersTable = new PilotBannerTable();
                // Passing null for the columns selects every column, which fromCursor needs; uid
                // is bound as the URI text.
                pCursor = db.query(
                        pilotBannersTable.getTableName(),
                        null,
                        "pilot_album_id=? AND uid=? AND env=?",
                        new String[]{pilotAlbumId, owner.getUri(), env}, null, null, null);
                // moveToFirst is false on an empty result, leaving list null; otherwise the
                // do-while reads each row exactly once.
                if (pCursor.moveToFirst()) {
                    PilotBanner banner;
                    list = new ArrayList<>();
                    do {
                        banner = fromCursor(pCursor);
                        if (banner != null) {
                            list.add(banner);
                        }
                    } while (pCursor.moveToNext());
                }
            } catch (Exception e) {
                Log.e("PilotBannerDao", "getPilotBannersById error --> ", e);
                list = null;
            } finally {
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                }
                // Once the argument check has passed, the database is handed back on every path,
                // including errors.
                PilotAlbumManager.getInstance().closeDatabase();
            }
        }
        return list;
    }

    /**
     * 将某pilot相册下的所有banner的状态改为status
     */
    public static synchronized boolean updateAllBannersStatus(Context context, int status,
                                                              String pilotAlbumId, AlbumOwner owner, String env) {
        // Changes only the status column of every row for this album, owner and env, leaving the
        // other fields untouched.
        if (!TextUtils.isEmpty(pilotAlbumId) && owner != null
                && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            Cursor pCursor = null;
            try {
                PilotBannerTable pilotBannersTable = new PilotBannerTable();
                // The status is an int and goes into the SQL text directly, while the three string
                // filters are bound as arguments.
                String sql = "update " + pilotBannersTable.getTableName() + " set pilot_banner_status=" +
                        status + " where pilot_album_id=? and uid=? and env=?";
                db.execSQL(sql, new Object[]{pilotAlbumId, owner.getUri(), env});
                // True means the statement ran, even if no row matched.
                return true;
            } catch (Exception e) {
                Log.e("PilotBannerDao", "updateAllBannersStatusById error --> ", e);
            } finally {
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                }
                PilotAlbumManager.getInstance().closeDatabase();
            }
        }
        return false;
    }

    /**
     * 插入或更新banner数据——存在则更新，不存在则插入
     */
    public static synchronized boolean insertOrUpdateBanners(Context context, PilotAlbumExt pilotAlbumExt,
                                                             AlbumOwner owner, String env) {
        // Replaces the cached banners of one album with the list in pilotAlbumExt while keeping
        // local status. Example: cached A with status 1 and B with status 0, new list A and C;
        // afterwards A is stored with status 1, C with the status it arrived with, and B is gone.
        if (pilotAlbumExt != null && pilotAlbumExt.getPilotAlbum() != null &&
                !TextUtils.isEmpty(pilotAlbumExt.getPilotAlbum().getPilotAlbumId()) &&
                owner != null && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            String pilotAlbumId = pilotAlbumExt.getPilotAlbum().getPilotAlbumId();
            ArrayList<PilotBanner> banners = pilotAlbumExt.getBanners();
            // The cached rows are read before deleteAllBanners clears them, because their statuses
            // are what the loop copies onto matching new banners; swapping the two calls would
            // leave nothing to copy.
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            //查询该pilot相册下已经存在的banner
            ArrayList<PilotBanner> list = queryBannersByAlbum(context, pilotAlbumId, owner, env);
            //先删除
            deleteAllBanners(context, pilotAlbumId, owner, env);
            // A null or empty new list still counts as success, and the delete above has already
            // removed every cached row for the album.
            if (banners != null && banners.size() > 0) {
                // The inserts share one transaction and become visible together; if anything
                // throws, endTransaction runs without setTransactionSuccessful and every insert
                // from the loop is rolled back.
                db.beginTransaction();
                try {
                    PilotBanner banner;
                    PilotBanner unclosedBanner;
                    ContentValues values;
                    PilotBannerTable pilotBannersTable;
                    for (int i = 0; i < banners.size(); i++) {
                        banner = banners.get(i);
                        // list is null when nothing was cached, in which case findBannerById
                        // returns null and the banner keeps its incoming status.
                        unclosedBanner = findBannerById(banner.getPilotBannerId(), list);
                        if (unclosedBanner != null) {
                            banner.setStatus(unclosedBanner.getStatus());
                        }
                        // A non-numeric owner URI makes toContentValues throw here, which ends the
                        // loop and rolls back the transaction.
                        values = toContentValues(banner, owner, env);
                        pilotBannersTable = new PilotBannerTable();
                        db.insert(pilotBannersTable.getTableName(), null, values);
                    }
                    db.setTransactionSuccessful();
                    return true;
                } catch (Exception e) {
                    Log.e("PilotBannerDao", "insertOrUpdateBanners error", e);
                } finally {
                    db.endTransaction();
                    PilotAlbumManager.getInstance().closeDatabase();
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新banner的状态
     */
    public static synchronized boolean updateBannerStatus(Context context, PilotBanner pilotBanner,
                                                          AlbumOwner owner, String env) {
        // Rewrites the whole matching row from toContentValues, status included, so changed image,
        // banner or date fields are saved too. The row is matched on album id, banner id, uid and
        // env, so pilotBanner must carry its album id.
        if (pilotBanner != null && !TextUtils.isEmpty(pilotBanner.getPilotBannerId()) &&
                owner != null && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            ContentValues values = toContentValues(pilotBanner, owner, env);
            try {
                PilotBannerTable pilotBannersTable = new PilotBannerTable();
                int res = db.update(pilotBannersTable.getTableName(), values,
                        "pilot_album_id=? AND pilot_banner_id=? AND uid=? AND env=?",
                        new String[]{pilotBanner.getPilotAlbumId(), pilotBanner.getPilotBannerId(),
                                owner.getUri(), env});
                // update returns the number of changed rows, so zero matches still gives true;
                // only an exception gives false.
                return res >= 0;
            } catch (Exception e) {
                Log.e("PilotBannerDao", "updateBannerStatus error", e);
            } finally {
                PilotAlbumManager.getInstance().closeDatabase();
            }
        }
        return false;
    }

    /**
     * （从数据库）查询状态为0的banner，最多3条
     */
    public static synchronized ArrayList<PilotBanner> queryAvailableBanners(Context context, String pilotAlbumId,
                                                                            AlbumOwner owner, String env) {
        // Returns up to three banners with status 0, or null under the same conditions as
        // queryBannersByAlbum.
        Cursor pCursor = null;
        ArrayList<PilotBanner> pilotBanners = null;
        if (!TextUtils.isEmpty(pilotAlbumId) && owner != null
                && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            try {
                PilotBannerTable pilotBannersTable = new PilotBannerTable();
                // The limit "0,3" means offset 0 and at most three rows; no ordering is given, so
                // which three come back is left to SQLite. Status is bound as the text "0".
                pCursor = db.query(
                        pilotBannersTable.getTableName(),
                        null,
                        "pilot_album_id=? AND pilot_banner_status=? AND uid=? AND env=?",
                        new String[]{pilotAlbumId, "0", owner.getUri(), env}, null, null, null, "0,3");
                if (pCursor.moveToFirst()) {
                    PilotBanner banner;
                    pilotBanners = new ArrayList<>();
                    do {
                        banner = fromCursor(pCursor);
                        if (banner != null) {
                            pilotBanners.add(banner);
                        }
                    } while (pCursor.moveToNext());
                }
            } catch (Exception e) {
                Log.e("PilotBannerDao", "getAvailablePilotBannersById error --> ", e);
                pilotBanners = null;
            } finally {
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                }
                PilotAlbumManager.getInstance().closeDatabase();
            }
        }
        return pilotBanners;
    }

    /**
     * Removes every cached banner of one album for this owner and env, whatever its status;
     * insertOrUpdateBanners calls it before reinserting.
     */
    public static synchronized boolean deleteAllBanners(Context context, String pilotAlbumId,
                                                        AlbumOwner owner, String env) {
        if (!TextUtils.isEmpty(pilotAlbumId) && owner != null
                && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            Cursor pCursor = null;
            try {
                PilotBannerTable pilotBannersTable = new PilotBannerTable();
                int res = db.delete(
                        pilotBannersTable.getTableName(),
                        "pilot_album_id=? AND uid=? AND env=?",
                        new String[]{pilotAlbumId, owner.getUri(), env});
                // delete returns the count of removed rows, so an album with nothing cached still
                // yields true.
                return res >= 0;
            } catch (Exception e) {
                Log.e("PilotBannerDao", "deleteAllBannersById error --> ", e);
            } finally {
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                }
                PilotAlbumManager.getInstance().closeDatabase();
            }
        }
        return false;
    }

    /**
     * 删除状态为0的banner数据
     */
    public static synchronized boolean deleteUnclosedBanners(Context context, String pilotAlbumId,
                                                             AlbumOwner owner, String env) {
        // Works like deleteAllBanners but only on rows with status 0, so banners with any other
        // status stay cached.
        if (!TextUtils.isEmpty(pilotAlbumId) && owner != null
                && !TextUtils.isEmpty(owner.getUri()) && !TextUtils.isEmpty(env)) {
            SQLiteDatabase db = PilotAlbumManager.getInstance().openDatabase(context);
            Cursor pCursor = null;
            try {
                PilotBannerTable pilotBannersTable = new PilotBannerTable();
                int res = db.delete(
                        pilotBannersTable.getTableName(),
                        "pilot_album_id=? AND uid=? AND pilot_banner_status=? AND env=?",
                        new String[]{pilotAlbumId, owner.getUri(), "0", env});
                return res >= 0;
            } catch (Exception e) {
                Log.e("PilotBannerDao", "deleteUnclosedBannersById error --> ", e);
            } finally {
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                }
                PilotAlbumManager.getInstance().closeDatabase();
            }
        }
        return false;
    }

}
