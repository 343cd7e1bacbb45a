package com.nd.schoollife.ui.square.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.schoollife.ui.common.base.BaseView;
import com.nd.schoollife.ui.common.base.listener.ProgressUpdateListener;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.base.listener.TaskCallback;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView;
import com.nd.schoollife.ui.community.broadcast.ForumListChangeListener;
import com.nd.schoollife.ui.community.broadcast.ForumListChangeReciver;
import com.nd.schoollife.ui.square.adapter.ForumSectionAdapter;
import com.nd.schoollife.ui.square.task.ForumSectionTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import lib.dependency.nd.com.forumui.R;

public class AllGroupView extends BaseView implements View.OnClickListener,
        ProgressUpdateListener, ReloadClickListener, CustomPullToRefreshListView.PullToActionListener,
        ForumListChangeListener {
    public static final int SIZE = 20;
    public static final String ARGUMENT_NAME = "index";
    private CustomPullToRefreshListView mMainListView;
    private ForumSectionAdapter mAdapter;
    private Context mContext;
    private ForumListChangeReciver mReceiver;
    private ForumSectionList mCommunityInfo;
    private int mPage = 0;
    private boolean isFirstLoadData = true;

    // 0: all sections, 1: sections I manage
    private int mTagType = 0;
    private RelativeLayout mNoDataRL;

    public AllGroupView(Context context) {
        super(context);
        initView();
    }

    public AllGroupView(Context context, int tagType) {
        super(context);
        mTagType = tagType;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AllGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private boolean hasData() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            return true;
        }
        return false;
    }

    private void initView() {
        mContext = getContext();
        View localView = inflate(mContext,
                R.layout.forum_fragment_square_all_group,
                null);
        setContentView(localView);

        setOnReloadClickListener(this);

        View btn_group_find_group = localView
                .findViewById(R.id.btn_group_find_group);
        View btn_group_find_squad = localView
                .findViewById(R.id.btn_group_find_squad);
        TextView tv_group_nodata = (TextView) localView
                .findViewById(R.id.tv_group_nodata);
        if (mTagType == 0) {
            btn_group_find_group.setOnClickListener(this);
            btn_group_find_group.setVisibility(View.VISIBLE);
            btn_group_find_squad.setOnClickListener(this);
            btn_group_find_squad.setVisibility(View.VISIBLE);

            tv_group_nodata
                    .setText(R.string.forum_square_mygroup_all_nodata_tip);
        } else {
            btn_group_find_group.setVisibility(View.INVISIBLE);
            btn_group_find_squad.setVisibility(View.INVISIBLE);
            tv_group_nodata
                    .setText(R.string.forum_square_mygroup_manager_nodata_tip);
        }

        mNoDataRL = (RelativeLayout) localView.findViewById(R.id.rl_group_nodata);
        mNoDataRL.setOnClickListener(this);
        mMainListView = (CustomPullToRefreshListView) localView
                .findViewById(R.id.lv_group_all);
        mMainListView.setActionMode(CustomPullToRefreshListView.ActionMode.BOTH);
        mMainListView
                .setPullToActionListerner(this);
        mMainListView.getRefreshableView().setCacheColorHint(
                mContext.getResources().getColor(
                        R.color.forum_cor_common_transparent));
        mAdapter = new ForumSectionAdapter(mContext,mTagType);
        mMainListView.setAdapter(mAdapter);
        showView(true);
    }

    private void showView(boolean isVisibile){
        if (isVisibile) {
            mMainListView.setVisibility(View.VISIBLE);
            mNoDataRL.setVisibility(View.GONE);
        } else {
            mMainListView.setVisibility(View.GONE);
            mNoDataRL.setVisibility(View.VISIBLE);
        }
    }

    private void startTask(int pTagType, CallStyle pCallStyle) {
        int task = -1;
        switch (pTagType) {
            case 0:
                task = 11;
                break;
            case 1:
                task = 21;
                break;
            default:
                break;
        }
        if (pCallStyle == CallStyle.CALL_STYLE_INIT
                || pCallStyle == CallStyle.CALL_STYLE_REFLASH) {
            mPage = 0;
        }

        new ForumSectionTask(mContext, this, task, pCallStyle, this).executeTask(new String[]{"" + mPage, "" + SIZE});
        mPage++;

    }

    public void setForumListChangeReciver(ForumListChangeReciver pReceiver) {
        if (pReceiver != null) {
            mReceiver = pReceiver;
            mReceiver.addListener(this);
        }

    }

    public void initData() {
        if (isFirstLoadData) {
            startTask(mTagType, CallStyle.CALL_STYLE_INIT);
        }
        isFirstLoadData = false;
    }

    @Override
    public void onClick(View pV) {
        int id = pV.getId();
        if (id == R.id.rl_group_nodata) {
            mNoDataRL.setVisibility(View.GONE);
            mMainListView.setVisibility(View.VISIBLE);
            startTask(mTagType, CallStyle.CALL_STYLE_INIT);
        }

    }

    @Override
    public void onForumListChange(boolean isAdd, boolean isMyManage, ForumSectionInfo pInfo) {
        if (mAdapter == null) {
            mAdapter = new ForumSectionAdapter(mContext,mTagType);
            mMainListView.setAdapter(mAdapter);
        }

        if (!isAdd) {
            mAdapter.removeSection(pInfo);
        } else {
            // 管理的板块：在我管理的板块中插入pInfo
            if (mTagType == 0 || (mTagType == 1
                    && isMyManage)) {
                mAdapter.addSection(pInfo);
            }
            showView(hasData());
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pRefreshView) {
        startTask(mTagType, CallStyle.CALL_STYLE_REFLASH);

    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> pRefreshView) {
        startTask(mTagType, CallStyle.CALL_STYLE_LOADMORE);
    }

    @Override
    public void onReloadClicked() {
        startTask(mTagType, CallStyle.CALL_STYLE_INIT);
    }

    @Override
    public void processOnPostExecute(int pTaskId, CallStyle pCallStyle,
                                     Object pResult) {
        showView(hasData());

    }

    @Override
    public void processOnProgressUpdate(int pTaskId, CallStyle pCallStyle,
                                        Object pResult, TaskCallback pCallback) {
        switch (pTaskId) {
            case 13:
            case 23:
                mCommunityInfo = null;
                if (pResult != null) {
                    if (pResult instanceof ForumSectionList) {
                        mCommunityInfo = (ForumSectionList) pResult;
                        List<ForumSectionInfo> forumList = mCommunityInfo
                                .getItems();
                        if (forumList != null) {
                            if(pCallStyle == CallStyle.CALL_STYLE_LOADMORE){
                                mAdapter.appendSections(forumList);
                            }else{
                                mAdapter.setSections(forumList);
                            }
                            if (mAdapter.getCount() < mCommunityInfo.getCount()) {
                                mMainListView.setHasMoreDataFlag(true);
                            } else {
                                mMainListView.setHasMoreDataFlag(false);
                            }
                        }
                    } else {
                        ForumUiHelper.showErrorToast(mContext, pResult, mContext.getString(R.string.forum_get_list_fail));
                    }
                }
                break;
            default:
                break;
        }

        if (pCallStyle == CallStyle.CALL_STYLE_LOADMORE) {
            mMainListView.onLoadMoreComplate();
        } else {
            mMainListView.onRefreshComplete();
        }
    }

}
