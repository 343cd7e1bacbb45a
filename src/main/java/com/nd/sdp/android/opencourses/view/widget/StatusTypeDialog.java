/*
 * Dialog fragment listing the four course status choices plus a cancel row. The host sets the
 * current status and a click listener before showing it; the selection is stored in a field so it
 * survives being set before the views exist and is applied when the activity is created. Choosing
 * a status stores it, reports it to the listener and closes the dialog, while cancel only closes
 * it. The window is sized in onActivityCreated to at most 250dp wide with a 25dp margin on each
 * side.
 */
package com.nd.sdp.android.opencourses.view.widget;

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
import com.nd.sdp.android.module.opencourse.R;

public class StatusTypeDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setCanceledOnTouchOutside(true);
        // Applies a status that may have been set before onCreateView, when the row views did not
        // exist yet.
        updateStatusTypeItem(mCurrentStatusType);

        int width = AndroidUtil.getScreenDimention(getContext())[0];
        int tar = ResourceUtils.dpToPx(getContext(), 250) ;
        int padding = ResourceUtils.dpToPx(getContext(), 25);
        // Width is the smaller of screen width minus two margins and 250dp, e.g. at density 3 a
        // 1080px screen gives 1080-150=930, above 750, so 750; at density 1 a 280px screen gives
        // 230.
        if(width - padding*2<=tar ){
            width= width - padding*2;
        } else {
            width= tar;
        }

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else {
            if (v.getId() == R.id.tv_all) {
                mCurrentStatusType = OpenCourseSortTypeView.STATUS_ALL;
            } else if (v.getId() == R.id.tv_opening) {
                mCurrentStatusType = OpenCourseSortTypeView.STATUS_OPENING;
            } else if (v.getId() == R.id.tv_waiting) {
                mCurrentStatusType = OpenCourseSortTypeView.STATUS_WAITING;
            } else if (v.getId() == R.id.tv_finish) {
                mCurrentStatusType = OpenCourseSortTypeView.STATUS_FINISH;
            }

            // Skipped if no listener was set; otherwise the cancel button is the only path that
            // does not notify.
            if (mOnTypeClickListener != null) {
                mOnTypeClickListener.onClick(v,mCurrentStatusType);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // A frameless style with no theme override, so only the inflated layout is drawn.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment adds the returned view to the dialog itself.
        View view = inflater.inflate(R.layout.ele_oc_dl_status_type, null);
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
     * Safe to call before the dialog is shown; the value is stored and applied to the rows once
     * they exist.
     */
    public void setCurrentStatusType(int mCurrentStatusType) {
        this.mCurrentStatusType = mCurrentStatusType;
        updateStatusTypeItem(this.mCurrentStatusType);
    }

    public void setOnTypeClickListener(OnTypeClickListener mOnTypeClickListener) {
        this.mOnTypeClickListener = mOnTypeClickListener;
    }

    OnTypeClickListener mOnTypeClickListener ;
    TextView mTvStatusAll ;
    TextView mTvStatusOpen ;
    TextView mTvStatusWait ;
    TextView mTvStatusFinish ;
    TextView mTvCancel ;



    /**
     * Holds one of the OpenCourseSortTypeView STATUS_* values; it defaults to 0, which is
     * STATUS_ALL.
     */
    int mCurrentStatusType ;

    /**
     * Stores the status and marks only the matching row selected; the null check on one view
     * covers all four because onCreateView assigns them together.
     */
    void updateStatusTypeItem( int currentStatusType){
        this.mCurrentStatusType = currentStatusType;
        if (mTvStatusAll!=null) {
            mTvStatusAll.setSelected(currentStatusType == OpenCourseSortTypeView.STATUS_ALL);
            mTvStatusOpen.setSelected(currentStatusType == OpenCourseSortTypeView.STATUS_OPENING);
            mTvStatusWait.setSelected(currentStatusType == OpenCourseSortTypeView.STATUS_WAITING);
            mTvStatusFinish.setSelected(currentStatusType == OpenCourseSortTypeView.STATUS_FINISH);
        }
    }



    public interface OnTypeClickListener{
        /**
         * The second argument is the chosen STATUS_* value, not a list position.
         */
        public void onClick(View v, int postion);
    }

    /**
     * Fragment tag used by OpenCourseSortTypeView when showing this dialog.
     */
    public static final String TAG = "StatusTypeDialog";
}
