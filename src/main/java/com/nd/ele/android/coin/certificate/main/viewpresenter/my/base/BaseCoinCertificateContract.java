/*
 * MVP contract for the user's certificate list: the view offers loading, load-more, empty and
 * error states plus clear, append and an emptiness query; the presenter starts, loads more from a
 * position and unsubscribes.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my.base;

import com.nd.ele.android.coin.certificate.data.model.MyCoinCertificate;

/**
 * 我的学币证明列表的视图与逻辑约定
 */
public interface BaseCoinCertificateContract {

    interface View {
        void setPresenter(Presenter presenter);

        void setLoadingIndicator(boolean active);

        void setLoadingMoreIndicator(boolean active);

        void setEmptyIndicator(boolean empty);

        void showErrorIndicator(String message);

        void clearAdapterData();

        void showCoinCertificate(MyCoinCertificate coinCertificate);

        boolean isListEmpty();
    }

    interface Presenter {
        void start();

        /**
         * MyCoinCertificateFragment passes the number of items already loaded.
         */
        void onLoadingMore(int position);

        void unSubscribe();
    }
}
