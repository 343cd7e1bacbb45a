/*
 * The same paged-list state machine as the adapter built on ActUserBaseAdapter, here on a plain
 * BaseAdapter. setAction picks first-page (99) or next-page (98) mode before each updateData call.
 * On a first page updateData replaces the rows and calls init on the IActPageInfo. On a next page
 * it appends, optionally removes duplicates keeping later copies, and calls nextPage with the
 * merged list. hasMoreData drives isShowLoadMoreView and the CtrlViewCallback. The view is
 * notified on whatever thread calls updateData.
 */
package com.nd.sdf.activityui.base.widget.pagination;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.sdf.activityui.common.util.ActLogUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter使用 分页类
 * <p>
 * 1精简设计，包括：约定数据接口、初始化页面设置、列表数据更新<br>
 */
public abstract class ActOffsetPageCtrlAdapter<T> extends BaseAdapter implements ActCollectionDataUtil.DataDuplicate<T>,
        IActLoadDataPageCtrl {

    protected Context mCtx;
    public static final String TAG = ActOffsetPageCtrlAdapter.class.getSimpleName();
    private CtrlViewCallback mCallBack;
    private List<T> mList = new ArrayList<>();
    private IActPageInfo mPageInfo = null;
    /**
     * With any value other than 99 or 98, updateData leaves the rows and the cursor alone but
     * still notifies the view.
     */
    private int actionMode = 99; // 99 第一页, 98 下一页
    private boolean hasMoreData = true;

    /**
     * 使用注意：通过 updateData 更新列表数据
     * @param ctx
     * @param info
     */
    public ActOffsetPageCtrlAdapter(Context ctx, IActPageInfo info) {
        mCtx = ctx;
        mPageInfo = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清除UI显示数据
     */
    public void clearData() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    protected int getActionMode() {
        return actionMode;
    }

    /**
     * 获取显示总数据量
     * @return int
     */
    @Override
    public int getDataSize() {
        return getList() == null ? 0 : getList().size();
    }

    /**
     * Never returns null; the returned object is the live row list that updateData edits.
     */
    public List<T> getList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    public IActPageInfo getPageInfo() {
        return mPageInfo;
    }

    /**
     * Lets the adapter act as the comparator passed to removeDuplicate.
     */
    @Override
    public boolean isDataDuplicate(T e1, T e2) {
        return isDuplicate(e1, e2);
    }

    /**
     * 判断数据是否重复,子类必须返回不重复条件
     *
     * @param e1
     * @param e2
     * @return boolean
     */
    protected abstract boolean isDuplicate(T e1, T e2);

    @Override
    public boolean isShowLoadMoreView() {
        return hasMoreData;
    }

    @Override
    public void setAction(int action) {
        actionMode = action;
        ActLogUtil.v(TAG, "setAction=" + action);
    }

    public void setCtrlViewCallBack(CtrlViewCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * 设置 hasMoreData
     *
     * @param hasMore
     */
    public void setHasMoreDataFlag(boolean hasMore) {
        hasMoreData = hasMore;
    }

    /**
     * 更新数据 内部默认hasmore是否显示
     *
     * @param list
     */
    public void updateData(List<T> list) {
        updateData(list, false);
    }

    /**
     * 更新数据 带去重 hasmore判断时，使用新传入数据的数量来（防止 去重之后数据量小于阈值）！
     *
     * @param list
     * @param isNeedRemoveDuplicate 是否需要去重
     */
    @SuppressWarnings("unchecked")
    public void updateData(List<T> list, boolean isNeedRemoveDuplicate) {
        if (list == null) {
            ActLogUtil.e(TAG, "updateData(list ) input list is null!");
            // A null page only turns off load-more; the rows stay and no notification is sent.
            hasMoreData = false;
        } else if (getPageInfo() == null) {
            ActLogUtil.e(TAG, "PageInfo is null!");
        } else {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            if (getActionMode() == 99) {
                mList.clear();
                if (!list.isEmpty()) {
                    mList.addAll(list);
                }
                // Rewinds the cursor so the next load-more asks for data just past this first
                // page.
                mPageInfo.init();
                // Uses the fetched page's size rather than the size after duplicates are removed,
                // so a full page still counts as full after duplicates shrink the list.
                hasMoreData = mPageInfo.hasMore(list.size());
                if (isNeedRemoveDuplicate) {
                    // Keeps the earlier copy of each duplicate on a refresh; the load-more branch
                    // keeps the later copy.
                    mList = ActCollectionDataUtil.removeDuplicate(mList, true, this);
                }
            } else if (getActionMode() == 98) {
                if (!list.isEmpty()) {
                    mList.addAll(list);
                }
                if (isNeedRemoveDuplicate) {
                    mList = ActCollectionDataUtil.removeDuplicate(mList, false, this);
                }
                // Receives the whole merged list, so a cursor that reads the list sees its final
                // row.
                mPageInfo.nextPage(mList);
                hasMoreData = mPageInfo.hasMore(list.size());
                // The callbacks are reached only on next-page loads.
                if (!hasMoreData) {
                    if (mCallBack != null) {
                        mCallBack.processNoMoreData();
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.processHasMoreData();
                    }
                }
            }
            // Calls BaseAdapter's notify directly, so it runs on the thread that called
            // updateData.
            notifyDataSetChanged();
        }
    }

    public static interface CtrlViewCallback {

        public void processHasMoreData();

        public void processNoMoreData();
    }
}
