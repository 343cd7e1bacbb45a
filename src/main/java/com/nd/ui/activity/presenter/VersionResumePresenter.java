package com.nd.ui.activity.presenter;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.VHCacheDao;
import com.nd.smartcan.versionhistory.bean.VersionBean;
import com.nd.ui.activity.viewInterface.IVersionResumeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.SocialErrorMsgHelper;

/**
 * Loads version history page by page on a background thread and hands each page to the attached
 * IVersionResumeView. getHistoryVersionList starts a GetVersionHistoryTask unless the end has been
 * reached. The task queries VHCacheDao with limit, offset and optional environment settings. Then,
 * on the main thread, it updates mOffset, mIsNoMore and mIsTaskRunning and delivers the list.
 * Callers poll isTaskRunning to avoid overlapping requests.
 */
public class VersionResumePresenter extends BasePresenter<IVersionResumeView> {
    /**
     * Page size sent as limit; a page shorter than this is taken as the last one.
     */
    private static final int LIMIT = 30;
    private boolean mIsNoMore;
    private boolean mIsTaskRunning;
    /**
     * Sent as offset; it starts at 0 and advances by one after each non-empty page that reaches a
     * view.
     */
    private int mOffset;
    /**
     * Cached pool: each task gets an idle or new thread, so two tasks could run at once if a
     * caller ignored isTaskRunning.
     */
    private ExecutorService sExecutor = Executors.newCachedThreadPool();

    public VersionResumePresenter(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    class GetVersionHistoryTask extends AsyncTask<Void, Void, List<VersionBean>> {

        /**
         * Set in doInBackground and read in onPostExecute, which shows an error toast after the
         * result is handled.
         */
        private DaoException daoException;

        GetVersionHistoryTask(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        protected List<VersionBean> doInBackground(Void... params) {
            VHCacheDao versionCahceDao = new VHCacheDao();
            Map<String, Object> map = new HashMap<String, Object>();

            //增加历史版本获取地址
            String historyVersionURL = AppFactory.instance().getEnvironment("history_url");
            // host and env are added only when configured, so an unset value is left out of the
            // map rather than sent empty.
            if(!TextUtils.isEmpty(historyVersionURL)){
                map.put("host", historyVersionURL);
            }

            //增加环境切换
            String serverEnv = AppFactory.instance().getEnvironment("env_client");
            if(!TextUtils.isEmpty(serverEnv)){
                map.put("env", serverEnv);
            }
            map.put("limit", LIMIT);
            map.put("offset", mOffset);

            try {
                // Either caught exception leads to returning null, which onPostExecute treats as
                // the end of the list.
                return versionCahceDao.getVersionHistory(AppFactory.instance().getApplicationContext(), map);
            } catch (DaoException e) {
                e.printStackTrace();
                daoException = e;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return null;

        }

        protected void onPostExecute(List<VersionBean> result) {
            // Cleared first, so even a failed or empty result lets later calls through; mIsNoMore
            // then decides whether anything starts.
            mIsTaskRunning = false;

            // An empty or failed fetch ends paging for this presenter with no retry. A full page
            // of 30 keeps paging on, while a page of, say, 12 is delivered and then marks the end.
            if((result == null) || (result.isEmpty())){
                mIsNoMore = true;
            }else {
                // With no view attached, the page is dropped and mOffset stays where it was.
                if(getView() != null){
                    ++mOffset;
                    if(result.size() < LIMIT){
                        mIsNoMore = true;
                    }
                    getView().onVersionListGot(result);
                }
            }

            if(daoException != null){

                if(getView() != null){
                    SocialErrorMsgHelper.toastDaoErrorMsg(getView().onGetContext(),
                            daoException);
                }
            }

        }


    }

    public void getHistoryVersionList() {
        // Calls after the last page are silently ignored. The running flag is set before the task
        // starts, so scroll callbacks in between see it.
        if (mIsNoMore) {
            return;
        }
        mIsTaskRunning = true;
        new GetVersionHistoryTask().executeOnExecutor(sExecutor);
    }

    public boolean isTaskRunning() {
        return mIsTaskRunning;
    }
 }
