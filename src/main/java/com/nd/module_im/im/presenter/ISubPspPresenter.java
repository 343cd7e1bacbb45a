/*
 * Fetches the joined official accounts into the view's SortedList, showing and dismissing progress
 * and toasting a string resource as needed.
 */
package com.nd.module_im.im.presenter;

import android.support.v7.util.SortedList;

import com.nd.module_im.im.chatlist.ChatItemContract;

public interface ISubPspPresenter {

    void init();
    void quit();

    /**
     * 获取当前所有加入的公众号
     */
    void getSubPsp(boolean refreshCache);

    interface IView{
        void showProgress();

        void dismissProgress();
        void toast(int res);

        SortedList<ChatItemContract> getSortedList();
    }
}
