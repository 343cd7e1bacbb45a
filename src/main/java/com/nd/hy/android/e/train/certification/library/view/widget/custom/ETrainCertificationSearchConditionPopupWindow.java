/*
 * Half-screen popup offering a sort-order radio group, a grid the caller fills and a status-type
 * label that opens a StatusTypeDialog. The constructor must call initAttr, initView and
 * initListener in that order. The views are found in the content view set by initAttr, and the
 * listeners are bound to those views. Choosing a sort order or a status type updates this popup's
 * fields, notifies the matching listener and dismisses the popup. orderBy uses 0 for composite, 1
 * for newest and 2 for hot. The status type is also an index into the ele_etc_status_type string
 * array.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;

public class ETrainCertificationSearchConditionPopupWindow extends PopupWindow {

    private View mContentView;
    private int orderBy;
    private Context mContext;
    private LinearLayout mCondPopupLl;
    private GridView mGvCondition;
    private RadioGroup mRgSortHead;
    private OnOrderChangeListener onOrderChangeListener;
    private OnGridViewAfterCreate onGridViewAfterCreate;
    private TextView mTvStatusType;
    /**
     * The default of 1 is overwritten by the constructor argument before any view reads it.
     */
    private int currentStatusType = 1;
    private OnStatusTypeChangeListener onStatusTypeChangeListener;
    private StatusTypeDialog mStatusTypeDialog;

    public ETrainCertificationSearchConditionPopupWindow(Context context, int orderBy, int currentStatusType, OnGridViewAfterCreate onGridViewCreateListener) {
        super(context);
        mContext = context;
        this.orderBy = orderBy;//当前排序方式
        this.currentStatusType = currentStatusType;//当前类型
        this.onGridViewAfterCreate = onGridViewCreateListener;

        initAttr();
        initView();
        initListener();
    }

    private void initAttr() {

        // 设置PopupWindow可聚焦与视图控件交互
        setFocusable(true);
        // 设置PopupWindow弹出窗体可点击
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is half the window height, taken by a right shift: a 1920-pixel window gives
        // 960.
        setHeight(DimensUtils.getWindowHeight(mContext) >> 1);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_search_condition_popupwindow, null);
        setContentView(mContentView);
    }


    private void initListener() {

        mCondPopupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvStatusType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the constructor's context to be a FragmentActivity, because
                // the dialog is shown through its support fragment manager.
                mStatusTypeDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "StatusTypeDialog");
            }
        });
        //排序规则监听
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This listener is bound after initView has checked the initial button, so that preset
            // check neither notifies the caller nor dismisses the popup.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ele_etc_rb_sort_new) {
                    orderBy = 1;
                } else if (checkedId == R.id.ele_etc_rb_sort_hot) {
                    orderBy = 2;
                } else if (checkedId == R.id.ele_etc_rb_sort_synthetical) {
                    // A checked id outside these three leaves orderBy unchanged, but the listener
                    // is still called and the popup still closes.
                    orderBy = 0;
                }
                if (onOrderChangeListener != null) {
                    onOrderChangeListener.OnOrderChangeListener(orderBy);
                }
                dismiss();
            }
        });
        // The grid callback runs once, during construction, after the views exist; the popup never
        // fills the grid itself.
        if (onGridViewAfterCreate != null) {
            onGridViewAfterCreate.OnGridViewAfterCreate(mGvCondition);
        }
    }

    private void initView() {
        mCondPopupLl = (LinearLayout) mContentView.findViewById(R.id.ele_condition_popup_window_ll);
        mGvCondition = (GridView) mContentView.findViewById(R.id.ele_etc_gv_condition);
        mRgSortHead = (RadioGroup) mContentView.findViewById(R.id.ele_etc_rg_common_sort_head);
        mTvStatusType = (TextView) mContentView.findViewById(R.id.tv_status_type);
        // An orderBy other than 0, 1 or 2 leaves no sort button checked.
        if (orderBy == 1) {
            mRgSortHead.check(R.id.ele_etc_rb_sort_new);
        } else if (orderBy == 2) {
            mRgSortHead.check(R.id.ele_etc_rb_sort_hot);
        } else if (orderBy == 0) {
            mRgSortHead.check(R.id.ele_etc_rb_sort_synthetical);
        }
        // currentStatusType is used as an array index, so it must lie within ele_etc_status_type,
        // or ArrayIndexOutOfBoundsException is thrown.
        mTvStatusType.setText(mContext.getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);

        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View view, int statusType) {
                // The chosen type is applied to the label and dialog first, then reported, and
                // then the popup closes; onStatusTypeChangeListener must already be set by this
                // point.
                updateStatusTypeSilence(statusType);
                onStatusTypeChangeListener.OnStatusTypeChangeListener(statusType);
                dismiss();
            }
        });
    }

    public void setOnOrderChangeListener(OnOrderChangeListener orderChangeListener) {
        this.onOrderChangeListener = orderChangeListener;
    }


    public void setOnStatusTypeChangeListener(OnStatusTypeChangeListener onStatusTypeChangeListener) {
        this.onStatusTypeChangeListener = onStatusTypeChangeListener;
    }

    /**
     * 更新当前状态类型，但不弹出对话框
     *
     * @param statusType 当前状态类型
     */
    public void updateStatusTypeSilence(int statusType) {
        // Unlike the dialog's click path, this updates the label and the dialog's selection
        // without calling onStatusTypeChangeListener. It also dismisses the dialog if it is open.
        currentStatusType = statusType;  //当前状态类型
        mTvStatusType.setText(mContext.getResources().getStringArray(R.array.ele_etc_status_type)[currentStatusType]);
        if (mStatusTypeDialog != null) {
            mStatusTypeDialog.setCurrentStatusType(statusType);
            if (mStatusTypeDialog.isVisible()) {
                mStatusTypeDialog.dismiss();
            }
        }
    }

    /**
     * 类型-0：   综合指数、1：   最新 、 2：   热门
     */
    public interface OnOrderChangeListener {
        void OnOrderChangeListener(int orderBy);
    }

    public interface OnGridViewAfterCreate {
        void OnGridViewAfterCreate(GridView gv);
    }

    public interface OnStatusTypeChangeListener {
        void OnStatusTypeChangeListener(int statusType);
    }
}
