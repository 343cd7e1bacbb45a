/*
 * MVP contract for the available-certificate screen: the presenter hands itself to the view
 * through setPresenter and drives its loading, empty, error and list states; start and unSubscribe
 * bracket the presenter's work.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;

import java.util.List;

/**
 * 可用学币证明对话框的视图与逻辑约定
 */
public interface AvailableCoinCertificateContract {

    interface View {
        void setPresenter(Presenter presenter);

        void setLoadingIndicator(boolean active);

        void showEmptyIndicator();

        void showErrorIndicator(String message);

        void showCoinCertificate(List<UserCoinCertificate> userCoinCertificateList);
    }

    interface Presenter {
        void start();

        void unSubscribe();
    }
}
