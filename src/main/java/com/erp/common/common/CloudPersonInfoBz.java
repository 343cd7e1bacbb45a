/*
 * Caches the signed-in user's account ids and company profile in one private SharedPreferences
 * file. That profile covers uid, org id, person, company and department ids and names, the admin
 * flag and department rules, and each value is mirrored in a static field that serves as the read
 * default. reInitUserInfo and reSetUserInfo run on NDApp.threadPool, copy uid and org id from
 * UCManager, then call netGetExternalInfo to fetch the profile from BzPost.GetUserRule and store
 * it. While a fetch is in flight, the isRefreshing flag sends new listener requests into two
 * queues, and dealBackListener drains them once the fetch ends. Every listener callback issued by
 * this class arrives on the main thread, and the stored ids also feed the request header maps and
 * the avatar URL.
 */
package com.erp.common.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.erp.common.app.NDApp;
import com.erp.common.bz.BzPost;
import com.nd.cloud.base.http.AuthRequestDelegate;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import http.HTTPException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so the class holds a single process-wide profile shared by every caller.
 */
public class CloudPersonInfoBz {


    /**
     * Static mirrors of the stored values: each setter writes both the field and the preference,
     * and each getter reads the preference and uses the field only when the key is absent, so
     * after a process restart values come from the file.
     */
    private static String UcUid = "";
    private static String UcOid = "";

    private static String PersonId = "";
    private static String ComId = "";
    private static String DeptId = "";
    private static String PersonName = "";
    private static String ComName = "";
    private static String DeptName = "";
    private static boolean IsAdmin;
    /**
     * Has no initializer, so getDeptRules returns null when the key was never written and
     * setDeptRules has not run in this process.
     */
    private static String DeptRules;
    /**
     * Built once by getImgLoaderOptions and then reused for every later call.
     */
    private static DisplayImageOptions imgLoaderOptions; //图片加载配置

    /**
     * Set only by netGetExternalInfo for the length of one fetch; while it is true,
     * dealBackListener parks listeners instead of answering them, and reInitUserInfo and
     * reSetUserInfo do not start a second fetch.
     */
    private static boolean isRefreshing = false; //是否在自动刷新中

    /**
     * Holds listeners waiting for the uid/org-id answer while a fetch runs; the flush in
     * dealBackListener copies and clears it together with the queue below.
     */
    private static ArrayList<OnUserExternalInfoGetListener> uidAndOidBackListeners = new ArrayList<OnUserExternalInfoGetListener>(); //uid and oid 回调队列
    /**
     * Holds listeners waiting for the profile answer, drained by the same flush.
     */
    private static ArrayList<OnUserExternalInfoGetListener> userExternalInfoBackListeners = new ArrayList<OnUserExternalInfoGetListener>(); //用户信息回调队列


    /**
     * Name of the preferences file that every getter and setter opens in Context.MODE_PRIVATE, so
     * all keys share one file.
     */
    private static final String FileKey = "fileKey"; //文件名


    /**
     * 清空本地个人信息
     */
    public static void clearPersonInfo() {
        // Writes empty strings and false rather than removing keys, so getters now return ""
        // instead of their static defaults, and getUcOid and getComName fall back to the component
        // properties; each setter commits synchronously, so this is ten blocking writes.
        setUcUid("");
        setUcOid("");
        setPersonId("");
        setComId("");
        setDeptId("");
        setPersonName("");
        setComName("");
        setDeptName("");
        setIsAdmin(false);
        setDeptRules("");
    }


    /**
     * 处理回调
     * @param isOnSuccessCall 是否为网络请求结束后的统一回调
     * @param successJson 请求服务器接口获取的数据
     * @param uidAndOidListener 本回调接口  调用回调结果
     * @param userExternalInfoListener 本回调接口  调用回调结果
     */
    private static synchronized void dealBackListener(boolean isOnSuccessCall, String successJson, OnUserExternalInfoGetListener uidAndOidListener, OnUserExternalInfoGetListener userExternalInfoListener) {
        // Flush mode, called by netGetExternalInfo when a fetch ends: both queues are copied and
        // cleared under the class lock and the callbacks run later on the main thread outside it,
        // so listeners added after this point go into fresh queues and the lists being iterated
        // are never modified.
        if (isOnSuccessCall) {
            final List<OnUserExternalInfoGetListener> uidListeners = new ArrayList<OnUserExternalInfoGetListener>(uidAndOidBackListeners);
            final List<OnUserExternalInfoGetListener> infoListeners = new ArrayList<OnUserExternalInfoGetListener>(userExternalInfoBackListeners);
            final String resultJson = successJson;

            uidAndOidBackListeners.clear();
            userExternalInfoBackListeners.clear();

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < uidListeners.size(); i++) {
                        // Success is judged only by whether the response text is non-empty;
                        // netGetExternalInfo resets it to "" when reading fails, so for example a
                        // parse error yields false for every queued listener.
                        if (TextUtils.isEmpty(resultJson)) {
                            uidListeners.get(i).onUidAndOidGetted(false);
                        } else {
                            uidListeners.get(i).onUidAndOidGetted(true);
                        }
                    }
                    for (int i = 0; i < infoListeners.size(); i++) {
                        if (TextUtils.isEmpty(resultJson)) {
                            infoListeners.get(i).onUserExternalInfoGetted(false);
                        } else {
                            infoListeners.get(i).onUserExternalInfoGetted(true);
                        }
                    }
                }
            });
        } else {

            // Direct mode, reached from the main-thread runnables in reInitUserInfo and
            // reSetUserInfo: while a fetch runs the listener is parked until the flush, otherwise
            // it is answered at once from current state.
            if (null != uidAndOidListener) { //当前调用入口为  uid and  oid  监听
                if (!isRefreshing) {  //不在刷新
                    try {
                        // Answers from the account held by UCManager; when getUserInfo returns
                        // null this branch calls the listener not at all, and an AccountException
                        // reports false.
                        User userInfo = UCManager.getInstance().getCurrentUser().getUserInfo();

                        if (null != userInfo) {
                            if (!TextUtils.isEmpty(userInfo.getUid() + "")) {
                                uidAndOidListener.onUidAndOidGetted(true);
                            } else {
                                uidAndOidListener.onUidAndOidGetted(false);
                            }
                        }

                    } catch (AccountException e) {
                        uidAndOidListener.onUidAndOidGetted(false);
                        e.printStackTrace();
                    }
                } else { //在刷新
                    uidAndOidBackListeners.add(uidAndOidListener);
                }

            }

            if (null != userExternalInfoListener) { //当前信息入口为 用户信息  监听
                if (!isRefreshing) { //不在刷新
                    // The profile answer depends only on the stored PersonId: a non-empty value,
                    // such as one saved by an earlier fetch, means true, and an empty one means
                    // false.
                    if (!TextUtils.isEmpty(CloudPersonInfoBz.getPersonId())) {
                        userExternalInfoListener.onUserExternalInfoGetted(true);
                    } else {
                        userExternalInfoListener.onUserExternalInfoGetted(false);
                    }
                } else {
                    userExternalInfoBackListeners.add(userExternalInfoListener);
                }
            }

        }
    }


    /**
     * Reads the preference first; the static field is only the default for an absent key.
     */
    public static String getUcUid() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getString("UcUid", UcUid);
    }

    /**
     * commit blocks until the value is written, so every setter in this class performs disk I/O on
     * the calling thread.
     */
    public static void setUcUid(String ucUid) {
        UcUid = ucUid;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putString("UcUid", ucUid);
        edit.commit();
    }

    /**
     * When the stored org id is null or empty, returns the "Nd-CompanyOrgId" property of the
     * component registered under the given id, or "" if that property is missing; if no such
     * component is registered, the stored value is returned unchanged.
     */
    public static String getUcOid() {


        String ucOid = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getString("UcOid", UcOid);
        if(TextUtils.isEmpty(ucOid)) {
            if(null != AppFactory.instance().getComponent("com.nd.component.android.erp_mobile")) {
                return AppFactory.instance().getComponent("com.nd.component.android.erp_mobile").getProperty("Nd-CompanyOrgId", "");
            }
        }
        return ucOid;
    }

    public static void setUcOid(String ucOid) {
        UcOid = ucOid;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putString("UcOid", ucOid);
        edit.commit();
    }

    public static String getPersonId() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getString("PersonId", PersonId);
    }

    /**
     * String.replace substitutes every "{personId}" placeholder in BzPost.headerBaseUrl, so a
     * template ending "/{personId}/avatar" with "123" gives ".../123/avatar"; personId must not be
     * null, as String.replace throws NullPointerException for a null replacement.
     */
    public static String getHeadUrlByPersonId(String personId) {
        return BzPost.headerBaseUrl.replace("{personId}", personId);
    }

    /**
     * Stores the field after assigning it, so the preference and the static mirror hold the same
     * value.
     */
    public static void setPersonId(String personId) {
        PersonId = personId;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putString("PersonId", PersonId);
        edit.commit();
    }

    public static String getComId() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getString("ComId", ComId);
    }

    public static void setComId(String comId) {
        ComId = comId;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putString("ComId", comId);
        edit.commit();
    }

    public static String getDeptId() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getString("DeptId", DeptId);
    }

    public static void setDeptId(String deptId) {
        DeptId = deptId;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putString("DeptId", deptId);
        edit.commit();
    }

    public static String getPersonName() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getString("PersonName", PersonName);
    }

    public static void setPersonName(String personName) {
        PersonName = personName;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putString("PersonName", personName);
        edit.commit();
    }

    /**
     * Same fallback rule as getUcOid, using the component's "Nd-CompanyName" property.
     */
    public static String getComName() {
        String comName = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getString("ComName", ComName);
        if(TextUtils.isEmpty(comName)) {
            if(null != AppFactory.instance().getComponent("com.nd.component.android.erp_mobile")) {
                return AppFactory.instance().getComponent("com.nd.component.android.erp_mobile").getProperty("Nd-CompanyName", "");
            }
        }
        return comName;
    }

    public static void setComName(String comName) {
        ComName = comName;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putString("ComName", comName);
        edit.commit();
    }

    public static String getDeptName() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getString("DeptName", DeptName);
    }

    public static void setDeptName(String deptName) {
        DeptName = deptName;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putString("DeptName", deptName);
        edit.commit();
    }

    /**
     * Defaults to false until setIsAdmin has run, since the static mirror is a primitive.
     */
    public static boolean isIsAdmin() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getBoolean("IsAdmin", IsAdmin);
    }

    public static void setIsAdmin(boolean isAdmin) {
        IsAdmin = isAdmin;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putBoolean("IsAdmin", isAdmin);
        edit.commit();
    }

    public static String getDeptRules() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).getString("DeptRules", DeptRules);
    }

    public static void setDeptRules(String deptRules) {
        DeptRules = deptRules;
        final SharedPreferences.Editor edit = AppFactory.instance().getApplicationContext().getSharedPreferences(FileKey, Context.MODE_PRIVATE).edit();
        edit.putString("DeptRules", deptRules);
        edit.commit();
    }

    /**
     * Re-reads both ids from preferences on each call, so the map reflects the latest setUcUid and
     * setUcOid; getUcOid may supply the component's org id when none is stored.
     */
    public static Map<String, String> getCloudOfficeHeader() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Nd-CompanyOrgId", getUcOid());
        map.put("Nd-UcUid", getUcUid());
        return map;
    }

    /**
     * Same two entries plus an Authorization value that AuthRequestDelegate computes from the
     * given key and code.
     */
    public static Map<String, String> getCloudOfficeHeader(String authKey, String authCode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Nd-CompanyOrgId", getUcOid());
        map.put("Nd-UcUid", getUcUid());
        map.put("Authorization", new AuthRequestDelegate(authKey, authCode).getAuthHeader());
        return map;
    }


    /**
     * 初始化图片加载属性
     *
     * @param defaultImgId
     */
    private static void initImageLoaderOptions(int defaultImgId) {
        // One drawable id serves the empty-URI, failure and loading states, and loaded images are
        // cached in memory and on disk.
        imgLoaderOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultImgId)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(defaultImgId)//设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(defaultImgId)
                .showThumbImage(true)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
    }

    public static DisplayImageOptions getImgLoaderOptions(int defaultImgId) {

        // Only the first call's defaultImgId takes effect: a first call with id A builds options
        // for A, and a later call with id B still returns A's options.
        if (null == imgLoaderOptions) {
            initImageLoaderOptions(defaultImgId);
        }

        return imgLoaderOptions;
    }


    /**
     * Fetches the profile only when none is stored: after refreshing uid and org id, it calls
     * netGetExternalInfo only if no fetch is running and PersonId is empty. Otherwise it hands the
     * listener to dealBackListener, which answers from the stored PersonId or queues it behind the
     * running fetch. All UCManager calls and the network request run on NDApp.threadPool.
     */
    public static void reInitUserInfo(final Context context, final OnUserExternalInfoGetListener onUserInfoRegetListener, final boolean forceRefresh) {

        NDApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                try {
                    // If getUserInfo returns null, nothing is stored and the listener receives no
                    // callback.
                    User userInfo = UCManager.getInstance().getCurrentUser().getUserInfo();

                    if (null != userInfo) { //帐号信息可以获取
                        setUcUid(String.valueOf(userInfo.getUid())); //重新设置uid

                        try {
                            // getUser() may throw DaoException, handled below by reporting false
                            // for both callbacks.
                            Organization organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();

                            // A missing organization stores an empty org id, which makes getUcOid
                            // fall back to the component property.
                            if(null != organization) {
                                setUcOid(organization.getOrgId()+"");
                            } else {
                                setUcOid("");
                            }
                            // The uid/org-id answer is posted before the profile request starts,
                            // so it does not wait on the network.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != onUserInfoRegetListener) {
                                        if (!TextUtils.isEmpty(String.valueOf(userInfo.getUid()))) {

                                            // A user with no associate users gets true at once;
                                            // one with associate users goes through
                                            // dealBackListener, which queues the listener while a
                                            // fetch is running so its answer follows that fetch's
                                            // result.
                                            if(null != UCManager.getInstance().getCurrentUser() && (null == UCManager.getInstance().getCurrentUser().getAssociateUsers() || UCManager.getInstance().getCurrentUser().getAssociateUsers().size() == 0)) {
                                                onUserInfoRegetListener.onUidAndOidGetted(true);
                                            } else {
                                                dealBackListener(false, "", onUserInfoRegetListener, null);
                                            }
                                        } else {
                                            onUserInfoRegetListener.onUidAndOidGetted(false);
                                        }
                                    }

                                }
                            });
                            // Joins the associate users' string forms with commas for the request:
                            // [7, 9] builds "7,9," and the trailing comma is cut to give "7,9",
                            // while no associate users gives "".
                            List associateUsers = UCManager.getInstance().getCurrentUser().getAssociateUsers();
                            String str = "";
                            for(int i = 0; null != associateUsers && i < associateUsers.size(); i++) {
                                str += associateUsers.get(i) + ",";
                            }

                            if(str.length() > 0) {
                                str = str.substring(0, str.length() - 1);
                            }

                            if (!TextUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
                                if (!isRefreshing && TextUtils.isEmpty(CloudPersonInfoBz.getPersonId())) {
                                    netGetExternalInfo(context, String.valueOf(userInfo.getUid()), str, onUserInfoRegetListener);
                                } else {
                                    // Posted so that dealBackListener runs on the main thread: it
                                    // queues the listener if a fetch is still running when the
                                    // post executes, otherwise it answers from the stored
                                    // PersonId.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dealBackListener(false, "", null, onUserInfoRegetListener);
                                        }
                                    });
                                }
                            }
                        } catch (DaoException e) {
                            // Failure while reading the organization: both callbacks report false
                            // on the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != onUserInfoRegetListener) {
                                        onUserInfoRegetListener.onUidAndOidGetted(false);
                                        onUserInfoRegetListener.onUserExternalInfoGetted(false);
                                    }
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                } catch (AccountException e) {
                    // AccountException from UCManager: both callbacks report false on the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != onUserInfoRegetListener) {
                                onUserInfoRegetListener.onUidAndOidGetted(false);
                                onUserInfoRegetListener.onUserExternalInfoGetted(false);
                            }
                        }
                    });
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 重新设置用户信息
     *
     * @param context
     * @param onUserInfoRegetListener 如果不为空  获得结果后  会自动回调
     */
    public static void reSetUserInfo(final Context context, final OnUserExternalInfoGetListener onUserInfoRegetListener) {

        // Unlike reInitUserInfo, refetches the profile whenever no fetch is running, even when a
        // PersonId is already stored. Otherwise the steps match: uid and org id are copied on
        // NDApp.threadPool, the uid answer is posted first, and then the blocking request runs on
        // the pool thread.
        NDApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                try {
                    User userInfo = UCManager.getInstance().getCurrentUser().getUserInfo();

                    if (null != userInfo) { //帐号信息可以获取
                        setUcUid(String.valueOf(userInfo.getUid())); //重新设置uid

                        try {
                            Organization organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();

                            if(null != organization) {
                                setUcOid(organization.getOrgId()+"");
                            } else {
                                setUcOid("");
                            }
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != onUserInfoRegetListener) {
                                        if (!TextUtils.isEmpty(String.valueOf(userInfo.getUid()))) {

                                            // When associate users are present, the answer goes
                                            // through dealBackListener and may wait for a running
                                            // fetch; with none, true is reported at once.
                                            if(null != UCManager.getInstance().getCurrentUser().getAssociateUsers() && UCManager.getInstance().getCurrentUser().getAssociateUsers().size() != 0) {
                                                dealBackListener(false, "", onUserInfoRegetListener, null);
                                            } else {
                                                onUserInfoRegetListener.onUidAndOidGetted(true);
                                            }
                                        } else {
                                            onUserInfoRegetListener.onUidAndOidGetted(false);
                                        }
                                    }

                                }
                            });
                            List associateUsers = UCManager.getInstance().getCurrentUser().getAssociateUsers();
                            String str = "";
                            for(int i = 0; null != associateUsers && i < associateUsers.size(); i++) {
                                str += associateUsers.get(i) + ",";
                            }

                            if(str.length() > 0) {
                                str = str.substring(0, str.length() - 1);
                            }

                            if (!TextUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
                                // When a fetch is already running, the listener is handed to
                                // dealBackListener and gets the result of that fetch instead of
                                // starting another.
                                if (!isRefreshing) {
                                    netGetExternalInfo(context, String.valueOf(userInfo.getUid()), str, onUserInfoRegetListener);
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dealBackListener(false, "", null, onUserInfoRegetListener);
                                        }
                                    });
                                }
                            }
                        } catch (DaoException e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != onUserInfoRegetListener) {
                                        onUserInfoRegetListener.onUidAndOidGetted(false);
                                        onUserInfoRegetListener.onUserExternalInfoGetted(false);
                                    }
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                } catch (AccountException e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != onUserInfoRegetListener) {
                                onUserInfoRegetListener.onUidAndOidGetted(false);
                                onUserInfoRegetListener.onUserExternalInfoGetted(false);
                            }
                        }
                    });
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * 请求网络获取外部用户信息
     *
     * @param context
     * @param ucUid
     * @param onUserInfoRegetListener
     */
    public static void netGetExternalInfo(Context context, String ucUid, String associateUserIds, final OnUserExternalInfoGetListener onUserInfoRegetListener) {
        // Raised before the request so that concurrent refreshes and dealBackListener queue behind
        // this fetch; the outer finally below clears it on every exit, including an HTTPException
        // or a runtime exception thrown by the request.
        isRefreshing = true;
        String headerBack = "";
        try {
            // Blocking request on the calling thread; an HTTPException leaves headerBack empty,
            // which the finally treats as no data.
            headerBack = BzPost.GetUserRule(ucUid, associateUserIds);

        } catch (HTTPException e) {
            e.printStackTrace();
        }finally {
            try {
            if (!TextUtils.isEmpty(headerBack)) {

                // fastjson throws a JSONException, a RuntimeException, for malformed text; it is
                // caught below and reported as failure.
                JSONObject userJson = JSONObject.parseObject(headerBack);

                if (null != userJson) {

                    try {
                        // Only when the server returns a different UcUid is the current UC account
                        // switched and the "uc_set_current_user" event fired; a non-numeric UcUid
                        // is caught below and the profile fields are still stored.
                        if (!("" + UCManager.getInstance().getCurrentUser().getUserInfo().getUid()).equals(userJson.getString("UcUid"))) {

                            // Long.parseLong runs before setUid, so a malformed UcUid leaves the
                            // session untouched. Otherwise the session uid is switched in place,
                            // stored, and the same number is sent with the event so other
                            // components can follow the change.
                            UCManager.getInstance().getCurrentUser().getUserInfo().setUid(Long.parseLong(userJson.getString("UcUid"))); //重新设置当前登录的UC
                            setUcUid(userJson.getString("UcUid"));

                            MapScriptable data = new MapScriptable();
                            data.put("uid", Long.parseLong(userJson.getString("UcUid")));
                            AppFactory.instance().triggerEvent(context, "uc_set_current_user", data);

                        }
                    } catch (AccountException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether or not the uid switch succeeded; fastjson's getString
                        // returns null for an absent key, and getBooleanValue yields false when
                        // IsAdmin is missing.
                        setPersonId(userJson.getString("PersonId"));
                        setComId(userJson.getString("ComId"));
                        setDeptId(userJson.getString("DeptId"));
                        setPersonName(userJson.getString("PersonName"));
                        setComName(userJson.getString("ComName"));
                        setDeptName(userJson.getString("DeptName"));
                        setIsAdmin(userJson.getBooleanValue("IsAdmin"));
                        setDeptRules(userJson.getString("DeptRules"));

                        // The listener passed in is notified here on its own, apart from the
                        // queued listeners that the flush below answers.
                        if (null != onUserInfoRegetListener) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    onUserInfoRegetListener.onUserExternalInfoGetted(true);
                                }
                            });
                        }

                    }

                } else {

                    // parseObject produced no object, so nothing is stored and the listener passed
                    // in is told false.
                    if(null != onUserInfoRegetListener) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                onUserInfoRegetListener.onUserExternalInfoGetted(false);
                            }
                        });
                    }
                }

            } else { //返回数据为空

                // An empty response, including one left empty by an HTTPException, stores nothing
                // and tells the listener passed in false.
                if(null != onUserInfoRegetListener) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onUserInfoRegetListener.onUserExternalInfoGetted(false);
                        }
                    });
                }
            }
            } catch (RuntimeException e) {
                // Covers a JSON syntax error or a failure in any setter; resetting headerBack
                // makes the flush below report false to queued listeners even if some fields were
                // already stored.
                e.printStackTrace();
                headerBack = "";
                if(null != onUserInfoRegetListener) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onUserInfoRegetListener.onUserExternalInfoGetted(false);
                        }
                    });
                }
            }

            // Must stay after the fields are saved and before the flush: clearing the flag first
            // lets queued listeners see the new PersonId, and flushing with headerBack reports
            // success to every queued listener whenever the response was non-empty and was read
            // without an exception.
            isRefreshing = false;
            dealBackListener(true, headerBack, null, null);
        }

    }

    /**
     * Two-part result callback: onUidAndOidGetted reports whether the account ids are available,
     * and onUserExternalInfoGetted reports whether a profile was fetched or already stored. Every
     * call from this class arrives on the main thread.
     */
    public interface OnUserExternalInfoGetListener {
        /**
         * uid and oid 获取结果
         * @param isSuccess
         */
        void onUidAndOidGetted(boolean isSuccess);

        /**
         * userinfo获取结果
         * @param isSuccess
         */
        void onUserExternalInfoGetted(boolean isSuccess);
    }

}
