/*
 * Shows a drop-down popup listing MicroblogScope groups, with an optional edit-group row beneath
 * them. A caller builds it on an anchor view, sets the click listener, then calls setData and
 * show. setData gives the caller's list object to the adapter and sizes the popup from the list
 * length. Tapping a row dismisses the popup, marks matching scopes selected in that same list when
 * the optional SelectFilter allows it, and passes the row to OnCycleItemClickListener. Tapping the
 * edit row or outside the popup also dismisses it.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.CycleListAdapter;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.common.ToastUtils;

import java.util.List;

import utils.LanguageUtils;

/**
 * 选择分组窗口.
 */
public class CycleSelectionWindow implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener {
    /**
     * 窗口显示最大item限制
     */
    private final static int MAX_COUNT = 8;

    /**
     * 分组item列表.
     */
    private List<MicroblogScope> mCycleItemList;

    private Context mContext;

    /**
     * Edit-group row, shown only when SquareMenuManager asks for a custom group editor; a tap on
     * it goes to onClick.
     */
    private FrameLayout mEditContainer;

    /**
     * 分组点击事件监听.
     */
    private OnCycleItemClickListener mOnCycleItemClickListener;

    /**
     * 定义 弹出窗体需要依赖的控件 实例.
     */
    private View mAnchor;

    /**
     * 定义 弹出窗体的实例.
     */
    private PopupWindow mPopupWindow;

    /**
     * 分组列表 控件.
     */
    private ListView mLvContent;

    private int mPopupWidth;

    /**
     * Display height in pixels, read once in the constructor; setData uses a third of it as the
     * capped popup height.
     */
    private int mScreenHeight;

    private CycleListAdapter mAdapter;

    /**
     * Optional; when null, every tapped scope is marked selected.
     */
    private SelectFilter mSelectFilter;

      public CycleSelectionWindow(View anchor) {
        mAnchor = anchor;
        mContext = mAnchor.getContext();
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.weibo_popup_cycle_selection, null);
        mLvContent = (ListView) contentView.findViewById(R.id.lvContent);
        mLvContent.setOnItemClickListener(this);
        mAdapter = new CycleListAdapter(mContext,false);
        mLvContent.setAdapter(mAdapter);
        mEditContainer = (FrameLayout) contentView.findViewById(R.id.edit_group);
        mEditContainer.setOnClickListener(this);
        mScreenHeight = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        mPopupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_cycle_window_width);

        mPopupWindow = ToastUtils.getPopupWindow(contentView, mPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Routes touches through onTouch so that an outside touch dismisses the popup.
        mPopupWindow.setTouchInterceptor(this);
    }


    /**
     * Sets isSelected on each scope that isSameBranch matches against scope, and clears it on all
     * others, so several can stay selected if several match. A null or empty list or a null scope
     * leaves every flag as it was.
     */
    private void setSelectScope(List<MicroblogScope> scopeList, MicroblogScope scope) {
        if(scopeList == null || scopeList.isEmpty() || scope == null)
            return;

        for(MicroblogScope microblogScope : scopeList){

            if(microblogScope.isSameBranch(scope)){
                microblogScope.isSelected = true;
            }else{
                microblogScope.isSelected = false;
            }
        }
    }

    /**
     * Empties, in place, the list object last given to setData, so the caller's reference to it
     * sees it empty too; the popup height and the adapter are not refreshed here.
     */
    public void clear() {
        if (mCycleItemList != null) {
            mCycleItemList.clear();
        }
    }

    @Override
    public void onClick(View v) {
        mPopupWindow.dismiss();
        // The listener must be set before the user taps, because both click paths call it without
        // a check.
        mOnCycleItemClickListener.onEditGroupClick();
    }

    /**
     * 分组列表item点击事件.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose scopeType is "-1" are ignored: the popup stays open and no callback fires.
        if(mAdapter.getItem(position) != null && mAdapter.getItem(position).scopeType.equals("-1"))
            return;

        mPopupWindow.dismiss();
        MicroblogScope item = (MicroblogScope) parent.getAdapter().getItem(position);
        // 回调分组点击
        if (item != null) {
            // The filter only decides whether the selection flags change; the listener is told
            // about the tap either way, so a rejected scope still reaches onCycleItemClick.
            if(mSelectFilter == null || mSelectFilter.isCanBeSelected(item))
                  setSelectScope(mCycleItemList, item);
            mOnCycleItemClickListener.onCycleItemClick(item);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_OUTSIDE is consumed. Returning false for every other event lets the popup
        // handle it as usual.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    public void setData(List<MicroblogScope> microblogScopes) {
        mCycleItemList = microblogScopes;
        // The window keeps this same list object, so later selection changes and clear() act on
        // the caller's list.
        mAdapter.setCycleItemList(mCycleItemList);
        mAdapter.notifyDataSetChanged();

        //加号
        if(SquareMenuManager.INSTANCE.isNeedCustomGroupEditor()){
            mEditContainer.setVisibility(View.VISIBLE);
        }else{
            mEditContainer.setVisibility(View.GONE);
        }
        // Example: 12 scopes on a 1920-pixel display give a height of 640. A list of 8 or fewer
        // items, or a null list, wraps the content.
        if(mCycleItemList != null && mCycleItemList.size() > MAX_COUNT){
            mPopupWindow.setHeight(mScreenHeight / 3);
        } else {
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    public void setOnCycleItemClickListener(OnCycleItemClickListener onCycleItemClickListener) {
        mOnCycleItemClickListener = onCycleItemClickListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public void setSelectFilter(SelectFilter selectFilter) {
        mSelectFilter = selectFilter;
    }

    public void show() {
        int[] pos = new int[2];
        mAnchor.getLocationOnScreen(pos);

        // pos holds the anchor's screen x and y. A y offset of minus the anchor height opens the
        // popup over the anchor instead of below it. In the default branch an x offset of minus
        // pos[0] moves its left edge back to screen x 0; for example, an anchor at x 200 gets an
        // offset of -200. The Arabic branch shifts it right by pos[0] instead.
        if(LanguageUtils.isArabic()){
            mPopupWindow.showAsDropDown(mAnchor, pos[0], -mAnchor.getHeight());
        } else{
            mPopupWindow.showAsDropDown(mAnchor, -pos[0], -mAnchor.getHeight());
        }
    }

    /**
     * 分组点击回调接口.
     */
    public interface OnCycleItemClickListener {
        void onCycleItemClick(MicroblogScope microblogItemValue);
        void onEditGroupClick();
    }

    /**
     * Lets the caller decide which tapped scopes get marked selected; it does not stop the click
     * callback.
     */
    public interface SelectFilter {
        boolean isCanBeSelected(MicroblogScope scope);
    }
}
