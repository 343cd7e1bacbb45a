/*
 * Creates the cloud album sync SQLite database at version 1 with five tables, and on a version
 * upgrade runs the registered migrations. onCreate runs only when the file is first made, building
 * the mark, catalog, album, photo and image tables; the photo table's SQL comes from
 * SyncPhotoSchema. onUpgrade passes the database and both versions to each migration newer than
 * the old version.
 */
package com.nd.module_cloudalbum.sdk.sync.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.sync.db.migration.SyncDbMigration;
import com.nd.module_cloudalbum.sdk.sync.schema.SyncPhotoSchema;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步数据库的创建与升级
 */
public class SyncDbHelper extends SQLiteOpenHelper {
    private Context context;
    /**
     * Static, so it is shared by every helper; no method in this class adds to it, and while it is
     * empty onUpgrade only logs.
     */
    private static List<SyncDbMigration> migrations = new ArrayList<SyncDbMigration>();

    public SyncDbHelper(Context context) {
        // Version 1 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade with
        // the stored version as oldVersion.
        super(context, "cloudalbum_sync.db", null, 1);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets the statements run against a file that already has these tables
        // without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_sync_mark ( id VARCHAR, sync_type VARCHAR, parent_id VARCHAR, parent_type VARCHAR, ver VARCHAR, sync_state INTEGER, owner VARCHAR, _uid VARCHAR, _env VARCHAR, _modify_time INTEGER" + " )");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_sync_catalog ( catalog_id VARCHAR, principal_id VARCHAR, user_id VARCHAR, image VARCHAR, title VARCHAR, description VARCHAR, sort INTEGER, create_time VARCHAR, owner VARCHAR, _uid VARCHAR, _env VARCHAR, _modify_time INTEGER" + " )");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_sync_album ( album_id VARCHAR, principal_id VARCHAR, user_id VARCHAR, image VARCHAR, title VARCHAR, description VARCHAR, category INTEGER, cover_type INTEGER, template_album_id VARCHAR, pilot_album_id VARCHAR, catalog_id VARCHAR, sort INTEGER, create_time VARCHAR, local_path VARCHAR, owner VARCHAR, _uid VARCHAR, _env VARCHAR, _modify_time INTEGER" + " )");
        db.execSQL(SyncPhotoSchema.CREATE_TABLE_SQL);
        db.execSQL("CREATE TABLE IF NOT EXISTS t_sync_image ( id VARCHAR, parent_id VARCHAR, parent_type VARCHAR, src VARCHAR, mime VARCHAR, width INTEGER, height INTEGER, size INTEGER, alt VARCHAR, md5 VARCHAR, local_path VARCHAR, thumb_local_path VARCHAR, _uid VARCHAR, _env VARCHAR, _modify_time INTEGER" + " )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("CloudalbumSyncDBHelper", "onUpgrade " + oldVersion + " to " + newVersion);
        if (migrations != null && !migrations.isEmpty()) {
            for (SyncDbMigration migration : migrations) {
                // Runs each migration newer than the stored version, in list order; upgrading from
                // 1 runs those with version 2, 3 and so on, skipping version 1.
                if (migration.version > oldVersion) {
                    try {
                        migration.migrate(context, db, oldVersion, newVersion);
                    } catch (Exception ex) {
                        Log.e("CloudalbumSyncDBHelper", "upgrade " + ex.getMessage());
                    }
                }
            }
        }
    }
}
