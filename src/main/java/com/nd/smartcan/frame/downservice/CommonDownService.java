/*
 * Runs downloads as an Android service. onStartCommand passes each intent to
 * CommonDownServiceHelper.dealWithOrder, which works on the task map mDownHasStatus. The shared
 * mListener turns transfer callbacks into broadcast intents looked up by task id. Every broadcast
 * is posted to mHandler, so sendBroadcast runs on the main looper whichever thread reported. A
 * connectivity receiver, registered in onCreate and unregistered in onDestroy, routes each network
 * change to the helper's no-network, Wi-Fi or mobile handling.
 */
package com.nd.smartcan.frame.downservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant.DOWNLOAD_STATUS;
import com.nd.smartcan.frame.downservice.DownBean.DOWN_STATUS;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads files on order of the intents it is started with ("key_down_order_code": create,
 * pause, stop) and reports each task by a broadcast whose action is the task id. Downloads pause
 * without network and off Wi-Fi unless the task allows it, and resume when the network returns.
 */
public class CommonDownService extends Service {

    /**
     * The only message what handled by mHandler; other values are ignored.
     */
    private static final int MSG_BROADCAST = 100;

    /**
     * Reached by the listener callbacks, the network receiver and onStartCommand; a
     * ConcurrentHashMap lets these run on different threads.
     */
    private final Map<String, DownBean> mDownHasStatus = new ConcurrentHashMap<String, DownBean>();
    /**
     * Minimum gap in milliseconds between progress broadcasts, from the key_broadcast_time extra;
     * the starting value 0 throttles nothing.
     */
    private long mBroadcastTime;
    /**
     * Time of the last progress broadcast, one value for all tasks, so the gap applies across
     * tasks together.
     */
    private long mLastProgressTick;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_BROADCAST) {
                sendBroadcast((Intent) msg.obj);
            }
        }
    };

    private final IDataProcessListener mListener = new IDataProcessListener() {
        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
        }

        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
            finish(remoteUrl, localFilePath, DOWNLOAD_STATUS.FINISH);
        }

        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
            // The id is rebuilt from URL and path, so it must match the key the bean is stored
            // under or nothing is reported.
            DownBean db = mDownHasStatus.get(CommonDownServiceHelper.generateTaskId(remoteUrl, localFilePath));
            // A paused or stopped task also ends its transfer with a failure; that is not reported.
            if (db != null && db.getStatus() == DOWN_STATUS.DOWNING) {
                finish(remoteUrl, localFilePath, DOWNLOAD_STATUS.FAIL);
            }
        }

        @Override
        public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long currentBytes,
                                     long totalBytes) {
            long now = System.currentTimeMillis();
            // Skips a report when less than mBroadcastTime has passed, unless currentBytes has
            // reached totalBytes. Example with a 500 ms gap: reports at 1000, 1200 and 1600 ms
            // broadcast at 1000 and 1600 only.
            if (now - mLastProgressTick < mBroadcastTime && currentBytes < totalBytes) {
                return;
            }
            // Updated before the bean lookup, so a report for an unknown task still starts a new
            // gap.
            mLastProgressTick = now;
            DownBean db = mDownHasStatus.get(CommonDownServiceHelper.generateTaskId(remoteUrl, localFilePath));
            if (db == null) {
                return;
            }
            Intent intent = CommonDownServiceHelper.getNewIntent(db);
            intent.putExtra("broadcast_download_status", DOWNLOAD_STATUS.DOWNLOADING);
            intent.putExtra("broadcast_long_progress", currentBytes);
            intent.putExtra("broadcast_long_total", totalBytes);
            mHandler.obtainMessage(MSG_BROADCAST, intent).sendToTarget();
        }
    };

    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated like having no active connection.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                CommonDownServiceHelper.dealNetworkUnused(mDownHasStatus, mHandler, null);
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                CommonDownServiceHelper.dealWifi(mDownHasStatus, mListener, mHandler, null, null);
            } else {
                CommonDownServiceHelper.dealMobile(mDownHasStatus, mListener, mHandler, null, null);
            }
        }
    };

    public CommonDownService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper is set up before the receiver is registered, so it is ready before any
        // network change reaches it.
        CommonDownServiceHelper.initializeDown(this);
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // An intent without the extra keeps the previous gap.
            mBroadcastTime = intent.getLongExtra("key_broadcast_time", mBroadcastTime);
            CommonDownServiceHelper.dealWithOrder(intent, mDownHasStatus, mListener, mHandler, null, null);
            // String.valueOf turns the intent's task id into the String key of the map; the status
            // after dealWithOrder then decides the extra broadcast.
            DownBean db = mDownHasStatus.get(String.valueOf(CommonDownServiceHelper.getTaskId(intent)));
            if (db != null && db.getStatus() == DOWN_STATUS.STOP) {
                Intent stopped = CommonDownServiceHelper.getNewIntent(db);
                stopped.putExtra("broadcast_download_status", DOWNLOAD_STATUS.STOP);
                mHandler.obtainMessage(MSG_BROADCAST, stopped).sendToTarget();
                CommonDownServiceHelper.removeTask(db.getTaskId(), mDownHasStatus);
            } else if (db != null && db.getStatus() == DOWN_STATUS.MANUAL_PAUSE) {
                CommonDownServiceHelper.sendBroadCast(db, mHandler, null);
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // intents are still pending, so the in-memory task map is lost with the process.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mNetworkReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers drive the service only through start intents.
        return null;
    }

    /**
     * Common end for success and failure: one broadcast with the final status, then removal, so
     * later callbacks for the task find no bean and do nothing.
     */
    private void finish(String remoteUrl, String localFilePath, DOWNLOAD_STATUS status) {
        String taskId = CommonDownServiceHelper.generateTaskId(remoteUrl, localFilePath);
        DownBean db = mDownHasStatus.get(taskId);
        if (db == null) {
            return;
        }
        Intent intent = CommonDownServiceHelper.getNewIntent(db);
        intent.putExtra("broadcast_download_status", status);
        mHandler.obtainMessage(MSG_BROADCAST, intent).sendToTarget();
        CommonDownServiceHelper.removeTask(taskId, mDownHasStatus);
    }
}
