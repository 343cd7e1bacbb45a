/*
 * Extends a pull-to-refresh ListView with pull-down refresh, automatic load-more when the last
 * item shows, and a "no more data" footer, all reported to a caller-supplied PullToActionListener.
 * setActionMode picks the enabled gestures and registers the last-item callback; without it only
 * pull-down is active and load-more never triggers. When the adapter implements ILoadDataPageCtrl,
 * setAdapter keeps it as the page controller. The controller gets action 99 on refresh paths and
 * 98 on load-more paths, and its isShowLoadMoreView decides whether more pages exist; otherwise
 * hasMoreDataFlag decides. isLoadingMore and isDefaultNoMoreContentViewShowing stop duplicate load
 * requests and duplicate footers until a refresh or onLoadMoreComplate resets them.
 */
package com.nd.schoollife.ui.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.widget.pagination.ILoadDataPageCtrl;
import com.nd.sdp.imapp.fix.Hack;

import lib.dependency.nd.com.forumui.R;

public class CustomPullToRefreshListView extends PullToRefreshListView implements
        PullToRefreshBase.OnLastItemVisibleListener {
    public static final String TAG = CustomPullToRefreshListView.class
            .getSimpleName();
    private boolean hasMoreDataFlag = false;// 判断是否还有数据
    private View mLoadMoreFooterView;//加载更多的footer
    // 这个变量当为true的时候不会触发拉至最低的事件监听
    private boolean isLoadingMore = false;
    private Context mCtx;
    private TextView mFooterTextView;
    private View mFooterProgressBar;
    private PullToActionListener mActionListerner;// 事件回调接口，由请求方定义，根据具体需求来定义

    private ILoadDataPageCtrl pageCtrl;//数据加载分页相关接口

    private ActionMode mActionMode;
    private TextView mNoMoreDataToLoadText;
    private boolean isDefaultNoMoreContentViewShowing = false;//当前是否在显示默认的没有内容的footer项
    private ProcessOnLastItemVisibleListener mOnLastItemVisibleListener;

    public enum ActionMode {
        ONLY_PULLDOWNTOREFRESH, // 只支持下拉刷新
        ONLY_PULLUPTOLOADMORE, // 只支持上拉加载更多
        BOTH, // 两者都支持
        DISABLED; // 不支持手动刷新

        ActionMode() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 滑到最后一项且没有更多数据时的事件处理监听
     */
    public interface ProcessOnLastItemVisibleListener {
        public void processOnLastItemWhenNoMoreData(CustomPullToRefreshListView listview);
    }

    public interface PullToActionListener {
        public abstract void onPullDownToRefresh(PullToRefreshBase<ListView> pullView);
        public abstract void onPullUpToLoadMore(PullToRefreshBase<ListView> pullView);
    }

    public CustomPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomPullToRefreshListView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        init(context);
    }

    public CustomPullToRefreshListView(Context context, Mode mode,
                                       AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init(context);
    }

    private void init(Context ctx) {
        this.mCtx = ctx;
        mActionMode = ActionMode.ONLY_PULLDOWNTOREFRESH;
        registerActionListener();
    }

    /**
     * Builds the "no more data" footer once and reuses it, so adding and removing it always
     * concerns the same view.
     */
    private void initNoMoreDataToLoadText() {
        if (null == mNoMoreDataToLoadText) {
            mNoMoreDataToLoadText = new TextView(mCtx);
            mNoMoreDataToLoadText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            mNoMoreDataToLoadText.setText(mCtx.getString(R.string.forum_str_no_more_data));
            mNoMoreDataToLoadText.setPadding(0, 10, 0, 10);
            AbsListView.LayoutParams pm = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            mNoMoreDataToLoadText.setLayoutParams(pm);
            mNoMoreDataToLoadText.setGravity(Gravity.CENTER);
        }
    }

    private void registerActionListener() {
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mActionMode != ActionMode.ONLY_PULLUPTOLOADMORE
                        && mActionListerner != null) {
                    if (null != mNoMoreDataToLoadText) {
                        getRefreshableView().removeFooterView(mNoMoreDataToLoadText);
                    }
                    if (null != pageCtrl) {
                        pageCtrl.setAction(99);//在pullToRefresh的时候设置标志位
                    }
                    isDefaultNoMoreContentViewShowing = false;

                    mActionListerner.onPullDownToRefresh(refreshView);
                    // In BOTH mode pull-up gestures are disabled and load-more comes only from the
                    // last-item callback, so the mode is set back to pulling from the start.
                    if (mActionMode == ActionMode.BOTH) {
                        setMode(Mode.PULL_FROM_START);
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mActionMode == ActionMode.ONLY_PULLDOWNTOREFRESH) {
                    return;
                }

                if (mActionListerner != null) {
                    if (null != pageCtrl) {//在上拉加载更多的时候设置
                        pageCtrl.setAction(98);
                    }
                    mActionListerner.onPullUpToLoadMore(refreshView);
                } else {
                    // A pull-up gesture that reaches this point without a listener fails loudly
                    // instead of leaving the header stuck in its refreshing state.
                    throw new NullPointerException("ActionListerner is null！");
                }
            }
        });
    }

    /**
     * 主动调用下拉刷新操作
     *
     * @param hasData 为true时不执行刷新
     */
    public void callPullDownToRefresh(boolean hasData) {
        // hasData lets callers skip the automatic refresh when content is already on screen.
        if (mActionMode == ActionMode.ONLY_PULLUPTOLOADMORE || hasData) {
            return;
        }
        setMode(Mode.PULL_FROM_START);
        setRefreshing(true);
    }

    public ActionMode getmActionMode() {
        return mActionMode;
    }

    public TextView getNoMoreDataToLoadText() {
        initNoMoreDataToLoadText();
        return mNoMoreDataToLoadText;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * 执行最底端的监听处理，显示加载更多或没有更多数据的提示信息
     */
    @Override
    public void onLastItemVisible() {
        if (!isRefreshing() && !isLoadingMore()) {
            if (pageCtrl != null) {//处理分页逻辑时进行添加
                if (!pageCtrl.isShowLoadMoreView()) {
                    onLoadMoreComplate();
                    if (mOnLastItemVisibleListener != null) {
                        mOnLastItemVisibleListener.processOnLastItemWhenNoMoreData(this);
                    } else {
                        showDefaultNoMoreFootView();
                    }
                    return;//当不需要加载更多时直接返回
                } else {
                    pageCtrl.setAction(98);//继续加载数据
                }
            } else if (!hasMoreDataFlag) {
                //没有更多数据时不再加载
                if (mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.processOnLastItemWhenNoMoreData(this);
                } else {
                    showDefaultNoMoreFootView();
                }
                return;
            }

            if (mActionListerner != null) {
                setLoadingMore(true);
                mActionListerner.onPullUpToLoadMore(CustomPullToRefreshListView.this);
            }
            addLoadMoreFoodView();
        }
    }

    /**
     * 添加查询更多的项目
     */
    private void addLoadMoreFoodView() {
        if(mLoadMoreFooterView == null){
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLoadMoreFooterView = inflater.inflate(R.layout.forum_list_view_footer, null);
            mFooterTextView = (TextView) mLoadMoreFooterView.findViewById(R.id.text_footer);
            mFooterProgressBar= mLoadMoreFooterView.findViewById(R.id.progressBar_footer);
        }
        // Resets the footer to its spinner and loading text in case a caller changed them through
        // the stored views.
        if (mFooterProgressBar.getVisibility() == View.GONE) {
            mFooterProgressBar.setVisibility(View.VISIBLE);
            mFooterTextView.setText(R.string.forum_str_square_common_foot_loading);//添加转轮提示“加载更多”
        }
        mLoadMoreFooterView.setVisibility(View.VISIBLE);
        // Removing before adding keeps the list from holding two copies of the footer; false makes
        // the footer unselectable.
        getRefreshableView().removeFooterView(mLoadMoreFooterView);
        getRefreshableView().addFooterView(mLoadMoreFooterView, null, false);
    }

    public void onLoadMoreComplate() {
        if (mLoadMoreFooterView != null) {
            getRefreshableView().removeFooterView(mLoadMoreFooterView);
        }
        setLoadingMore(false);
    }

    /**
     * Returns the result of the last removal tried, so when the load-more footer exists its result
     * replaces the one for the "no more data" text.
     */
    public boolean removeFootView() {
        boolean top = false;
        if (null != mNoMoreDataToLoadText) {
            top = getRefreshableView().removeFooterView(mNoMoreDataToLoadText);
        }
        if (null != mLoadMoreFooterView) {
            top = getRefreshableView().removeFooterView(mLoadMoreFooterView);
        }
        return top;
    }

    public void setActionMode(ActionMode mActionMode) {
        this.mActionMode = mActionMode;
        if (this.mActionMode == ActionMode.ONLY_PULLUPTOLOADMORE) {
            setMode(Mode.DISABLED);
            // The argument is this class as the library's last-item listener, which the library
            // then calls; ProcessOnLastItemVisibleListener is set separately through the overload
            // below.
            setOnLastItemVisibleListener(this);
        } else if (this.mActionMode == ActionMode.ONLY_PULLDOWNTOREFRESH) {
            setMode(Mode.PULL_FROM_START);
        } else if (this.mActionMode == ActionMode.DISABLED) {
            setMode(Mode.DISABLED);
        } else if (this.mActionMode == ActionMode.BOTH) {
            setMode(Mode.PULL_FROM_START);
            setOnLastItemVisibleListener(this);
        }

        // The pull-up labels are applied in every mode, including modes where pull-up never shows.
        setPullLabel(mCtx.getString(R.string.forum_pull_up_to_load_more), Mode.PULL_UP_TO_REFRESH);
        setReleaseLabel(mCtx.getString(R.string.forum_pull_release_to_load), Mode.PULL_UP_TO_REFRESH);
        setRefreshingLabel(mCtx.getString(R.string.forum_pull_loading_more), Mode.PULL_UP_TO_REFRESH);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A later adapter that does not implement ILoadDataPageCtrl leaves the previous page
        // controller in place.
        if (null != adapter && adapter instanceof ILoadDataPageCtrl) {
            pageCtrl = (ILoadDataPageCtrl) adapter;
        }
    }

    /**
     * 标记是否还有更多数据
     *
     * @param hasMoreDataFlag 是否还有更多数据
     */
    public void setHasMoreDataFlag(boolean hasMoreDataFlag) {
        this.hasMoreDataFlag = hasMoreDataFlag;
    }

    /**
     * @param isLoadingMore to set
     */
    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    public void setOnLastItemVisibleListener(ProcessOnLastItemVisibleListener l) {
        this.mOnLastItemVisibleListener = l;
    }

    /**
     * 根据当前的调用方式，设置刷新标志位：
     * CALL_STYLE_INIT，CALL_STYLE_REFLASH为刷新，其余为加载更多
     *
     * @param style 调用数据请求的方式
     */
    public void setPageCtrlAction(CallStyle style) {
        if (null != pageCtrl) {
            if (style != CallStyle.CALL_STYLE_INIT && style != CallStyle.CALL_STYLE_REFLASH) {
                pageCtrl.setAction(98);
            } else {
                if (null != mNoMoreDataToLoadText) {
                    getRefreshableView().removeFooterView(mNoMoreDataToLoadText);
                }
                isDefaultNoMoreContentViewShowing = false;//重置标志位，在进行下一次数据检查的时候重新添加提示信息
                pageCtrl.setAction(99);
            }
        }
    }

    public void setPullToActionListerner(PullToActionListener listerner) {
        mActionListerner = listerner;
    }

    /**
     * The flag makes repeated calls add the footer only once until a refresh clears it; any
     * exception from adding the footer is printed and swallowed.
     */
    public void showDefaultNoMoreFootView() {
        try {
            if (!isDefaultNoMoreContentViewShowing) {
                initNoMoreDataToLoadText();
                getRefreshableView().addFooterView(mNoMoreDataToLoadText, null, false);
                isDefaultNoMoreContentViewShowing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
