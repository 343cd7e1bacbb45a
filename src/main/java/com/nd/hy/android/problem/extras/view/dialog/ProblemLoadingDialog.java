/*
 * A loading dialog with an optional message and an optional progress spinner, both set through
 * setters before the view is built. A tap anywhere on the root view is forwarded to an optional
 * click listener. The back key is consumed when cancelling has been turned off.
 */
package com.nd.hy.android.problem.extras.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.extras.R;
import com.nd.hy.android.problem.extras.view.base.BaseProblemDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p/>
 * 加载对话框
 */

public class ProblemLoadingDialog extends BaseProblemDialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    private TextView mTvContent;
    private String mContent;
    private ProgressBar mProgressBar;
    /**
     * False by default, so the spinner stays hidden unless setProgressBar(true) is called before
     * the view is built.
     */
    private boolean mProgressShowed;
    /**
     * True by default, which lets the back key close the dialog.
     */
    private boolean mCanCancel = true;
    private View.OnClickListener mClickListener;

    public ProblemLoadingDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ProblemLoadingDialog newInstance() {
        return new ProblemLoadingDialog();
    }




    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mProgressBar = (ProgressBar)mRootView.findViewById(R.id.pbm_pb_loading);
        mTvContent = (TextView)mRootView.findViewById(R.id.pbm_tv_loading);
        mRootView.setOnClickListener(this);
        if (mContent != null) {
            mTvContent.setText(mContent);
        }
        mProgressBar.setVisibility(mProgressShowed?View.VISIBLE:View.GONE);

        getDialog().setOnKeyListener(this);
    }

    @Override
    protected int getLayoutId() {
         return R.layout.hy_pbm_dialog_loading;
    }

    /**
     * Both getters return null until afterCreate has found the views.
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public TextView getTvContent() {
        return mTvContent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sized and placed like the confirm dialog, using the same width resource. Outside touches
        // never cancel it, whatever mCanCancel says.
        int width = AppContextUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.hy_pbm_confirm_dialog_width);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (null != mClickListener) {
            mClickListener.onClick(v);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes only the back key, and only when cancelling is off; every other key gets
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && !mCanCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.mCanCancel = canCancel;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setProgressBar(boolean progressShowed) {
        this.mProgressShowed = progressShowed;
    }

}
