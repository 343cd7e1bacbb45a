/*
 * A one-time guide dialog for the exam screen, shown until the user acknowledges it. isFirstExam
 * reads a stored flag that defaults to true. The dialog's only button dismisses it and writes
 * false under the same key, so later calls return false.
 */
package com.nd.ele.android.measure.problem.view.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.utils.MeasureSharePreUtil;
import com.nd.hy.android.plugin.frame.core.delegate.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试外层导航提示
 *
 */
public class ExamGuideDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = ExamGuideDialog.class.getName();
    private TextView mTvOk;

    public ExamGuideDialog() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断是否第一次启动
     *
     * @param mContext 上下文对象
     * @return 是否第一次启动
     */
    public static boolean isFirstExam(Context mContext) {
        // A missing key means the guide was never acknowledged, so true is returned.
        return MeasureSharePreUtil.getInstatce(mContext).getBoolean("HYEE_SP_KEY_EXAM_SEEK", true);
    }

    @Override
    public void onPluginCreated() {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Writing false here is the only place the shared key is set in this class, which is what
        // turns the guide off for later isFirstExam checks.
        MeasureSharePreUtil.getInstatce(getActivity()).setValue("HYEE_SP_KEY_EXAM_SEEK", false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.HyeeStyleGuideExamStart);
        // Back presses and outside taps cannot close it, so the button is the way out and the flag
        // gets written.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.hyee_dialog_exam_user_guide, null);
        mTvOk = (TextView) contentView.findViewById(R.id.tv_exam_seek_iknow);
        mTvOk.setOnClickListener(this);
        return contentView;
    }
}
