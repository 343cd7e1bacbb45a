/*
 * Shows a two-button confirmation dialog. Its title, message and button labels are set through
 * setters before it is shown and are applied when its view is built. For each piece, a string from
 * the String setter beats a resource id, and a resource id beats the default. The int setters
 * clear any earlier string, so a later resource call replaces a string, and a later string call
 * replaces a resource. Button taps go to an OnBtnClickListener, and a touch outside cancels the
 * dialog.
 */
package com.nd.sdp.android.module.mutual.view.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.mutual.frame.view.base.BaseDialogFragment;

public class CommonConfirmDlg extends BaseDialogFragment implements View.OnClickListener{

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    private TextView mTitleView;

    private TextView mContentView;

    private TextView mLeftBtnView;

    private TextView mRightBtnView;

    private int titleRes;

    private String titleText;

    private int contentRes;

    private String contentText;

    private int leftBtnRes;

    private String leftBtnText;

    private int rightBtnRes;

    private String rightBtnText;

    private OnBtnClickListener onBtnClickListener;

    private int contentGravity;

    public CommonConfirmDlg() {
    }

    private void findView(){
        mTitleView = (TextView) getViewById(R.id.ele_mf_tv_status_title);
        mContentView = (TextView) getViewById(R.id.ele_mf_tv_dialog_content);
        mLeftBtnView = (TextView) getViewById(R.id.ele_mf_tv_left_button);
        mRightBtnView = (TextView) getViewById(R.id.ele_mf_tv_right_button);
    }

    private void initListener(){
        // Needs the button fields that findView fills in from initView.
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_include_confirm;
    }

    @Override
    protected void initView() {
        findView();

        // Zero means no gravity was set, so the layout's own gravity stays.
        if (contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }

        // Example: setLeftBtn(R.string.x) after setLeftBtn("No") nulls the text, so the resource
        // label shows; with neither set the label falls back to the cancel string.
        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.ele_confirm_cancel));
        }

        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.ele_mf_confirm_sure));
        }

        // Unlike the buttons, the title and message have no default and are hidden entirely when
        // neither a string nor a resource id was given.
        if (titleText != null) {
            mTitleView.setText(titleText);
        } else if (titleRes != 0) {
            mTitleView.setText(titleRes);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        if (contentText != null) {
            mContentView.setText(contentText);
        } else if (contentRes != 0) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreate because the fragment's dialog object exists only once
        // it has been created, after onCreate.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // With no listener set, taps do nothing, and this method never dismisses the dialog
        // itself, so the listener must close it if that is wanted.
        if (onBtnClickListener != null) {
            if (id == R.id.ele_mf_tv_left_button) {
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.ele_mf_tv_right_button) {
                onBtnClickListener.OnRightClickListener();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why the theme is applied in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.EleMfConfirmDialog);
    }

    public void setContent(int contentRes) {
        contentText = null;
        this.contentRes = contentRes;
    }

    public void setContent(String contentText) {
        this.contentText = contentText;
    }

    public void setContentGravity(int contentGravity){
        this.contentGravity = contentGravity;
    }

    public void setLeftBtn(int leftBtnRes) {
        leftBtnText = null;
        this.leftBtnRes = leftBtnRes;
    }

    public void setLeftBtn(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setRightBtn(int rightBtnRes) {
        rightBtnText = null;
        this.rightBtnRes = rightBtnRes;
    }

    public void setRightBtn(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public void setTitle(int titleRes) {
        titleText = null;
        this.titleRes = titleRes;
    }

    public void setTitle(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Callbacks for the two buttons, called from onClick on the UI thread.
     */
    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }
}
