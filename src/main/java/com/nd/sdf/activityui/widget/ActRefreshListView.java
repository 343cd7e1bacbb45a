/*
 * Pull-to-refresh list of activities built on the base container, with its list layout placed in
 * the content area. The caller must call setData to create the adapter, which holds both the rows
 * and the offset paging info. Pull gestures are forwarded to an IRefreshListener, which loads data
 * and then calls updateData and onRefreshComplete or onLoadMoreComplete. Row clicks go to an
 * optional listener or open the detail screen.
 */
package com.nd.sdf.activityui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.ui.adapter.ActivityListAdapter;
import com.nd.sdf.activityui.ui.view.ActActivityListView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.IRefreshListener;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ActRefreshListView extends ActBaseContainer implements ActCustomPullToRefreshListView.PullToActionListener {
    protected ActCustomPullToRefreshListView mActCustomPullToRefreshListView;
    protected ActivityListAdapter mActivityListAdapter;
    protected IRefreshListener mRefreshListener;
    protected Activity mActivity;
    protected ICreateActivityItemView mItemView;
    private ActActivityListView.OnActivityItemClickListener mAItemClickListener;

    /**
     * Handles row clicks for the whole list; set on the pull-to-refresh view in initEvent.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items that are null are ignored.
            ActivityModule activity = (ActivityModule) parent.getAdapter().getItem(position);
            if (activity != null) {
                // A custom item listener takes precedence; otherwise the detail screen is started
                // from the activity given to setData.
                if (mAItemClickListener != null) {
                    mAItemClickListener.OnActivityItemClick(activity.getActivityId());
                } else {
                    UiUtil.gotoActivityDetail(mActivity, activity.getActivityId());
                }
            }
        }
    };

    public ActRefreshListView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The super constructor inflates the base container first. setContentView must come before
     * initView because the list view only exists once the list layout is inflated into the content
     * area.
     */
    public ActRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.act_refresh_listview);
        initView();
        initEvent();
    }

    /**
     * The adapter is created only once. Later setData calls update mActivity and mItemView, but
     * the existing adapter keeps the values it was built with.
     */
    private void initData() {
        if (null == mActivityListAdapter) {
            ActOffsetActPageInfo pageinfo = new ActOffsetActPageInfo();
            mActivityListAdapter = new ActivityListAdapter(mActivity, mItemView, pageinfo);
            mActivityListAdapter.setOnItemClickListener(mAItemClickListener);
        }
        // Runs on every setData call, so the list is always bound to the current adapter.
        mActCustomPullToRefreshListView.setAdapter(mActivityListAdapter);
    }

    private void initEvent() {
        mActCustomPullToRefreshListView.setPullToActionListerner(this);
        mActCustomPullToRefreshListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
        mActCustomPullToRefreshListView.setOnItemClickListener(mItemClickListener);
        // Each time the list is reattached to a window, the adapter is asked to redraw its rows.
        mActCustomPullToRefreshListView.getRefreshableView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                if (null != mActivityListAdapter) {
                    mActivityListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    private void initView() {
        mActCustomPullToRefreshListView = (ActCustomPullToRefreshListView) findViewById(R.id.actListView);
    }


    /**
     * 为listview添加header
     *
     * @param headerView 要添加header
     */
    public void addHeaderView(View headerView) {
        if (null != mActCustomPullToRefreshListView) {
            mActCustomPullToRefreshListView.getRefreshableView().addHeaderView(headerView);
        }
    }

    public void delete(String activityId) {
        if (null != mActivityListAdapter) {
            mActivityListAdapter.delete(activityId);
        }
    }

    public ActCustomPullToRefreshListView getActCustomPullToRefreshListView() {
        return mActCustomPullToRefreshListView;
    }

    //获取分页请求参数中的limit
    public int getLimit(ActCallStyle style) {
        // Valid only after setData, since the adapter is read without a null check; the cast holds
        // because initData always builds offset paging info.
        ActOffsetActPageInfo pageInfo = (ActOffsetActPageInfo) mActivityListAdapter.getPageInfo();
        return pageInfo.getLimitForRequest(style);
    }

    //获取分页请求参数中的offset
    public int getOffset(ActCallStyle style) {
        ActOffsetActPageInfo pageInfo = (ActOffsetActPageInfo) mActivityListAdapter.getPageInfo();
        return pageInfo.getOffsetForRequest(style);
    }

    /**
     * After this, methods that check the list view for null do nothing. The adapter is destroyed
     * but its reference is kept.
     */
    public void onDestroy() {
        mActivity = null;
        mActCustomPullToRefreshListView = null;
        if (null != mActivityListAdapter) {
            mActivityListAdapter.destroy();
        }
        mItemView = null;
    }

    public void onLoadMoreComplete() {
        if (mActCustomPullToRefreshListView != null) {
            mActCustomPullToRefreshListView.onLoadMoreComplate();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (null != mRefreshListener) {
            mRefreshListener.pullDownToRefresh();
        }
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        if (null != mRefreshListener) {
            mRefreshListener.pullUpToLoadMore();
        }
    }

    public void onRefreshComplete() {
        if (mActCustomPullToRefreshListView != null) {
            mActCustomPullToRefreshListView.onRefreshComplete();
        }
    }

    public void refresh() {
        if (mActivityListAdapter != null) {
            mActivityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 为listview删除一个header
     *
     * @param headerView 要删除header
     */
    public void removeHeaderView(View headerView) {
        if (null != mActCustomPullToRefreshListView) {
            mActCustomPullToRefreshListView.getRefreshableView().removeHeaderView(headerView);
        }
    }

    public void removeNoMoreDataFootView() {
        if (null != mActCustomPullToRefreshListView) {
            mActCustomPullToRefreshListView.removeNoMoreDataFootView();
        }
    }

    /**
     * Stored for the row click handler and passed to the adapter if it exists. initData passes it
     * on when it creates the adapter, so it may be called before or after setData.
     */
    public void setAItemClickListener(ActActivityListView.OnActivityItemClickListener mAItemClickListener) {
        this.mAItemClickListener = mAItemClickListener;
        if (null != mActivityListAdapter) {
            mActivityListAdapter.setOnItemClickListener(mAItemClickListener);
        }
    }

    public void setActionMode(ActCustomPullToRefreshListView.ActionMode mode) {
        mActCustomPullToRefreshListView.setActionMode(mode);
    }

    /**
     * 初始化listAdapter
     */
    public void setActivityListAdapter() {
        // Before setData the adapter field is null, so this binds no adapter.
        if (null != mActCustomPullToRefreshListView) {
            mActCustomPullToRefreshListView.setAdapter(mActivityListAdapter);
        }
    }

    /**
     * Must be called before paging queries and data updates, since it is what creates the adapter.
     */
    public void setData(Activity activity, ICreateActivityItemView view) {
        mActivity = activity;
        mItemView = view;
        initData();
    }

    public void setIRefreshListViewListener(IRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Notifies the adapter so visible rows redraw in the new mode right away.
     */
    public void setIsEditStatus(boolean isEditStatus) {
        if (mActivityListAdapter != null) {
            mActivityListAdapter.setIsEditStatus(isEditStatus);
            mActivityListAdapter.notifyDataSetChanged();
        }
    }

    public void setPageCtrlAction(ActCallStyle actCallStyle) {
        if (null != mActCustomPullToRefreshListView) {
            mActCustomPullToRefreshListView.setPageCtrlAction(actCallStyle);
        }
    }

    /**
     * 开始平滑滚动的目标地址
     * @param position 目标地址
     */
    public void smoothScrollToPosition(int position) {
        if (null != mActCustomPullToRefreshListView) {
            mActCustomPullToRefreshListView.getRefreshableView().smoothScrollToPosition(position);
        }
    }

    /**
     * A null list clears the adapter's rows, and anything else is handed to the adapter; before
     * setData the call is ignored.
     */
    public void updateData(List<ActivityModule> activities) {
        if (mActivityListAdapter != null) {
            if (activities == null) {
                mActivityListAdapter.clearData();
            } else {
                mActivityListAdapter.updateData(activities);
            }
        }
    }
}
