package com.nd.module_cloudalbum.ui.mvp;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;

import java.util.ArrayList;

/**
 * Timeline list contract; it has the same callback set as TimelineView.
 */
public interface TimelineListView extends BasePresenter {

    /**
     * Kept apart from TimelineView.TimelineCallback, so one screen type cannot be passed as the
     * other.
     */
    interface TimelineListCallback extends BaseView {
        void hideLoading();

        void showMessage(@StringRes int resId);

        void showTimeLine(TimeLineItems photoList);

        void setLoading(boolean loading);

        void showDate(String string);

        void showPhotoUrls(ArrayList<String> strings);

        void setRefreshing(boolean state);

        void setLoadingMore(boolean state);
    }
}
