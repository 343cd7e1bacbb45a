/*
 * MVP contract for confirming a certificate's use: the presenter uses a certificate by id, and the
 * view can dismiss its dialog or show an error.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.use;

/**
 * 确认使用学币证明的视图与逻辑约定
 */
public interface UseConfirmContract {

    interface View {
        void setPresenter(Presenter presenter);

        void dismissDialog();

        void showErrorIndicator(String errorMsg);
    }

    interface Presenter {
        void start();

        void useCoinCertificate(String certificateId);

        void unSubscribe();
    }
}
