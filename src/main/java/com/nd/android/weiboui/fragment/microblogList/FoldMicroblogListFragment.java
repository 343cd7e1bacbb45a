/*
 * Shows the microblogs hidden behind one fold entry, paging through a fixed number of items
 * instead of an open-ended feed. The fold info from the arguments gives the max id for every
 * request and sets how many items remain. Each page's size is the smaller of 20 and that
 * remainder, and onSetHasMoreFlag subtracts what arrived until nothing is left. A pull refresh
 * resets the remainder, and the footer shows during a load-more and is hidden on failure.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FoldMicroblogListFragment extends BaseMicroblogListFragment {

    private static final int PAGE_SIZE = 20;

    private MicroblogFoldInfo mFoldInfo;
    private int mMicroblogCount;

    private View mFootView;

    public FoldMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both arguments are serialized into the bundle; onInitConfig reads the fold info back under
     * the same key.
     */
    public static FoldMicroblogListFragment getInstance(@NonNull MicroblogScope scope, @NonNull MicroblogFoldInfo
            foldInfo) {
        FoldMicroblogListFragment fragment = new FoldMicroblogListFragment();
        Bundle args = new Bundle();
        args.putSerializable("ListFragmentParam", ListFragmentParam
                .createFoldListParam(ViewConfig.createTopicListConfig(), scope));
        args.putSerializable("microblog_fold_info", foldInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView pullToRefreshListView) {
        //加载更多View
        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        // Added with no data and as non-selectable, so taps on it are not handled as list items.
        mListView.getRefreshableView().addFooterView(mFootView, null, false);
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFoldInfo = (MicroblogFoldInfo) bundle.getSerializable("microblog_fold_info");
            resetFoldCount(mFoldInfo);
        }
    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogList() {
        return null;
    }

    @Override
    protected boolean onInterceptAddLocalMicroblog(MicroblogInfoExt microblog) {
        return true;
    }

    @Override
    protected void onLoadMoreBegin() {
        //加载更多
        mFootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPullRefreshBegin() {
        resetFoldCount(mFoldInfo);
    }

    @Override
    protected boolean onSetHasMoreFlag(MicroblogInfoExtList list) {
        if (list != null && list.getItems() != null) {
            // Counts the remaining items down. A fold of 45 starts at 44, drops to 24 after a page
            // of 20, then to 4, and the final page of 4 brings it to 0 and ends paging.
            mMicroblogCount -= list.getItems().size();
        }
        return mMicroblogCount > 0;
    }

    @Override
    protected void onSetTaskParam(ListTaskParam taskParam) {
        taskParam.isExpandFold = true;
        // Every request, first page or later, uses the fold's max mid.
        taskParam.maxRequestId = mFoldInfo.getMaxMid();
        // Caps each page at 20: with 24 remaining the request asks for 20, and with 4 remaining it
        // asks for 4.
        if (mMicroblogCount > PAGE_SIZE) {
            taskParam.pageSize = PAGE_SIZE;
        } else {
            taskParam.pageSize = mMicroblogCount;
        }
    }

    @Override
    protected void onTaskFinish(boolean succeed, GetMicroblogListTask task) {
        super.onTaskFinish(succeed, task);
        if (!succeed) {
            // Only a failed task hides the footer here.
            mFootView.setVisibility(View.GONE);
        }
    }

    /**
     * A null fold gives 0. Otherwise the count minus one is clamped at 0, so a fold count of 1 or
     * less leaves nothing to load.
     */
    private void resetFoldCount(@NonNull MicroblogFoldInfo foldInfo) {
        if (foldInfo == null) {
            mMicroblogCount = 0;
        } else {
            mMicroblogCount = foldInfo.getCount() - 1;
            if (mMicroblogCount < 0) {
                mMicroblogCount = 0;
            }
        }
    }
}
