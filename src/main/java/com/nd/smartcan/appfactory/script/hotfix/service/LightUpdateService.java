/*
 * Runs the Light component update sequence in the background in response to two intent actions.
 * The main-task action renames the pending updated components, then verifies the installed ones,
 * waiting for each task list to finish, and then marks the process FINISH. The update-request
 * action downloads the server's component list, but a request that arrives before FINISH waits on
 * a shared lock until the main task notifies it. The status, uid, listener and lock are static, so
 * every instance and thread shares them.
 */
package com.nd.smartcan.appfactory.script.hotfix.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.LightAppUriPrepareListener;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightVersionInfo;
import com.nd.smartcan.appfactory.script.hotfix.task.LightDownloadAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightRenameAsyncListTask;
import com.nd.smartcan.appfactory.script.hotfix.task.LightVerifyComponentAsyncListTask;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 轻应用组件更新Service
 */
public class LightUpdateService extends IntentService {

    public static final String TAG = "LightUpdateService";

    /**
     * handleStartMainTask sets FINISH, and handleStartUpdateRequest waits while the status is
     * anything else; once set, it stays FINISH for the life of the process.
     */
    enum HotFixProcessStatus {
        READY,
        RENAME,
        VERIFY,
        DOWNLOAD,
        FINISH;

        HotFixProcessStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static final String ACTION_START_MAIN_TASK = "com.nd.smartcan.appfactory.script.action.start_main_task";

    private static final String ACTION_START_UPDATE_REQUEST = "com.nd.smartcan.appfactory.script.action.start_update_request";

    private static final String PARAM_UID = "param_uid";

    private static final String PARAM_URI = "param_uri";

    /**
     * Filled with the package name and versionCode and appended to the lite_app_host setting, e.g.
     * "com.example" with 12 gives "/v0.1/app/com.example/android/12/coms".
     */
    private static final String UPDATE_SERVER_URL = "/v0.1/app/%s/android/%d/coms";

    /**
     * Read and written only inside blocks synchronized on mDownloadLightComponentLocker.
     */
    private static HotFixProcessStatus processStatus = HotFixProcessStatus.READY;

    private static LightAppUriPrepareListener mListener;

    /**
     * Login id recorded by an update request that had to wait; while it is at or below zero, the
     * main task starts the download itself once it finishes.
     */
    private static long uid = -1;

    /**
     * Guards processStatus and uid, and is the monitor the update-request thread waits on for the
     * main task.
     */
    private static Object mDownloadLightComponentLocker = new Object();

    public LightUpdateService() {
        super("LightUpdateService");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns host plus the formatted path, or null when this app's own package info cannot be
     * found.
     */
    private String getUpdateServerUrl() {
        String host = AppFactory.instance().getConfigManager().getEnvironment("lite_app_host");
        int versionCode;
        String pkgName;
        try {
            pkgName = getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = packageInfo.versionCode;
            return host + String.format(UPDATE_SERVER_URL, pkgName, versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<LightVersionInfo> getVersionInfoFromServer() throws JSONException, IOException,
            ResourceException {
        List<LightVersionInfo> mInfoList = new ArrayList<>();
        String requestUrl = getUpdateServerUrl();
        // With no URL this returns an empty list, which updateLightComponentFromServer treats as a
        // failure.
        if (!TextUtils.isEmpty(requestUrl)) {
            ClientResource httpRequest = new ClientResource(requestUrl);
            String responseJson = httpRequest.get();
            JSONObject responseJsonObject = new JSONObject(responseJson);
            // The first response only carries cs_url; the component list itself is loaded from
            // that address through SecurityUtils.loadJson and then parsed as a JSON array.
            String downUrl = responseJsonObject.getString("cs_url");
            String content = SecurityUtils.loadJson(downUrl);
            JSONArray jsonArray = new JSONArray(content);
            int count = jsonArray.length();
            // Walks the array from the last entry to the first, so the list comes out reversed:
            // entries A, B, C give C, B, A. A missing key makes getString or getLong throw
            // JSONException, which ends the whole parse.
            for (int i = count; i > 0; i--) {
                LightVersionInfo info = new LightVersionInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i - 1);
                String namespace = jsonObject.getString("namespace");
                String bizName = jsonObject.getString("bizName");
                info.setComponentId(ProtocolUtils.getComId(namespace, bizName));
                info.setVersionType(jsonObject.getString("version"));
                info.setType(jsonObject.getString("componentType"));
                info.setHost(jsonObject.getString("host"));
                long updateTime = jsonObject.getLong("updateTime");
                info.setUpdateTime(updateTime);
                info.setMd5FileRSA(jsonObject.getString("md5FileRSA"));
                info.setDownUrl(jsonObject.getString("zip"));
                mInfoList.add(info);
            }
        }
        return mInfoList;
    }

    /**
     * The work runs on a new thread, so onHandleIntent returns before it is done.
     */
    private void handleStartMainTask() {
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Log.i(TAG, "启动重命名任务");
                LightAppFactory mLightAppFactory = LightAppFactory.getInstance();
                // Rename runs first, over the pending updating components; verification of the
                // installed components starts only after it.
                LightRenameAsyncListTask mRenameTask = new LightRenameAsyncListTask(
                        LightUpdateService.this,
                        mLightAppFactory.getLightUpdatingComponentList().getRaw());
                mRenameTask.executeOnExecutor(mLightAppFactory.getLightTaskExecutor());
                try {
                    // Blocks this thread until the rename task list reports that all items are
                    // done; an interrupt ends the wait early and the sequence goes on.
                    synchronized (mRenameTask) {
                        if (!mRenameTask.isAllFinish()) {
                            mRenameTask.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "重命名任务结束");
                Log.i(TAG, "启动校验任务");
                LightVerifyComponentAsyncListTask mVerifyTask = new LightVerifyComponentAsyncListTask(
                        LightUpdateService.this,
                        mLightAppFactory.getLightComponentList().getRaw());
                mVerifyTask.executeOnExecutor(mLightAppFactory.getLightTaskExecutor());
                try {
                    synchronized (mVerifyTask) {
                        if (!mVerifyTask.isAllFinish()) {
                            mVerifyTask.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "校验任务完成");
                // Sets FINISH and wakes one waiting update-request thread while holding the lock,
                // so that thread resumes only after this block, including any download started
                // here, has released it.
                synchronized (mDownloadLightComponentLocker) {
                    processStatus = HotFixProcessStatus.FINISH;
                    mDownloadLightComponentLocker.notify();
                    // A waiting request has set uid above zero and will run the download itself;
                    // this thread downloads only when uid is at or below zero, which is the
                    // initial -1 or a request sent without a login id.
                    if (uid <= 0) {
                        Log.i(TAG, "初始化线程启动下载更新任务");
                        updateLightComponentFromServer();
                    }
                }
            }
        }).start();
    }

    /**
     * login is the PARAM_UID extra, or 0 when the intent carried none.
     */
    private void handleStartUpdateRequest(final long login) {
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                synchronized (mDownloadLightComponentLocker) {
                    // Before FINISH, this records the login id and waits; wait releases the lock,
                    // so the main task can enter its block and notify. After FINISH, it downloads
                    // at once.
                    if (processStatus != HotFixProcessStatus.FINISH) {
                        uid = login;
                        try {
                            mDownloadLightComponentLocker.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i(TAG, "登录线程触发下载更新任务");
                    // Every download started from these two threads runs while holding the lock,
                    // so they run one at a time.
                    updateLightComponentFromServer();
                }
            }
        }).start();
    }

    /**
     * 启动Service准备APP文件
     *
     * @param context
     * @param uri
     * @param listener
     */
    public static void prepareAppFile(Context context, PageUri uri, LightAppUriPrepareListener listener) {
        // The URI travels as its string form, and the listener is kept in a static field that
        // every instance shares.
        Intent intent = new Intent(context, LightUpdateService.class);
        intent.putExtra(PARAM_URI, uri.toString());
        mListener = listener;
        context.startService(intent);
    }

    /**
     * 启动Service执行轻应用启动初始化任务
     *
     * @param context
     */
    public static void starMainTask(Context context) {
        Intent intent = new Intent(context, LightUpdateService.class);
        intent.setAction(ACTION_START_MAIN_TASK);
        context.startService(intent);
    }

    /**
     * 启动Service更新信息
     *
     * @param context
     * @param uid
     */
    public static void startUpdateRequest(Context context, long uid) {
        Intent intent = new Intent(context, LightUpdateService.class);
        // uid is attached only when it is positive; onHandleIntent reads a missing extra as 0.
        if (uid > 0) {
            intent.putExtra(PARAM_UID, uid);
        }
        intent.setAction(ACTION_START_UPDATE_REQUEST);
        context.startService(intent);
    }

    /**
     * A JSON, IO or resource error is logged and leaves the list null, which ends the update
     * without any download.
     */
    private void updateLightComponentFromServer() {
        Log.i(TAG, "获取更新数据");
        List<LightVersionInfo> mInfoList = null;
        try {
            mInfoList = getVersionInfoFromServer();
        } catch (JSONException e) {
            Logger.e(getClass(), "更新文件解析错误");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.e(getClass(), "更新文件读取不到");
            e.printStackTrace();
        } catch (ResourceException e) {
            Logger.e(getClass(), "服务端资源错误");
            e.printStackTrace();
        }
        if (mInfoList == null || mInfoList.size() == 0) {
            Log.e(TAG, "获取更新数据失败,退出");
            return;
        }
        // 启动下载任务
        Log.i(TAG, "启动下载任务");
        LightDownloadAsyncListTask mTask = new LightDownloadAsyncListTask(this, mInfoList);
        // Runs on the shared Light task executor, and this thread then blocks until the whole
        // download list is done.
        mTask.executeOnExecutor(LightAppFactory.getInstance().getLightTaskExecutor());
        try {
            // 等待下载任务完成
            synchronized (mTask) {
                // The finish check and the wait share one lock, so a completion before this point
                // is not missed.
                if (!mTask.isAllFinish()) {
                    mTask.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "下载任务完成");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the two actions are acted on, and each one hands its work to a new thread.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_MAIN_TASK.equals(action)) {
                handleStartMainTask();
            } else {
                if (ACTION_START_UPDATE_REQUEST.equals(action)) {
                    handleStartUpdateRequest(intent.getLongExtra(PARAM_UID, 0));
                }
            }
        }
    }
}
