/*
 * Confirmation dialog with an optional title, message and up to three buttons, configured through
 * the nested Builder and shown via show. Builder setters store text, listeners, cancel flags, an
 * animation style, a dismiss listener and the fragment manager; build hands them to a private
 * constructor that copies them into fields. When the base class calls afterCreate, the window is
 * sized and the views are found and filled, hiding every empty text or button. Each button click
 * runs its listener and then dismisses. Saved state marks the dialog as not restorable, so a copy
 * recreated from saved state dismisses itself; listeners are never saved.
 */
package com.nd.hy.ele.common.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.base.BaseDialogFragment;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;
import com.nd.hy.ele.common.widget.util.ShowFragmentUtil;
import com.nd.hy.ele.common.widget.util.ViewUtil;
import com.nd.sdp.imapp.fix.Hack;

public class CommonConfirmDialogFragment extends BaseDialogFragment {

    public static final String TAG = "CommonConfirmFragment";
    private CharSequence mStrTitle;
    private CharSequence mStrMessage;
    private CharSequence mStrNeutral;
    private CharSequence mStrNegative;
    private CharSequence mStrPositive;
    private View.OnClickListener mNeutralBtnListener;
    private View.OnClickListener mNegativeBtnListener;
    private View.OnClickListener mPositiveBtnListener;
    /**
     * Both default to true, matching the Builder, so the no-arg constructor yields a dialog that
     * can be cancelled and closed by an outside touch.
     */
    private boolean isCancelable = true;
    private boolean isCanceledOutside = true;
    /**
     * 0 means unset; getAnimStyle then falls back to the base class style.
     */
    private int mAnimStyle;
    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnNeutral;
    private Button btnNegative;
    private Button btnPositive;
    /**
     * Taken from the Builder and used only by show; it stays null on an instance made by the
     * no-arg constructor.
     */
    private FragmentManager mFragmentManager;

    /**
     * Public no-arg constructor for the fragment framework; an instance made this way carries no
     * texts or listeners from a Builder.
     */
    public CommonConfirmDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("ValidFragment")
    private CommonConfirmDialogFragment(Builder builder) {
        mStrTitle = builder.mStrTitle;
        mStrMessage = builder.mStrMessage;
        mStrNeutral = builder.mStrNeutral;
        mStrNegative = builder.mStrNegative;
        mStrPositive = builder.mStrPositive;
        mNeutralBtnListener = builder.mNeutralBtnListener;
        mNegativeBtnListener = builder.mNegativeBtnListener;
        mPositiveBtnListener = builder.mPositiveBtnListener;
        isCancelable = builder.isCancelable;
        isCanceledOutside = builder.isCanceledOutside;
        mAnimStyle = builder.mAnimStyle;
        // The dismiss listener is passed to the base class rather than kept in a field here.
        setDismissListener(builder.mDialogDismissListener);
        mFragmentManager = builder.mFragmentManager;
    }

    /**
     * 查找控件
     */
    private void findViews() {
        tvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        tvMessage = (TextView) mRootView.findViewById(R.id.tv_message);
        btnNegative = (Button) mRootView.findViewById(R.id.btn_negative);
        btnNeutral = (Button) mRootView.findViewById(R.id.btn_neutral);
        btnPositive = (Button)mRootView.findViewById(R.id.btn_positive);

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Window setup and view filling run only when restoreState returns true; when it returns
        // false the dialog has already been dismissed and nothing is filled.
        if (restoreState(savedInstanceState)) {
            initDialog();
            findViews();
            initView();
        }
    }

    @Override
    protected int getAnimStyle() {
        // Example: a Builder that never called setAnimStyle leaves 0, so the base class animation
        // is used.
        return mAnimStyle != 0 ? mAnimStyle : super.getAnimStyle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.elecw_dialog_common_confirm;
    }

    /**
     * dialog初始化
     */
    private void initDialog() {
        //获得窗体属性
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        //外部可取消
        getDialog().setCanceledOnTouchOutside(isCanceledOutside);
        //dialog可取消
        getDialog().setCancelable(isCancelable);

        //设置宽高
        DisplayMetrics dMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

        // Example: on a 1080-pixel-wide screen where dpToPx returns 180 for 60, the dialog width
        // is 900 pixels; the height is left as the window had it.
        lp.width = dMetrics.widthPixels - ViewUtil.dpToPx(getActivity(), 60.0F);//宽度是屏幕-60
        // The changed attributes apply only once written back with setAttributes.
        getDialog().getWindow().setAttributes(lp);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //设置文本内容
        setTextViewState(mStrTitle, tvTitle);
        setTextViewState(mStrMessage, tvMessage);
        setButtonState(mStrNeutral, mNeutralBtnListener, btnNeutral);
        setButtonState(mStrNegative, mNegativeBtnListener, btnNegative);
        setButtonState(mStrPositive, mPositiveBtnListener, btnPositive);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //对话框的风格
        setStyle(STYLE_NO_FRAME, R.style.ElecwDlgCustom);
    }

    private boolean restoreState(Bundle savedInstanceState) {
        // With no saved bundle this stays true, so a first show always proceeds.
        boolean isRestore = true;

        if (savedInstanceState != null) {
            // A missing key counts as restorable; onSaveInstanceState always stores false, so a
            // dialog recreated from its own saved state goes to the dismiss branch.
            isRestore = savedInstanceState.getBoolean("is_restore_state",true);
            Log.d(TAG, "isRestore:" + isRestore);
            if(isRestore){
                mStrTitle = savedInstanceState.getCharSequence("title");
                mStrMessage = savedInstanceState.getCharSequence("message");
                mStrNeutral = savedInstanceState.getCharSequence("neutral");
                mStrNegative = savedInstanceState.getCharSequence("negative");
                mStrPositive = savedInstanceState.getCharSequence("positive");
            }else {
                dismiss();
            }
        }
        return isRestore;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // Texts and listeners are not saved, only this flag, which tells restoreState to dismiss
        // the recreated dialog.
        outState.putBoolean("is_restore_state",false);
    }

    /**
     * 设置按钮文字的显示状态
     *
     * @param mStrNeutral        按钮文字
     * @param mNeutralBtnListener 按钮点击事件
     * @param btnNeutral         按钮控件
     */
    private void setButtonState(CharSequence mStrNeutral, final View.OnClickListener mNeutralBtnListener, Button btnNeutral) {
        // TextUtils.isEmpty is true for null or zero length, so an empty label hides the button
        // and its listener is never attached; the view is only hidden here, never made visible.
        if (TextUtils.isEmpty(mStrNeutral)) {
            btnNeutral.setVisibility(View.GONE);
        } else {
            btnNeutral.setText(mStrNeutral);
            btnNeutral.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // A null listener is allowed: the button still closes the dialog.
                    if (mNeutralBtnListener != null) {
                        mNeutralBtnListener.onClick(v);
                    }
                    // Dismiss runs after the caller's listener, so that listener still sees the
                    // dialog open.
                    dismiss();
                }
            });
        }
    }

    /**
     * 设置文本控件的显示状态
     *
     * @param str    文字内容
     * @param textView 控件
     */
    private void setTextViewState(CharSequence str, TextView textView) {
        // Null or empty text hides the title or message view entirely.
        if (TextUtils.isEmpty(str)){
            textView.setVisibility(View.GONE);
        }else {
            textView.setText(str);
        }
    }

    public void show() {
        // Passes the manager from the Builder and TAG; the builder callback returns this same
        // instance rather than creating a new one.
        ShowFragmentUtil.safeShowDialogFragment(mFragmentManager, new ShowFragmentUtil
                .IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return CommonConfirmDialogFragment.this;
            }
        }, TAG);
    }

    /**
     * builder 设计模式
     */
    public static class Builder {

        private CharSequence mStrTitle;
        private CharSequence mStrMessage;
        private CharSequence mStrNeutral;
        private CharSequence mStrNegative;
        private CharSequence mStrPositive;
        private View.OnClickListener mNeutralBtnListener;
        private View.OnClickListener mNegativeBtnListener;
        private View.OnClickListener mPositiveBtnListener;
        private OnDialogDismissListener mDialogDismissListener;
        private boolean isCancelable = true;
        private boolean isCanceledOutside = true;
        private FragmentManager mFragmentManager;
        private int mAnimStyle;

        /**
         * The manager given here is the one show later uses.
         */
        public Builder(FragmentManager fragmentManager) {
            this.mFragmentManager = fragmentManager;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 设置动画
         *
         * @param animStyle 动画类型
         * @return builder
         */
        public Builder setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return this;
        }

        /**
         * Passed to Dialog.setCancelable in initDialog; false stops the back key from cancelling
         * the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setCanceledTouchOutside(boolean cancel) {
            isCanceledOutside = cancel;
            return this;

        }

        public Builder setDialogDismissListener(OnDialogDismissListener listener) {
            mDialogDismissListener = listener;
            return this;
        }

        public Builder setMessage(@StringRes int strId) {
            // Text is resolved at once through the application context; getText keeps any styling
            // in the string resource.
            mStrMessage = AppContextUtil.getContext().getText(strId);
            return this;
        }

        public Builder setMessage(CharSequence str) {
            mStrMessage = str;
            return this;
        }

        public Builder setNegativeButton(@StringRes int strId, View.OnClickListener listener) {
            mStrNegative = AppContextUtil.getContext().getText(strId);
            mNegativeBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence str, View.OnClickListener listener) {
            mStrNegative = str;
            mNegativeBtnListener = listener;
            return this;
        }

        public Builder setNeutralButton(@StringRes int strId, View.OnClickListener listener) {
            mStrNeutral = AppContextUtil.getContext().getText(strId);
            mNeutralBtnListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence str, View.OnClickListener listener) {
            mStrNeutral = str;
            mNeutralBtnListener = listener;
            return this;

        }
        public Builder setPositiveButton(@StringRes int strId, View.OnClickListener listener) {
            mStrPositive= AppContextUtil.getContext().getText(strId);
            mPositiveBtnListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence str, View.OnClickListener listener) {
            mStrPositive = str;
            mPositiveBtnListener = listener;
            return this;

        }

        public Builder setTitle(@StringRes int strId) {
            mStrTitle = AppContextUtil.getContext().getText(strId);
            return this;
        }

        public Builder setTitle(CharSequence str) {
            mStrTitle = str;
            return this;
        }

        /**
         * Each call creates a new fragment from the current builder values, so one Builder can
         * produce several dialogs.
         */
        public CommonConfirmDialogFragment build() {
            return new CommonConfirmDialogFragment(this);
        }

    }
}
