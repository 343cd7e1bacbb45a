/*
 * Contract between a favorites list screen and its presenter: the presenter takes delete,
 * load-by-source, status-check and load-by-tag requests and answers through FavoriteListView,
 * while FavoriteItemView is told when a checked favorite turns out to be removed.
 */
package com.nd.module_collections.ui.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.List;

public interface FavoriteListPresenter extends BasePresenter2 {

    interface FavoriteItemView {
        void onItemDeleted(Favorite item);
    }

    interface FavoriteListView {

        void showMessage(@StringRes int resId);

        void onFavoriteDeleted(Favorite item);

        void onError(Throwable e);

        void onListLoaded(List<Favorite> list);

        void showError(@StringRes int resId);
    }

    void delete(Favorite item);

    void loadFavoriteList(String sourceId);

    void checkFavoriteStatus(Favorite item);

    void loadFavoritesByTag(String tag);

    void forward(Context context, Favorite item);}
