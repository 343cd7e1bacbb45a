/*
 * Opens one database file per user and builds both DAOs on that single helper, so records and
 * upload entries live in the same file. Every operator made here shares the one upload DAO, and
 * close shuts the helper for all of them.
 */
package com.nd.module_im.chatfilelist.manager;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The local store of one user's chat files and the DAOs on it.
 */
public class ChatFileStore {
    private final ChatFileDbHelper mDbHelper;
    private final ChatFileDao mRecordDao;
    private final UploadEntryDao mUploadDao;

    public ChatFileStore(Context context, long uid) {
        // For uid 42 the database file is im_chat_file_42.db.
        mDbHelper = new ChatFileDbHelper(context, "im_chat_file_" + uid + ".db");
        mRecordDao = new ChatFileDao(mDbHelper);
        mUploadDao = new UploadEntryDao(mDbHelper);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatFileDao getRecordDao() {
        return mRecordDao;
    }

    public ChatFileOperator createOperator(int chatType) {
        return new ChatFileOperator(chatType, mUploadDao);
    }

    public void close() {
        mDbHelper.close();
    }
}
