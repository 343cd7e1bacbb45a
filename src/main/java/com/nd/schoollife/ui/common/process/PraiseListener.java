package com.nd.schoollife.ui.common.process;

/**
 * Told when a post was praised or its praise cancelled (PraiseChangeReceiver).
 */
public interface PraiseListener {

    /** where the praise was made */
    enum PRAISE_TYPE {
        LIST, DETAIL
    }

    void onPraise(String postId, boolean isSuccess, PRAISE_TYPE praiseType);

    void onCancelPraise(String postId, boolean isSuccess, PRAISE_TYPE praiseType);
}
