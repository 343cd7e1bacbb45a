/*
 * Shows a pull-to-refresh list of the users a given uid follows or is followed by, chosen by the
 * type argument, and either opens a tapped user's home page or, in select mode, returns that uid
 * to the calling activity. onCreateView reads the arguments and starts a refresh. GetUserListTask
 * fetches one page in the background, and its onPostExecute merges the page into userList, the
 * list the adapter reads. mState keeps a refresh and a load-more from overlapping, and
 * mHasMoreData stops paging once a page comes back empty. After each fetched page the handler
 * requests fuller user data, which onGetInfoResult copies onto the matching entries.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExt;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExtList;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关注/粉丝列表Fragment
 */
public class RelationshipFragment extends Fragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>,
        ListAsyncGetInfoTask.IGetInfoResult {

    private static final String TAG = RelationshipFragment.class.getSimpleName();

    /**
     * Argument key for select mode, written by newInstance and read back in onCreateView.
     */
    public static final String IS_SELECT_MODE = "IS_SELECT_MODE";

    /**
     * Values for the type argument; any value other than RELATION_FOLLOWING is fetched as a fans
     * list.
     */
    public static final int RELATION_FOLLOWING = 0;
    public static final int RELATION_FOLLOWER = 1;

    private long uid;
    private int type;// 0关注 1粉丝
    /**
     * Backing data for RelationshipAdapter: replaced on a refresh and appended to on a load-more.
     */
    private ArrayList<MicroblogFriendshipUserExt> userList = new ArrayList<MicroblogFriendshipUserExt>();

    private boolean mIsSelectMode = false; // 是否选择模式
    private PullToRefreshListView listView;
    private RelationshipAdapter mAdapter;
    /**
     * load is the initial spinner and noData the empty view, both toggled by setView; footView is
     * the load-more row, shown by onLastItemVisible and hidden when that page's task finishes.
     */
    private View load, noData, footView;

    private GetUserListTask getTask;
    /**
     * Built with this fragment as its IGetInfoResult, so the user details it fetches come back
     * through onGetInfoResult.
     */
    private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);
    private int mState = 0;// 0.空闲 1.刷新 2.加载更多
    /**
     * Cleared when a page returns zero items; onLastItemVisible then stops paging until a refresh
     * returns a non-empty page.
     */
    private boolean mHasMoreData = true;

    public RelationshipFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * onCreateView reads these three keys from the arguments unconditionally, so the fragment must
     * be created here or be given the same keys.
     */
    public static RelationshipFragment newInstance(long uid, int type, boolean isSelectMode) {
        RelationshipFragment fragment = new RelationshipFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putInt("type", type);
        bundle.putBoolean(IS_SELECT_MODE, isSelectMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 开始刷新 */
    private void performRefresh() {
        // A refresh already in flight wins, and repeated pulls are ignored until mState returns to
        // 0. Any unfinished load-more task is cancelled so its page cannot be appended to the list
        // being reset.
        if (mState != 1) {
            mState = 1;
            if ((getTask != null) && (getTask.getStatus() != AsyncTask.Status.FINISHED)) {
                getTask.cancel(true);
            }
            // Long.MAX_VALUE sets no upper limit on the id, so the fetch starts from the first
            // page.
            getTask = new GetUserListTask(Long.MAX_VALUE);
            WbAsyncTask.executeOnExecutor(getTask, new Void[0]);
        }
    }

    /** 设置view效果 */
    private void setView() {
        // The empty view shows only when the list is empty; the spinner is hidden either way
        // because a load has just ended.
        if ((userList == null) || (userList.size() == 0)) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
        load.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        uid = bundle.getLong("uid");
        type = bundle.getInt("type");
        mIsSelectMode = bundle.getBoolean(IS_SELECT_MODE);

        View view = inflater.inflate(R.layout.weibo_fragment_relationship, null);
        load = view.findViewById(R.id.load);
        noData = view.findViewById(R.id.noData);
        footView = inflater.inflate(R.layout.weibo_list_footer, null);

        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        mAdapter = new RelationshipAdapter();
        // The footer is added to the inner ListView that the pull-to-refresh widget wraps.
        listView.getRefreshableView().addFooterView(footView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);

        // The first load starts as soon as the view exists and sets mState to 1.
        performRefresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a running fetch keeps its result from being delivered after the fragment is
        // destroyed.
        if ((getTask != null) && (getTask.getStatus() == AsyncTask.Status.RUNNING)) {
            getTask.cancel(true);
        }
        getTask = null;
    }

    /** 获取到用户信息 */
    @Override
    public void onGetInfoResult(ListAsyncGetInfoTask task) {
        // The callback can arrive after the activity is gone; the list is left untouched then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        HashMap<Long, MicroblogUser> map = task.userMap;

        // Entries are matched by uid: an entry with uid 42 gets map.get(42), and entries with no
        // key keep their current user. The adapter is refreshed only when something could have
        // changed.
        if ((map.size() != 0) && (userList != null) && (userList.size() != 0)) {
            for (MicroblogFriendshipUserExt user : userList) {
                long mFid = user.getUid();
                if (map.containsKey(mFid)) {
                    user.setUser(map.get(mFid));
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items that resolve to null, such as the footer row, are ignored.
        MicroblogFriendshipUserExt item = (MicroblogFriendshipUserExt) parent.getAdapter().getItem(position);
        if (item != null) {

            if (mIsSelectMode) {// 选择模式
                Intent i = new Intent();
                // The uid is sent as a String extra named "uid", and the host activity closes with
                // RESULT_OK.
                i.putExtra("uid", String.valueOf(item.getUid()));
                getActivity().setResult(Activity.RESULT_OK, i);
                getActivity().finish();
            } else {// 正常模式
                WeiboActivityUtils.toMicroblogHomePageActivity(getActivity(), item.getUid());
            }

        }
    }

    @Override
    public void onLastItemVisible() {
        // Paging starts only from the idle state with at least one row, so it never overlaps a
        // refresh or another page; state 2 marks it.
        if (mHasMoreData && (mState == 0) && !userList.isEmpty()) {
            mState = 2;
            MicroblogFriendshipUserExt lastRelationShipUser = userList.get(userList.size() - 1);
            if (lastRelationShipUser != null) {
                footView.setVisibility(View.VISIBLE);
                // The last entry's fid is passed as the max id of the next request.
                getTask = new GetUserListTask(lastRelationShipUser.getFid());
                WbAsyncTask.executeOnExecutor(getTask, new Void[0]);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        performRefresh();
    }

    private class GetUserListTask extends WbAsyncTask<Void, Void, List<MicroblogFriendshipUserExt>> {

        /**
         * Fixed at construction from the base task's isPullToRefresh(); it picks which branch of
         * onPostExecute handles the result.
         */
        boolean isPullRefresh = false;

        public GetUserListTask(long maxId) {
            super(getActivity(), maxId);
            isPullRefresh = isPullToRefresh();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected List<MicroblogFriendshipUserExt> doInBackground(Void... params) {
            List<MicroblogFriendshipUserExt> intResult = null;

            // With no network nothing is requested and null is returned, which onPostExecute
            // treats as a failure.
            if (NetWorkUtils.judgeNetWorkStatus(getActivity())) {
                ObjectExtOption option = ObjectExtOption.buildRelationUserListOption();

                try {
                    MicroblogFriendshipUserExtList result = null;
                    long orgId = GlobalSetting.getVirtualOrgId();
                    long vorgId = GlobalSetting.getVirtualVOrgId();
                    // orgId and vorgId from the global settings are passed to both list calls,
                    // together with uid, the max id and mPageSize.
                    if (type == RELATION_FOLLOWING) {
                        result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowingList(uid,
                                this.mMaxId, mPageSize, option, orgId, vorgId);
                    } else {
                        result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFansList(uid,
                                this.mMaxId, mPageSize, option, orgId, vorgId);
                    }

                    if (result != null) {
                        intResult = result.getItems();
                    }

                } catch (DaoException e) {
                    e.printStackTrace();
                }

                // Only a non-null page triggers the follow-up user lookup for the option built
                // above.
                if (intResult != null) {
                    mAsyncGetUserHandler.sendMessageToGetUser(option);
                }
            }
            return intResult;
        }

        @Override
        protected void onPostExecute(List<MicroblogFriendshipUserExt> result) {
            super.onPostExecute(result);

            if (isPullRefresh) {// 当前处于pull刷新
                listView.onRefreshComplete();

                // The error toast is shown only when the network is up; with no network the
                // refresh just ends, and the empty view reflects the current list.
                if (result == null) {
                    if (NetWorkUtils.judgeNetWorkStatus(getActivity())) {
                        ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                    }
                    mState = 0;
                    setView();
                } else {
                    // The result is applied only while this refresh is still the current state. An
                    // empty page disables paging, and a non-empty one turns it back on.
                    if (mState == 1) {
                        userList.clear();
                        userList.addAll(result);
                        mAdapter.notifyDataSetChanged();

                        if (result.size() == 0) {
                            mHasMoreData = false;
                        } else {
                            mHasMoreData = true;
                        }

                        setView();
                        // Stamps the pull header with the time of this refresh, shown as
                        // abbreviated date and time.
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                        mState = 0;
                    }
                }
            } else {// 当前处于加载更多阶段
                // The footer is hidden whatever the outcome.
                footView.setVisibility(View.GONE);

                if (result == null) {
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                } else {
                    // The page is appended only if load-more is still the current state, so a page
                    // that lands after a refresh has started is dropped.
                    if (mState == 2) {
                        userList.addAll(result);
                        mAdapter.notifyDataSetChanged();

                        if (result.size() == 0) {
                            mHasMoreData = false;
                        }

                        mState = 0;
                    }
                }
            }

            // Logs the time since mBeginTime under a label for either the following or the fans
            // list.
            OptimizeUtil.log((type == RELATION_FOLLOWING ? "关注列表" : "粉丝列表"), mBeginTime);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    private class RelationshipAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public RelationshipAdapter() {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public MicroblogFriendshipUserExt getItem(int position) {
            // Positions out of range return null instead of throwing.
            if ((position >= 0) && (position < userList.size())) {
                return userList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick looks rows up by position instead.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, and all three fields are rebound below, so a reused row shows no
            // stale data.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.weibo_list_item_relationship, null);
            }

            MicroblogFriendshipUserExt user = getItem(position);

            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView details = (TextView) convertView.findViewById(R.id.follwer_count);

            // The avatar is loaded by uid, while the nickname comes from the user object that
            // onGetInfoResult fills in; the details line is the fans count followed by a localized
            // suffix.
            ContentServiceAvatarManager.displayAvatar(user.getUid(), avatar);
            name.setText(user.getUser().getNickname());
            // 粉丝数
            details.setText(String.valueOf(user.getFansNum()) + RelationshipFragment.this.getResources().getString(R.string.weibo_follower));

            return convertView;
        }
    }
}
