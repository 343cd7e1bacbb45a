/*
 * Bottom-anchored, full-width confirmation dialog for deleting a question or a reply. type picks
 * the prompt and, on confirm, which EventBus event is posted: a question posts targetId, and a
 * reply posts deleteReplyVo. Each newInstance stores its values under the same keys the @Restore
 * annotations name. afterCreate sizes the window, looks up the views, sets the prompt and only
 * then attaches the listeners.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 删除问题/回复 确认 dialog
 */
public class CommonOperationDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final int DELETE_QUESTION = 1;
    public static final int DELETE_REPLY = 2;
    public static final String TAG = CommonOperationDialogFragment.class.getSimpleName();

    /**
     * Expected to be DELETE_QUESTION or DELETE_REPLY. Any other value leaves the prompt unset, and
     * confirm then only dismisses.
     */
    @Restore("type")
    private int type;

    /**
     * Set only by the String overload of newInstance, so it pairs with DELETE_QUESTION.
     */
    @Restore("target_id")
    private String targetId;

    /**
     * Set only by the DeleteReplyVo overload, so it pairs with DELETE_REPLY. The other overload
     * leaves it null for that event.
     */
    @Restore("delete_reply_vo")
    private DeleteReplyVo deleteReplyVo;

    private TextView tvSure;
    private TextView mTvCancel;
    private TextView tvTip;

    public CommonOperationDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void bindListener() {
        mTvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    private void findViews() {
        tvSure = getViewWithoutButterKnife(R.id.tv_sure);
        mTvCancel = getViewWithoutButterKnife(R.id.tv_cancel);
        tvTip = getViewWithoutButterKnife(R.id.tv_tip);
    }

    private void initDialog() {
        Dialog dialog = getDialog();
        // Needs the dialog to exist, which holds from afterCreate. The width is set to the display
        // width in pixels so the bottom sheet spans the screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        DisplayMetrics dm = new DisplayMetrics();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        d.getMetrics(dm);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        if (type == DELETE_QUESTION) {
            tvTip.setText(getString(R.string.ele_qa_confirm_delete_question));
        } else if (type == DELETE_REPLY) {
            tvTip.setText(getString(R.string.ele_qa_confirm_delete_reply));
        }
    }

    public static CommonOperationDialogFragment newInstance(int type, String targetId) {
        CommonOperationDialogFragment fragment = new CommonOperationDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("target_id", targetId);
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonOperationDialogFragment newInstance(int type, DeleteReplyVo deleteReplyVo) {
        CommonOperationDialogFragment fragment = new CommonOperationDialogFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("delete_reply_vo", deleteReplyVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDialog();
        // The lookups must come before initView and bindListener, which both dereference these
        // TextViews.
        findViews();
        initView();
        bindListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_common_operation;
    }

    @Override
    public void onClick(View v) {
        // Returns early when FastClickUtils.isFastDoubleClick reports true, so one quick double
        // tap does not post the event twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            dismiss();

        } else if (i == R.id.tv_sure) {
            if (type == DELETE_QUESTION) {
                // The event is posted before dismiss, so listeners receive it even though the
                // dialog closes right after.
                EventBus.postEvent("operation_delete_question", targetId);

            } else if (type == DELETE_REPLY) {
                EventBus.postEvent("operation_delete_reply", deleteReplyVo);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for STYLE_NO_FRAME and the custom
        // theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

}
