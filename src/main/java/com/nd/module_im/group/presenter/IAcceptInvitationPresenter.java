package com.nd.module_im.group.presenter;

/**
 * 接受群邀请: joins a group the user was invited to.
 */
public interface IAcceptInvitationPresenter {
    void accept(String gid);

    interface IView {
        void acceptPending();

        void clearAcceptPending();

        void onAcceptSuccess();

        void onAcceptFaild(Throwable e);
    }
}
