/*
 * Contract for a presenter of a single favorite: it deletes the item, opens a URL or forwards the
 * item, and reports back through FavoriteView with string resource ids or errors.
 */
package com.nd.module_collections.ui.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_collections.sdk.bean.Favorite;

public interface FavoritePresenter extends BasePresenter2 {


    interface FavoriteView {

        void showMessage(@StringRes int resId);

        void onDeleted(Favorite item);

        void onError(Throwable e);

        void showError(@StringRes int resId);
    }

    void delete(Favorite item);

    void openUrl(String url, Context context);

    void forward(Context context, Favorite item);
}
