/*
 * Confirmation dialog with an optional title, optional content, and either a left/right button
 * pair or a single button. The setters only store text or resource values in fields. afterCreate
 * then finds the views in mRootView, attaches this class as their click handler and copies the
 * stored values onto them. A setter called after that point does not change what is shown. Each
 * click is routed by view id to the matching method of the OnBtnClickListener.
 */
package com.nd.hy.android.course.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;

public class CommonConfirmDlg extends BaseCourseDialogFragment implements View.OnClickListener {
    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private TextView mContentView;
    private TextView mTitleView;
    private RelativeLayout mLlTwoBtn;
    private TextView mSingleBtnView;

    /**
     * Each text/res pair works the same way: a non-null string wins, and a resource id of 0 counts
     * as unset.
     */
    private String titleText;
    private int titleRes;
    private String leftBtnText;
    private int leftBtnRes;
    private String rightBtnText;
    private int rightBtnRes;
    private String contentText;
    private int contentRes;
    /**
     * 0 means unset; the content view then keeps the gravity from its layout.
     */
    private int contentGravity;
    private String singleBtnText;
    private int singleBtnRes;
    private boolean isShowSingleBtn = false;


    /**
     * May be null, in which case button clicks do nothing.
     */
    private OnBtnClickListener onBtnClickListener;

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
        if(contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }
        // Precedence is string, then resource, then a default label. For example,
        // setLeftBtn(R.string.x) followed by setLeftBtn("OK") shows "OK", while the reverse order
        // clears the string and shows R.string.x.
        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.course_confirm_cancel));
        }

        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.course_confirm_sure));
        }

        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.course_confirm_sure));
        }

        // With no title or content set, that view is hidden instead of being given a default text.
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

        // Only one button mode is visible at a time: the two-button row or the single button.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findView must come first because initListener and initView both dereference the view
        // fields it assigns.
        findView();
        initListener();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_include_confirm;
    }

    @Override
    public void onClick(View v) {
        // A click from any view other than the three buttons is ignored.
        final int id = v.getId();
        if (onBtnClickListener != null) {
            if (id == R.id.tv_left_button) {
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.tv_right_button) {
                onBtnClickListener.OnRightClickListener();
            }else if (id == R.id.tv_single_button) {
                onBtnClickListener.OnSingleClickListener();
            }
        }
    }

    /**
     * The string is cleared so the resource takes effect; the string setter does not clear the
     * resource, but the string wins while it is non-null.
     */
    public void setContent(int res) {
        contentText = null;
        this.contentRes = res;
    }

    /**
     * Passing null falls back to contentRes, or hides the content if that is 0.
     */
    public void setContent(String text) {
        this.contentText = text;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public void setLeftBtn(int res) {
        leftBtnText = null;
        this.leftBtnRes = res;
    }

    public void setLeftBtn(String text) {
        this.leftBtnText = text;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setRightBtn(int res) {
        rightBtnText = null;
        this.rightBtnRes = res;
    }

    public void setRightBtn(String text) {
        this.rightBtnText = text;
    }

    /**
     * True shows only the single button and hides the left/right row.
     */
    public void setShowSingleBtn(boolean isShowSingleBtn) {
        this.isShowSingleBtn = isShowSingleBtn;
    }

    public void setSingleBtn(int res) {
        singleBtnText = null;
        this.singleBtnRes = res;
    }

    public void setSingleBtn(String text) {
        this.singleBtnText = text;
    }

    public void setTitle(int res) {
        titleText = null;
        this.titleRes = res;
    }

    public void setTitle(String text) {
        this.titleText = text;
    }

    /**
     * Callback for button clicks. Despite their names, each method is called once per click on its
     * button.
     */
    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();

        void OnSingleClickListener();
    }
}
