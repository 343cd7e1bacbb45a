package com.nd.module_im.group.presenter;

/**
 * Reads and modifies one text of a group (notice, introduction).
 */
public interface IGroupMessagePresenter {
    void cannelAll();

    void get();

    void modify(String content);

    interface View {
        void onGetSuccess(String content);

        void onModifySuccess(String content);

        void toast(String content);
    }
}
