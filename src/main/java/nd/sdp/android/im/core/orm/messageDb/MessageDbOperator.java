/*
 * Static helpers over the 'messages' table. Each call takes the default IM DbUtils, makes sure the
 * table exists for SDPMessageImpl, and runs SQL with bound arguments. Reads go through query,
 * which turns each row into an SDPMessageImpl, and writes go through exec. Failures in query,
 * exec, isAbandon and getUnreadCount are logged rather than thrown, giving an empty list, null, 0
 * or false. saveOrUpdate alone uses the DbUtils entity API instead of raw SQL.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Reads and writes the "messages" table of the IM database.
 */
public class MessageDbOperator {
    private static final String TAG = "MessageDbOperator";
    private static final String TABLE = "messages";

    public MessageDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on every operation, so the table check repeats each time; a DbException thrown here
     * lands in the caller's catch block.
     */
    private static SQLiteDatabase db() throws DbException {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        dbUtils.createTableIfNotExist(SDPMessageImpl.class, TABLE);
        return dbUtils.getDatabase();
    }

    private static List<SDPMessageImpl> query(String where, String orderLimit, String... args) {
        List<SDPMessageImpl> list = new ArrayList<SDPMessageImpl>();
        Cursor cursor = null;
        try {
            // where and orderLimit are joined in as text, and only args are bound, so the
            // placeholders in where must line up with args in order.
            cursor = db().rawQuery("SELECT * FROM " + TABLE + " WHERE " + where + (orderLimit == null ? "" : " " + orderLimit), args);
            // Rows whose parse returns null are skipped, so the list can be shorter than the row
            // count.
            while (cursor.moveToNext()) {
                SDPMessageImpl message = SDPMessageImpl.parseFromCursor(cursor);
                if (message != null) {
                    list.add(message);
                }
            }
        } catch (Exception e) {
            // On a failure partway through, the rows read so far are still returned.
            Log.e(TAG, "query " + where, e);
        } finally {
            IMDbUtils.closeCursor(cursor);
        }
        return list;
    }

    private static SDPMessageImpl first(String where, String... args) {
        // LIMIT 1 comes with no ORDER BY, so when several rows match, SQLite decides which one is
        // returned.
        List<SDPMessageImpl> list = query(where, "LIMIT 1", args);
        return list.isEmpty() ? null : list.get(0);
    }

    private static boolean exec(String sql, Object... args) {
        try {
            // execSQL binds Object arguments, so numbers such as msgId are bound as numbers,
            // unlike the String arguments used by query.
            db().execSQL(sql, args);
            return true;
        } catch (Exception e) {
            Log.e(TAG, sql, e);
            return false;
        }
    }

    public static boolean saveOrUpdate(SDPMessageImpl message) {
        if (message == null) {
            return false;
        }
        try {
            // Only DbException is caught here; any other exception reaches the caller.
            IMDbUtils.createDefaultIM().saveOrUpdate(message, TABLE);
            return true;
        } catch (DbException e) {
            Log.e(TAG, "saveOrUpdate", e);
            return false;
        }
    }

    public static boolean deleteMessage(SDPMessageImpl message) {
        // Deletes by local id alone, across every conversation.
        return message != null && exec("DELETE FROM " + TABLE + " WHERE localMsgId = ?", message.getLocalMsgID());
    }

    public static boolean deleteAllMessages(String conversationId) {
        return exec("DELETE FROM " + TABLE + " WHERE conversationId = ?", conversationId);
    }

    public static void resetMessageConversationId(String oldConversationId, String newConversationId) {
        exec("UPDATE " + TABLE + " SET conversationId = ? WHERE conversationId = ?", newConversationId, oldConversationId);
    }

    public static SDPMessageImpl getLatestMessage(String conversationId) {
        // Latest by time, not by msgId.
        List<SDPMessageImpl> list = query("conversationId = ?", "ORDER BY time DESC LIMIT 1", conversationId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** A conversation id of null looks the local id up in every conversation. */
    public static SDPMessageImpl getMessageByLocalMsgId(String conversationId, String localMsgId) {
        if (conversationId == null) {
            return first("localMsgId = ?", localMsgId);
        }
        return first("conversationId = ? AND localMsgId = ?", conversationId, localMsgId);
    }

    public static SDPMessageImpl getMessageByMsgId(String conversationId, long msgId) {
        // rawQuery only takes String arguments, so the number is passed as its decimal text.
        return first("conversationId = ? AND msgId = ?", conversationId, String.valueOf(msgId));
    }

    public static SDPMessageImpl getMessageByMsgSeq(String conversationId, long msgSeq) {
        return first("conversationId = ? AND msgSeq = ?", conversationId, String.valueOf(msgSeq));
    }

    /** Runs the duplicate check built by AbandonConditionBuilder: any row means "drop it". */
    public static boolean isAbandon(String abandonSql) {
        // With no statement there is nothing to check, so the result is false.
        if (abandonSql == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // No bind arguments are given, so the whole condition has to be in the statement text.
            cursor = db().rawQuery(abandonSql, null);
            return cursor.getCount() > 0;
        } catch (Exception e) {
            Log.e(TAG, "isAbandon", e);
            // A failed check counts as no match.
            return false;
        } finally {
            IMDbUtils.closeCursor(cursor);
        }
    }

    /** Marks messages up to msgId read; a non-null sender limits it to that sender's messages. */
    public static boolean syncMessageRead(String conversationId, long msgId, String sender) {
        if (sender == null) {
            // msgId <= ? includes the given message itself; e.g. msgId 50 marks 50 and every lower
            // id.
            return exec("UPDATE " + TABLE + " SET isRead = 1 WHERE conversationId = ? AND msgId <= ?", conversationId, msgId);
        }
        return exec("UPDATE " + TABLE + " SET isRead = 1 WHERE conversationId = ? AND msgId <= ? AND sender = ?",
                conversationId, msgId, sender);
    }

    public static boolean setAllMessagesRead(String conversationId) {
        return exec("UPDATE " + TABLE + " SET isRead = 1 WHERE conversationId = ?", conversationId);
    }

    public static int getUnreadCount(String conversationId) {
        Cursor cursor = null;
        try {
            cursor = db().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE conversationId = ? AND isRead = 0",
                    new String[]{conversationId});
            // COUNT(*) without GROUP BY returns one row; moveToFirst still guards against an empty
            // cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            Log.e(TAG, "getUnreadCount", e);
            return 0;
        } finally {
            IMDbUtils.closeCursor(cursor);
        }
    }

    public static List<ISDPMessage> getAllUnreadMessage(String conversationId) {
        // Oldest first, the reverse of the newest-first order used by most other reads here.
        return new ArrayList<ISDPMessage>(query("conversationId = ? AND isRead = 0", "ORDER BY time ASC", conversationId));
    }

    /** Up to count messages older than the time, newest first. */
    public static List<SDPMessageImpl> getMessagesBeforeTime(String conversationId, long time, int count) {
        // count is written into LIMIT as text, and SQLite treats a negative LIMIT as no limit.
        return query("conversationId = ? AND time < ?", "ORDER BY time DESC LIMIT " + count, conversationId, String.valueOf(time));
    }

    /** Up to count messages with a smaller msgId (0: from the newest), oldest first. */
    public static List<SDPMessageImpl> getMessagesBeforeMsgId(String conversationId, long msgId, int count) {
        // Reads newest first to get the count messages closest to msgId, then reverses them; e.g.
        // with ids 1..10, msgId 8 and count 3, rows 7, 6, 5 are selected and 5, 6, 7 returned.
        List<SDPMessageImpl> list = msgId <= 0
                ? query("conversationId = ?", "ORDER BY msgId DESC LIMIT " + count, conversationId)
                : query("conversationId = ? AND msgId < ?", "ORDER BY msgId DESC LIMIT " + count, conversationId, String.valueOf(msgId));
        Collections.reverse(list);
        return list;
    }

    public static List<ISDPMessage> searchMessage(String key) {
        // The key is wrapped in % for a contains match, so any % or _ inside it also acts as a
        // wildcard; there is no conversation filter and no limit.
        return new ArrayList<ISDPMessage>(query("searchText LIKE ?", "ORDER BY time DESC", "%" + key + "%"));
    }

    public static List<ISDPMessage> searchMessage(String conversationId, String key, long minMsgId, int count) {
        // minMsgId bounds the search from below; results come newest by time first, up to count of
        // them.
        return new ArrayList<ISDPMessage>(query("conversationId = ? AND searchText LIKE ? AND msgId >= ?",
                "ORDER BY time DESC LIMIT " + count, conversationId, "%" + key + "%", String.valueOf(minMsgId)));
    }
}
