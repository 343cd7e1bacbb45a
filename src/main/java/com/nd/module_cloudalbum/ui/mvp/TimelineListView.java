/*
 * Contract for a timeline list screen whose presenter side offers only release.
 * TimelineListCallback supplies the album owner and receives progress, refresh state, errors, the
 * timeline items, album ids and the outcomes of delete and download actions.
 */
package com.nd.module_cloudalbum.ui.mvp;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;

import java.util.ArrayList;

public interface TimelineListView extends BasePresenter {

    void release();

    interface TimelineListCallback extends BaseView {
        AlbumOwner getAlbumOwner();

        void hideProgress();

        void showProgress(@StringRes int resId);

        void showError(String message);

        void showTimeLine(TimeLineItems photoList);

        void setRefreshing(boolean state);

        /**
         * The ids of the owner's portfolio albums.
         */
        void onAlbumIdsLoaded(ArrayList<String> albumIds);

        void onDeleteResult(boolean success);

        void onDownloadResult(boolean success);
    }
}
