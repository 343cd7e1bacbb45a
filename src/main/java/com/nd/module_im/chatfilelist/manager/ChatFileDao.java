/*
 * Reads and stores a chat's file records. Each server call first gets the chat's DownloadSession,
 * whose path names the directory and whose session string goes to DentryDao as a UUID. The entries
 * returned become DownloadRecord objects, are written to the local record table in one
 * transaction, and are then returned. The local methods read that same table by chat type and
 * target id, newest update first, so they show what earlier server calls stored. Deletion removes
 * the server entry before the local row.
 */
package com.nd.module_im.chatfilelist.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.module_im.chatfilelist.model.DownloadRecord;
import com.nd.module_im.chatfilelist.model.DownloadSession;
import com.nd.module_im.chatfilelist.utils.ChatFileHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.dao.DentryDao;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * File records of a chat. Online they are listed from the chat's content-service directory and
 * stored locally; offline the stored records are read.
 */
public class ChatFileDao {
    private final ChatFileDbHelper mDbHelper;

    ChatFileDao(ChatFileDbHelper dbHelper) {
        mDbHelper = dbHelper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Delegates to DownloadSessionManager; the server methods here always ask with fromServer
     * false.
     */
    public DownloadSession getSession(int chatType, long targetId, boolean fromServer) {
        return DownloadSessionManager.getSession(chatType, targetId, fromServer);
    }

    private DownloadSession requireSession(int chatType, long targetId) throws DaoException {
        DownloadSession session = getSession(chatType, targetId, false);
        // A missing session, or one with an empty path, fails with code 1000 before any request; a
        // session string that is not a UUID makes UUID.fromString throw IllegalArgumentException
        // in the callers.
        if (session == null || TextUtils.isEmpty(session.path)) {
            throw new DaoException(1000, "no file session for " + chatType + "/" + targetId);
        }
        return session;
    }

    /**
     * One page of the chat's files from the server, e.g. filter "updateAt lt 123", limit 20,
     * order "updateAt desc".
     */
    public List<DownloadRecord> getRecords(String filter, int limit, String orderBy, int chatType, long targetId)
            throws DaoException {
        DownloadSession session = requireSession(chatType, targetId);
        Dentry dir = new Dentry();
        dir.setPath(session.path);
        DentryList list = new DentryDao().list(dir, filter, limit, orderBy, UUID.fromString(session.session));
        List<DownloadRecord> records = toRecords(list);
        // Each fetched page is stored before it is returned, so a later local read sees it.
        saveRecords(records, chatType, targetId);
        return records;
    }

    public List<DownloadRecord> getLocalRecords(int chatType, long targetId) {
        return queryLocal(chatType, targetId, null);
    }

    /**
     * Files of the chat whose name holds the keyword, from the server.
     */
    public List<DownloadRecord> getFileList(String keyword, String filter, int limit, String orderBy,
                                            int chatType, long targetId) throws DaoException {
        DownloadSession session = requireSession(chatType, targetId);
        // Searches under the session's directory, and the hits are stored locally in the same way
        // as a listed page.
        DentryList list = new DentryDao().search(session.path, null, keyword, filter, orderBy, limit,
                UUID.fromString(session.session), null);
        List<DownloadRecord> records = toRecords(list);
        saveRecords(records, chatType, targetId);
        return records;
    }

    public List<DownloadRecord> getLocalFileList(String keyword, int chatType, long targetId) {
        return queryLocal(chatType, targetId, keyword);
    }

    /**
     * All files of a one-to-one chat, newest first.
     */
    public List<DownloadRecord> getPersonalFileList(int chatType, long targetId) throws DaoException {
        // Goes through getRecords with no filter and limit 0, so its result is stored locally too.
        return getRecords(null, 0, "updateAt desc", chatType, targetId);
    }

    public List<DownloadRecord> getLocalPersonalFileList(int chatType, long targetId) {
        return getLocalRecords(chatType, targetId);
    }

    /**
     * Deletes the file on the server and its local record.
     */
    public boolean deleteFile(DownloadRecord record, int chatType, long targetId) throws DaoException {
        // The server delete runs first; if it throws, the local row stays and the exception
        // reaches the caller, and otherwise true is returned. The record id must be a UUID string.
        DownloadSession session = requireSession(chatType, targetId);
        Dentry dentry = new Dentry();
        dentry.setDentryId(UUID.fromString(record.getId()));
        new DentryDao().delete(dentry, UUID.fromString(session.session));
        deleteLocalRecord(record, chatType, targetId);
        return true;
    }

    public void deleteLocalRecord(DownloadRecord record, int chatType, long targetId) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // The url is the preferred key, and the id is used only when the url is empty; with both
        // empty nothing is deleted. Chat type and target id are always part of the match, so rows
        // of other chats are never touched.
        if (!TextUtils.isEmpty(record.getUrl())) {
            db.delete(ChatFileDbHelper.TABLE_RECORD, "chat_type = ? AND target_id = ? AND url = ?",
                    new String[]{String.valueOf(chatType), String.valueOf(targetId), record.getUrl()});
        } else if (!TextUtils.isEmpty(record.getId())) {
            db.delete(ChatFileDbHelper.TABLE_RECORD, "chat_type = ? AND target_id = ? AND id = ?",
                    new String[]{String.valueOf(chatType), String.valueOf(targetId), record.getId()});
        }
    }

    private List<DownloadRecord> toRecords(DentryList list) {
        List<DownloadRecord> records = new ArrayList<DownloadRecord>();
        if (list == null || list.getDentries() == null) {
            return records;
        }
        // Null entries and entries without an id are skipped as well; a missing uid or time
        // becomes 0.
        for (Dentry dentry : list.getDentries()) {
            // sub directories are not files of the chat
            if (dentry == null || dentry.getDentryId() == null || dentry.getINode() == null) {
                continue;
            }
            DownloadRecord record = new DownloadRecord();
            String dentryId = dentry.getDentryId().toString();
            // Id and dentry id both hold the dentry's UUID string, and the url is derived from it,
            // so deleteLocalRecord can match the row by either one.
            record.setId(dentryId);
            record.setDentryId(dentryId);
            record.setName(dentry.getName());
            record.setUid(dentry.getUid() == null ? 0 : dentry.getUid());
            record.setSize(dentry.getINode().getSize());
            record.setMd5(dentry.getINode().getMd5());
            record.setCreateTime(dentry.getCreateAt() == null ? 0 : dentry.getCreateAt());
            record.setUpdateTime(dentry.getUpdateAt() == null ? 0 : dentry.getUpdateAt());
            record.setUrl(ChatFileHelper.getDownloadUrl(dentryId));
            records.add(record);
        }
        return records;
    }

    private void saveRecords(List<DownloadRecord> records, int chatType, long targetId) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // All rows go in one transaction; if any insert throws, endTransaction in finally runs
        // without setTransactionSuccessful and nothing from the page is kept.
        db.beginTransaction();
        try {
            for (DownloadRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("id", record.getId());
                values.put("chat_type", chatType);
                values.put("target_id", targetId);
                values.put("name", record.getName());
                values.put("uid", record.getUid());
                values.put("size", record.getSize());
                values.put("dentry_id", record.getDentryId());
                values.put("md5", record.getMd5());
                values.put("url", record.getUrl());
                values.put("local_msg_id", record.getLocalMsgId());
                values.put("create_time", record.getCreateTime());
                values.put("update_time", record.getUpdateTime());
                // A row that clashes with an existing one under the table's constraints replaces
                // it instead of failing.
                db.insertWithOnConflict(ChatFileDbHelper.TABLE_RECORD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<DownloadRecord> queryLocal(int chatType, long targetId, String keyword) {
        List<DownloadRecord> records = new ArrayList<DownloadRecord>();
        String selection = "chat_type = ? AND target_id = ?";
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(chatType));
        args.add(String.valueOf(targetId));
        // With a keyword the name must contain it; SQLite's LIKE ignores ASCII case by default,
        // and a % or _ in the keyword acts as a wildcard.
        if (!TextUtils.isEmpty(keyword)) {
            selection += " AND name LIKE ?";
            args.add("%" + keyword + "%");
        }
        // Rows come back by update time, newest first, whatever order the server page had.
        Cursor cursor = mDbHelper.getReadableDatabase().query(ChatFileDbHelper.TABLE_RECORD, null, selection,
                args.toArray(new String[args.size()]), null, null, "update_time DESC");
        try {
            while (cursor.moveToNext()) {
                DownloadRecord record = new DownloadRecord();
                record.setId(cursor.getString(cursor.getColumnIndex("id")));
                record.setName(cursor.getString(cursor.getColumnIndex("name")));
                record.setUid(cursor.getLong(cursor.getColumnIndex("uid")));
                record.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                record.setDentryId(cursor.getString(cursor.getColumnIndex("dentry_id")));
                record.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                record.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                record.setLocalMsgId(cursor.getString(cursor.getColumnIndex("local_msg_id")));
                record.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                record.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                records.add(record);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return records;
    }
}
