/*
 * Lazily created singleton giving access to quick replies in a per-user SQLite file named after
 * the current uid, at schema version 2. The exists, load, insert, update and delete methods open
 * the database on first use through getDbUtils. They catch any exception, print it, and report
 * failure as false or null instead of throwing. Upgrading from version 1 rebuilds the built-in
 * replies from the string-array resource and keeps user-added rows after them.
 */
package com.nd.module_im.im.database;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * Quick reply database operations.
 */
public final class QuickReplyDbManager {

    private static QuickReplyDbManager instance = null;

    private QuickReplyDbManager() {
    }

    public static QuickReplyDbManager getInstance() {

        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized (QuickReplyDbManager.class) {
                if (instance == null) {
                    instance = new QuickReplyDbManager();
                }
            }
        }

        return instance;
    }

    private DbUtils dbUtils;

    private DbUtils getDbUtils(Context context) {
        if (dbUtils == null) {
            upgradeListener = new UpgradeListener();
            // The uid in the file name gives each user a separate database. Opening a version-1
            // file with version 2 calls the listener's onUpgrade.
            dbUtils = DbUtils.create(context, "IM_DB__" + IMGlobalVariable.getCurrentUid() + ".db",
                    2, upgradeListener);
            dbUtils.configAllowTransaction(true);
        }
        return dbUtils;
    }

    private class UpgradeListener implements DbUtils.DbUpgradeListener {

        @Override
        public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
            // Only an old version of 1 resets the defaults; any other old version changes nothing.
            switch (oldVersion) {
                case 1:
                    resetDefaultQuickReplies(db);
                    break;
            }
        }
    }

    private UpgradeListener upgradeListener = null;

    /**
     * After close, the next call to getDbUtils reopens the database using the uid current at that
     * moment, so this is the way to move to another user's file.
     */
    public void close() {
        if (dbUtils != null) {
            dbUtils.close();
            dbUtils = null;
        }
    }

    /**
     * Determine whether to include the quick reply.
     * @param quickReply {@link QuickReply}
     * @return true if the quick reply is stored; false if not or if the check failed
     */
    public boolean existsQuickReply(QuickReply quickReply) {
        boolean result = false;
        try {
            Selector selector = Selector.from(QuickReply.class);
            // Existence is decided by UUID alone, not by text or row id.
            selector.where("uuid", "=", quickReply.getUUID());

            List<QuickReply> replies = getDbUtils(IMGlobalVariable.getContext()).findAll(selector, "uu_quickreply");

            if (replies == null || replies.size() == 0) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Load quick reply list.
     */
    public QuickReplyList loadQuickReplies() {
        QuickReplyList result = null;
        try {
            Selector selector = Selector.from(QuickReply.class);
            selector.orderBy("_index");
            DbUtils db = getDbUtils(IMGlobalVariable.getContext());
            // If findAll returns null, addAll throws NullPointerException. The catch turns that
            // into a null result, the same as a query error.
            List<QuickReply> quickReplies = db.findAll(selector, "uu_quickreply");
            result = new QuickReplyList();
            result.addAll(quickReplies);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Overwrites the stored text of built-in replies with the current resource strings and saves
     * each one. User-added replies keep their text.
     */
    public QuickReplyList loadQuickRepliesWithText() {
        QuickReplyList result = loadQuickReplies();
        if (result == null || result.size() == 0) {
            return result;
        }
        int count = result.size();
        String[] textArray = IMGlobalVariable.getContext().getResources().getStringArray(R.array.im_chat_default_quick_reply);
        for (int i = 0; i < count; i++) {
            QuickReply quickReply = result.get(i);
            if (quickReply.getResId() == -1) {
                continue; //user added
            }
            String text = "unknow";
            // Any index other than -1 that falls outside the array gets the text "unknow". For
            // example, resid 7 with a 5-item array.
            if (quickReply.getResId() < 0 || quickReply.getResId() >= textArray.length) {
                text = "unknow";
            } else {
                text = textArray[quickReply.getResId()];
            }
            quickReply.setText(text);
            // Stops at the first failed save. Earlier items are updated and saved, this one is
            // changed only in memory, and later items are untouched.
            if (!updateQuickReply(quickReply)) {
                return result; //update failed
            }
        }
        return result;
    }

    /**
     * Insert quick reply.
     * @param quickReply {@link QuickReply}
     */
    public boolean insertQuickReply(QuickReply quickReply) {
        boolean result = false;
        // Returns false both for null and for a UUID already stored, so this never overwrites an
        // existing row. updateQuickReply handles existing rows.
        if (quickReply == null || existsQuickReply(quickReply)) {
            return result;
        }
        try {
            getDbUtils(IMGlobalVariable.getContext()).saveOrUpdate(quickReply, "uu_quickreply");
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Update quick reply.
     * @param quickReply {@link QuickReply}
     */
    public boolean updateQuickReply(QuickReply quickReply) {
        boolean result = false;
        if (quickReply == null) {
            return result;
        }
        try {
            getDbUtils(IMGlobalVariable.getContext()).saveOrUpdate(quickReply, "uu_quickreply");
            result = true;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Delete quick reply.
     * @param quickReply {@link QuickReply}
     */
    public boolean deleteQuickReply(QuickReply quickReply) {
        boolean result = false;
        if (quickReply == null) {
            return result;
        }
        try {
            // Removes every row with this UUID, and returns true even when no row matched.
            getDbUtils(IMGlobalVariable.getContext()).delete(QuickReply.class, WhereBuilder.b("uuid", "=", quickReply.getUUID()));
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Works on the handle passed to the upgrade listener, not on the dbUtils field.
     */
    private void resetDefaultQuickReplies(DbUtils db) {
        try {
            Selector selector = Selector.from(QuickReply.class);
            selector.orderBy("_index");
            List<QuickReply> items = db.findAll(selector, "uu_quickreply");
            QuickReplyList tempQrs = new QuickReplyList();
            tempQrs.addAll(items);
            if(tempQrs.size() != 0) {
                Iterator<QuickReply> iterator = tempQrs.iterator();
                while(iterator.hasNext()) {
                    QuickReply qr = iterator.next();
                    // Keeps only user-added rows (resid -1) and drops the old built-in ones.
                    if(qr.getResId() != -1) {
                        iterator.remove();
                    }
                }
            }
            String[] quickReplies = IMGlobalVariable.getContext().getResources().getStringArray(R.array.im_chat_default_quick_reply);
            int index = 0;
            for (String quickReply : quickReplies) {
                QuickReply quickReply1 = new QuickReply();
                quickReply1.setText(quickReply);
                quickReply1.setOrder(index);
                quickReply1.setResId(index);
                // Inserting each default at its own index puts the defaults first in array order,
                // ahead of the kept rows. For example, 3 defaults and user rows A and B give d0,
                // d1, d2, A, B.
                tempQrs.add(index, quickReply1);
                index++;
            }
            // Renumbers every item so user rows continue after the defaults. In the example, A
            // gets 3 and B gets 4.
            tempQrs.updateOrders();
            db.deleteAll(QuickReply.class);
            // The new defaults carry fresh UUIDs and the current uid from the QuickReply
            // constructor. Kept user rows keep their own UUIDs.
            db.saveAll(tempQrs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
