/*
 * A confirm dialog whose title and cancel button are shown only when the flags passed to the
 * factory say so. Title, content and button texts come from setters and are applied once the view
 * is built in afterCreate. Pressing either button reports to the listener and then dismisses the
 * dialog, and dismissal also notifies the listener. The back key is consumed only when the
 * listener's onBack says so.
 */
package com.nd.hy.android.problem.extras.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.extras.R;
import com.nd.hy.android.problem.extras.view.base.BaseProblemDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p/>
 * 确认框
 */
public class ProblemConfirmDialog extends BaseProblemDialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    /**
     * These three fields use the same keys that the factories write into the arguments bundle.
     */
    @Restore(KEY_CONFIRM_HASTITLE)
    private boolean hasTitle;
    @Restore(KEY_CONFIRM_HASCANCEL)
    private boolean hasCancel;
    @Restore(KEY_PROBLEM_DIALOG_LISTENER)
    private OnConfirmClickListener mOnConfirmClickListener;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;
    private View mViewDivider;
    private String titleString;
    private CharSequence contentString;
    private String cancelStr;
    private String sureStr;

    public static final String KEY_CONFIRM_HASTITLE = "CONFIRM_HASTITLE";
    public static final String KEY_CONFIRM_HASCANCEL = "CONFIRM_HASCANCEL";
    public static final String KEY_PROBLEM_DIALOG_LISTENER = "PROBLEM_DIALOG_LISTENER";

    public ProblemConfirmDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the dialog without a listener, which can be set later with setOnConfirmClickListener.
     * Titles and texts are not stored in the arguments and must be set through the setters.
     */
    public static ProblemConfirmDialog newInstance(boolean hasTitle, boolean hasCancel) {
        ProblemConfirmDialog dialog = new ProblemConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CONFIRM_HASTITLE, hasTitle);
        args.putBoolean(KEY_CONFIRM_HASCANCEL, hasCancel);
        dialog.setArguments(args);
        return dialog;
    }
    /**
     * Same as the other factory, but also stores the listener as a Parcelable argument under
     * KEY_PROBLEM_DIALOG_LISTENER.
     */
    public static ProblemConfirmDialog newInstance(boolean hasTitle, boolean hasCancel, OnConfirmClickListener listener) {
        ProblemConfirmDialog dialog = new ProblemConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CONFIRM_HASTITLE, hasTitle);
        args.putBoolean(KEY_CONFIRM_HASCANCEL, hasCancel);
        args.putParcelable(KEY_PROBLEM_DIALOG_LISTENER, listener);
        dialog.setArguments(args);
        return dialog;
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        tvTitle = (TextView)mRootView.findViewById(R.id.pbm_confirm_title);
        tvContent = (TextView)mRootView.findViewById(R.id.pbm_confirm_content);
        tvCancel = (TextView)mRootView.findViewById(R.id.pbm_confirm_cancle);
        tvSure = (TextView)mRootView.findViewById(R.id.pbm_confirm_sure);
        mViewDivider = mRootView.findViewById(R.id.view_divider);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        getDialog().setOnKeyListener(this);
        tvTitle.setVisibility(hasTitle? View.VISIBLE: View.GONE);
        tvCancel.setVisibility(hasCancel? View.VISIBLE: View.GONE);
        // The divider is shown and hidden together with the cancel button.
        mViewDivider.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        // A null title or null content keeps the layout's own text. For the two buttons, both null
        // and empty strings keep it.
        if (titleString != null) {
            tvTitle.setText(titleString);
        }
        if (contentString != null) {
            tvContent.setText(contentString);
        }
        if (!TextUtils.isEmpty(sureStr)) {
            tvSure.setText(sureStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            tvCancel.setText(cancelStr);
        }
    }



    @Override
    protected int getLayoutId() {
         return R.layout.hy_pbm_dialog_confirm;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Width comes from a dimension resource and height wraps the content. Touches outside the
        // dialog don't cancel it, so it closes through a button, the back key or code.
        int width = AppContextUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.hy_pbm_confirm_dialog_width);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the sure button reports true, and the cancel button, the only other view with this
        // listener, reports false. The listener is called before dismiss, so its onClick runs
        // before its onDismiss.
        if (null != mOnConfirmClickListener) {
            mOnConfirmClickListener.onClick(id == R.id.pbm_confirm_sure);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mOnConfirmClickListener) {
            mOnConfirmClickListener.onDismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true, which consumes the key and keeps the dialog open, only for the back key
        // when a listener exists and its onBack returns true. The listener sees every back-key
        // event, both down and up.
        return keyCode == KeyEvent.KEYCODE_BACK && null != mOnConfirmClickListener ? mOnConfirmClickListener.onBack() : false;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * These setters only store values, and afterCreate applies them when the view is built, so a
     * call made after that does not change the text already shown.
     */
    public void setContent(CharSequence content) {
        this.contentString = content;
    }

    public void setTitle(String title) {
        this.titleString = title;
    }

    public void setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
    }

    public void setSureStr(String sureStr) {
        this.sureStr = sureStr;
    }

}
