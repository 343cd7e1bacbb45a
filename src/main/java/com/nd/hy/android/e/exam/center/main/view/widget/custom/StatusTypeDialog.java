/*
 * Shows a bottom-sheet-style picker of four status filters (all, opening, waiting, finished) plus
 * cancel, and reports the tapped choice as an int from 0 to 3. The caller may call
 * setCurrentStatusType before the view exists; the value is kept in mCurrentStatusType and applied
 * to the items once onActivityCreated runs. A tap on a status item stores its number, passes it to
 * the OnTypeClickListener, and dismisses the dialog.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.e.train.certification.brary.R;

/**
 * 通用状态选择
 */

public class StatusTypeDialog extends DialogFragment implements View.OnClickListener {


    public final static String TAG = "StatusTypeDialog";
    TextView mTvStatusAll;
    TextView mTvStatusOpen;
    TextView mTvStatusWait;
    TextView mTvStatusFinish;
    TextView mTvCancel;
    /**
     * The selected filter, 0 all, 1 opening, 2 waiting, 3 finished; it defaults to 0 until set.
     */
    int mCurrentStatusType;

    OnTypeClickListener mOnTypeClickListener;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        // Reapplies the selection here because a setCurrentStatusType call made before
        // onCreateView found no views to mark.
        updateStatusTypeItem(mCurrentStatusType);

        //设置水平方向(宽)的regin,dialog的(高)宽
        int dialogWidth = AndroidUtil.getScreenDimention(getContext())[0];
        // The width is capped at 250dp, or at the screen width less a 25dp margin on each side if
        // that is smaller; for example, a 1080px screen at density 3 gives min(930, 750) = 750px,
        // while a 720px screen gives 570px.
        int regin = ResourceUtils.dpToPx(getContext(), 250.0F);
        int margin = ResourceUtils.dpToPx(getContext(), 25.0F);
        if ((dialogWidth - margin * 2) <= regin) {
            dialogWidth = dialogWidth - margin * 2;
        } else {
            dialogWidth = regin;
        }

        // The window attributes are copied, edited and set back, so the width change takes effect
        // only through setAttributes.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses, leaving the stored type unchanged and not notifying the listener.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else {
            // A click from any other view id keeps the previous type, yet the listener is still
            // called with it.
            if (v.getId() == R.id.tv_all) {
                mCurrentStatusType = 0;
            } else if (v.getId() == R.id.tv_opening) {
                mCurrentStatusType = 1;
            } else if (v.getId() == R.id.tv_waiting) {
                mCurrentStatusType = 2;
            } else if (v.getId() == R.id.tv_finish) {
                mCurrentStatusType = 3;
            }

            // Skipped if no listener was set, as in a dialog restored after a rotation.
            if (mOnTypeClickListener != null) {
                mOnTypeClickListener.onClick(v, mCurrentStatusType);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // STYLE_NO_FRAME drops the dialog frame, so the layout's own background and the width set
        // in onActivityCreated decide its look.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ele_etc_dl_status_type, null);

        mTvStatusAll = (TextView) view.findViewById(R.id.tv_all);
        mTvStatusOpen = (TextView) view.findViewById(R.id.tv_opening);
        mTvStatusWait = (TextView) view.findViewById(R.id.tv_waiting);
        mTvStatusFinish = (TextView) view.findViewById(R.id.tv_finish);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        mTvStatusAll.setOnClickListener(this);
        mTvStatusOpen.setOnClickListener(this);
        mTvStatusWait.setOnClickListener(this);
        mTvStatusFinish.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);


        return view;
    }

    /**
     * Safe to call before or after the view is built: the item highlights are updated at once when
     * the views exist and otherwise in onActivityCreated.
     */
    public void setCurrentStatusType(int currentStatusType) {
        mCurrentStatusType = currentStatusType;
        updateStatusTypeItem(mCurrentStatusType);
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        mOnTypeClickListener = onTypeClickListener;
    }

    /**
     * Marks as selected only the item whose number equals type, so a value outside 0 to 3 leaves
     * every item unselected.
     */
    void updateStatusTypeItem(int type) {
        mCurrentStatusType = type;

        // The views are null until onCreateView has run, and one check covers all four because
        // they are assigned together.
        if (mTvStatusAll != null) {
            mTvStatusAll.setSelected(type == 0);
            mTvStatusOpen.setSelected(type == 1);
            mTvStatusWait.setSelected(type == 2);
            mTvStatusFinish.setSelected(type == 3);
        }

    }


    public interface OnTypeClickListener {
        void onClick(View view, int type);
    }
}
