/*
 * Timeline contract with the same shape as TimelineListView under different method names. The
 * presenter side offers only destroy, and TimelineCallback supplies the owner and receives loading
 * state, errors, the timeline items, album ids and delete and download outcomes.
 */
package com.nd.module_cloudalbum.ui.mvp;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;

import java.util.ArrayList;

public interface TimelineView extends BasePresenter {

    void destroy();

    interface TimelineCallback extends BaseView {
        AlbumOwner getOwner();

        void hideLoading();

        void showLoading(@StringRes int resId);

        void showError(String message);

        void showTimeLine(TimeLineItems photoList);

        void setLoading(boolean loading);

        /**
         * The ids of the owner's portfolio albums.
         */
        void setAlbumIds(ArrayList<String> albumIds);

        void onDeleteResult(boolean success);

        void onDownloadResult(boolean success);
    }
}
