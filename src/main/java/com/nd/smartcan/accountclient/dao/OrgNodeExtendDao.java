package com.nd.smartcan.accountclient.dao;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.model.OrgNodeExtend;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.db.DbManager;

import java.util.List;

/**
 * The node path table beside the cache tables (same database), which the incremental org DAOs
 * use to count nodes and users below a node.
 */
public class OrgNodeExtendDao {
    private static final String TAG = "OrgNodeExtendDao";
    static final String TABLE = "com_nd_smartcan_accountclient_model_orgnode_extend";

    /** Stamp of the rows written by the current rebuild. */
    private long mStamp = System.currentTimeMillis();

    public OrgNodeExtendDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ISQLiteDb db() {
        return DbManager.instance().getDb();
    }

    /** Makes sure the table exists and starts a new rebuild stamp. */
    public void updateDB() {
        db().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (node_id INTEGER PRIMARY KEY, org_id INTEGER, path TEXT, stamp INTEGER)");
        mStamp = System.currentTimeMillis();
    }

    public void insert(List<OrgNodeExtend> items) {
        ISQLiteDb db = db();
        db.beginTransaction();
        try {
            for (OrgNodeExtend item : items) {
                db.execSQL("INSERT OR REPLACE INTO " + TABLE + " (node_id, org_id, path, stamp) VALUES (?,?,?,?)",
                        new Object[]{item.getNodeId(), item.getOrgId(), item.getPath(), mStamp});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Removes the org's rows that the current rebuild did not write. */
    public void deleteUnnecessaryByOrgId(long orgId) {
        db().delete(TABLE, "org_id=? AND stamp<>?", new String[]{String.valueOf(orgId), String.valueOf(mStamp)});
    }

    public OrgNodeExtend queryByNodeId(long nodeId) {
        try {
            Cursor cursor = db().rawQuery("SELECT node_id, org_id, path FROM " + TABLE + " WHERE node_id=?",
                    new String[]{String.valueOf(nodeId)});
            try {
                return cursor.moveToFirst() ? new OrgNodeExtend(cursor.getLong(0), cursor.getLong(1), cursor.getString(2)) : null;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.w(TAG, "queryByNodeId:" + e.getMessage());
            return null;
        }
    }

    /** Number of nodes below the node, at any depth. */
    public long getSubCount(long nodeId) {
        OrgNodeExtend node = queryByNodeId(nodeId);
        return node == null ? 0 : count("path LIKE ?", node.getPath() + "#%");
    }

    /** Number of nodes of the organization. */
    public long getSubCountByOrgId(long orgId) {
        return count("org_id=?", String.valueOf(orgId));
    }

    private long count(String where, String arg) {
        try {
            Cursor cursor = db().rawQuery("SELECT count(*) FROM " + TABLE + " WHERE " + where, new String[]{arg});
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.w(TAG, "count:" + e.getMessage());
            return 0;
        }
    }
}
