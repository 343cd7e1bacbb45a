/*
 * Shows the result screen for a standard exam by reusing the general result flow of
 * BaseGeneralResultFragment and adding a pass or fail badge. getResultPresenter builds an
 * ExamResultPresenter from the exam center service, this view and the inherited mResultConfig.
 * showPassStatus writes to mTvPassStatus, so initView must have bound that view before it is
 * called.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam;

import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseGeneralResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试结果页
 */
public class ExamResultFragment extends BaseGeneralResultFragment {

    private TextView mTvPassStatus;

    public ExamResultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the config into the fragment arguments under RESULT_CONFIG rather than a constructor
     * parameter, so the system can rebuild the fragment through the no-arg constructor and still
     * find the config.
     */
    public static ExamResultFragment newInstance(ResultConfig resultConfig) {
        return FragmentBuilder.create(new ExamResultFragment())
                .putSerializable("RESULT_CONFIG", resultConfig)
                .build();
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        // Each call creates a new presenter that shares this fragment's mResultConfig.
        return new ExamResultPresenter(getDataLayer().getExamCenterService(), this, mResultConfig);
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView so the base views are bound first; mTvPassStatus stays null
        // until this line runs.
        mTvPassStatus = findView(R.id.tv_exam_result_pass_status);
    }

    @Override
    protected void showPassStatus(UserExam currentUserExam) {
        UserExamData userExamData = currentUserExam.getUserExamData();
        // The sub-status line is made visible for both pass and fail.
        mTvSubPassStatus.setVisibility(View.VISIBLE);
        // The comparison is inclusive: a score of 60 against a passing score of 60 counts as a
        // pass. There is no null check, so currentUserExam and its exam data must both be present.
        if (userExamData.getScore() >= currentUserExam.getPassingScore()) {
            mTvPassStatus.setText(R.string.hyeec_exam_pass);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_passed);
        } else {
            mTvPassStatus.setText(R.string.hyeec_exam_fail);
            mTvPassStatus.setBackgroundResource(R.drawable.hyeec_ic_exam_failed);
        }
    }
}
