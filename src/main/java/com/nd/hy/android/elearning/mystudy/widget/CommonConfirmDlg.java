/*
 * Shows a two-button confirmation dialog and forwards taps to a listener supplied by the caller.
 * The base class inflates the layout from getLayoutId, and then afterCreate looks up the left and
 * right buttons and registers this fragment as the click handler for both. onClick matches the
 * tapped view's id to the left or the right callback.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;

public class CommonConfirmDlg extends BaseDialogFragment implements View.OnClickListener{
    public static final String TAG = CommonConfirmDlg.class.getSimpleName();
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private OnBtnClickListener onBtnClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the dialog is built, so the custom theme applies to it.
        setStyle(STYLE_NORMAL, R.style.EleMyStudyCustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_include_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();
        initListener();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleMyStudyDialogWindowAnimFade;
    }

    private void findView() {
        mLeftBtnView = getViewWithoutButterKnife(R.id.btn_left);
        mRightBtnView = getViewWithoutButterKnife(R.id.btn_right);
    }

    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // With no listener set, taps on either button are ignored. The listener is read at click
        // time, so setting it after the dialog is shown still takes effect.
        if (onBtnClickListener != null) {
            if (vId == R.id.btn_left) {
                onBtnClickListener.OnLeftClickListener();
            }else if (vId == R.id.btn_right) {
                onBtnClickListener.OnRightClickListener();
            }
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener{
        void OnLeftClickListener();
        void OnRightClickListener();
    }
}
