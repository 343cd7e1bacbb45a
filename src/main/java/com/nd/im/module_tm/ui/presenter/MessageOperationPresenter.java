/*
 * Declares only the view callbacks that MessageOperationPresenterImpl uses to report delete and
 * send outcomes.
 */
package com.nd.im.module_tm.ui.presenter;

public interface MessageOperationPresenter {
    interface MessageOperationView {
        void onDeleted();

        void onDeleteFailed(Throwable e);

        void onSent();

        void onSendFailed(Throwable e);

        void showMessage(int res);

        void dismissProgress();
    }
}
