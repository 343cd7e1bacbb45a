package com.nd.module_cloudalbum.ui.mvp;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;

import java.util.ArrayList;

/**
 * Timeline presenter contract; it adds nothing to BasePresenter beyond the callback below.
 */
public interface TimelineView extends BasePresenter {

    /**
     * These are the same members as TimelineListView.TimelineListCallback, so changes to one are
     * not picked up by the other.
     */
    interface TimelineCallback extends BaseView {
        void hideLoading();

        void showMessage(@StringRes int resId);

        void showTimeLine(TimeLineItems photoList);

        void setLoading(boolean loading);

        void showDate(String string);

        /**
         * The strings are passed as an ArrayList, so implementations may depend on that concrete
         * type.
         */
        void showPhotoUrls(ArrayList<String> strings);

        void setRefreshing(boolean state);

        void setLoadingMore(boolean state);
    }
}
