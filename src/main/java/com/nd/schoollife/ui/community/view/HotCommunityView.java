/*
 * Shows a pull-to-refresh list of hot forum sections, or a tappable empty panel when the list
 * holds nothing. The constructor inflates the layout and immediately requests the first page.
 * Pulling down, pulling up and tapping the empty panel each start a new SectionTask. Each result
 * comes back through processOnPostExecute, which feeds the adapter, ends the pull indicator and
 * chooses between the list and the empty panel. mPage is the only paging counter sent with
 * requests and is shared by all three call styles; callers obtain the inflated view through
 * getHotView.
 */
package com.nd.schoollife.ui.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.schoollife.common.utils.log.Logger;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView;
import com.nd.schoollife.ui.common.view.widget.pagination.GhostPageInfo;
import com.nd.schoollife.ui.community.adapter.SquareCommunityAdapter;
import com.nd.schoollife.ui.community.section.SectionTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * 热门版块
 * <p/>
 */
public class HotCommunityView implements View.OnClickListener, TaskResultListener, CustomPullToRefreshListView.PullToActionListener {
    /**
     * Page size sent with every request and given to the adapter's page info.
     */
    private static final int GET_HOT_COMMUNITY_SIZE = 20;

    private Context mContext;
    private View mRootView;
    private CustomPullToRefreshListView mMainListView;
    private RelativeLayout mNoDataRL;
    private SquareCommunityAdapter mAdapter;
    private List<ForumSectionInfo> mData;
    /**
     * Zero-based index sent with the next request. startTask resets it on init and refresh, and
     * advances it after every request.
     */
    private int mPage = 0;
    private int mSize = GET_HOT_COMMUNITY_SIZE;

    public HotCommunityView(Context context) {
        mContext = context;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.forum_square_hot_community_view, null);

        TextView nodata = (TextView) mRootView.findViewById(R.id.tv_community_nodata);
        nodata.setText(R.string.forum_str_square_community_nohot);//加载无数据时显示的文字
        mNoDataRL = (RelativeLayout) mRootView.findViewById(R.id.rl_community_nodata);
        mNoDataRL.setOnClickListener(this);
        mMainListView = (CustomPullToRefreshListView) mRootView.findViewById(R.id.lv_community_square);
        mMainListView.setActionMode(CustomPullToRefreshListView.ActionMode.BOTH);
        mMainListView.setPullToActionListerner(this);
        mMainListView.getRefreshableView().setCacheColorHint(mContext.getResources().getColor(R.color.forum_cor_common_transparent));
        mAdapter = new SquareCommunityAdapter(mContext, new GhostPageInfo(GET_HOT_COMMUNITY_SIZE));
        mMainListView.setAdapter(mAdapter);
        // The first load starts as soon as the view is built, so a request is already in flight
        // when the constructor returns.
        startTask(CallStyle.CALL_STYLE_INIT);
    }

    /**
     * After each call, exactly one of the list and the empty panel is visible.
     */
    private void showView(boolean hasData) {
        if (hasData) {
            mMainListView.setVisibility(View.VISIBLE);
            mNoDataRL.setVisibility(View.GONE);
        } else {
            mMainListView.setVisibility(View.GONE);
            mNoDataRL.setVisibility(View.VISIBLE);
        }
    }

    private void startTask(CallStyle callStyle) {
        // 4110: task type of the hot section list request
        SectionTask task = new SectionTask(mContext, 4110, callStyle, this);
        // This page number is only written to the log; the request itself sends mPage.
        int page = 1;
        switch (callStyle) {
            case CALL_STYLE_INIT:
                page = 1;
                break;
            case CALL_STYLE_REFLASH:
                page = 1;
                break;
            case CALL_STYLE_LOADMORE:
                page = mAdapter.getPageInfo().nextPage();
                break;
        }
        Logger.log(HotCommunityView.class.getSimpleName(), "page=" + page);
        // Init and refresh restart from index 0, so the first request sends "0" and "20", and
        // later load-more calls send 1, 2 and so on with the same size.
        if (callStyle == CallStyle.CALL_STYLE_INIT || callStyle == CallStyle.CALL_STYLE_REFLASH) {
            mPage = 0;
        }
        task.execute(new String[]{String.valueOf(mPage), String.valueOf(mSize)});
        // Advanced as soon as the request is sent, before any result arrives.
        mPage++;
    }

    /**
     * Returns the root inflated in the constructor; callers attach it to their own layout.
     */
    public View getHotView() {
        if (mRootView != null) {
            return mRootView;
        }
        return null;
    }

    protected boolean hasData() {
        // Also caches the adapter's current sections in mData as a side effect.
        mData = mAdapter.getSections();
        return !(mData == null || mData.isEmpty());
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty panel shows the list again and repeats the initial request.
        // processOnPostExecute brings the panel back if the result is still empty or fails.
        if (v.getId() == R.id.rl_community_nodata) {
            mNoDataRL.setVisibility(View.GONE);
            mMainListView.setVisibility(View.VISIBLE);
            startTask(CallStyle.CALL_STYLE_INIT);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        startTask(CallStyle.CALL_STYLE_REFLASH);
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        startTask(CallStyle.CALL_STYLE_LOADMORE);
    }

    @Override
    public void processOnPostExecute(int taskType, CallStyle style, Object resultObj) {
        // Any result that is not a ForumSectionList, including null, goes to the error branch.
        if (resultObj != null && resultObj instanceof ForumSectionList) {
            ForumSectionList resuList = (ForumSectionList) resultObj;
            List<ForumSectionInfo> list = resuList.getItems();
            // Passes the received items to the adapter; whether they replace or extend the current
            // list is decided inside updateData.
            mAdapter.updateData(list, new GhostPageInfo(0L), true);

            // When the adapter holds at least as many items as the count in the result, the list
            // shows its no-more footer and stops offering more loads. For example, 20 items shown
            // against a count of 20 ends paging.
            if (mAdapter.getList().size() >= resuList.getCount()) {
                mMainListView.showDefaultNoMoreFootView();
                mAdapter.setHasMoreData(false);
                mMainListView.onLoadMoreComplate();
            }

            // Ends the pull indicator that matches the call style: init and refresh close the
            // header, and load-more closes the footer.
            switch (style) {
                case CALL_STYLE_INIT:
                case CALL_STYLE_REFLASH:
                    mMainListView.onRefreshComplete();
                    break;

                case CALL_STYLE_LOADMORE:
                    mMainListView.onLoadMoreComplate();
                    break;
                default:
                    break;
            }
        } else {
            // Shows a toast built from resultObj, with the list-fetch failure text passed in.
            ForumUiHelper.showErrorToast(mContext, resultObj, mContext.getString(R.string.forum_getlist_fail));

            switch (style) {
                case CALL_STYLE_INIT:
                case CALL_STYLE_REFLASH:
                    mMainListView.onRefreshComplete();
                    break;
                case CALL_STYLE_LOADMORE:
                    mMainListView.onLoadMoreComplate();
                    break;
                default:
                    break;
            }
        }
        // Runs on success and failure alike, so an empty or failed first load ends on the empty
        // panel.
        showView(hasData());
    }

}
