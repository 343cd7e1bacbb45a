/*
 * Declares the View and Presenter interfaces of the result screen. View methods receive a
 * UserExam, reward info, ranking text and button states. Every method in both interfaces returns
 * void.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import android.content.Context;

import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;

/**
 * 成绩页的视图与逻辑约定
 */
public interface ResultContract {

    interface View {
        void refreshView(UserExam userExam);

        void setData(UserExam userExam, ExamTimeZoneType examTimeZoneType);

        void setLoadingIndicator(boolean active);

        void setRanking(String rank);

        void setResponseBtnContent(String content, boolean isEnable);

        /**
         * Takes a raw int visibility rather than a boolean, unlike the other button setter.
         */
        void setResponseBtnVisibility(int visibility);

        void showErrorIndicator(String msg);

        void showPblRankingBtn(String id);

        void showRewardDialogFragment(UserRewardInfo userRewardInfo);

        void showShareBtn();

        void showWalkthroughBtn();
    }

    interface Presenter {
        void start();

        /**
         * The only presenter method that takes a Context, which it receives per call rather than
         * holding it.
         */
        void handleShareBtnClick(Context context);

        void unSubscribe();
    }
}
