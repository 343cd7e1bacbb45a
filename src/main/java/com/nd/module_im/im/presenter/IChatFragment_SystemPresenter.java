/*
 * Extends the chat presenter contract with history deletion and broadcast handling, adding nothing
 * to IView.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;

public interface IChatFragment_SystemPresenter extends IChatFragmentPresenter {
    void deleteHistory();

    void doOnReceiveBroadcast(Intent intent);

    interface IView extends IChatFragmentPresenter.IView {
    }
}
