/*
 * Loads the app list either for the app box activity or for a caller that registers an
 * OnGetAppsListener, such as a search screen. getAppList and getSearchAppList first request the
 * user's roles when a roles URL is configured and the user is not a guest. roleListener keeps the
 * first role's code and, when done, posts SyncAppDataCmd with it; otherwise SyncAppDataCmd is
 * posted with an empty role code. Results go to the activity through listener, or to
 * OnGetAppsListener through searchListener. After server data arrives, GetMsgTask fetches message
 * counts in the background and pushes each updated app to the activity, and GetVersionNote fetches
 * one app's version note.
 */
package com.nd.android.sdp.extend.appbox_ui.business;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.dao.AppListDao;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.appbox.model.AppVersionNote;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.command.SyncAppDataCmd;
import com.nd.android.sdp.extend.appbox_ui.command.SyncRolesDataCmd;
import com.nd.android.sdp.extend.appbox_ui.proxy.AppLaunchAgency;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * activity 业务逻辑控制类
 */
public class AppActivityController {
    private static final String TAG = "AppActivityController" ;

    private AppboxActivity mAppboxActivity;
    private PageDelegate mPageDelegate;
    private OnGetAppsListener mOnGetAppsListener;
    /**
     * Stored so that the follow-up app list request posted from roleListener.done uses the same
     * force flag as the call that started the load.
     */
    private boolean mForce;
    /**
     * Set only when a role response has at least one item, so otherwise it keeps its previous
     * value (initially null) and that value is sent with the app list request.
     */
    private String mRoleCode;

    public AppActivityController(Context context) {
        mPageDelegate = new PageDelegate(context);
    }

    public interface OnGetAppsListener {
        void getApps(AppList apps);

        void onExcepton(Exception e);
    }
    
    //缓存附加key，按当前用户uid区分
    AppListDao.CacheExtraKey mCacheExtraKey = new AppListDao.CacheExtraKey() {
        @Override
        public String getCacheExtraKey() {
            String key = "";
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null) {
                User user = currentUser.getUser();
                if (user != null) {
                    key = "cache_uid=" + String.valueOf(user.getUid());
                }
            }
            return key;
        }
    };

    public AppActivityController(AppboxActivity appboxActivity) {
        this.mAppboxActivity = appboxActivity;
    }

    private IDataRetrieveListener<AppList> listener = new IDataRetrieveListener<AppList>() {
        @Override
        public void onCacheDataRetrieve(AppList appList, boolean isWholeData) {
            mAppboxActivity.onGetCacheAppListFinish(appList);
        }

        @Override
        public void onServerDataRetrieve(AppList appList) {
            mAppboxActivity.onGetAppListFinish(appList);
            // Message counts are fetched only for server results, never for cached ones.
            if(appList!=null&&appList.getCategoryList()!=null){
                new GetMsgTask(appList.getCategoryList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void onException(Exception ex) {
            mAppboxActivity.onGetAppListFail(ex);
        }

        @Override
        public void done() {
            mAppboxActivity.onLoadAppListFinish();
        }

        @Override
        public Handler getCallBackLooperHandler() {
            // Delivers these callbacks through the activity's UI handler so they can touch views.
            return mAppboxActivity.getUiHandler();
        }
    };

    private IDataRetrieveListener roleListener = new IDataRetrieveListener() {
        @Override
        public void onCacheDataRetrieve(Object role, boolean isExpire) {
            // Cached and server role responses only update mRoleCode; the app list request waits
            // for done.
            getCurrentRole(role);
        }

        @Override
        public void onServerDataRetrieve(Object role) {
            getCurrentRole(role);
        }

        @Override
        public void onException(Exception ex) {
            ex.printStackTrace();
            if (mOnGetAppsListener != null) {
                mOnGetAppsListener.onExcepton(ex);
            }
        }

        @Override
        public void done() {
            // With an activity, app list results go to listener and the activity; without one,
            // they go to searchListener and OnGetAppsListener.
            if(mAppboxActivity!=null) {
                //获取app列表传入角色code
                mPageDelegate.postCommand(new SyncAppDataCmd(mCacheExtraKey, mRoleCode), mAppboxActivity != null ? listener :
                        searchListener, null, mForce);
            }else {
                mPageDelegate.postCommand(new SyncAppDataCmd(mCacheExtraKey, mRoleCode), searchListener, null, mForce);
            }
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return mAppboxActivity != null ? mAppboxActivity.getUiHandler() : null;
        }

    };

    private void getCurrentRole(Object role) {
        if (role != null && role instanceof Map) {
            // Expects a map whose "items" entry is a list of maps with a "code" key, and takes the
            // first one: items [{code: t1}, {code: t2}] gives "t1".
            ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) (((Map) role).get("items"));
            if (list != null && list.size() > 0) {
                mRoleCode = (String) (list.get(0)).get("code");
            }
        }
    }

    public void executeApp(Context context, AppCategoryItem appCategoryItem) {
        AppLaunchAgency.launchApp(context, appCategoryItem);
    }

    public void executeApp(AppCategoryItem appCategoryItem) {
        AppLaunchAgency.launchApp(mAppboxActivity, appCategoryItem);
    }

    /**
     * The flag is passed as the force argument of every command posted for this load, including
     * the follow-up app list request.
     */
    public void getAppList(boolean flag) {
        mForce = flag;

        // The activity constructor leaves the delegate null, so it is created here on first use.
        if(mPageDelegate == null) {
            mPageDelegate = new PageDelegate(mAppboxActivity);
        }

        // Roles are requested only when a roles URL is configured and the user is logged in as a
        // non-guest; otherwise the app list is requested directly with no role.
        if(!TextUtils.isEmpty(AppboxComponent.sGetRolesUrl)&&!UCManager.getInstance().isGuest()){
            //获取当前登录用户角色信息
            mPageDelegate.postCommand(new SyncRolesDataCmd(AppboxComponent.sGetRolesUrl),roleListener,null,mForce);
        }else{
            mPageDelegate.postCommand(new SyncAppDataCmd(mCacheExtraKey, ""), listener, null, mForce);
        }

    }

    //获取版本信息
    public void getAppVersionNote(AppCategoryItem app) {
        new GetVersionNote(app).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class GetVersionNote extends AsyncTask<Void, Void, String> {
        private AppCategoryItem mApp;

        public GetVersionNote(AppCategoryItem app) {
            mApp = app;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Without version info the task returns null, and onPostExecute still reports that
            // null to the activity.
            if (mApp.getAppVerInfo() == null) {
                return null;
            }

            String pageUrl = mApp.getAppVerInfo().noteUrl;
            // The note URL is built from the app's note page and version; an empty result is
            // logged and gives null.
            String url = AppManager.getInstance().replaceAppVersionNoteUrl(pageUrl, mApp.getVersion());

            if (!TextUtils.isEmpty(url)) {
                try {
                    ClientResource resource = new ClientResource(url);
                    AppVersionNote note = resource.get(AppVersionNote.class);
                    if (note != null) {
                        return note.note;
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "获取版本履历失败 Url=" + url);
                    return null;
                }
            } else {
                Logger.e(TAG, "version note url不符合标准，url=" + pageUrl);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Runs on the UI thread, so the activity gets the note text, or null on any failure.
            mAppboxActivity.onLoadVersionNoteFinish(mApp, s);
        }

    }

    public void getSearchAppList(boolean flag) {
        this.mForce = flag;
        // Nothing is posted without a delegate. That happens when the controller was built from an
        // activity and getAppList has not run yet.
        if(mPageDelegate !=null) {
            if(!TextUtils.isEmpty(AppboxComponent.sGetRolesUrl)&&!UCManager.getInstance().isGuest()){
                //获取当前登录用户角色信息
                mPageDelegate.postCommand(new SyncRolesDataCmd(AppboxComponent.sGetRolesUrl),roleListener,null,this.mForce);
            }else{
                mPageDelegate.postCommand(new SyncAppDataCmd(mCacheExtraKey, ""), searchListener, null, this.mForce);
            }
        }
    }
    
    private IDataRetrieveListener<AppList> searchListener = new IDataRetrieveListener<AppList>() {
        @Override
        public void onCacheDataRetrieve(AppList appboxInfo, boolean isWholeData) {
            if (null != mOnGetAppsListener) {
                mOnGetAppsListener.getApps(appboxInfo);
            }
        }

        @Override
        public void onServerDataRetrieve(AppList appList) {

            if (null != mOnGetAppsListener) {
                mOnGetAppsListener.getApps(appList);
            }
        }

        @Override
        public void onException(Exception ex) {
            ex.printStackTrace();
            if (null != mOnGetAppsListener) {
                mOnGetAppsListener.onExcepton(ex);
            }
            
        }

        @Override
        public void done() {

        }

        @Override
        public Handler getCallBackLooperHandler() {
            return null;
        }
    };

    /**
     * Clearing the listener stops later results and errors from reaching the former caller;
     * in-flight requests are not cancelled.
     */
    public void recycleGetAppsListener() {
        mOnGetAppsListener = null;
    }

    public void setOnGetAppsListener(OnGetAppsListener onGetAppsListener) {
        mOnGetAppsListener = onGetAppsListener;
    }

    private class GetMsgTask extends AsyncTask<Void,AppCategoryItem,Void>{
        private List<AppCategory> mCategoryList;
        public GetMsgTask(List<AppCategory> categoryList){
            mCategoryList = categoryList;
        }
        @Override
        protected Void doInBackground(Void... params) {
            if(mCategoryList==null||mCategoryList.size()==0)
                return null;

            for (AppCategory appCategory : mCategoryList) {
               List<AppCategoryItem> itemList = appCategory.getCategoryItemList();
               if(itemList==null) continue;
               for (AppCategoryItem appCategoryItem : itemList){
                   // Only entries of type 4 have a message URL queried.
                   if(appCategoryItem.getType()!=4) //只处理type为4的实体
                       continue;

                   String msgUrl = appCategoryItem.getMsgUrl();
                   if(!TextUtils.isEmpty(msgUrl)){
                      try{
                           // Items are fetched one after another, and a failure is printed and
                           // skipped so the remaining items still load. Each success is published
                           // at once so the badge can update before the loop finishes.
                           AppMsg appMsg = new ClientResource(msgUrl).get(AppMsg.class);
                          appCategoryItem.setAppMsg(appMsg);
                          publishProgress(appCategoryItem);
                      }  catch (ResourceException e) {
                           e.printStackTrace();
                       }
                   }
               }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(AppCategoryItem... values) {
            super.onProgressUpdate(values);

            if(values==null||values.length==0)
                return;

            // publishProgress is called with a single item, so only the first value is used.
            mAppboxActivity.notifyDataChanged(values[0]);
        }
    }

}
