/*
 * Turns database model changes for one session's upload tasks into a notify event. watchUploadTask
 * stores the session and registers this listener with CsWrapperManager, and unwatchUploadTask
 * unregisters with that stored session, so it belongs after a watch. Each change callback,
 * whatever table, action or keys it reports, posts one fixed event code carrying no task data, so
 * receivers read the tasks themselves, for example through getUploadTask.
 */
package com.nd.ele.android.measure.problem.photo;

import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * Watches the content-service upload tasks of one answer session and tells the quiz views
 * ("ele.exam.ON_CS_UPLOAD_TASK") whenever a task changes.
 */
public class CsUploadPhoto implements FlowContentObserver.OnModelStateChangedListener {

    private final ProblemContext mProblemContext;
    private final NotifyListener mNotifyListener;
    /**
     * Null until watchUploadTask runs.
     */
    private String mSession;

    private CsUploadPhoto(ProblemContext problemContext, NotifyListener notifyListener) {
        mProblemContext = problemContext;
        mNotifyListener = notifyListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CsUploadPhoto create(ProblemContext problemContext, NotifyListener notifyListener) {
        return new CsUploadPhoto(problemContext, notifyListener);
    }

    /**
     * A static query that works without any watch registration.
     */
    public static List<UploadTask> getUploadTask(String session) {
        return CsWrapperManager.queryUploadTasks(session);
    }

    public void watchUploadTask(String session) {
        mSession = session;
        CsWrapperManager.watchUploadTask(this, session);
    }

    public void unwatchUploadTask() {
        CsWrapperManager.unwatchUploadTask(this, mSession);
    }

    @Override
    public void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLCondition[] primaryKeyValues) {
        // With no listener, changes are dropped.
        if (mNotifyListener != null) {
            mNotifyListener.postEvent("ele.exam.ON_CS_UPLOAD_TASK");
        }
    }
}
