/*
 * Shows the result screen for an exercise by reusing the general result fragment with
 * exercise-specific behaviour. It supplies an ExerciseResultPresenter, leaves the pass status
 * blank, and restarts the presenter when a subject score-change event arrives so the page reloads.
 * Callers should create it through newInstance so the ResultConfig is attached.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exercise;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseGeneralResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Exercise Result Fragment
 */
public class ExerciseResultFragment extends BaseGeneralResultFragment {

    public ExerciseResultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        // Builds the presenter from the data layer's exam-center service, with this fragment as
        // its view and the stored result config.
        return new ExerciseResultPresenter(getDataLayer().getExamCenterService(), this, mResultConfig);
    }

    /**
     * Empty on purpose, so exercise results never show a passed or failed state.
     */
    @Override
    protected void showPassStatus(UserExam pUserExam) {
        //无需展示考试通过状态
    }

    @ReceiveEvents(name = "ele.measure.EXERCISE_CHANGE_SUBJECT_USER_SCORE")
    protected void exerciseChangeSubjectUserScore() {
        // Rerunning start() makes the presenter fetch and render the result again with the changed
        // score.
        mPresenter.start(); //得分变化时刷新页面
    }

    /**
     * Stores the config under the key RESULT_CONFIG before returning the fragment.
     */
    public static ExerciseResultFragment newInstance(ResultConfig pConfig){
        return FragmentBuilder.create(new ExerciseResultFragment())
                .putSerializable("RESULT_CONFIG", pConfig)
                .build();
    }
}
