/*
 * Sends and receives conference social commands and turns each accepted one into a floating
 * animation. A local send must pass a 100 ms rate check and then goes out through the conference
 * manager. Incoming commands arrive through a listener registered in the constructor and must pass
 * a per-sender 100 ms check. Both paths end in addAnimQueue, which either plays the item at once
 * and starts a TaskThread, or appends it to the shared queue while that thread is alive. The
 * thread hands one queued task per second to mainHandler, which plays it on bindView, and on exit
 * it posts a message that dismisses the view.
 */
package com.nd.conference.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.sdk.comm.ICnfSocialCmdListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.ConfSocialAnimTask;
import com.nd.conference.bean.ConfSocialPersonInfo;
import com.nd.conference.dialog.ABSFloatAnimationLayout;
import com.nd.conference.presenter.IConfSocialCmdPresenter;
import com.nd.conference.views.AnimSurfaceView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Conference SocialCmd的Presenter<br/>
 * 发送和接收控制是在这里的，同时判断一致是在这里的<br/>
 */
public class ConfSocialCmdPresenter implements IConfSocialCmdPresenter {

    /**
     * Message codes for mainHandler: 1 plays the task held in msg.obj, and 2 dismisses the
     * animation view.
     */
    public static final int HANDLER_WHTA_START_ANIM = 1;
    public static final int HANDLER_WHTA_STOP_ANIM = 2;

    // 间隔时间，多少时间内不允许用户频繁刷赞
    public static final long SEND_LIMIT_MILLIS = 100;
    // 两次动画之间的最小间隔（秒）
    public static final long ANIM_BOTTOM_MILLIS = 1;
    public static final long ANIM_TOP_MILLIS = 6;

    /**
     * Holds one entry per distinct sender, with the time of that sender's last accepted command;
     * onLogicInterrupt finds senders here by a linear scan.
     */
    private List<ConfSocialPersonInfo> personInfoList = new ArrayList<>();
    private Context ctx;
    private ABSFloatAnimationLayout bindView;
    /**
     * The starting value of -1 makes the first canDoAction check pass, since now minus -1 is far
     * above 100 ms.
     */
    private long lastLocalSendMillis = -1;

    /**
     * 点赞信息缓存队列
     */
    private List<ConfSocialAnimTask> confSocialAnimTasks = new ArrayList<>();

    /**
     * The current animation worker. addAnimQueue replaces it with a new thread whenever it is null
     * or has finished.
     */
    private TaskThread mTaskThread = null;

    /**
     * bindView is dereferenced at once, so the constructor needs a non-null view.
     */
    public ConfSocialCmdPresenter(Context context, ABSFloatAnimationLayout _bindView) {
        ctx = context;
        bindView = _bindView;
        bindView.setNotifyListener(new AnimSurfaceView.NotifyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFinish(int FlagProgressOnFinshed) {
                // Finish code 2 with an empty queue tells the worker to exit after its next wake.
                // If tasks remain, the worker keeps going and plays them first.
                if (FlagProgressOnFinshed == 2) {
                    if (confSocialAnimTasks.size() == 0) {
                        mTaskThread.requestBreakFlag();
                        DebugUtils.logd("ConfSocialCmdPresenter", "敏权大湿说了onFinish，你就要Finish");
                    }
                }
            }
        });

        ICnfSocialCmdListener mICnfSocialCmdListener = new ICnfSocialCmdListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRcvCnfSocialCmd(String fromuserid, int fromtype, long seqno, int action) {
                // Incoming commands are handled with the context and view captured at
                // construction.
                onReceive(ctx, bindView, fromuserid, fromtype, seqno, action);

            }
        };
        // From here on, received commands reach onReceive; unregisterCnfSocialCmdListener sets
        // this listener back to null.
        _SyncDocManager.instance.getConferenceLink().setCnfSocialCmdListener(mICnfSocialCmdListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendSocialCmd(Context context, int action) {
        if (_SyncDocManager.instance.getConferenceManager() == null) {
            DebugUtils.logd("ConfSocialCmdPresenter", "ConfSocialCmdPresenter _SyncDocManager.instance.getConferenceManager() is null!!!");
            return;
        }

        // The time check runs before lastLocalSendMillis is updated, so a blocked press does not
        // push the window back: presses at 0, 50 and 120 ms send at 0 and 120.
        if (!canDoAction(true)) { // 不能执行这个动作的话
            return;
        }
        DebugUtils.logd("ConfSocialCmdPresenter", "发送一条!!!");
        lastLocalSendMillis = System.currentTimeMillis();

        // The conference ids are read at send time, so they follow whichever conference the
        // manager holds at that moment.
        String convfid = _SyncDocManager.instance.getConferenceManager().getCurConference().getConference_id();
        String convGid = _SyncDocManager.instance.getConferenceManager().getCurConference().getGid();
        String myuserid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
        String convid = _SyncDocManager.instance.getConferenceManager().getCurConference().getConvid();
        _SyncDocManager.instance.getConferenceManager().sendSocialCmd(context, convid, myuserid, convfid, convGid, action);
        // The sender's own command is animated locally with from-type 1, in the same way as a
        // received one.
        addAnimQueue(myuserid, 1, action);

    }

    /**
     * Passes only when strictly more than 100 ms have gone by since the last local send, so
     * exactly 100 ms is refused. When it refuses and isShowremind is true, it shows a reminder
     * whose number is the remaining milliseconds turned into seconds by integer division.
     */
    public boolean canDoAction(boolean isShowremind) {
        boolean canDo;

        // 时间控制
        if ((System.currentTimeMillis() - lastLocalSendMillis) > SEND_LIMIT_MILLIS) {
            canDo = true;
        } else {
            canDo = false;
        }

        if (!canDo && isShowremind) {
            String srcStr = ctx.getResources().getString(R.string.interact_remind_time_limit);
            String remider = String.format(srcStr, String.valueOf((SEND_LIMIT_MILLIS - (System.currentTimeMillis() - lastLocalSendMillis)) / 1000));
            RemindUtils.instance.showMessage(ctx, remider);
        }

        return canDo;
    }

    @Override
    public void onReceive(Context context, ABSFloatAnimationLayout surfaceView, String fromuserid, int fromtype, long seqno, int action) {
        DebugUtils.logd("ConfSocialCmdPresenter", "onReceive from=" + fromuserid + " ; fromtype=" + fromtype + " ; seqno=" + seqno + " ; action" + action);

        // onLogicInterrupt returns true to block a command, so its result is inverted here.
        boolean canDo = !onLogicInterrupt(fromuserid, fromtype, action);
        if (canDo) {// 能执行这个动作的话
            addAnimQueue(fromuserid, fromtype, action);
        }
    }

    /**
     * Per-sender rate check that returns true to drop a command. A null or empty sender is always
     * dropped, and a sender seen for the first time is recorded and accepted. After that, a
     * command is accepted only if at least 100 ms have passed since that sender's last accepted
     * one, and only accepted commands update the time. For example, if a command is accepted at 0
     * ms, one at 60 ms is dropped and one at 110 ms is accepted.
     */
    private boolean onLogicInterrupt(String fromuserid, int fromtype, int action) {
        if(fromuserid == null || fromuserid.length()==0) {
            return true;
        }
        ConfSocialPersonInfo current = null;

        for (ConfSocialPersonInfo one : personInfoList) {
            if (fromuserid.equals(one.getUserid())) {
                current = one;
                break;
            }
        }
        if (current == null) {
            current = new ConfSocialPersonInfo(fromuserid, System.currentTimeMillis());
            personInfoList.add(current);
            return false;
        }
        long timemilis = (System.currentTimeMillis() - current.getLastSendMillis());
        if (timemilis >= SEND_LIMIT_MILLIS) {
            current.setLastSendMillis(System.currentTimeMillis());
            return false;
        } else {

            return true;
        }
    }

    /**
     * Shows the view, then starts the animation for the task's action and user; it runs on
     * mainHandler's thread.
     */
    private void doPostPageAnimation(ConfSocialAnimTask task) {
        int socialcmd = task.getAction();
        String userid = task.getUser_id();
        if (bindView != null) {
            bindView.show(null);
            bindView.startAnimation(socialcmd, userid);
        }
    }

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * builds the presenter, so the view calls in handleMessage run on that thread.
     */
    private Handler mainHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            // 开始动画
            case HANDLER_WHTA_START_ANIM: {
                // A null obj, which getNextMessage produces when the queue is empty, fails this
                // check and is ignored.
                if (msg.obj instanceof ConfSocialAnimTask) {
                    ConfSocialAnimTask task = (ConfSocialAnimTask) msg.obj;
                    doPostPageAnimation(task);

                    long id = System.currentTimeMillis();
                    DebugUtils.logd("Alford", ("anim start id =" + id) + "动作为=" + task.getAction());
                }

            }
                break;
            case HANDLER_WHTA_STOP_ANIM:

                bindView.dismiss();
                break;
            }
        }
    };

    private void stopTaskThread() {
        if (mTaskThread != null) {
            mTaskThread.killSelf();
        }
    }

    /**
     * When no live worker exists, the new item skips the queue: it is posted to play at once and a
     * fresh worker starts, whose first queued dispatch comes at least one second later. While the
     * worker is alive, new items wait in the queue.
     */
    public void addAnimQueue(String userid, int fromtype, int action) {
        ConfSocialAnimTask item = new ConfSocialAnimTask(userid, fromtype, action);
        if (mTaskThread != null && mTaskThread.isAlive()) {
            addConfSocialAnimTasks(item);
        } else {
            mTaskThread = new TaskThread();
            mTaskThread.start();
            Message message = mainHandler.obtainMessage(HANDLER_WHTA_START_ANIM, item);
            mainHandler.sendMessage(message);
        }
    }

    /**
     * Worker that wakes once a second and hands at most one queued task to mainHandler per wake.
     * It stops when killSelf clears stopFlag, which is checked before each sleep, or when
     * breakFlag is set and the queue is empty after a wake.
     */
    public class TaskThread extends Thread {
        public TaskThread() {
            playSeconds = 0;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private boolean stopFlag = true;
        private int playSeconds = 0;
        public boolean breakFlag = false;

        public void killSelf() {
            stopFlag = false;
        }

        public void requestBreakFlag() {
            breakFlag = true;
        }

        @Override
        public void run() {
            while (stopFlag) {
                DebugUtils.logd("ConfSocialCmdPresenter", "TaskThread is running! playSecond = " + playSeconds);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                playSeconds += 1;

                // playSeconds is at least 1 right after the increment, so with ANIM_BOTTOM_MILLIS
                // at 1 every wake with queued work dispatches one task. Three queued tasks
                // therefore play about one second apart.
                if ((confSocialAnimTasks.size() > 0) && (playSeconds >= ANIM_BOTTOM_MILLIS)) {
                    playSeconds = 0;
                    mainHandler.sendMessage(getNextMessage(HANDLER_WHTA_START_ANIM));

                } else if (confSocialAnimTasks.size() == 0 && breakFlag) {
                    break;
                }
            }
            // Posted on both ways out of the loop, so the view is dismissed after killSelf as well
            // as after a normal finish.
            mainHandler.sendEmptyMessage(HANDLER_WHTA_STOP_ANIM);

        }

        private Message getNextMessage(final int WHAT_EVENT) {
            Message message = mainHandler.obtainMessage();
            ConfSocialAnimTask task = getFirstConfSocialAniTask();
            message.what = WHAT_EVENT;
            message.obj = task;
            return message;
        }
    }

    /**
     * Synchronized with getFirstConfSocialAniTask, since adds come from the caller's thread and
     * removals come from the worker.
     */
    public synchronized void addConfSocialAnimTasks(ConfSocialAnimTask task) {
        confSocialAnimTasks.add(task);
        DebugUtils.logd("ConfSocialCmdPresenter", "confSocialAnimTasks add a new item , current size = " + confSocialAnimTasks.size());
    }

    /**
     * Removes and returns the oldest task, which gives first-in first-out order; returns null when
     * the queue is empty.
     */
    public synchronized ConfSocialAnimTask getFirstConfSocialAniTask() {
        ConfSocialAnimTask item = null;
        if (confSocialAnimTasks.size() > 0) {
            item = confSocialAnimTasks.get(0);
            confSocialAnimTasks.remove(0);
        }
        return item;
    }

    /**
     * The worker does not stop at once. It finishes its current one-second sleep, may dispatch one
     * more task, and then posts the stop message.
     */
    public void unregisterCnfSocialCmdListener() {
        _SyncDocManager.instance.getConferenceLink().setCnfSocialCmdListener(null);
        stopTaskThread();
    }

}
