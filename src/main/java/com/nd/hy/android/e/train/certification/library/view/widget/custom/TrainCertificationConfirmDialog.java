/*
 * Confirmation dialog fragment built on BaseDialogFragment, with optional title, confirm and
 * cancel buttons. newInstance writes the three visibility flags into the arguments under the keys
 * that the @Restore annotations on the flag fields name. afterCreate finds the views and applies
 * those flags. It also applies any title, content and button texts set through the setters, so
 * those setters must be called before the dialog's view is created. Either button calls the
 * matching listener method if a listener is set, and then always dismisses.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseDialogFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 确认弹出对话框，点击确定和取消时，不做任何数据处理。若需要进行后续数据处理，请使用监听事件 {@link OnConfirmListener}
 *
 */
public class TrainCertificationConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;

    private String titleString;
    private CharSequence contentString;
    @Restore(KEY_CONFIRM_HASTITLE )
    private boolean hasTitle;

    @Restore(KEY_CONFIRM_HASENSURE)
    private boolean hasEnsure;

    @Restore(KEY_CONFIRM_HASCANCEL)
    private boolean hasCancel;

    private String sureStr;
    private String cancelStr;


    public final static String KEY_CONFIRM_HASTITLE = "CONFIRM_HASTITLE";

    public final static String KEY_CONFIRM_HASCANCEL = "CONFIRM_HASCANCEL";

    public final static String KEY_CONFIRM_HASENSURE = "CONFIRM_HASENSURE";

    private OnConfirmListener mOnConfirmClickListener;

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment.
     */
    public TrainCertificationConfirmDialog() {

    }

    /**
     * 获取确认框实例
     *
     * @param hasTitle  是否有标题
     * @param hasEnsure 是否有确定事件
     * @param hasCancel 是否有取消事件
     */
    public static TrainCertificationConfirmDialog newInstance(boolean hasTitle, boolean hasEnsure, boolean hasCancel) {

        // Instances should come from here, so that the flags travel in the arguments rather than
        // in plain fields.
        TrainCertificationConfirmDialog normalConfirmDialog = new TrainCertificationConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_CONFIRM_HASTITLE, hasTitle);
        bundle.putBoolean(KEY_CONFIRM_HASCANCEL, hasCancel);
        bundle.putBoolean(KEY_CONFIRM_HASENSURE, hasEnsure);
        normalConfirmDialog.setArguments(bundle);
        return normalConfirmDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_etc_dialog_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // mRootView holds the layout returned by getLayoutId.
        tvTitle = (TextView) mRootView.findViewById(R.id.etc_confirm_title);
        tvContent = (TextView) mRootView.findViewById(R.id.etc_confirm_content);
        tvCancel = (TextView) mRootView.findViewById(R.id.etc_confirm_cancle);
        tvSure = (TextView) mRootView.findViewById(R.id.etc_confirm_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // GONE removes a hidden button or title from the layout entirely, rather than leaving a
        // blank space.
        tvTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        tvSure.setVisibility(hasEnsure ? View.VISIBLE : View.GONE);
        // A null title or content keeps the layout's own text. The button labels use isEmpty
        // instead, so an empty string also keeps the default label.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width comes from a dimension resource, the height wraps content, the dialog is
        // centered, and touches outside it do not cancel it.
        getDialog().getWindow().setLayout(AppContextUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.hy_etc_confirm_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Whatever the listener does, every click on either button ends in dismiss.
        int id = v.getId();
        if (mOnConfirmClickListener != null) {
            if (id ==  R.id.etc_confirm_cancle) {
                mOnConfirmClickListener.onCancle();
            } else if (id == R.id.etc_confirm_sure) {
                mOnConfirmClickListener.onConfirm();
            }
        }
        dismiss();
    }



    /**
     * Read only in afterCreate, so a value set after the view is built is not shown.
     */
    public void setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
    }

    /**
     * 设置文本
     */
    public void setContent(CharSequence str) {
        this.contentString = str;
    }

    /**
     * 设置确认事件
     */
    public void setOnConfirmClickListener(OnConfirmListener l) {
        mOnConfirmClickListener = l;
    }

    public void setSureStr(String sureStr) {
        this.sureStr = sureStr;
    }

    public void setTitle(String title) {
        this.titleString = title;
    }


    public interface OnConfirmListener {
        void onCancle();

        void onConfirm();
    }
}
