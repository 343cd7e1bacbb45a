/*
 * Defines how a photo's praise list presenter reports to its view: owner for requests, a praise
 * result or an error.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;

/**
 * 点赞列表 of a photo, page by page.
 */
public interface IPraisePresenter {

    void unsubscribe();

    interface PraiseView {
        AlbumOwner getOwner();

        void showPraise(ResultGetPraise praise);

        void showError(String message);
    }
}
