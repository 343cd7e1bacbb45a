/*
 * Demo screen with three buttons that open the exam-center pages. One opens exam prepare, one
 * opens exercise prepare, and one opens barrier prepare, all through ExamCenterGoPageHelper.
 * Before opening exercise prepare, it registers SDP forwarding of the exercise start and submit
 * events to test event names. The fixed ids below are the sample targets.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * SampleCmpFragment
 */
public class SampleCmpFragment extends BaseFragment {

    /**
     * Name tag for this fragment; nothing in this class reads it.
     */
    public static final String TAG = "SampleCmpFragment";

    // 考试ID
    public static final String EXAM_ID = "222f4a33-a436-4269-851b-bf54ec9a89f5";
    // 练习ID
    public static final String EXERCISE_ID = "7373f270-c4fc-48f3-8971-11feeb8234de";
    // 关卡ID
    public static final String SESSION_ID = "6943aa6a-9183-488a-bbf7-8e07722c3c9e";
    // UI组建ID
    public static final String EXAM_CENTER_COMPONENT_ID = "com.nd.elearning.exam-center";

    public SampleCmpFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*考试准备*/
    public static void toExamPrepare(Context pContext, String pResId, String pCustomData) {
        // A plain pass-through to the helper, kept static so it can be called without a fragment
        // instance.
        ExamCenterGoPageHelper.toExamPrepare(pContext, pResId, pCustomData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_cmp;
    }

    /**
     * 跳转到练习(绑定一些事件处理方法)
     */
    private void gotoExercisePrepareSyncProgress() {
        // 使用SDP框架来监听EXAM-CENTER中发生的一些事件
        registerSdpEvent("ele.measure.ON_EXERCISE_START", "ele.ec.TEST_ON_EXERCISE_START");
        // Runs on every click together with the line above, so each tap registers both forwardings
        // again before navigating.
        registerSdpEvent("ele.measure.ON_EXERCISE_SUBMIT", "ele.ec.TEST_ON_EXERCISE_SUBMIT");
        String myCustomData = "custom_data_exercise";
        // Passes the fixed sample exercise id and custom data, plus the literal "1" exactly as the
        // helper expects it.
        ExamCenterGoPageHelper.toExercisePrepare(getContext(), EXERCISE_ID, myCustomData,"1");
    }

    private void gotoBarrierItems() {
        // Uses fixed literal arguments, so this button always opens the same barrier prepare page.
        ExamCenterGoPageHelper.goPageToBarrierPrepare(getContext(),"123","barrier");
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base setup must run first so that findView can find the views of the inflated
        // layout.
        super.afterCreate(savedInstanceState);
        // 考试
        ((TextView) findView(R.id.tv_exam_prepare)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Uses the fixed sample exam id with its own custom-data string.
                toExamPrepare(getContext(), EXAM_ID, "custom_data_exam");
            }
        });
        // 练习
        ((TextView) findView(R.id.tv_exercise_prepare_sync_progress)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Registers the event forwarding before navigating; see
                // gotoExercisePrepareSyncProgress.
                gotoExercisePrepareSyncProgress();
            }
        });
        // 关卡
        ((TextView) findView(R.id.tv_barrier_items)).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the barrier prepare page with the fixed sample values.
                gotoBarrierItems();
            }
        });
    }

    /**
     * 注册一个SDP事件处理方法
     * 
     * @param pEvent
     *            源事件名称
     * @param pTargetEvent
     *            目标事件名称
     */
    private void registerSdpEvent(String pEvent, String pTargetEvent) {
        // Tells AppFactory to map pEvent to pTargetEvent under the exam-center component id, with
        // the final flag set to false.
        AppFactory.instance().registerEvent(getContext(), pEvent, EXAM_CENTER_COMPONENT_ID, pTargetEvent, false);
    }
}
