/*
 * Resolves user objects for ids shown in activity lists and fills their nicknames into list
 * adapters, first from the local user cache and then from the network. The instance
 * setUserFromCache overloads collect ids from a partake, user-list or comment adapter into a long
 * array. They push whatever the cache holds to the adapter and queue a GetUserFromNetTask for ids
 * that are missing or lack a nickname. That task loads users off the UI thread, for guests from
 * ActGuestUserUtil and otherwise from UCManager, then updates and refreshes the adapter on the UI
 * thread. getUserById is a single-id variant that reports network results through EventBus instead
 * of an adapter.
 */
package com.nd.sdf.activityui.common.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.ui.adapter.ActActivityPartakeAdapter;
import com.nd.sdf.activityui.ui.adapter.ActActivityUserListAdapter;
import com.nd.sdf.activityui.ui.adapter.ActCommentAdapter;
import com.nd.sdf.activityui.ui.adapter.ActUserBaseAdapter;
import com.nd.sdf.activityui.util.ActGuestUserUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActUserUtil {

    public ActUserUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从缓存中获用户昵称
     * @param userId
     * @return
     */
    public static User getUserById(final String userId) {

        // Returns the cached user at once, or null when the id is empty, not numeric or not
        // cached. On a cache miss it starts a plain thread that fetches the user and posts it to
        // EventBus's default bus. A caller that gets null must therefore subscribe to User events
        // to receive the result.
        User user = null;
        if (!TextUtils.isEmpty(userId)) {

            try {
                // A non-numeric id throws here and is caught, leaving user null. The background
                // thread then fails the same parse and posts nothing.
                user = User.getUserInfoFromCache(Long.parseLong(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (user == null) {

                new Thread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        try {
                            long id = Long.parseLong(userId);
                            User user;
                            // Guest sessions do not query UCManager; a User is built locally from
                            // the id and the guest name lookup.
                            if (UCManager.getInstance().isGuest()) {
                                String name = ActGuestUserUtil.getInstance().getUserName(id);
                                user = new User();
                                user.setUid(id);
                                user.setNickName(name);
                            } else {
                                user = UCManager.getInstance().getUserById(id, null);
                            }

                            // Posted from the worker thread, so subscribers receive it there
                            // unless they request another EventBus thread mode.
                            EventBus.getDefault().post(user);

                        } catch (DaoException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }

        }

        return user;
    }

    /**
     * 异步从网络获取用户
     *
     * @param idList     用户id
     * @param pAdapter 刷新用户ui
     */
    private void getUserFromNet(List<Long> idList, ActUserBaseAdapter pAdapter) {
        // A null or empty list starts no task.
        if (idList == null || idList.isEmpty()) {
            return;
        }

        // A new task is created on each call, because an AsyncTask instance can run only once.
        GetUserFromNetTask task = new GetUserFromNetTask(idList, pAdapter);
        task.execute();
    }

    /**
     * 获取uid数组中 uid 对应的 用户对象
     *
     * @param uids 用户id的数组
     * @return 用户对象列表
     */
    private Map<Long, User> getUserList(long[] uids) {

        // Always returns a map, empty when uids is null or empty or nothing is cached. Keys are
        // user ids, so duplicate ids collapse into one entry.
        Map<Long, User> userMap = new HashMap<Long, User>();
        if (uids != null && uids.length > 0) {
            List<User> userList = User.getUserInfoDetailCacheList(uids);
            if (userList != null && !userList.isEmpty()) {
                for (User user : userList) {
                    userMap.put(user.getUid(), user);
                }
            }
        }

        return userMap;
    }

    /**
     * 刷新用户ui
     *
     * @param uids     用户id列表
     * @param pAdapter 刷新用户ui的控件
     */
    private void setUserFromCache(long[] uids, ActUserBaseAdapter pAdapter) {

        // uids must be non-null here because its length is read directly. All three public callers
        // pass a non-empty array.
        Map<Long, User> userMap = getUserList(uids);
        List<Long> needLoadUidList = new ArrayList<Long>();

        for (int i = 0; i < uids.length; i++) {
            User user = userMap.get(uids[i]);
            // A cached user with an empty nickname still counts as missing, so it is shown now and
            // refreshed later. A duplicate id is queued once per occurrence.
            if (user == null || TextUtils.isEmpty(user.getNickName())) {
                needLoadUidList.add(uids[i]);
            }
        }

        // 刷新到界面
        pAdapter.updateUserNickName(userMap);

        // The network is only queried when at least one id is missing or unnamed.
        if (!needLoadUidList.isEmpty()) {
            getUserFromNet(needLoadUidList, pAdapter);
        }
    }

    /**
     * 从用户中获取昵称, 如果用户是空, 则填充默认昵称
     *
     * @param pView           用于显示的控件
     * @param pUser          用户
     * @param pDefaultNickName 默认昵称
     */
    public static void updateUser(TextView pView, User pUser, String pDefaultNickName) {
        // A null user shows pDefaultNickName; concatenating with "" turns a null default into the
        // text "null".
        if (pUser == null) {
            pView.setText("" + pDefaultNickName);
        }
        else {
            String name = UserHelper.getUserDisplayName(pUser);
            // An empty display name falls back to the numeric uid, so user 10086 is shown as
            // "10086".
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(pUser.getUid());
            }
            pView.setText(name);
        }
    }

    /**
     * 从网络异步拉取最新的用户
     *
     * @param idList    需要刷新的用户id列表
     * @param pAdapter 刷新用户的适配器
     */
    private class GetUserFromNetTask extends AsyncTask<Integer, Integer, Map<Long, User>> {
        List<Long> ids;
        ActUserBaseAdapter adapter;

        GetUserFromNetTask(List<Long> idList, ActUserBaseAdapter pAdapter) {
            ids = idList;
            adapter = pAdapter;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Map<Long, User> doInBackground(Integer... params) {

            // Returns null only when ids is null; otherwise it returns a map that may be empty.
            Map<Long, User> userMap = null;
            if (ids != null) {
                userMap = new HashMap<Long, User>();
                User user;
                // Guest branch: one batched name lookup covers all ids. A null or empty name map,
                // or a DaoException, leaves the result empty, so onPostExecute leaves the adapter
                // alone.
                if (UCManager.getInstance().isGuest()) {
                    Map<Long, String> mGuestNameMap;
                    try {
                        mGuestNameMap = ActGuestUserUtil.getInstance().getUsersName(ids);
                        if (mGuestNameMap != null && mGuestNameMap.size() > 0) {
                            for (int i = 0; i < ids.size(); i++) {
                                user = new User();
                                long uid = ids.get(i);
                                user.setUid(uid);
                                // An id missing from the name map still gets a User, with a null
                                // nickname.
                                user.setNickName(mGuestNameMap.get(uid));
                                userMap.put(uid, user);
                            }
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Signed-in branch: one lookup per id. A DaoException skips only that id, and
                    // the remaining ids are still fetched.
                    for (int i = 0; i < ids.size(); i++) {
                        try {
                            long uid = ids.get(i);
                            user = UCManager.getInstance().getUserById(uid, null);
                            userMap.put(uid, user);
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            return userMap;
        }

        @Override
        protected void onPostExecute(Map<Long, User> result) {
            super.onPostExecute(result);
            if (result != null && !result.isEmpty()) {
                adapter.updateUserNickName(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setUserFromCache(ActActivityPartakeAdapter pAdapter) {
        if (pAdapter == null) {
            return;
        }

        // Partake adapters expose their rows through getData, while the other adapters use
        // getList.
        List<ActActivityUserModule> list = pAdapter.getData();

        if (list == null || list.isEmpty()) {
            return;
        }

        long[] uids = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ActActivityUserModule item = list.get(i);
            try {
                // A uid that fails to parse is caught, and its slot keeps the array default 0,
                // which is then looked up like any other id.
                uids[i] = Long.parseLong(item.getUid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setUserFromCache(uids, pAdapter);
    }

    /**
     * 刷新用户
     *
     * @param adapter 刷新用户的adapter
     */
    public void setUserFromCache(ActActivityUserListAdapter adapter) {
        if (adapter != null) {
            List<ActActivityUserModule> actActivityUserModuleList = adapter.getList();
            if (actActivityUserModuleList != null && !actActivityUserModuleList.isEmpty()) {
                long[] uids = new long[actActivityUserModuleList.size()];
                for (int i = 0; i < actActivityUserModuleList.size(); i++) {
                    ActActivityUserModule item = actActivityUserModuleList.get(i);
                    // Unlike the partake overload, a non-numeric uid here throws
                    // NumberFormatException out of the method.
                    uids[i] = Long.parseLong(item.getUid());
                }
                setUserFromCache(uids, adapter);
            }
        }
    }

    /**
     * 刷新用户
     *
     * @param adapter 刷新用户的adapter
     */
    public void setUserFromCache(ActCommentAdapter adapter) {
        if (adapter != null) {
            List<CmtIrtComment> list = adapter.getList();
            if (list != null && !list.isEmpty()) {
                long[] uids = new long[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    CmtIrtComment item = list.get(i);
                    // Comment uids are already numeric, so no parsing is needed.
                    uids[i] = item.getUid();
                }
                setUserFromCache(uids, adapter);
            }
        }
    }
}
