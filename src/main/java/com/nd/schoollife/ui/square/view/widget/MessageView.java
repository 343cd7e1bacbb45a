/*
 * Shows one of four message lists (replies to my replies, @me, praise, replies to my posts),
 * chosen by an int type that is fixed when the view is built. initView picks the matching adapter
 * for that type. initData, the pull gestures and the reload button all go through startTask, which
 * turns the type into a task id and asks a MessageTask for one page of results.
 * processOnPostExecute loads each page into the adapter and starts a second lookup for items that
 * have no user. The lookup's result comes back to the same callback and is merged in by
 * updateUser. After every result the pull indicator is closed and the list or the no-data panel is
 * shown.
 */
package com.nd.schoollife.ui.square.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.ui.common.base.BaseView;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.schoollife.ui.square.adapter.MessageAtMeAdapter;
import com.nd.schoollife.ui.square.adapter.MessagePraiseMeAdapter;
import com.nd.schoollife.ui.square.adapter.MessageReplyAdapter;
import com.nd.schoollife.ui.square.adapter.MessageReplyMeAdapter;
import com.nd.schoollife.ui.square.bean.MessageAtMe;
import com.nd.schoollife.ui.square.bean.MessagePraiseMe;
import com.nd.schoollife.ui.square.bean.MessageReplyMe;
import com.nd.schoollife.ui.square.bean.MessageReplyMeThread;
import com.nd.schoollife.ui.square.task.MessageTask;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.dependency.nd.com.forumui.R;

/**
 * @ClassName: MessageView
 * @Description: 消息列表视图
 * 
 */
public class MessageView extends BaseView implements TaskResultListener, ReloadClickListener, CustomPullToRefreshListView.PullToActionListener {

    public static final String KEY = "type";
    private Context mContext;
    private CustomPullToRefreshListView mListView;
    private TextView mTipTV;
    private LinearLayout mNodataLL;
    /**
     * Chosen once in initView from mType; the casts in updateUser and processOnPostExecute assume
     * its list holds the element type for that same mType.
     */
    private CommonPageCtrlAdapter mAdapter;
    // 0: 回复我的回帖, 1: @我, 2: 赞, 3: 回复我的帖子
    private int mType = 1;
    /**
     * Lets initData start the INIT load only on its first call; later calls only restamp
     * beginTime.
     */
    private boolean isFirstLoadData = true;
    /**
     * Page size of 20. It goes into each CommonPageInfo and is read back through
     * getPageInfo().getSize() as both the request size and the hasMore threshold.
     */
    private int pageSize = 20;
    /**
     * Stamped with the current time in milliseconds whenever a load is triggered.
     */
    private long beginTime = 0;

    /**
     * 构造函数
     * 
     * @param context
     */
    public MessageView(Context context) {
        // This constructor and the AttributeSet one keep the default mType of 1, so they build the
        // @me list.
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param type
     */
    public MessageView(Context context, int type) {
        super(context);
        // mType must be set before initView, because the adapter choice reads it; swapping these
        // two lines would always build the @me adapter.
        mType = type;
        initView();
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    /**
     * @Title: initView
     * @Description: 初始化视图
     */
    private void initView() {
        mContext = getContext();

        // Inflated without a parent and handed to BaseView through setContentView.
        View rootView = inflate(mContext, R.layout.forum_fragment_square_message, null);
        setContentView(rootView);
        // The BaseView reload callback goes to onReloadClicked, which repeats the initial load.
        setOnReloadClickListener(this);

        mListView = (CustomPullToRefreshListView) rootView.findViewById(R.id.plv_square_message);
        mListView.setPullToActionListerner(this);
        // BOTH enables pull-down refresh and pull-up load-more, which arrive in
        // onPullDownToRefresh and onPullUpToLoadMore.
        mListView.setActionMode(CustomPullToRefreshListView.ActionMode.BOTH);
        mListView.getRefreshableView().setDividerHeight(0);
        mListView.getRefreshableView().setCacheColorHint(getResources().getColor(R.color.forum_cor_common_transparent));

        mTipTV = (TextView) rootView.findViewById(R.id.tv_square_message_nodata_tip);
        mNodataLL = (LinearLayout) rootView.findViewById(R.id.ll_square_message_nodata);

        // Mapping: 0 gives reply-me, 1 gives @me, 3 gives the thread-reply adapter, and any other
        // value (2 included) falls through to the praise adapter. Each adapter gets a fresh
        // CommonPageInfo of pageSize.
        if (mType == 0) {
            mAdapter = new MessageReplyMeAdapter(mContext, new CommonPageInfo(pageSize));
        } else if (mType == 1) {
            mAdapter = new MessageAtMeAdapter(mContext, new CommonPageInfo(pageSize));
        } else if (mType == 3) {
            mAdapter = new MessageReplyAdapter(mContext, new CommonPageInfo(pageSize));
        } else {
            mAdapter = new MessagePraiseMeAdapter(mContext, new CommonPageInfo(pageSize));
        }
        mListView.setAdapter(mAdapter);
    }

    /**
     * @Title: showNodataView
     * @Description: 显示视图
     */
    private void showNodataView() {
        // The panel is shown when the adapter is null or its list is null or empty. For a type
        // outside 0 to 3 the panel still shows, but the tip text is left as it was.
        boolean isShowNodataView = true;

        if (mAdapter != null) {
            if (null != mAdapter.getList() && !mAdapter.getList().isEmpty()) {
                isShowNodataView = false;
            }
        }

        if (!isShowNodataView) {
            mNodataLL.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            if (mType == 1) {
                mTipTV.setText(R.string.forum_str_square_message_nodata_at);
            } else if (mType == 2) {
                mTipTV.setText(R.string.forum_str_square_message_nodata_like);
            } else if (mType == 0 || mType == 3) {
                mTipTV.setText(R.string.forum_str_square_message_nodata_reply);
            }

            mNodataLL.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * @Title: startTask
     * @Description: 开始任务
     * @param callStyle
     */
    private void startTask(CallStyle callStyle) {
        // Type to task id: 0 gives 1538, 1 gives 1536, 2 gives 1540, 3 gives 1539, and any other
        // type keeps -1. processOnPostExecute receives the same id as its tag.
        int taskId = -1;
        switch (mType) {
            case 0:
                // 回复我的回帖
                taskId = 1538;
                break;
            case 1:
                // @我
                taskId = 1536;
                break;
            case 2:
                // 赞
                taskId = 1540;
                break;
            case 3:
                // 回复我的帖子
                taskId = 1539;
                break;
            default:
                break;
        }

        // INIT and REFLASH start from Long.MAX_VALUE to fetch the newest page. LOADMORE uses the
        // adapter's getMaxId as the cursor. Any other call style keeps MAX_VALUE.
        long maxId = Long.MAX_VALUE;
        if (callStyle == CallStyle.CALL_STYLE_INIT || callStyle == CallStyle.CALL_STYLE_REFLASH) {
            maxId = Long.MAX_VALUE;
        } else if (callStyle == CallStyle.CALL_STYLE_LOADMORE) {
            maxId = mAdapter.getMaxId();
        }
        MessageTask task = new MessageTask(mContext, this, taskId, callStyle, this);
        // Both arguments travel as strings; a first load sends ["9223372036854775807", "20"].
        task.executeTask(new String[] { String.valueOf(maxId), String.valueOf(mAdapter.getPageInfo().getSize()) });
    }

    /**
     * @Title: updateUser
     * @Description: 更新数据的用户信息
     * @param userList
     */
    private void updateUser(List<User> userList) {

        // With no users there is nothing to merge, and the adapter is not notified.
        if (null == userList || userList.isEmpty()) {
            return;
        }

        // 将用户存入map
        HashMap<Object, User> userMap = new HashMap<Object, User>();
        for (User user : userList) {
            userMap.put(user.getUid(), user);
        }

        // Only items whose user is still null are filled. An item whose uid is not in the map gets
        // null again and stays without a user.
        try {
            if (mType == 0) {
                ArrayList<MessageReplyMe> replyList = (ArrayList<MessageReplyMe>) mAdapter.getList();

                for (MessageReplyMe data : replyList) {

                    // 只有用户为空时才补充
                    if (data.getUser() != null) {
                        continue;
                    }
                    data.setUser(userMap.get(data.getUid()));
                }

            } else if (mType == 1) {

                ArrayList<MessageAtMe> atList = (ArrayList<MessageAtMe>) mAdapter.getList();
                for (MessageAtMe data : atList) {

                    // 只有用户为空时才补充
                    if (data.getUser() != null) {
                        continue;
                    }
                    data.setUser(userMap.get(data.getUid()));
                }
            } else if (mType == 3) {

                ArrayList<MessageReplyMeThread> threadList = (ArrayList<MessageReplyMeThread>) mAdapter.getList();
                for (MessageReplyMeThread data : threadList) {

                    // 只有用户为空时才补充
                    if (data.getUser() != null) {
                        continue;
                    }
                    // Type 3 looks users up by the thread info's uid, the same id that case 1539
                    // collected for the lookup.
                    data.setUser(userMap.get(data.getThreadInfo().getUid()));
                }

            } else {
                ArrayList<MessagePraiseMe> praiseList = (ArrayList<MessagePraiseMe>) mAdapter.getList();
                for (MessagePraiseMe data : praiseList) {

                    // 只有用户为空时才补充
                    if (data.getUser() != null) {
                        continue;
                    }
                    data.setUser(userMap.get(data.getUid()));
                }
            }
            // A single notify after every item has been patched.
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Any failure, such as a failed cast, is printed, and the notify above is skipped.
            e.printStackTrace();
        }

    }

    public void initData() {
        beginTime = System.currentTimeMillis();
        // Only the first call loads; later calls do not refetch.
        if (isFirstLoadData) {
            startTask(CallStyle.CALL_STYLE_INIT);
        }
        isFirstLoadData = false;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView.
     * PullToActionListener#onPullDownToRefresh(com.handmark.pulltorefresh.
     * library.PullToRefreshBase)
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        beginTime = System.currentTimeMillis();
        startTask(CallStyle.CALL_STYLE_REFLASH);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView.
     * PullToActionListener#onPullUpToLoadMore(com.handmark.pulltorefresh.
     * library.PullToRefreshBase)
     */
    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        beginTime = System.currentTimeMillis();
        startTask(CallStyle.CALL_STYLE_LOADMORE);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.nd.schoollife.ui.common.base.listener.ReloadClickListener#onReloadClicked
     * ()
     */
    @Override
    public void onReloadClicked() {
        beginTime = System.currentTimeMillis();
        startTask(CallStyle.CALL_STYLE_INIT);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.nd.schoollife.ui.common.base.listener.TaskResultListener#processOnPostExecute
     * (int, com.nd.schoollife.ui.common.task.CallStyle, java.lang.Object)
     */
    @Override
    public void processOnPostExecute(int tag, CallStyle callStyle, Object object) {
        // Names the list that was handled, for the log line at the end; it stays empty for the
        // user lookup.
        String timeTag = "";
        try {

            // The tag is either a list task id from startTask or 6356999 for the user lookup from
            // startUserTask.
            switch (tag) {
            /** 获取@我的消息 */
            case 1536:
                timeTag = "@我的消息列表 ";
                ArrayList<MessageAtMe> atList = (ArrayList<MessageAtMe>) object;
                mAdapter.updateData(atList, false);

                // Collects the uids of items that have no user into a comma-terminated string such
                // as "12,34,". If every item already has a user, the string is empty and
                // startUserTask does nothing.
                if (atList != null && !atList.isEmpty()) {
                    StringBuilder userIds = new StringBuilder();
                    for (MessageAtMe data : atList) {
                        if (data.getUser() == null) {
                            userIds.append(data.getUid() + ",");
                        }
                    }

                    startUserTask(userIds.toString());
                }

                break;
            /** 获取回复我的回帖消息 */
            case 1538:
                timeTag = "回复我的回帖消息列表 ";
                ArrayList<MessageReplyMe> replyList = (ArrayList<MessageReplyMe>) object;
                mAdapter.updateData(replyList, false);

                if (replyList != null && !replyList.isEmpty()) {
                    StringBuilder userIds = new StringBuilder();
                    for (MessageReplyMe data : replyList) {
                        if (data.getUser() == null) {
                            userIds.append(data.getUid() + ",");
                        }
                    }

                    startUserTask(userIds.toString());
                }
                break;

            /** 获取回复我的帖子列表信息 */
            case 1539:
                timeTag = "回复我的帖子消息列表 ";
                ArrayList<MessageReplyMeThread> list = (ArrayList<MessageReplyMeThread>) object;
                // setData receives the same list object that removeAll shrinks a few lines below.
                if (mAdapter instanceof MessageReplyAdapter) {
                    ((MessageReplyAdapter) mAdapter).setData(list);
                }
                // hasMore is computed before filtering, so a full page (20 of 20) counts as more
                // even if its items are dropped, while 7 of 20 marks the end. A null result throws
                // here and ends in the error toast below.
                boolean hasMore = list.size() < mAdapter.getPageInfo().getSize() ? false : true;
                ArrayList<MessageReplyMeThread> removeList = new ArrayList<MessageReplyMeThread>();
                for (int i = 0; i < list.size(); i++) {
                    MessageReplyMeThread data = list.get(i);
                    if (data.getPostInfo() == null) {
                        removeList.add(data);
                    }
                }

                // Items without post info are removed from the list itself.
                list.removeAll(removeList);

                // 如果添加的数据 但显示是空是则继续加载
                if (list.size() == 0 && hasMore) {
                    // When a full page filters down to nothing, the next page is requested at
                    // once. The early return skips the completion and empty-state calls, which run
                    // when that follow-up result arrives.
                    startTask(CallStyle.CALL_STYLE_LOADMORE);
                    return;
                }

                // This four-argument form passes hasMore to the adapter, unlike the other cases.
                mAdapter.updateData(list, false, true, hasMore);
                if (list != null && !list.isEmpty()) {
                    StringBuilder userIds = new StringBuilder();
                    for (MessageReplyMeThread data : list) {
                        if (data.getUser() == null) {
                            userIds.append(data.getThreadInfo().getUid() + ",");
                        }
                    }

                    startUserTask(userIds.toString());
                }

                break;
            /** 获取赞消息 */
            case 1540:
                timeTag = "赞消息列表 ";
                ArrayList<MessagePraiseMe> praiseList = (ArrayList<MessagePraiseMe>) object;
                mAdapter.updateData(praiseList, false);

                if (praiseList != null && !praiseList.isEmpty()) {
                    StringBuilder userIds = new StringBuilder();
                    for (MessagePraiseMe data : praiseList) {
                        if (data.getUser() == null) {
                            userIds.append(data.getUid() + ",");
                        }
                    }

                    startUserTask(userIds.toString());
                }
                break;

            /** 获取用户信息 */
            case 6356999:
                // A null lookup result is ignored; the timeTag is cleared so the log line stays
                // empty.
                if (object != null) {
                    try {
                        updateUser((List<User>) object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timeTag = "";
                }
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while handling a list shows an error toast built from the raw result,
            // and the refresh still completes below.
            ForumUiHelper.showErrorToast(mContext, object, mContext.getString(R.string.forum_get_list_fail));
        }

        // The indicator closed matches the call style. The user lookup uses CALL_STYLE_NONE, so it
        // also reaches onRefreshComplete and showNodataView.
        if (callStyle == CallStyle.CALL_STYLE_LOADMORE) {
            mListView.onLoadMoreComplate();
        } else {
            mListView.onRefreshComplete();
        }
        showNodataView();
        Logger2.log(this.TAG, timeTag);
    }

    /**
     * @Title: startUserTask
     * @Description: 开启获取用户任务
     */
    public void startUserTask(String userIds) {
        // An empty id string, meaning no item lacked a user, starts no request.
        if (TextUtils.isEmpty(userIds)) {
            return;
        }
        // Unlike the list tasks, this task is built without the view argument; its only parameter
        // is the comma-separated id string.
        MessageTask msgTask = new MessageTask(mContext, 6356999, CallStyle.CALL_STYLE_NONE, this);
        msgTask.executeTask(new String[] { userIds });
    }
}
