package nd.sdp.android.im.core.im.imCore.messageComplete;

import android.util.Log;

import nd.sdp.android.im.sdk._IMManager;

/**
 * Fills the gap of messages missed while offline: after the offline batch ends, the inbox is
 * read backwards page by page from the newest inbox id until a page comes back empty.
 */
public enum MessageCompleteManager {
    INSTANCE;

    private static final String TAG = "messageComplete";
    private static final int PAGE_SIZE = 50;
    private static final int MAX_PAGES = 20;

    private volatile boolean mFinished = true;
    private volatile boolean mPending = false;
    private volatile long mLoginTime = 0;
    private int mPages = 0;

    public void initSubscription() {
        mFinished = true;
        mPending = false;
        mPages = 0;
    }

    public void setLoginTime(long loginTime) {
        mLoginTime = loginTime;
        mFinished = false;
    }

    /** An offline batch is arriving; completion waits for its end. */
    public void pendingComplete() {
        mPending = true;
    }

    /** The offline batch ended at this inbox id: completion starts from there. */
    public synchronized void setStartInboxId(long inboxId) {
        mPending = false;
        mPages = 0;
        if (inboxId <= 0) {
            mFinished = true;
            return;
        }
        request(inboxId);
    }

    /** A page arrived; its lowest inbox id is minInboxMsgId (Long.MAX_VALUE when empty). */
    public synchronized void continueCompleteMessages(long minInboxMsgId, long nextMsgTime) {
        if (mPending) {
            return;
        }
        if (minInboxMsgId == Long.MAX_VALUE || minInboxMsgId <= 1 || mPages >= MAX_PAGES) {
            Log.d(TAG, "complete finished, login time " + mLoginTime + ", last time " + nextMsgTime);
            mFinished = true;
            return;
        }
        request(minInboxMsgId - 1);
    }

    public boolean isCompleteFinished() {
        return mFinished;
    }

    private void request(long fromInboxId) {
        mFinished = false;
        mPages++;
        _IMManager.instance.getCoreOperator().getInboxMessage(fromInboxId, PAGE_SIZE);
    }
}
