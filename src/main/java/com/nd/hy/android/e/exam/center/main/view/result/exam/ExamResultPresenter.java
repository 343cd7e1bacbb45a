/*
 * Supplies exam-specific text and a navigation target to BaseResultPresenter, which receives the
 * service, view and config from the constructor. The continue and finished prompts come from
 * localized string resources. The prepare-page target is built from the exam id and the config's
 * custom data. getExamDetailSuccess adds no step after the exam detail loads.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.result.base.ResultContract;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试结果页Presenter
 */
public class ExamResultPresenter extends BaseResultPresenter {

    public ExamResultPresenter(DataLayer.ExamCenterService examCenterService, ResultContract.View view, ResultConfig
            resultConfig) {
        super(examCenterService, view, resultConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void getExamDetailSuccess(boolean isLearn) {

    }

    @Override
    protected String JoinContinueContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_continue);
    }

    @Override
    protected String currentJoinFinishContent() {
        return AppContextUtil.getString(R.string.hyeec_exam_current_finished);
    }

    @Override
    protected String generatePrepareCmp(String examId) {
        // Forwards the custom data from mResultConfig so the prepare page gets the same custom
        // data this result page was opened with.
        return ExamCenterGoPageHelper.getExamPreparePage(examId, mResultConfig.getCustomData());
    }
}
