/*
 * A configurable confirmation dialog with either one button or a left and right pair. Callers set
 * the title, content, button labels, content gravity, button mode and click listener through the
 * setters. afterCreate then finds the views, makes this class their click handler and copies the
 * stored values onto them. Each text can come from a String or a resource id: a non-null String
 * wins, otherwise a non-zero id is used, otherwise a default applies. The fields are read only
 * once, in initView, so setters called after that do not change what is shown.
 */
package com.nd.hy.android.enroll.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollDialogFragment;

/**
 * @des 确认对话框，可显示单个按钮或左右两个按钮
 */
public class EnrollConfirmDlg extends BaseEnrollDialogFragment implements View.OnClickListener {

    private TextView mTitleView;
    private TextView mContentView;
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private RelativeLayout mLlTwoBtn;
    private TextView mSingleBtnView;
    private int titleRes;
    private String titleText;

    private int contentRes;
    private String contentText;
    private int contentGravity;

    private int leftBtnRes;
    private String leftBtnText;
    private int rightBtnRes;
    private String rightBtnText;
    private int singleBtnRes;
    private String singleBtnText;

    private boolean isShowSingleBtn;
    private OnBtnClickListener onBtnClickListener;


    /**
     * Looks up every view from mRootView; it must run before initListener and initView, which
     * dereference these fields.
     */
    private void findView() {
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_status_title);
        mContentView = (TextView) mRootView.findViewById(R.id.tv_dialog_content);
        mLlTwoBtn = (RelativeLayout) mRootView.findViewById(R.id.ll_two_btn);
        mLeftBtnView = (TextView) mRootView.findViewById(R.id.tv_left_button);
        mRightBtnView = (TextView) mRootView.findViewById(R.id.tv_right_button);
        mSingleBtnView = (TextView) mRootView.findViewById(R.id.tv_single_button);
    }

    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
        mSingleBtnView.setOnClickListener(this);
    }


    private void initView() {
        // Zero means unset, so the layout's own gravity stays.
        if (contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }
        // Example: setLeftBtn("No") shows "No"; if no left setter was called, leftBtnText is null
        // and leftBtnRes is 0, so the cancel string is used.
        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.e_enroll_confirm_cancel));
        }
        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.e_enroll_confirm_sure));
        }
        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.e_enroll_confirm_sure));
        }
        // Unlike the buttons, title and content have no default text; with neither set, the view
        // is removed with GONE.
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

        // True hides the two-button row and shows the single button; false does the reverse, so
        // only one mode can be clicked.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();
        initListener();
        initView();
    }

    @Override
    public void onClick(View v) {
        // Forwards the click by view id only; nothing here dismisses the dialog, so the listener
        // must do that if needed, and with no listener set clicks do nothing.
        int id = v.getId();
        if(onBtnClickListener!= null){
            if(id == R.id.tv_left_button){
                onBtnClickListener.OnLeftClickListener();
            }else if(id == R.id.tv_right_button){
                onBtnClickListener.OnRightClickListener();
            }else if(id == R.id.tv_single_button){
                onBtnClickListener.OnSingleClickListener();
            }
        }
    }


    // setter ************************
    public void setTitle(int titleRes) {
        // Clearing the text is needed because initView prefers titleText; without it, an earlier
        // setTitle(String) would hide this id.
        this.titleText = null;
        this.titleRes = titleRes;
    }
    /**
     * Leaves titleRes untouched, so a later setTitle(null) falls back to an id set before.
     */
    public void setTitle(String titleText) {
        this.titleText = titleText;
    }

    public void setContent(int contentRes) {
        this.contentText = null;
        this.contentRes = contentRes;
    }
    public void setContent(String contentText) {
        this.contentText = contentText;
    }
    /**
     * Takes gravity flags as used by TextView.setGravity; 0 keeps the layout default.
     */
    public void setContentGravity(int gravity){
        this.contentGravity = gravity;
    }

    public void setLeftBtn(int leftBtnRes) {
        this.leftBtnText = null;
        this.leftBtnRes = leftBtnRes;
    }
    public void setLeftBtn(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public void setRightBtn(int rightBtnRes) {
        this.rightBtnText = null;
        this.rightBtnRes = rightBtnRes;
    }
    public void setRightBtn(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }
    public void setSingleBtn(int singleBtnRes) {
        this.singleBtnText = null;
        this.singleBtnRes = singleBtnRes;
    }
    public void setSingleBtn(String singleBtnText) {
        this.singleBtnText = singleBtnText;
    }

    public void setShowSingleBtn(boolean flag){
        this.isShowSingleBtn = flag;
    }
    public void setOnBtnClickListener(OnBtnClickListener listener){
        this.onBtnClickListener = listener;
    }


    /**
     * One method per button id, called from onClick; hidden buttons are GONE, so only the shown
     * mode's methods can fire.
     */
    public interface OnBtnClickListener{
        void OnLeftClickListener();
        void OnRightClickListener();
        void OnSingleClickListener();
    }
    public static final String TAG = EnrollConfirmDlg.class.getSimpleName();

}
