/*
 * Lazily builds one ChatFileStore for the current user and hands out its record DAO and one cached
 * ChatFileOperator per chat type. The store and the operator cache are guarded together by the
 * instance lock. release closes the store and drops every operator, so the next call builds a
 * fresh store with whatever context and uid are current by then.
 */
package com.nd.module_im.chatfilelist;

import android.util.SparseArray;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.chatfilelist.manager.ChatFileDao;
import com.nd.module_im.chatfilelist.manager.ChatFileOperator;
import com.nd.module_im.chatfilelist.manager.ChatFileStore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Entry point of the chat file lists: the file records of the chats and the uploads per chat type
 * (1 one-to-one, 2 group, 4 official account).
 */
public final class ChatFileListManager {
    /**
     * Created on the first getInstance call, which is synchronized on the class, so concurrent
     * callers share one instance.
     */
    private static ChatFileListManager sInstance;

    private ChatFileStore mStore;
    private final SparseArray<ChatFileOperator> mOperators = new SparseArray<ChatFileOperator>();

    private ChatFileListManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized ChatFileListManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChatFileListManager();
        }
        return sInstance;
    }

    private synchronized ChatFileStore getStore() {
        if (mStore == null) {
            // Context and uid are read once, when the store is built; a later change of user is
            // seen only after release.
            mStore = new ChatFileStore(IMGlobalVariable.getContext(), IMGlobalVariable.getCurrentUid());
        }
        return mStore;
    }

    public ChatFileDao getDao() {
        return getStore().getRecordDao();
    }

    public ChatFileDao getDownloadRecordDao() {
        return getStore().getRecordDao();
    }

    public synchronized ChatFileOperator getFileOperator(int chatType) {
        ChatFileOperator operator = mOperators.get(chatType);
        if (operator == null) {
            // Operators come from the store, so asking again for a chat type returns the same
            // object until release clears the cache.
            operator = getStore().createOperator(chatType);
            mOperators.put(chatType, operator);
        }
        return operator;
    }

    /**
     * Same as getFileOperator; both go through the per-type cache.
     */
    public ChatFileOperator getFileList(int chatType) {
        return getFileOperator(chatType);
    }

    /**
     * Closes the store, e.g. when the user signs out.
     */
    public synchronized void release() {
        if (mStore != null) {
            mStore.close();
            mStore = null;
        }
        // Clearing the operators together with the store keeps operators built on the closed store
        // from being handed out later.
        mOperators.clear();
    }
}
