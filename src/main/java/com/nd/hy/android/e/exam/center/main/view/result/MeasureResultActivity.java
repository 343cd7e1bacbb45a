/*
 * Hosts a single result fragment, chosen by the measure module type. launch checks the config and
 * passes the type and the config as serializable extras. The @Restore fields read these back under
 * the same keys before onCreateFragment picks the fragment.
 */
package com.nd.hy.android.e.exam.center.main.view.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.competition.CompetitionResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exam.ExamResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exam.custom.CustomExamResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.exercise.ExerciseResultFragment;

public class MeasureResultActivity extends BaseSingleFragmentActivity<BaseResultFragment> {

  /**
   * Keys match the extras written in launch.
   */
  @Restore("MEASURE_MODEL_TYPE")
  private MeasureModuleType mMeasureModuleType;

  @Restore("RESULT_CONFIG")
  private ResultConfig mResultConfig;

  public static void launch(Context context, MeasureModuleType measureModuleType,
          ResultConfig resultConfig) {
    // If the config is null or its exam id is empty, the error is logged and no activity is
    // started.
    if (resultConfig == null) {
      Ln.e("PrepareConfig is null.");
    }
    else if (TextUtils.isEmpty(resultConfig.getExamId())) {
      Ln.e("examId is null.");
    }
    else {
      Intent intent = new Intent(context, MeasureResultActivity.class);
      Bundle extras = new Bundle();
      // The module type may be null; onCreateFragment then falls back to the exam result fragment.
      extras.putSerializable("MEASURE_MODEL_TYPE", measureModuleType);
      extras.putSerializable("RESULT_CONFIG", resultConfig);
      intent.putExtras(extras);
      context.startActivity(intent);
    }
  }




  @Override
  protected BaseResultFragment onCreateFragment() {

    BaseResultFragment resultFragment;
    // A null type gets the exam result fragment, the same one used for EXAM and for unlisted
    // types.
    if(mMeasureModuleType == null){
      Ln.e("mExamConfig is null!");
      resultFragment = ExamResultFragment.newInstance(mResultConfig);
    }else{
      switch (mMeasureModuleType){
        case EXAM:
          resultFragment = ExamResultFragment.newInstance(mResultConfig);
          break;
        case EXERCISE:
          resultFragment  = ExerciseResultFragment.newInstance(mResultConfig);
          break;
        case EXAM_COMPETITION:
         resultFragment = CompetitionResultFragment.newInstance(mResultConfig);
          break;
        case EXAM_CUSTOM:
         resultFragment = CustomExamResultFragment.newInstance(mResultConfig);
          break;
        default:
          resultFragment = ExamResultFragment.newInstance(mResultConfig);
          break;
      }
    }

    return resultFragment;
  }

  /**
   * Left empty; the fragment from onCreateFragment does all the work.
   */
  @Override
  protected void afterCreate(Bundle savedInstanceState) {

  }

}
