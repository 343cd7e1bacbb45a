/*
 * Extends the chat presenter contract for one-to-one chats with online status, typing display,
 * quick phone lookup and calling, a burn setting and broadcast handling. It also adds the view
 * members those need, such as the detail menu, subtitle and send-flower button.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface IChatFragment_P2PPresenter extends IChatFragmentPresenter {
    void notifyOnlineStatus();

    void getQuickPhone();

    void goRedEvenlope();

    /**
     * Calls that number (the person's phone, as the ERP component gave it).
     */
    void callPhone(String phoneNumber);

    boolean showOnlineStatus();

    boolean isBurnEnabled();

    void doOnReceiveBroadcast(Intent intent);

    interface IView extends IChatFragmentPresenter.IView {
        void refreshDetailMenu();

        MenuItem getDetailMenu();

        boolean isFragmentAdded();

        void initSendFlowerView(View view);

        void changeTypingStatus(boolean b);

        RelativeLayout getBtnSendFlower();

        TextView getTvSubTitle();
    }
}
