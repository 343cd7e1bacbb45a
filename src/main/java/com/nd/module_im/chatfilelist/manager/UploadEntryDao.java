/*
 * Reads and writes the upload table of ChatFileDbHelper, keyed by chat type, target id and local
 * path. Every lookup goes through query, which turns each matching row into a ChatFileInfo, so the
 * entries returned are ChatFileInfo objects typed as ChatFileEntry. save inserts a row or
 * overwrites the one with the same key. delete chooses its filter by the runtime type of the
 * entry.
 */
package com.nd.module_im.chatfilelist.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_im.chatfilelist.model.ChatFileEntry;
import com.nd.module_im.chatfilelist.model.ChatFileInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Files the user has started to upload into a chat, one per chat and local path.
 */
public class UploadEntryDao {
    private final ChatFileDbHelper mDbHelper;

    UploadEntryDao(ChatFileDbHelper dbHelper) {
        mDbHelper = dbHelper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ChatFileEntry> getEntries(int chatType, long targetId) {
        // Values are bound as strings: for chat type 2 and target 1001 the arguments are "2" and
        // "1001". A chat with no entries gives an empty list, not null.
        return query("chat_type = ? AND target_id = ?",
                new String[]{String.valueOf(chatType), String.valueOf(targetId)});
    }

    public ChatFileEntry getEntry(int chatType, long targetId, String path) {
        List<ChatFileEntry> entries = query("chat_type = ? AND target_id = ? AND path = ?",
                new String[]{String.valueOf(chatType), String.valueOf(targetId), path});
        // The path is part of the key, so at most one row matches; null means there is no entry
        // for that path.
        return entries.isEmpty() ? null : entries.get(0);
    }

    /**
     * Entries of the given chat type whose message has this local id.
     */
    List<ChatFileEntry> getEntriesByLocalMsgId(int chatType, String localMsgId) {
        // There is no target filter, so entries from several chats can match one local message id.
        return query("chat_type = ? AND local_msg_id = ?", new String[]{String.valueOf(chatType), localMsgId});
    }

    public void save(ChatFileInfo entry) {
        ContentValues values = new ContentValues();
        values.put("chat_type", entry.getChatType());
        values.put("target_id", entry.getTargetId());
        values.put("path", entry.getPath());
        values.put("md5", entry.getMd5());
        values.put("size", entry.getSize());
        values.put("local_msg_id", entry.getLocalMsgId());
        // Saving the same chat and path again replaces the earlier row, so its md5, size and local
        // message id take the new values.
        mDbHelper.getWritableDatabase().insertWithOnConflict(ChatFileDbHelper.TABLE_UPLOAD, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(ChatFileEntry entry) {
        // A ChatFileInfo carries its chat, so only the row under that exact key is removed.
        if (entry instanceof ChatFileInfo) {
            ChatFileInfo info = (ChatFileInfo) entry;
            mDbHelper.getWritableDatabase().delete(ChatFileDbHelper.TABLE_UPLOAD,
                    "chat_type = ? AND target_id = ? AND path = ?",
                    new String[]{String.valueOf(info.getChatType()), String.valueOf(info.getTargetId()), info.getPath()});
        } else {
            // A plain entry has no chat fields, so every row with this path and md5 is removed,
            // whatever chat it belongs to.
            mDbHelper.getWritableDatabase().delete(ChatFileDbHelper.TABLE_UPLOAD, "path = ? AND md5 = ?",
                    new String[]{entry.getPath(), entry.getMd5()});
        }
    }

    private List<ChatFileEntry> query(String selection, String[] args) {
        List<ChatFileEntry> entries = new ArrayList<ChatFileEntry>();
        // A null column list selects all columns, and with no order given the rows come back in no
        // defined order.
        Cursor cursor = mDbHelper.getReadableDatabase().query(ChatFileDbHelper.TABLE_UPLOAD, null, selection, args,
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                ChatFileInfo entry = new ChatFileInfo();
                entry.setChatType(cursor.getInt(cursor.getColumnIndex("chat_type")));
                entry.setTargetId(cursor.getLong(cursor.getColumnIndex("target_id")));
                entry.setPath(cursor.getString(cursor.getColumnIndex("path")));
                entry.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                entry.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                entry.setLocalMsgId(cursor.getString(cursor.getColumnIndex("local_msg_id")));
                entries.add(entry);
            }
        } finally {
            // Closed in finally, so a failed row read still releases the cursor.
            cursor.close();
        }
        return entries;
    }
}
