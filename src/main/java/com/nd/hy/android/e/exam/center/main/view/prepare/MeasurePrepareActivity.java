/*
 * Hosts a single preparation fragment for a measure, chosen by module type. Callers start it
 * through launch or one of the three typed wrappers, which pack the module type and a
 * PrepareConfig into the intent extras. The activity's @Restore fields carry the same key strings,
 * and onCreateFragment reads those fields to build an exercise, competition or exam fragment from
 * the same config.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.base.BasePrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.competition.CompetitionPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.exam.ExamPrepareFragment;
import com.nd.hy.android.e.exam.center.main.view.prepare.exercise.ExercisePrepareFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 进入准备测评试页面
 */
public class MeasurePrepareActivity extends BaseSingleFragmentActivity<BasePrepareFragment> {


    /**
     * 测评模块类型
     */
    @Restore("MEASURE_MODEL_TYPE")
    private MeasureModuleType mMeasureModuleType;
    @Restore("RESULT_CONFIG")
    private PrepareConfig mPrepareConfig;

    public MeasurePrepareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected BasePrepareFragment onCreateFragment() {
        BasePrepareFragment fragment;
        // A missing module type does not stop the screen: the exam fragment is built as the
        // fallback, the same one the EXAM and default branches use.
        if (mMeasureModuleType == null) {
            Ln.e("mExamConfig is null!");
            fragment = ExamPrepareFragment.newInstance(mPrepareConfig);
        } else {
            switch (mMeasureModuleType) {
                // 普通练习
                case EXERCISE:
                    fragment = ExercisePrepareFragment.newInstance(mPrepareConfig);
                    break;
                // 大赛
                case EXAM_COMPETITION:
                    fragment = CompetitionPrepareFragment.newInstance(mPrepareConfig);
                    break;
                // 普通（默认情况也为普通考试）
                case EXAM:
                default:
                    fragment = ExamPrepareFragment.newInstance(mPrepareConfig);
                    break;
            }
        }
        return fragment;
    }

    /**
     * @param prepareConfig 进入准备测评页面参数
     */
    public static void launchExercise(Context context, PrepareConfig prepareConfig) {
        launch(context, MeasureModuleType.EXERCISE, prepareConfig);
    }

    /**
     * Same path as the other wrappers, with the type fixed to EXAM.
     */
    public static void launchExam(Context context, PrepareConfig prepareConfig) {
        launch(context, MeasureModuleType.EXAM, prepareConfig);
    }


    /**
     * @param prepareConfig 进入准备测评页面参数
     */
    public static void launchCompetition(Context context, PrepareConfig prepareConfig) {
        launch(context, MeasureModuleType.EXAM_COMPETITION, prepareConfig);
    }

    /**
     * 都能够使用的可以用此方法，但建议用对应的方法
     *
     * @param measureType 测评类型
     * @param config      进入准备测评页面参数
     */
    public static void launch(Context context, MeasureModuleType measureType, PrepareConfig config) {
        // A null config logs and returns without starting anything, so the caller gets neither an
        // exception nor a screen.
        if (config == null) {
            Ln.e("PrepareConfig is null.");
            return;
        }
        // An empty exam id is only logged; the activity still starts.
        if (TextUtils.isEmpty(config.getExamId())) {
            Ln.e("examId is null.");
        }
        Intent intent = new Intent(context, MeasurePrepareActivity.class);
        Bundle bundle = new Bundle();
        // These key strings must match the @Restore names on mMeasureModuleType and
        // mPrepareConfig; changing one side alone breaks the pairing that onCreateFragment depends
        // on.
        bundle.putSerializable("MEASURE_MODEL_TYPE", measureType);
        bundle.putSerializable("RESULT_CONFIG", config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
