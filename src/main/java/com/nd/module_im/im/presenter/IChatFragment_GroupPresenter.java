package com.nd.module_im.im.presenter;

import android.view.Menu;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;

public interface IChatFragment_GroupPresenter extends IChatFragmentPresenter {
    /**
     * Adds the group-zone entry to the given options menu.
     */
    void addGroupZoneMenuItem(Menu menu);


    void loadGroupMember();

    /**
     * Loads the next older page; the screen scrolls to its target when that page is in.
     */
    void loadMoreMessageThenScroll();

    void setGetNameSubNull();

    interface IView extends IChatFragmentPresenter.IView {
        /**
         * Sets up the tip operator from the collected at-me records.
         */
        void initTipOperator(ArrayList<AtMeInfo> atMeInfoArrayList);
    }
}
