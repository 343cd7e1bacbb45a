/*
 * Turns picture and video messages into PictureKeyMessage rows, and stores, deletes, re-keys and
 * reads them in the pictures table of the default IM database. toPictureKey builds each row from
 * the message's file, and both savePictureKey and getPictureKeyByMessage go through it. Other
 * message kinds, and messages without a file, produce no row. Reads go through all, which selects
 * one conversation's rows by ascending time. The two getPictureKeyList overloads then either
 * filter those rows into a new list or sort that list in place. Database errors are logged and
 * swallowed, except in the save overload that takes a DbUtils.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The "pictures" table: one row per picture or video message, for the image browser of a
 * conversation. The row id is the message's local id.
 */
public class PictureKeyTableOperator {
    private static final String TAG = "PictureKeyTableOperator";

    /**
     * Predicate for getPictureKeyList: rows for which isValid returns true are kept, still in
     * ascending time order.
     */
    public interface PictureKeyFilter {
        boolean isValid(PictureKeyMessage message);
    }

    public PictureKeyTableOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Case-insensitive check of the extension against four video suffixes, and a null name is not
     * a video; for example "CLIP.MOV" lowercases to "clip.mov" and matches.
     */
    public static boolean isVideo(String name) {
        if (name == null) {
            return false;
        }
        String n = name.toLowerCase();
        return n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mov") || n.endsWith(".avi");
    }

    /**
     * Returns null both for other message kinds and when the file is missing, so callers can't
     * tell the two cases apart. Picture messages give their getOriPicture file, video messages
     * their video file.
     */
    private static PictureKeyMessage toPictureKey(ISDPMessage message) {
        SDPFileImpl file;
        if (message instanceof PictureMessageImpl) {
            file = ((PictureMessageImpl) message).getOriPicture();
        } else if (message instanceof VideoMessageImpl) {
            // The video file is cast to SDPFileImpl, so any other file implementation throws
            // ClassCastException here.
            file = (SDPFileImpl) ((VideoMessageImpl) message).getVideoFile();
        } else {
            return null;
        }
        if (file == null) {
            return null;
        }
        PictureKeyMessage key = new PictureKeyMessage();
        // The local message id is the row key, so saving the same message again goes to the same
        // row through saveOrUpdate.
        key.setPictureId(message.getLocalMsgID());
        key.setConversationId(message.getConversationId());
        key.setTime(message.getTime());
        key.setName(file.getName());
        key.setPath(file.getPath());
        key.setSize(file.getFilesize());
        key.setMd5(file.getMd5());
        key.setUrl(file.getUrl());
        return key;
    }

    /**
     * Uses the default IM database and only logs a DbException, so the caller never learns that a
     * save failed.
     */
    public static void savePictureKey(SDPMessageImpl message) {
        try {
            savePictureKey(IMDbUtils.createDefaultIM(), message);
        } catch (DbException e) {
            Log.e(TAG, "savePictureKey", e);
        }
    }

    /**
     * Takes the database from the caller and lets DbException propagate; messages that give no row
     * are skipped without a database call.
     */
    public static void savePictureKey(DbUtils db, SDPMessageImpl message) throws DbException {
        PictureKeyMessage key = toPictureKey(message);
        if (key != null) {
            db.saveOrUpdate(key, PictureKeyMessage.TABLE_NAME);
        }
    }

    /**
     * Builds the row in memory only; nothing is read from or written to the database.
     */
    public static PictureKeyMessage getPictureKeyByMessage(ISDPMessage message) {
        return toPictureKey(message);
    }

    public static void deletePictureKey(SDPMessageImpl message, String conversationId, boolean deleteFile) {
        try {
            // The match needs both the local message id and the conversation id, so a row stored
            // under another conversation id is left in place.
            IMDbUtils.createDefaultIM().delete(PictureKeyMessage.class,
                    WhereBuilder.b("pictureId", "=", message.getLocalMsgID()).and(PictureKeyMessage.COLUMN_CONVERSATION_ID, "=", conversationId),
                    PictureKeyMessage.TABLE_NAME);
        } catch (DbException e) {
            Log.e(TAG, "deletePictureKey", e);
        }
    }

    public static void resetPictureKeyConversationId(String oldConversationId, String newConversationId) {
        try {
            DbUtils db = IMDbUtils.createDefaultIM();
            // Creates the table first so that the raw UPDATE doesn't fail on a database where no
            // row was ever saved.
            db.createTableIfNotExist(PictureKeyMessage.class, PictureKeyMessage.TABLE_NAME);
            // Bound arguments carry both ids, and every row of the old conversation moves to the
            // new id in one statement.
            db.getDatabase().execSQL("UPDATE " + PictureKeyMessage.TABLE_NAME + " SET conversationId = ? WHERE conversationId = ?",
                    new Object[]{newConversationId, oldConversationId});
        } catch (Exception e) {
            // The catch takes any Exception, so failures of table creation and of the raw SQL are
            // both only logged.
            Log.e(TAG, "resetPictureKeyConversationId", e);
        }
    }

    /**
     * Returns null, not an empty list, when the query fails; otherwise rows come in ascending time
     * order.
     */
    private static List<PictureKeyMessage> all(String conversationId) {
        try {
            return IMDbUtils.createDefaultIM().findAll(Selector.from(PictureKeyMessage.class)
                    .where(PictureKeyMessage.COLUMN_CONVERSATION_ID, "=", conversationId).orderBy("time"), PictureKeyMessage.TABLE_NAME);
        } catch (DbException e) {
            Log.e(TAG, "getPictureKeyList", e);
            return null;
        }
    }

    /**
     * A null filter returns the time-ordered list exactly as read; otherwise a new list holds only
     * the accepted rows. A failed query gives null in both cases.
     */
    public static List<PictureKeyMessage> getPictureKeyList(String conversationId, PictureKeyFilter filter) {
        List<PictureKeyMessage> list = all(conversationId);
        if (list == null || filter == null) {
            return list;
        }
        List<PictureKeyMessage> result = new ArrayList<PictureKeyMessage>();
        for (PictureKeyMessage key : list) {
            if (filter.isValid(key)) {
                result.add(key);
            }
        }
        return result;
    }

    /**
     * Sorts the list from the database in place, replacing the time order, and a null comparator
     * keeps the time order. Collections.sort is stable, so rows the comparator ties stay in time
     * order.
     */
    public static List<PictureKeyMessage> getPictureKeyList(String conversationId, Comparator<PictureKeyMessage> comparator) {
        List<PictureKeyMessage> list = all(conversationId);
        if (list != null && comparator != null) {
            Collections.sort(list, comparator);
        }
        return list;
    }
}
