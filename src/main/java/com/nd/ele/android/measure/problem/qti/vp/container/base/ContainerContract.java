/*
 * MVP contract for the answering container page. On top of start and unSubscribe, the presenter
 * tracks the current quiz position, handles mark clicks and the answer-conflict choice, follows
 * resume and detach, saves state into a Bundle and forwards event codes with a position. The view
 * shows loading, errors, the timer, the conflict, auto-submit and disable dialogs, and a quiz body
 * built from a quiz count and a starting position.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 答题容器页的视图与逻辑约定
 */
public interface ContainerContract {

    interface View extends BasePbmView<Presenter> {
        void setLoadingIndicator(boolean refresh);

        void setProblemContext(ProblemContext problemContext);

        void setTimerValue(long hour, String leftTimeStr);

        void setTimerVisible(boolean visible);

        void showAnswerConflictDialog();

        void showAutoSubmitDialog();

        void showDisableDialog();

        void showErrorIndicator(String errorText);

        void showQuizBody(int quizCount, int quizPosition);

        void updateMeasureProblemConfig(MeasureProblemConfig measureProblemConfig);
    }

    interface Presenter extends BasePbmPresenter {
        int getCurrentPosition();

        void handleMarkClick(boolean isChecked);

        void onDetach();

        void onHandleAnswerConflict(boolean isConflictConfirm);

        void onQuizPositionChange(int position);

        void onResume();

        void onSaveInstanceState(Bundle outState);

        void postEvent(String eventCode, int position);
    }
}
