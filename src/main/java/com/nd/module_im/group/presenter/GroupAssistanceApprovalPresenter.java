/*
 * Contract between the screen that approves or denies join requests and its presenter. The screen
 * asks the presenter to load, approve, deny and release. The presenter answers through View with
 * progress calls, the loaded request list, the success or failure of each request, and a notice
 * when the group is gone.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/**
 * 群助手: join requests an admin approves or denies.
 */
public interface GroupAssistanceApprovalPresenter {
    void loadData();

    void approveRequest(RelatedGroup relatedGroup);

    void deniedRequest(RelatedGroup relatedGroup);

    void onDestroy();

    interface View {
        void pending(String message);

        void clearPending();

        void onGetRelatedGroupsSuccess(List<RelatedGroup> relatedGroups);

        void onSuccess(boolean isApproval, RelatedGroup relatedGroup, String operator);

        /**
         * The group no longer exists.
         */
        void onGroupDeadline(RelatedGroup relatedGroup);

        void onFailed(String message);
    }
}
