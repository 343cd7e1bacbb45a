/*
 * Shows the microblog feed of one group, whose id becomes both the scope extension and the extObj
 * of each list request. During the base task's background step it also fetches the unread counter
 * for the object type MICROBLOG, unless guest mode is on or the message box button is hidden, and
 * then publishes progress id 4. When that progress is delivered, the counter goes to the Callback
 * registered with setCallBack, if there is one. The load-more footer shows when paging begins and
 * is hidden when a task fails.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.task.TaskProgressObserver;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

/**
 * <p>Description: 圈子微博列表显示类</p>
 */
public class GroupMicroblogListFragment extends BaseMicroblogListFragment {
    private static final String TAG = "GroupMicroblogListFragment";

    /**
     * Receives the unread counter, which is null if no fetch has succeeded yet.
     */
    public interface Callback {
        void onGetUnreadMsg(CmtIrtUnreadCounter count);
    }

    private View mFootView;
    private String mGroupId;

    /**
     * Written by the background step and read when progress 4 is delivered.
     */
    private CmtIrtUnreadCounter unreadMsgCount = null;
    private Callback mCallback = null;

    public GroupMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupMicroblogListFragment getInstance(String groupId) {
        GroupMicroblogListFragment fragment = new GroupMicroblogListFragment();
        Bundle args = new Bundle();
        args.putString("groupid", groupId);
        // The public scope narrowed to the group branch; id "g1" gives scopeExtend "groupId:g1".
        MicroblogScope scope = MicroblogScopeHelper.getPublicScope();
        scope.branch = MicroblogScopeHelper.LIST_TYPE_GROUP;
        scope.scopeExtend = "groupId:" + groupId;
        ViewConfig config = ViewConfig.createSNSListConfig();
        config.forceCloseSelectCircle = true;//圈子界面下，强制关闭选择圈子按钮
        args.putSerializable("ListFragmentParam",
                ListFragmentParam.createMainParam(scope, config));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView pullToRefreshListView) {
        //加载更多View
        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        // Added as a non-selectable footer with no data.
        mListView.getRefreshableView().addFooterView(mFootView, null, false);
    }

    @Override
    protected void onDoInBackgroundExt(TaskProgressObserver observer) {
        super.onDoInBackgroundExt(observer);

        // Progress 4 is published even when the fetch throws, so the callback then gets the
        // previous value or null.
        if (!GlobalSetting.isGuestMode() && !WeiboComponent.PROPERTY_MESSAGE_BOX_BUTTON_HIDE) {
            try {
                long orgId = GlobalSetting.getVirtualOrgId();
                long vorgId = GlobalSetting.getVirtualVOrgId();
                unreadMsgCount = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                        .getObjectUnreadCounter("MICROBLOG", orgId, vorgId);
            } catch (DaoException e) {
                e.printStackTrace();
            }
            observer.onPublishProgress(4);
        }
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getString("groupid");
            if (!TextUtils.isEmpty(mGroupId)) {
                WeiboLogTool.d(TAG, "群组为空：" + mGroupId);
            }
        }
    }

    @Override
    protected void onLoadMoreBegin() {
        //加载更多
        mFootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdateExt(int progressId, GetMicroblogListTask task) {
        super.onProgressUpdateExt(progressId, task);
        // Only id 4, the unread-count signal published in onDoInBackgroundExt, is handled here;
        // other ids go only to the base.
        switch (progressId) {
            case 4:
                if (mCallback != null) {
                    mCallback.onGetUnreadMsg(unreadMsgCount);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onSetTaskParam(ListTaskParam taskParam) {
        // Sets the group id as extObj without calling super.
        taskParam.extObj = mGroupId;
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
     * Can be set at any time; with no callback set, the unread counter is simply not passed on.
     */
    public void setCallBack(Callback callback) {
        mCallback = callback;
    }
}
