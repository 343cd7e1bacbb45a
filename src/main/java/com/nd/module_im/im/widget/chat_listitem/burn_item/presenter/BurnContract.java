/*
 * Declares the view callbacks a burn presenter drives: the countdown value, which of the burn icon
 * and the countdown is visible, and countdown start and stop notifications.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

public interface BurnContract {

    public interface BurnContractView {

        void setCountDown(int burnTime);

        void setBurnIconVisible(boolean visible);

        void setCountDownViewVisible(boolean visible);

        void onCountdownStarted();

        void onBurnStopped();
    }

}
