/*
 * Pairs the quiz body view with its presenter. The view shows loading, quiz, errors, toasts and
 * the answer-flow states, and the presenter reports done, support and last-quiz status and handles
 * submit clicks.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;

public interface BodyContract {

    interface View extends BasePbmView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showQuiz();

        void showErrorIndicator(String animErrorIndicatorText);

        void showToast(String message);

        void nextQuiz();

        void setSubmitAnswerLoadingIndicator(boolean isLoading);

        void showResponseResult();

        void showUndoDialog();
    }

    interface Presenter extends BasePbmPresenter {

        boolean isDone();

        boolean isSupportQuizType();

        boolean isLastQuiz();
        /**
         * 处理 提交答案 按钮 点击事件
         */
        void handleSubmitClick();
    }
}
