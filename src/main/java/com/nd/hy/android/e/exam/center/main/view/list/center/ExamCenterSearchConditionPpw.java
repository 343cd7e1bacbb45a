/*
 * A full-width popup, half the window tall, that lets the user pick a sort order and a status type
 * for the exam list. The constructor runs initAttr, initView and initListener in that order: the
 * content view must be inflated before views are looked up, and views must exist before listeners
 * attach. Sort changes come from a radio group and are reported through OnOrderChangeListener.
 * Status changes come from a StatusTypeDialog opened by tapping a text view and are reported
 * through OnStatusTypeChangeListener. Both kinds of change dismiss the popup. During construction
 * a grid view is handed to OnGridViewAfterCreate so the caller can fill it.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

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

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.StatusTypeDialog;
import com.nd.sdp.imapp.fix.Hack;

public class ExamCenterSearchConditionPpw extends PopupWindow {
    private LinearLayout mCondPopupLl;
    private GridView mGvCondition;
    private Context mContext;
    private RadioGroup mRgSortHead;
    private TextView mTvStatusType;

    private StatusTypeDialog mStatusTypeDialog;
    private OnOrderChangeListener onOrderChangeListener;
    private OnGridViewAfterCreate onGridViewAfterCreate;
    private OnStatusTypeChangeListener onStatusTypeChangeListener;
    private View contentView;

    /**
     * Index into the hyeec_status_type string array; the constructor overwrites this default.
     */
    private int currentStatusType = 2;

    /**
     * 0 comprehensive, 1 newest, 2 hottest; these match the buttons checked in initView and the
     * values set by the radio group listener.
     */
    private int mOrderBy;

    /**
     * When false, the sort radio group is hidden and only the status filter is shown.
     */
    private boolean hasOrderBy = true;

    public ExamCenterSearchConditionPpw(Context context,int orderBy, int statusType, OnGridViewAfterCreate listener,boolean hasOrder) {
        super(context);
        this.mContext = context;
        this.mOrderBy = orderBy;
        this.currentStatusType = statusType;
        this.onGridViewAfterCreate = listener;
        this.hasOrderBy = hasOrder;
        initAttr();
        initView();
        initListener();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Focusable, touchable outside, and given a non-null transparent background so outside taps
     * can close the popup; height is half the window, e.g. 1920 >> 1 = 960 px.
     */
    private void initAttr() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DimensUtils.getWindowHeight(mContext) >> 1);
        // Inflated with a null parent, so the popup's size comes from setWidth and setHeight above
        // rather than the layout root.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.hyeec_ppw_search_condition, null);
        setContentView(contentView);
    }

    private void initView() {
        mCondPopupLl = (LinearLayout) contentView.findViewById(R.id.ele_condition_popup_window_ll);
        mGvCondition = (GridView) contentView.findViewById(R.id.hyeec_gv_condition);
        mRgSortHead = (RadioGroup) contentView.findViewById(R.id.rg_sort_search);
        mTvStatusType = (TextView) contentView.findViewById(R.id.tv_status_type);

        // 筛选只有状态
        if(hasOrderBy){
            mRgSortHead.setVisibility(View.VISIBLE);
        }else {
            mRgSortHead.setVisibility(View.GONE);
        }

        // The initial check happens before initListener attaches the change listener, so it
        // neither reports an order change nor dismisses; any value other than 0, 1 or 2 leaves no
        // button checked.
        switch (mOrderBy) {
            case 0:
                mRgSortHead.check(R.id.ele_rb_sort_comprehensive);
                break;
            case 1:
                mRgSortHead.check(R.id.ele_rb_sort_new);
                break;
            case 2:
                mRgSortHead.check(R.id.ele_rb_sort_hot);
                break;
        }

        // mStatusTypeDialog is still null here, so this call only sets the label; the dialog
        // receives the type below.
        updateStatusTypeSilence(currentStatusType);

        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view, int type) {
                // Picking the current type again does nothing; a new type updates the label and
                // dialog, is reported, then closes the popup. onStatusTypeChangeListener has to be
                // set before the user can pick, as it is called without a null check.
                if (currentStatusType != type) {
                    updateStatusTypeSilence(type);
                    onStatusTypeChangeListener.onStatusTypeChange(type);
                    dismiss();
                }
            }
        });
    }

    private void initListener() {
        // A tap on the outer container closes the popup.
        mCondPopupLl.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvStatusType.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // mContext must be a FragmentActivity, since it is cast to reach the support
                // fragment manager.
                mStatusTypeDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(),"StatusTypeDialog");
            }
        });
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id back to mOrderBy; an unknown id keeps the previous
                // value but is still reported, and the popup still closes.
                if (checkedId == R.id.ele_rb_sort_comprehensive) {
                    mOrderBy = 0;
                } else if (checkedId == R.id.ele_rb_sort_new) {
                    mOrderBy = 1;
                } else if (checkedId == R.id.ele_rb_sort_hot) {
                    mOrderBy = 2;
                }
                if (onOrderChangeListener != null) {
                    onOrderChangeListener.onOrderChange(mOrderBy);
                }
                dismiss();
            }
        });

        // Runs at the end of construction, so only the listener passed to the constructor ever
        // sees the grid.
        if(onGridViewAfterCreate != null){
            onGridViewAfterCreate.onAfterCreate(mGvCondition);
        }
    }

    /**
     * Order changes are reported only once this is set, since the call in the radio listener is
     * null-checked.
     */
    public void setOnOrderChangeListener(OnOrderChangeListener onOrderChangeListener) {
        this.onOrderChangeListener = onOrderChangeListener;
    }

    public interface OnOrderChangeListener {
        /**
         * 改变排序方式
         *
         * @param orderBy
         */
        void onOrderChange(int orderBy);
    }

    public interface OnGridViewAfterCreate {
        /**
         * 提供一个gridView用于后续的自定义操作
         *
         * @param gridView
         */
        void onAfterCreate(GridView gridView);
    }

    public void setOnStatusTypeChangeListener(OnStatusTypeChangeListener onStatusTypeChangeListener) {
        this.onStatusTypeChangeListener = onStatusTypeChangeListener;
    }

    public interface OnStatusTypeChangeListener {
        /**
         * 改变参赛状态类型
         *
         * @param statusType
         */
        void onStatusTypeChange(int statusType);
    }

    /**
     * 静默更新状态类型
     *
     * @param statusType 状态类型
     */
    public void updateStatusTypeSilence(int statusType) {
        // Syncs the label and dialog without calling onStatusTypeChangeListener. statusType
        // indexes the string array and must lie within its bounds.
        currentStatusType = statusType;
        mTvStatusType.setText(mContext.getResources().getStringArray(R.array.hyeec_status_type)[currentStatusType]);

        // Null during the first call from initView; a visible dialog is closed once a type is
        // applied.
        if(mStatusTypeDialog != null){
            mStatusTypeDialog.setCurrentStatusType(statusType);
            if(mStatusTypeDialog.isVisible()){
                mStatusTypeDialog.dismiss();
            }
        }
    }

}
