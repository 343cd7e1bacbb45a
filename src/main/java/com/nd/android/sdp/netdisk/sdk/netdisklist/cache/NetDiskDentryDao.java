/*
 * Caches netdisk dentries in table_dentry of the current user's database. It converts between rows
 * and NetDiskDentry objects and offers lookups by id, path or parent, plus insert, update, upsert,
 * replace and delete. The singleton takes its SQLiteDatabase from UDataBase when it is first
 * built, so a user must be signed in before first use. reset drops both the instance and the
 * handle, so the next getInstance picks up the current database. Each query or write holds the
 * lock on db by itself, so saveDentry and replaceChildren span several separate locked steps.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.common.db.UDataBase;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 网盘数据本地的数据操作
 */
public class NetDiskDentryDao {

    /**
     * This handle is also the lock object for every query and write, so it must be non-null
     * whenever a public method runs.
     */
    private SQLiteDatabase db;

    private static NetDiskDentryDao instance;

    /**
     * 实例化
     */
    private NetDiskDentryDao() {
        if (db == null) {
            // When no user id is known, UDataBase.getInstance() returns null, and construction
            // then fails with a NullPointerException.
            db = UDataBase.getInstance().getDatabase();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取网盘列表dao实例
     *
     * @return 网盘列表dao实例
     */
    public static NetDiskDentryDao getInstance() {
        // Double-checked, so only callers that arrive before the instance exists contend for the
        // class lock.
        if (instance == null) {
            synchronized (NetDiskDentryDao.class) {
                if (instance == null) {
                    instance = new NetDiskDentryDao();
                }
            }
        }
        return instance;
    }

    /**
     * 游标当前行转对象
     *
     * @param cursor
     * @return
     */
    private NetDiskDentry cursorToDentry(final Cursor cursor) {
        if (cursor == null && cursor.moveToFirst()) {
            return null;
        }
        NetDiskDentry entry = new NetDiskDentry();

        // Id columns hold UUID text. A null or empty value leaves the matching field unset rather
        // than failing in UUID.fromString.
        String id = cursor.getString(cursor.getColumnIndex("dentry_id"));
        if (!TextUtils.isEmpty(id)) {
            entry.setDentryId(UUID.fromString(id));
        }

        id = cursor.getString(cursor.getColumnIndex("service_id"));
        if (!TextUtils.isEmpty(id)) {
            entry.setServiceId(UUID.fromString(id));
        }

        id = cursor.getString(cursor.getColumnIndex("parent_id"));
        if (!TextUtils.isEmpty(id)) {
            entry.setParentId(UUID.fromString(id));
        }

        entry.setPath(cursor.getString(cursor.getColumnIndex("path")));
        entry.setType(cursor.getInt(cursor.getColumnIndex("type")));
        entry.setName(cursor.getString(cursor.getColumnIndex("name")));
        entry.setOtherName(cursor.getString(cursor.getColumnIndex("other_name")));
        entry.setScope(cursor.getInt(cursor.getColumnIndex("scope")));
        entry.setUid(cursor.getLong(cursor.getColumnIndex("uid")));
        entry.setHits(cursor.getInt(cursor.getColumnIndex("hits")));

        entry.setCreateAt(cursor.getLong(cursor.getColumnIndex("create_at")));
        entry.setUpdateAt(cursor.getLong(cursor.getColumnIndex("update_at")));
        entry.setExpireAt(cursor.getLong(cursor.getColumnIndex("expire_at")));

        entry.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));

        // The inode columns are read only when inode_id is present, which mirrors how
        // toContentValues writes them.
        id = cursor.getString(cursor.getColumnIndex("inode_id"));
        if (!TextUtils.isEmpty(id)) {
            entry.setINodeId(UUID.fromString(id));
        }
        if (!TextUtils.isEmpty(id)) {
            entry.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
            entry.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            entry.setMIME(cursor.getString(cursor.getColumnIndex("mime")));
            entry.setExt(cursor.getString(cursor.getColumnIndex("ext")));
            entry.setLinks(cursor.getInt(cursor.getColumnIndex("links")));
            entry.setIP(cursor.getString(cursor.getColumnIndex("ip")));
            // When an inode is present, createAt ends up as node_create_at, replacing the value
            // read from create_at earlier.
            entry.setCreateAt(cursor.getLong(cursor.getColumnIndex("node_create_at")));
        }

        return entry;
    }

    /**
     * ob转内容对象
     *
     * @param entry
     * @return
     */
    private ContentValues toContentValues(final NetDiskDentry entry) {
        ContentValues values = new ContentValues();

        // Null ids are left out of the values. An insert then stores NULL, and an update leaves
        // the existing column unchanged.
        if (entry.getDentryId() != null) {
            values.put("dentry_id", entry.getDentryId().toString());
        }
        if (entry.getServiceId() != null) {
            values.put("service_id", entry.getServiceId().toString());
        }
        if (entry.getParentId() != null) {
            values.put("parent_id", entry.getParentId().toString());
        }

        values.put("path", entry.getPath());
        values.put("type", entry.getType());
        values.put("name", entry.getName());
        values.put("other_name", entry.getOtherName());
        values.put("scope", entry.getScope());
        values.put("uid", entry.getUid());
        values.put("hits", entry.getHits());

        values.put("create_at", entry.getCreateAt());
        values.put("update_at", entry.getUpdateAt());
        values.put("expire_at", entry.getExpireAt());

        values.put("flag", entry.getFlag());

        UUID inode_id = entry.getINodeId();
        // Without an inode id none of these columns are written, so an update keeps whatever inode
        // data the row already had.
        if (inode_id != null) {
            values.put("inode_id", inode_id.toString());
            values.put("md5", entry.getMd5());
            values.put("size", entry.getSize());
            values.put("mime", entry.getMIME());
            values.put("ext", entry.getExt());
            values.put("links", entry.getLinks());
            values.put("ip", entry.getIP());
            values.put("node_create_at", entry.getCreateAt());
        }

        return values;
    }

    /**
     * 保存信息
     *
     * @param entry
     * @return
     */
    public int saveDentry(final NetDiskDentry entry) {
        // Requires a non-null dentry id.
        String[] args = {entry.getDentryId().toString()};
        boolean exists;
        synchronized (db) {
            Cursor cursor = db.query("table_dentry", null, "dentry_id=?", args, null, null, null);
            exists = cursor.moveToNext();
            cursor.close();
        }
        // update returns the affected row count, 0 or 1. insert returns the new row id or -1 on
        // error; for example, a first save stored as row 7 returns 7.
        return exists ? updateDentry(entry) : (int) insertDentry(entry);
    }

    /**
     * 保存所有网盘信息
     *
     * @param list
     * @return
     */
    public int saveAll(final List<NetDiskDentry> list) {
        int res;
        for (NetDiskDentry entry : list) {
            res = saveDentry(entry);
            // Only a failed insert gives -1 and stops the loop. An update that matches 0 rows does
            // not, so three entries normally return 3.
            if (res < 0) {
                return res;
            }
        }
        return list.size();
    }

    /**
     * 根据parent获取子项
     *
     * @param uri
     * @return
     */
    public List<NetDiskDentry> listByParent(String uri) {
        List<NetDiskDentry> list = new LinkedList<NetDiskDentry>();
        // parent_id is compared as text, so pass the UUID in its toString form.
        String[] args = {uri};
        NetDiskDentry entry;
        synchronized (db) {
            Cursor cursor = db.query("table_dentry", null, "parent_id=?", args, null, null, null);
            while (cursor.moveToNext()) {
                entry = cursorToDentry(cursor);
                list.add(entry);
            }
            cursor.close();
        }

        return list;
    }

    /**
     * 更新子项列表
     *
     * @param parentUri
     * @param list
     */
    public void replaceChildren(String parentUri, List<NetDiskDentry> list) {
        // A null parent becomes the text "null", which matches no stored UUID.
        String[] args = {"" + parentUri};
        synchronized (db) {
            // The old children are removed before the new list goes in. The inserts then run one
            // by one with their results ignored, so a failed insert simply leaves that child out.
            db.delete("table_dentry", "parent_id=?", args);
        }

        for (NetDiskDentry entry : list) {
            insertDentry(entry);
        }
    }

    /**
     * 保存文件
     *
     * @param entry
     * @return
     */
    public long insertDentry(final NetDiskDentry entry) {
        ContentValues values = toContentValues(entry);
        long k;
        synchronized (db) {
            // Returns -1 on error, for example when a row with the same dentry_id (the primary
            // key) already exists.
            k = db.insert("table_dentry", null, values);
        }
        return k;
    }


    /**
     * 根据路径找到DENTRY，查找其子节点
     *
     * @param uri
     * @return
     */
    public List<NetDiskDentry> listChildrenByPath(final String uri) {
        NetDiskDentry parent = getDentryByPath(uri);
        List<NetDiskDentry> list = null;
        // Returns null rather than an empty list when no row has the path.
        if (parent != null) {
            list = listByParent(parent.getDentryId().toString());
        }
        return list;
    }


    /**
     * 清除实例
     */
    public void reset() {
        instance = null;
        // After this, any caller still holding the old instance will fail at synchronized(db),
        // because the handle is now null.
        db = null;
    }

    /**
     * 更新网盘
     *
     * @param entry
     * @return
     */
    public int updateDentry(final NetDiskDentry entry) {
        int k;
        ContentValues values = toContentValues(entry);
        String[] args = {entry.getDentryId().toString()};
        synchronized (db) {
            // Returns 0 when no row has the id; nothing is inserted.
            k = db.update("table_dentry", values, "dentry_id=?", args);
        }
        return k;
    }

    /**
     * 获得网盘
     *
     * @param id
     * @return
     */
    public NetDiskDentry getDentryById(String id) {
        String[] args = {"" + id};
        NetDiskDentry entry = null;
        synchronized (db) {
            Cursor cursor = db.query("table_dentry", null, "dentry_id=?", args, null, null, null);
            if (cursor.moveToNext()) {
                entry = cursorToDentry(cursor);
            }
            cursor.close();
        }

        return entry;
    }

    /**
     * 通过路径，获得网盘
     *
     * @param uri
     * @return
     */
    public NetDiskDentry getDentryByPath(String uri) {
        String[] args = {"" + uri};
        NetDiskDentry entry = null;
        synchronized (db) {
            // path is not unique in the schema, so the first matching row is returned.
            Cursor cursor = db.query("table_dentry", null, "path=?", args, null, null, null);
            if (cursor.moveToNext()) {
                entry = cursorToDentry(cursor);
            }
            cursor.close();
        }

        return entry;
    }

    /**
     * 删除一个文件
     *
     * @param id
     * @return
     */
    public int deleteById(final String id) {
        String[] args = {"" + id};
        int k;
        synchronized (db) {
            // Returns 0 or 1 because dentry_id is the primary key. Rows whose parent_id points at
            // the deleted entry remain.
            k = db.delete("table_dentry", "dentry_id=?", args);
        }
        return k;
    }

}
