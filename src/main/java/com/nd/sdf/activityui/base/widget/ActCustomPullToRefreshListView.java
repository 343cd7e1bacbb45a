/*
 * Pull-to-refresh list that routes pull gestures and end-of-list events to a PullToActionListener
 * according to an ActionMode, and shows either a loading footer or a no-more-data footer. When the
 * adapter implements IActLoadDataPageCtrl, that adapter decides whether more pages exist and
 * receives an action code for each refresh or load. Without one, hasMoreDataFlag decides instead.
 * isLoadingMore blocks repeat end-of-list loads until onLoadMoreComplate resets it, so callers
 * must call that after each load finishes.
 */
package com.nd.sdf.activityui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.pagination.IActLoadDataPageCtrl;

public class ActCustomPullToRefreshListView extends PullToRefreshListView implements PullToRefreshBase.OnLastItemVisibleListener {
    public static final String TAG = ActCustomPullToRefreshListView.class.getSimpleName();
    private View mLoadMoreFooterView;
    private TextView mFooterTextView;
    private ImageView mIvFooterProgressBar;
    private Context mCtx;
    private PullToActionListener mActionListerner;
    private ActionMode mActionMode;
    private TextView mNoMoreDataToLoadText;
    private ProcessOnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * Consulted only when no paging adapter is set; false means the end of the list is treated as
     * no more data.
     */
    private boolean hasMoreDataFlag = false;
    private boolean isLoadingMore = false;
    private IActLoadDataPageCtrl pageCtrl;
    /**
     * Keeps the no-more-data footer from being added twice; refresh paths reset it to false.
     */
    private boolean isDefaultNoMoreContentViewShowing = false;

    public enum ActionMode {
        /**
         * 只处理下拉刷新
         */
        ONLY_PULLDOWNTOREFRESH,
        /**
         * 只处理上拉加载
         */
        ONLY_PULLUPTOLOADMORE,
        /**
         * 上拉加载和下拉刷新都处理
         */
        BOTH,
        /**
         * 两侧都不处理
         */
        DISABLED
    }

    /**
     * 下拉或上拉求情执行的回调方法
     */
    public interface PullToActionListener {
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);

        public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView);
    }

    public boolean hasNoData() {
        // False when no paging adapter is set, so in that case the default no-more footer is shown
        // rather than removed.
        return pageCtrl != null && pageCtrl.getDataSize() == 0;
    }

    /**
     * pageCtrl列表无更多数据的处理监听器
     */
    public interface ProcessOnLastItemVisibleListener {
        public void processOnLastItemWhenNoMoreData(ActCustomPullToRefreshListView actCustomPullToRefreshListView);
    }

    public TextView getNoMoreDataToLoadText() {
        // Inflates the footer on first use, so the result is never null.
        initNoMoreDataToLoadText();
        return mNoMoreDataToLoadText;
    }

    public ActionMode getmActionMode() {
        return mActionMode;
    }

    public ActCustomPullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public ActCustomPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        init(context);
    }

    public ActCustomPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActCustomPullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        init(context);
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    public void setOnLastItemVisibleListener(ProcessOnLastItemVisibleListener listener) {
        this.mOnLastItemVisibleListener = listener;
    }

    private void init(Context context) {
        mCtx = context;
        // The default mode does not register this view for last-item events; setActionMode with
        // BOTH or ONLY_PULLUPTOLOADMORE does that.
        mActionMode = ActionMode.ONLY_PULLDOWNTOREFRESH;
        registerActionListener();
    }

    private void addLoadMoreFoodView() {
        // The footer is inflated once and reused for every load.
        if (mLoadMoreFooterView == null) {
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLoadMoreFooterView = inflater.inflate(R.layout.act_common_list_view_footer, null);

            mFooterTextView = (TextView) mLoadMoreFooterView.findViewById(R.id.text_footer);
            mIvFooterProgressBar = (ImageView) mLoadMoreFooterView.findViewById(R.id.ivProgressBar);
        }

        // Restores the spinner and the loading text if earlier code hid the progress image.
        if (mIvFooterProgressBar.getVisibility() == View.GONE) {
            mIvFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterTextView.setText(R.string.act_common_footer_loading);
        }
        mLoadMoreFooterView.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(mCtx, R.anim.act_activity_list_loading);
        mIvFooterProgressBar.startAnimation(anim);

        // Removing before adding keeps exactly one copy of the footer, which is added as
        // non-selectable.
        getRefreshableView().removeFooterView(mLoadMoreFooterView);
        getRefreshableView().addFooterView(mLoadMoreFooterView, null, false);
    }

    private void registerActionListener() {
        setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ignored in load-more-only mode or when no listener is set, leaving the library's
                // refreshing state to the caller.
                if (mActionMode == ActionMode.ONLY_PULLUPTOLOADMORE || mActionListerner == null) {
                    return;
                }

                // A new refresh clears the no-more-data footer and flag, so it can be shown again
                // once the fresh data runs out.
                if (mNoMoreDataToLoadText != null) {
                    getRefreshableView().removeFooterView(mNoMoreDataToLoadText);
                }

                if (pageCtrl != null) {
                    // Same action code that setPageCtrlAction uses for init, refresh and search
                    // calls.
                    pageCtrl.setAction(99);

                }
                isDefaultNoMoreContentViewShowing = false;

                mActionListerner.onPullDownToRefresh(refreshView);
                if (mActionMode == ActionMode.BOTH) {
                    // In BOTH mode the pull mode is reset to start-only, so loading more comes
                    // from last-item detection and not from pulling up.
                    setMode(Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mActionMode == ActionMode.ONLY_PULLDOWNTOREFRESH) {
                    return;
                }

                if (mActionListerner == null) {
                    // Pull-up in a load-more mode without a listener fails fast instead of being
                    // ignored.
                    throw new NullPointerException("ActionListerner is null！");
                }

                if (pageCtrl != null) {
                    // Same action code setPageCtrlAction uses for calls other than init, refresh
                    // or search.
                    pageCtrl.setAction(98);
                }

                mActionListerner.onPullUpToLoadMore(refreshView);
            }
        });
    }

    /**
     * 主动触发下拉刷新
     */
    public void callPullDownToRefresh(boolean isRefreshingCurrentTime) {
        // Skips when only load-more is handled or when the caller says a refresh is already
        // running; otherwise it switches to start mode and shows the refresh header.
        if (mActionMode == ActionMode.ONLY_PULLUPTOLOADMORE || isRefreshingCurrentTime) {
            return;
        }
        setMode(Mode.PULL_FROM_START);
        setRefreshing(true);
    }

    /**
     * 监听ListView已到最后UI事件处理
     */
    @Override
    public void onLastItemVisible() {
        // Loads are not stacked: nothing happens while refreshing or while a previous load-more
        // has not been completed.
        if (isRefreshing() || isLoadingMore()) {
            return;
        }
        if (pageCtrl != null) {
            // The paging adapter decides. If it reports more data, the load-more action code is
            // set and control falls through to start a load.
            if (pageCtrl.isShowLoadMoreView()) {
                pageCtrl.setAction(98);
            } else {
                // With no more data, any loading footer is removed first. A custom listener then
                // takes over completely; otherwise an empty list removes the no-more footer and a
                // non-empty one shows it.
                onLoadMoreComplate();
                if (mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.processOnLastItemWhenNoMoreData(this);
                    return;
                }

                if (hasNoData()) {
                    removeNoMoreDataFootView();
                } else {
                    showDefaultNoMoreFootView();
                }
                return;
            }
        } else if (!hasMoreDataFlag) {
            if (mOnLastItemVisibleListener != null) {
                mOnLastItemVisibleListener.processOnLastItemWhenNoMoreData(this);
                return;
            }

            if (hasNoData()) {
                removeNoMoreDataFootView();
            } else {
                showDefaultNoMoreFootView();
            }
            return;
        }
        // isLoadingMore is set only when a listener exists, but the loading footer is added either
        // way.
        if (mActionListerner != null) {
            setLoadingMore(true);
            mActionListerner.onPullUpToLoadMore(this);
        }
        addLoadMoreFoodView();
    }

    /**
     * Removes the loading footer and clears isLoadingMore; until this runs, onLastItemVisible
     * returns early every time.
     */
    public void onLoadMoreComplate() {
        if (mLoadMoreFooterView != null) {
            mIvFooterProgressBar.clearAnimation();
            getRefreshableView().removeFooterView(mLoadMoreFooterView);
        }
        setLoadingMore(false);
    }

    public boolean removeNoMoreDataFootView() {
        if (mNoMoreDataToLoadText != null) {
            // Returns false if the footer was never inflated, otherwise the list's own removal
            // result.
            return getRefreshableView().removeFooterView(mNoMoreDataToLoadText);
        }
        return false;
    }

    /**
     * 设置下拉、上拉刷新处理模式
     */
    public void setActionMode(ActionMode mMode) {
        this.mActionMode = mMode;
        if (mActionMode == ActionMode.ONLY_PULLUPTOLOADMORE) {
            this.setMode(Mode.DISABLED);//不允许下拉  
            // This call resolves to the library's overload taking OnLastItemVisibleListener, not
            // the local one, so this view starts receiving onLastItemVisible.
            setOnLastItemVisibleListener(this);
        } else if (mActionMode == ActionMode.ONLY_PULLDOWNTOREFRESH) {
            this.setMode(Mode.PULL_FROM_START);// 仅允许下拉  
        } else if (mActionMode == ActionMode.DISABLED) {
            this.setMode(Mode.DISABLED);// 不允许下拉和上拉  
        } else if (mActionMode == ActionMode.BOTH) {
            this.setMode(Mode.PULL_FROM_START);//允许上拉下拉  
            setOnLastItemVisibleListener(this);
        }

        //上拉时显示
        this.setPullLabel("上拉加载更多", Mode.PULL_UP_TO_REFRESH);
        //上拉时显示
        this.setReleaseLabel("松开加载", Mode.PULL_UP_TO_REFRESH);
        //上拉时显示
        this.setRefreshingLabel("加载更多中......", Mode.PULL_UP_TO_REFRESH);
    }

    private void initNoMoreDataToLoadText() {
        // Lazily inflated once, with the no-more-data string applied.
        if (mNoMoreDataToLoadText == null) {
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mNoMoreDataToLoadText = (TextView) inflater.inflate(R.layout.act_common_list_nodata_footer, null);
            mNoMoreDataToLoadText.setText(mCtx.getString(R.string.act_str_no_more_data));
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // pageCtrl changes only when the new adapter implements the paging interface; any other
        // adapter leaves the previous pageCtrl in place.
        if (adapter != null && adapter instanceof IActLoadDataPageCtrl) {
            pageCtrl = (IActLoadDataPageCtrl) adapter;
        }
    }

    /**
     * 按调用方式设置pageCtrl的加载动作
     */
    public void setPageCtrlAction(ActCallStyle actCallStyle) {
        if (pageCtrl != null) {
            // 初始化列表DATA
            if (actCallStyle == ActCallStyle.CALL_STYLE_INIT ||
                    // 当刷新DATA
                    actCallStyle == ActCallStyle.CALL_STYLE_REFLASH ||
                    // 当搜索时
                    actCallStyle == ActCallStyle.CALL_STYLE_SEARCH) {
                // Init, refresh and search also reset the footer flag, so the no-more-data footer
                // can be added again.
                pageCtrl.setAction(99);
                isDefaultNoMoreContentViewShowing = false;
            } else {
                pageCtrl.setAction(98);
            }
        }
    }

    public void setPullToActionListerner(PullToActionListener listener) {
        this.mActionListerner = listener;
    }

    public void setHasMoreDataFlag(boolean hasMoreDataFlag) {
        this.hasMoreDataFlag = hasMoreDataFlag;
    }

    public void showDefaultNoMoreFootView() {
        try {
            // 当前是否默认已经显示状态
            if (!isDefaultNoMoreContentViewShowing) {

                initNoMoreDataToLoadText();
                getRefreshableView().removeFooterView(mNoMoreDataToLoadText);
                getRefreshableView().addFooterView(mNoMoreDataToLoadText, null, false);
                isDefaultNoMoreContentViewShowing = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
