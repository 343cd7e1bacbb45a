/*
 * Sets the response-button label for exercises from the exam status and leaves statuses it does
 * not handle to the base presenter.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.exercise;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareContract;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePreparePresenter;

public class ExercisePreparePresenter extends BasePreparePresenter {

  public ExercisePreparePresenter(DataLayer.ExamCenterService examCenterService,
          BasePrepareContract.View view, String examId) {
    super(examCenterService, view, examId);
  }

  @Override protected int getEnrollModelType() {
    // Returns 0 for the enrollment model type, since exercises have no enrollment.
    return 0;
  }

  @Override protected void setResponseAppointStatue() {
    // nothing
  }

  @Override protected void setResponseJoinStatue(ExamDetail mExamDetail) {
    // Statuses 4, 16, 32, 80, 96 and 112 get the start label, 8 gets the continue label, and any
    // other status uses the base behaviour.
    switch (mExamDetail.getStatus()) {
      case 4:
      case 16:
      case 32:
      case 80:
      case 96:
      case 112:
        // 状态入口状态
        mView.setResponseBtnContent(R.string.hyeec_exercise_start, true);
        break;
      case 8:
        // 状态入口状态
        mView.setResponseBtnContent(R.string.hyeec_exercise_continue, true);
        break;
      default:
        super.setResponseJoinStatue(mExamDetail);
        break;
    }
  }
}
