/*
 * Tailors the base result presenter to exercises. The service, view and config are passed straight
 * to the base class. The overrides return exercise wording from string resources, turn sharing
 * off, give no prepare target, and do nothing extra after exam details load.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exercise;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ExerciseResultPresenter extends BaseResultPresenter {

    public ExerciseResultPresenter(DataLayer.ExamCenterService service, ResultContract.View view, ResultConfig resultConfig) {
        super(service, view, resultConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Left empty, so the base flow gets no extra step after details load, whatever needReload is.
     */
    @Override
    protected void getExamDetailSuccess(boolean needReload) {
    }

    @Override
    protected String currentJoinFinishContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_current_finished);
    }

    @Override
    protected String generatePrepareCmp(String pResId) {
        // Returns null for every resource id, so no prepare target is produced for exercises.
        return null;
    }

    @Override
    protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_exercise_continue);
    }

    @Override
    protected boolean isShowShare() {
        // Always false, so exercise results offer no share action.
        return false;
    }
}
