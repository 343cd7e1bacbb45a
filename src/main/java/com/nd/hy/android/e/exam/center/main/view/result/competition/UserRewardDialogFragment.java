/*
 * Dialog that shows a reward tip with a single button that closes it. newInstance stores the text
 * in the arguments under "RECEIVE_INTEGRAL_CONTENT", the same key named by the @Restore annotation
 * on mContent. afterCreate binds the views and then sets the text. It reuses a shared confirm
 * layout, hiding the title, divider and cancel button so only the content and the sure button
 * remain.
 */
package com.nd.hy.android.e.exam.center.main.view.result.competition;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class UserRewardDialogFragment extends BaseDialogFragment {

    /**
     * Tag the result fragment uses when showing this dialog through DialogUtils.
     */
    public static final String TAG = "ReceiveIntegralDialogFragment";

    @Restore("RECEIVE_INTEGRAL_CONTENT")
    private String mContent;


    private LinearLayout mLlConfirm;
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;
    private TextView mTvConfirmContent;
    private View mConfirmDivider;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initView must come first, because initContent writes into mTvConfirmContent, which
        // initView binds.
        initView();
        initContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeee_dialog_fragment_loading_and_confirm;
    }

    public static DialogFragment newInstance(String content) {
        return FragmentBuilder.create(new UserRewardDialogFragment())
                .putSerializable("RECEIVE_INTEGRAL_CONTENT", content)
                .build();
    }

    private void initContent() {
        mTvConfirmContent.setText(mContent);
    }

    private void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mConfirmDivider = findView(R.id.view_divider);

        // Hides the parts of the shared layout this dialog does not use, leaving one confirm
        // button.
        mTvConfirmTitle.setVisibility(View.GONE);
        mConfirmDivider.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE);

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button closes the dialog.
                dismiss();
            }
        });
    }


}
