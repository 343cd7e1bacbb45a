/*
 * Adds a radio switch to the base pager container that toggles between analysing all quizzes and
 * analysing only the wrong ones. A switch sets the problem type on the shared ProblemContext (17
 * for all, 16 for errors), resets the title to the first quiz, re-arms the first-load flag and
 * posts a reset event through the presenter. The radio buttons stay disabled until the next first
 * page-finished event calls showTitleBar. The switch is shown only when error quiz indexes exist
 * and the module type is not EXAM_CUSTOM.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.qti.vp.body.analyse.AnalyseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 分析容器Fragment层
 */
public class AnalyseContainerFragment extends BaseContainerFragment {

    private RadioGroup mRgAnalyse;
    private RadioButton mRbAllAnalyse;
    private RadioButton mRbErrorAnalyse;

    /**
     * Holds the current mode and starts as all-quiz analysis. It makes checking the button for the
     * mode already in use do nothing.
     */
    private boolean mIsAllAnalyse = true;

    public static AnalyseContainerFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return FragmentBuilder.create(new AnalyseContainerFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    protected void initView() {
        super.initView();
        mRgAnalyse = (RadioGroup) findView(R.id.rg_analyse_change);
        mRbAllAnalyse = (RadioButton) findView(R.id.rb_all_analyse);
        mRbErrorAnalyse = (RadioButton) findView(R.id.rb_error_analyse);

        mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeAnalyseType(checkedId);
            }
        });
    }

    private void changeAnalyseType(int checkedId) {
        // Rapid repeated checks are dropped here.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        // A reload happens only when the checked button differs from the current mode. For
        // example, checking rb_error_analyse while mIsAllAnalyse is true calls
        // changeAnalyseType(false).
        if (checkedId == R.id.rb_all_analyse
                && !mIsAllAnalyse) {
            changeAnalyseType(true);
        } else if (checkedId == R.id.rb_error_analyse && mIsAllAnalyse) {
            changeAnalyseType(false);
        }
    }

    private void changeAnalyseType(boolean isAllAnalyse) {
        // Blocks further switching during the reload. showTitleBar re-enables the buttons when the
        // base class handles the next ON_WEBVIEW_PAGE_FINISHED.
        setChangeAnalyseEnabled(false);

        // Without this, the page-finished event after the reset would not count as a first load,
        // and the title bar and loading view would not be refreshed.
        mFirstLoadQuizFinish = true;
        mIsAllAnalyse = isAllAnalyse;
        // 17: all quizzes analyse, 16: error quizzes analyse
        mProblemContext.setProblemType(isAllAnalyse ? 17 : 16);
        // The reset starts from position 0, so the title shows 1 out of the new total.
        updateTitleBarQuizPosition(0);

        mPresenter.postEvent("qti.problem.ON_RESET_PROBLEM", 0);
    }

    @Override
    protected void showTitleBar(int position) {
        super.showTitleBar(position);

        // This only ever makes the switch visible and never hides it.
        if (isShowAnalyseSwitch()) {
            mRgAnalyse.setVisibility(View.VISIBLE);
        }

        setChangeAnalyseEnabled(true);
    }

    private void setChangeAnalyseEnabled(boolean enable) {
        mRbAllAnalyse.setEnabled(enable);
        mRbErrorAnalyse.setEnabled(enable);
    }

    private boolean isShowAnalyseSwitch() {
        // All three conditions must hold: the error index list is non-null, it is non-empty, and
        // the module is not EXAM_CUSTOM.
        return mProblemContext.getErrorQuizIndexes() != null
                && !mProblemContext.getErrorQuizIndexes().isEmpty()
                && mMeasureProblemConfig.getMeasureModuleType() != MeasureModuleType.EXAM_CUSTOM;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // super.afterCreate runs initView first, so the views and listeners exist before the
        // presenter is created and started.
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new AnalyseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig measureProblemConfig) {
        // Each page body receives the shared ProblemContext, so a problem type change made by a
        // switch reaches the pages built afterwards.
        return AnalyseBodyFragment.newInstance(mProblemContext, measureProblemConfig, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_analyse_container;
    }

    @Override
    public void setTimerValue(long hour, String leftTimeStr) {

    }

    @Override
    public void setTimerVisible(boolean visible) {

    }

    @Override
    public void showAutoSubmitDialog() {

    }

    @Override
    protected void onBackPressed() {
        // The analysis screen closes right away on back.
        getActivity().finish();
    }

    @Override
    public void showAnswerConflictDialog() {

    }
}
