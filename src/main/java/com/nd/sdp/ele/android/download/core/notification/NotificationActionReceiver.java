/*
 * Receives the tap and dismiss broadcasts that NotificationManager attaches to its notifications
 * and keeps only the four known actions. Each one goes to a static Handler as a Message whose data
 * holds the intent extras plus the action string. The Handler then pauses or starts the task
 * through DownloadManager, drops the notification, or drops it and broadcasts an open request that
 * carries the task id.
 */
package com.nd.sdp.ele.android.download.core.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.sdp.ele.android.download.core.DownloadManager;

public class NotificationActionReceiver extends BroadcastReceiver
        implements NotificationAction {

    /**
     * Created without a Looper, so it runs messages on the looper of the thread that first loads
     * this class; onReceive only enqueues, and the work happens later in handleMessage.
     */
    private static Handler sActionHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String action = getAction(msg.getData());
            // The delete and open branches check isReady because NotificationManager.getInstance
            // throws until init has run.
            if (action.equals("action_delete_intent")) {
                if (NotificationManager.isReady()) {
                    NotificationManager.getInstance()
                            .removeTask(getTaskId(msg.getData()));
                }
            } else if (action.equals("action_pause")) {
                DownloadManager.getInstance().pause(getTaskId(msg.getData()));
            } else if (action.equals("action_start")) {
                DownloadManager.getInstance().start(getTaskId(msg.getData()));
            } else if (action.equals("action_open")) {
                if (NotificationManager.isReady()) {
                    NotificationManager.getInstance().removeTask(getTaskId(msg.getData()));
                }

                // Opening is not done here; the task id is rebroadcast under this action for any
                // receiver registered for it.
                Intent intent = new Intent("com.nd.hy.android.component.download.NotifyOpenAction");
                intent.putExtra("taskId", getTaskId(msg.getData()));
                DownloadManager.getInstance().getContext().sendBroadcast(intent);
            }
        }
    };

    private static String getAction(Bundle data) {
        return data.getString("action");
    }

    private Message getMessage(Intent intent) {
        Message msg = Message.obtain();
        msg.setData(intent.getExtras());
        // The action is stored in the same Bundle as the extras under "action", so an extra with
        // that key would be overwritten.
        msg.getData().putString("action", intent.getAction());
        return msg;
    }

    /**
     * Bundle.getLong returns 0 when "taskId" is absent.
     */
    private static long getTaskId(Bundle data) {
        return data.getLong("taskId");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_delete_intent")
                || intent.getAction().equals("action_pause")
                || intent.getAction().equals("action_start")
                || intent.getAction().equals("action_open")) {

            sActionHandler.sendMessage(getMessage(intent));
        }
    }
}
