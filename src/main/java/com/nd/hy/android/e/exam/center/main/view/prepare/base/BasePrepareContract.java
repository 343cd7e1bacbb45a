/*
 * Declares the View and Presenter interfaces of the exam preparation screen. View methods take an
 * ExamDetail, an ExamTimeZoneType, strings, ints and flags to update the display, plus accessors
 * for the activity, context and enroll container. Every Presenter method returns void, so results
 * can reach the screen only through View calls.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;

/**
 * 考前准备页的视图与逻辑约定
 */
public interface BasePrepareContract {

    interface View {
        FragmentActivity getActivity();

        Context getContext();

        int getEnrollContainerId();

        boolean isAddedFragment();

        boolean isEnrollContainChild();

        void refreshView(ExamDetail examDetail);

        void setEnrollVisibility(boolean isOver);

        void setExamTimeZoneType(ExamTimeZoneType examTimeZoneType);

        void setIsRefreshByResume(boolean isRefreshByResume);

        void setLoadingIndicator(boolean active);

        void setRefreshing(boolean refreshing);

        void setResponseBtnContent(String content, boolean canClick);

        /**
         * Overload taking an int instead of text; implementations must provide both forms.
         */
        void setResponseBtnContent(int res, boolean canClick);

        void setResponseBtnEnable(boolean enable);

        void showEnrollRejectOpinion(String opinion);

        void showErrorIndicator(String message);

        void showPblRankingBtn(String rewardTemplateId);

        void showToast(String text);

        void startResponse(String examId);
    }

    /**
     * start and onResume are the entry points and unSubscribe is the teardown; setResponseStatue
     * is the only method that takes an argument.
     */
    interface Presenter {
        void start();

        void onResume();

        void getExamDetail();

        void clickResponseBtn();

        void refreshExamDetailByErrorStatus();

        void setResponseStatue(ExamDetail examDetail);

        void unSubscribe();
    }
}
