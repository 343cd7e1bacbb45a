/*
 * Defines the two sides of saving answers on exit: the presenter runs the save, and the view shows
 * or hides a loading indicator with content chosen by an int, then hears whether the save
 * succeeded or failed.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

import com.nd.ele.android.measure.problem.base.BasePbmPresenter;
import com.nd.ele.android.measure.problem.base.BasePbmView;

/**
 * 退出答题时保存答案的视图与逻辑约定
 */
public interface ExitContract {

    interface View extends BasePbmView<Presenter> {
        void setLoadingIndicator(boolean active);

        void setLoadingContent(int resId);

        void onSaveSuccess();

        void onSaveFail();
    }

    interface Presenter extends BasePbmPresenter {
    }
}
