package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/**
 * 群助手消息: the group notices of the current user, and the invitations among them.
 */
public interface GroupAssistanceNoticePresenter {
    void loadData();

    void reloadData();

    void approveInvitation(long gid);

    void deniedInvitation(long gid);

    void delete(RelatedGroup relatedGroup);

    void onDestroy();

    interface View {
        void pending(String message);

        void clearPending();

        void loadingMessage();

        void loadMessageFailed();

        void showMessages(List<RelatedGroup> relatedGroups);

        void deleteSuccessfully();

        void deleteFailed();

        /**
         * Called on an io thread.
         */
        void changeInvitationStatus(long gid, boolean isAccept) throws nd.sdp.android.im.core.orm.frame.exception.DbException;

        void receiveInvitationFailed(boolean isAccept);
    }
}
