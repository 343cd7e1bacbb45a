/*
 * Periodically syncs departments and people for the current company. A single eagerly created
 * instance schedules itself on construction: a main-looper Handler message fires after five
 * minutes and starts run on a background thread, and each run schedules the next one in its
 * finally block. run waits for a known company id, syncs departments and then people, and does
 * extra work for admins and department leaders. An atomic flag drops overlapping runs.
 */
package com.nd.cloud.org.runnable;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.Logger;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.business.OrgLogic;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncOrg implements Runnable {

    /**
     * 1000 * 60 * 5 = 300000 ms, or five minutes.
     */
    private static final long DEFAULT_DELAY = 1000L * 60 * 5;

    private static SyncOrg sInstance = new SyncOrg();

    private AtomicBoolean mRunning;

    private SyncOrg() {
        mRunning = new AtomicBoolean();
        // Instance field initializers run before the constructor body, so sSyncHandler is already
        // set here.
        postDelay();
    }

    public static SyncOrg getInstance() {
        return sInstance;
    }

    /**
     * Nothing re-posts the message until run or execute is called again, since only postDelay
     * schedules it.
     */
    public void cancelNextSync() {
        sSyncHandler.removeMessages(0);
    }

    /**
     * Runs the sync on the caller's thread.
     */
    public void execute() {
        run();
    }

    void postDelay() {
        // Removing first keeps at most one pending sync message.
        sSyncHandler.removeMessages(0);
        sSyncHandler.sendEmptyMessageDelayed(0, DEFAULT_DELAY);
    }

    @Override
    public void run() {
        if (!mRunning.getAndSet(true)) {
            try {
                int tryTimes = 0;
                long companyId;
                // wait until the company id is known, at most 100 tries
                while (true) {
                    tryTimes++;
                    companyId = CurrentPeopleInfo.getInstance(AppFactory.instance().getApplicationContext()).getCompanyId();
                    BaseUtil.sleepSilently(200);
                    // 100 tries with a 200 ms sleep each wait about 20 seconds; the sleep also
                    // happens after a successful read.
                    if (companyId != -1 || tryTimes >= 100) {
                        break;
                    }
                }
                if (-1 == companyId) {
                    // Giving up still reaches finally, which clears the flag and schedules the
                    // next attempt.
                    return;
                }
                OrgLogic.syncDepartment(companyId);
                OrgLogic.syncPeople(companyId);
                if (CurrentPeopleInfo.getInstance(AppFactory.instance().getApplicationContext()).isAdmin()) {
                    ThreadUtil.runBackground(new CachePidUcIdMap(
                            CurrentPeopleInfo.getInstance(AppFactory.instance().getApplicationContext()).getPersonId()));
                }
                if (CurrentPeopleInfo.getInstance(AppFactory.instance().getApplicationContext()).isDepLeader()) {
                    new CalcMgrDepartment().run();
                }
            } catch (Throwable e) {
                Logger.d("SyncOrg", "sync fail", e);
            } finally {
                mRunning.set(false);
                postDelay();
            }
        }
    }

    private SyncHandler sSyncHandler = new SyncHandler();

    /**
     * Bound to the main looper, so handleMessage runs on the main thread and only hands the sync
     * to a background thread.
     */
    private static class SyncHandler extends Handler {
        private SyncHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            ThreadUtil.runBackground(SyncOrg.getInstance());
        }
    }
}
