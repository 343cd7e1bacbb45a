/*
 * Keeps one process-wide listener list on the single enum constant and passes each post change to
 * every registered listener. The list is created on first add, and all three methods synchronize
 * on the constant, so adding, removing and notifying never interleave.
 */
package com.nd.schoollife.common.receiver;

import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public enum PostChangeReceiver {
    INSTANCE;

    private List<PostChangeListener>  mListeners;

    private PostChangeReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void addPostChangeListener(PostChangeListener listener) {
        if (null == mListeners) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }

    public synchronized void notifyPostChange(boolean isDelete,PostInfoBean bean) {
        if (null != mListeners) {
            // Callbacks run in registration order on the notifying thread while the lock is held;
            // a listener added twice is called twice.
            for (PostChangeListener listener : mListeners) {
                 listener.onDeletePost(isDelete,bean);
            }
        }
    }

    public synchronized void removePostChangeListener(PostChangeListener listener) {
        if (null != mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * 帖子变化后的通知
     *
     */
    public interface PostChangeListener {
        void onDeletePost(boolean isDelete,PostInfoBean bean);
    }
}
