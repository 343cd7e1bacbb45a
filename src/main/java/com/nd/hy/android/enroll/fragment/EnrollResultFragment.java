/*
 * Shows the result of an enrollment and then closes its activity on its own after a short delay.
 * It reads the mode from the "type" extra and the UserEnroll record from the "key_user_enroll"
 * extra. The mode chooses the word put into the status text, and the record's status chooses
 * between pending and success messages. A Handler message sent with a delay finishes the activity
 * unless it is already finishing, for example after the back button.
 */
package com.nd.hy.android.enroll.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

public class EnrollResultFragment extends BaseEnrollFragment {
    private EnrollHeaderView mEhvHead;

    private TextView         mStatus;

    private TextView         mTip;

    // 两秒后关闭
    private static final int AUTO_CLOSE_TIME = 2 * 1000;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        setView();
    }

    /**
     * Mode from the "type" extra: 1 uses the appointment wording, and 0 or any other value uses
     * the enroll wording.
     */
    private int type;

    private void initData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        type = (int) bundle.get("type");
    }

    private void initView() {
        mEhvHead = findViewCall(R.id.e_enroll_head);
        mStatus = findViewCall(R.id.e_enroll_result_status);
        mTip = findViewCall(R.id.e_enroll_result_tip);
    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setView() {
        mEhvHead.setTitle(R.string.e_enroll_enroll_result_title);
        // The tip stays hidden unless the status is 0.
        mTip.setVisibility(View.GONE);
        UserEnroll userEnroll = (UserEnroll) getActivity().getIntent().getSerializableExtra("key_user_enroll");
        Context context = getContext();
        // 报名类型
        String enrollMode = context.getString(R.string.e_enroll_enroll);
        switch (type) {
            case 1:
                enrollMode = context.getString(R.string.e_enroll_appointment);
                break;
            case 0:
            default:
                break;
        }
        // A missing record, or a status outside 0 to 4, leaves mStatus with whatever text the
        // layout gives it.
        if (userEnroll != null) {
            // Statuses 0 to 3 show the pending message and 4 shows the success message. For
            // example, type 1 with status 4 formats the success string with the appointment word.
            switch (userEnroll.getStatus()) {
                case 0:
                    mTip.setVisibility(View.VISIBLE);
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending, enrollMode));
                    break;
                case 1:
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending, enrollMode));
                    break;
                case 2:
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending, enrollMode));
                    break;
                case 4:
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_success, enrollMode));
                    break;
                case 3:
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending, enrollMode));
                    break;
                default:
                    break;
            }
        }

        // The Handler is bound to the looper of the thread that runs setView. The empty message
        // calls finish() after AUTO_CLOSE_TIME.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                finish();
            }
        }.sendEmptyMessageDelayed(0, AUTO_CLOSE_TIME);
    }

    /**
     * Skips the call when the fragment has detached or the activity is already finishing, so the
     * delayed message and the back button cannot finish it twice.
     */
    private void finish() {
        Activity act = getActivity();
        if (act != null && !act.isFinishing()) {
            act.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_result;
    }
}
