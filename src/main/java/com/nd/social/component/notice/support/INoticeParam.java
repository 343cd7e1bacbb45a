package com.nd.social.component.notice.support;

/**
 * Parameter sets that notice pages hand over (e.g. the menu of a page).
 */
public interface INoticeParam {

    /**
     * Marks a class as one notice parameter set.
     */
    interface NoticeParams {
    }
}
