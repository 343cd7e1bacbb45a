/*
 * Popup window set to full width and half the window height, holding a condition grid and a sort
 * radio group. The constructor runs three steps in order, each needing the one before: initAttr
 * inflates and sets the content, initView finds the children, and initListener wires them and
 * hands the grid to the creation callback. Choosing a sort option maps the radio id to an orderBy
 * code, reports it if a listener is set, and dismisses. A tap on the outer layout also dismisses.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.DimensUtils;

public class TrainCertificationSearchConditionPopupWindow extends PopupWindow {



    private View contentView;
    private LinearLayout mCondPopupLl;
    private GridView mGvCondition;
    private RadioGroup mRgSortHead;
    private Context mContext;
    private int orderBy;
    /**
     * Called once, inside the constructor, so it must be passed in at construction to be used.
     */
    private OnGridViewAfterCreate onGridViewAfterCreate;
    private OnOrderChangeListener onOrderChangeListener;


    public TrainCertificationSearchConditionPopupWindow(Context context, int orderBy, OnGridViewAfterCreate onGridViewAfterCreate) {
        super(context);
        this.mContext = context;
        this.orderBy = orderBy;
        this.onGridViewAfterCreate = onGridViewAfterCreate;
        initAttr();
        initView();
        initListener();
    }

    private void initAttr() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 使其聚集
        // 设置允许在外点击消失
        setBackgroundDrawable(new ColorDrawable(0));
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the window height by shift, e.g. 1920 becomes 960.
        setHeight(DimensUtils.getWindowHeight(mContext) >> 1);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_search_condition_popupwindow, null);
        setContentView(contentView);
    }

    private void initListener() {
        //conditionPopupWindow控件监听
        mCondPopupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Codes: 1 newest, 2 hot, 0 synthetical. Any other checked id keeps the previous
                // orderBy, which is still reported before dismissing.
                if (checkedId == R.id.ele_etc_rb_sort_new) {
                    orderBy = 1;
                } else if (checkedId == R.id.ele_etc_rb_sort_hot) {
                    orderBy = 2;
                } else if (checkedId == R.id.ele_etc_rb_sort_synthetical) {
                    orderBy = 0;
                }
                if (onOrderChangeListener != null)
                onOrderChangeListener.OnOrderChangeListener(orderBy);
                dismiss();
            }
        });
        // Runs during construction, before any caller can act on the popup, so the grid is
        // configured through this callback.
        if (onGridViewAfterCreate != null)
        onGridViewAfterCreate.OnGridViewAfterCreate(mGvCondition);
    }

    private void initView() {
        mCondPopupLl = (LinearLayout) contentView.findViewById(R.id.ele_condition_popup_window_ll);
        mGvCondition = (GridView) contentView.findViewById(R.id.ele_etc_gv_condition);
        mRgSortHead = (RadioGroup) contentView.findViewById(R.id.ele_etc_rg_common_sort_head);
    }

    public interface OnGridViewAfterCreate{
        void OnGridViewAfterCreate(GridView gridView);
    }
    public interface OnOrderChangeListener{
        void OnOrderChangeListener(int orderBy);
    }

    /**
     * Read each time the selection changes, so setting it after construction takes effect.
     */
    public void setOnOrderChangeListener(OnOrderChangeListener onOrderChangeListener) {
        this.onOrderChangeListener = onOrderChangeListener;
    }


}
