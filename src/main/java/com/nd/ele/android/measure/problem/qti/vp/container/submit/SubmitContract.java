package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;
import com.nd.hy.android.ele.exam.data.model.UserExam;

/**
 * The interface Submit contract.
 */
public interface SubmitContract {

    /**
     * The interface View.
     */
    interface View extends BasePbmView<Presenter> {

        /**
         * Handle repeat submit.
         */
        void handleRepeatSubmit();

        /**
         * Disable back.
         *
         * @param disable the disable
         */
        void disableBack(boolean disable);

        /**
         * Set loading indicator.
         *
         * @param active the active
         */
        void setLoadingIndicator(boolean active);

        /**
         * Set loading content.
         *
         * @param resId the res id
         */
        void setLoadingContent(int resId);

        /**
         * On submit error.
         *
         * @param errorMsg the error msg
         */
        void onSubmitError(String errorMsg);

        /**
         * Is view add boolean.
         *
         * @return the boolean
         */
        boolean isViewAdd();

        /**
         * On submit success.
         *
         * @param userExam the user exam
         */
        void onSubmitSuccess(UserExam userExam);

        /**
         * Show net error dialog.
         */
        void showNetErrorDialog();
    }

    /**
     * The interface Presenter.
     */
    interface Presenter extends BasePbmPresenter {
        /**
         * Submit answer and paper.
         *
         * @param isAutoSubmit the is auto submit
         */
        void submitAnswerAndPaper(boolean isAutoSubmit);
    }

}
