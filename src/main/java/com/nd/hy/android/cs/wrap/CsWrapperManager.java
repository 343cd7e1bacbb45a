/*
 * Static entry point for queued content-service uploads. init wires up the app context, the
 * data-transfer layer and the database helper, and putUploadTask hands a task to UploadAsyncTask,
 * which stores it as an UploadTask row; queries read those rows back, optionally filtered by
 * session. Watching pairs a shared DBFlow content observer, registered once for the UploadTask
 * table, with a per-session NetStateHandler that restarts waiting tasks when the network returns.
 * init must run before watchUploadTask, which registers with the stored context, and each watch
 * call should be matched by an unwatch call on the same session.
 */
package com.nd.hy.android.cs.wrap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.nd.hy.android.cs.wrap.base.ContextUtil;
import com.nd.hy.android.cs.wrap.db.CsDatabaseHelper;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.cs.wrap.model.UploadTask_Table;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CsWrapperManager {

    private static final String TAG = "CsWrapperManager";

    /**
     * Set after the first full init; init still runs again if the stored context has since become
     * null.
     */
    public static boolean hasInit = false;

    /**
     * Shared by every watcher: listeners are added to it and removed from it, but it is registered
     * for UploadTask changes only once.
     */
    public static FlowContentObserver sObserver = new FlowContentObserver();

    private static boolean sObserverRegistered = false;

    /**
     * Deletes every UploadTask row, whatever its session.
     */
    public static void cleanTasks() {
        SQLite.delete(UploadTask.class).execute();
    }

    private static BaseModelQueriable<UploadTask> generateUploadTaskQuery(String session) {
        From<UploadTask> from = SQLite.select().from(UploadTask.class);
        // A null or empty session gives an unfiltered select over all tasks; otherwise only rows
        // whose session column equals it are returned.
        return TextUtils.isEmpty(session) ? from
                : from.where(UploadTask_Table.session.eq(session));
    }

    /**
     * Skipped only when init has already run and the context is still set; the data layer is set
     * up before the database helper.
     */
    public static void init(final Context context) {
        if (!hasInit || ContextUtil.getContext() == null) {
            AppContextUtils.init(context);
            ContextUtil.setContext(context);

            initDataLayer(context);
            CsDatabaseHelper.init();

            hasInit = true;
        }
    }


    private static void initDataLayer(Context context) {
        // Data-transfer callbacks are posted through a handler on the main looper.
        DataTransferConfiguration dataTransferConfiguration =
                new DataTransferConfiguration.Builder(context).handler(
                        new Handler(Looper.getMainLooper())).build();
        DataTransfer.getInstance().init(dataTransferConfiguration);
    }

    @MainThread
    public static void putUploadTask(CsContext context, String taskId, String localFile) {
        new UploadAsyncTask(taskId, context, localFile).execute();
    }

    public static List<UploadTask> queryUploadTasks(String session) {
        return generateUploadTaskQuery(session).queryList();
    }

    public static void resetContentBaseUrl(String baseUrl) {
        CsManager.setContentBaseUrl(baseUrl);
    }

    @Deprecated
    public static void unwatchUploadTask(FlowContentObserver.OnModelStateChangedListener onModelStateChangedListener) {
        CsWrapperManager.sObserver.removeModelChangeListener(onModelStateChangedListener);
        NetStateHandler.unregisterHandler(null);
    }

    /**
     * Removing a listener leaves the shared observer registered; the session's network handler is
     * only dropped once its reference count falls to zero.
     */
    public static void unwatchUploadTask(FlowContentObserver.OnModelStateChangedListener onModelStateChangedListener, String session) {
        CsWrapperManager.sObserver.removeModelChangeListener(onModelStateChangedListener);
        NetStateHandler.unregisterHandler(session);
    }

    private static Observable<SqlBrite.Query> watchUploadQuery(String session) {
        // The SQL text comes from the same builder that queryUploadTasks uses, so both cover the
        // same rows.
        String sql = CsWrapperManager.generateUploadTaskQuery(session).toString();
        return CsDatabaseHelper.getDatabase()
                .createQuery("UploadTask", sql);
    }

    /**
     * 可以监听上传任务（包括失败重传等状态）的变化，
     * 做一些任务状态反馈等。
     */
    public static void watchUploadTask(FlowContentObserver.OnModelStateChangedListener onModelStateChangedListener, String session) {
        // Registering again for the same session only raises that handler's count.
        NetStateHandler.registerHandler(session);
        // The lock keeps the one-time observer registration from happening twice when several
        // threads watch at once.
        synchronized (CsWrapperManager.class) {
            if (!sObserverRegistered) {
                CsWrapperManager.sObserver.registerForContentChanges(ContextUtil.getContext(), UploadTask.class);
                sObserverRegistered = true;
            }
        }
        CsWrapperManager.sObserver.addModelChangeListener(onModelStateChangedListener);
    }

    private static Observable<List<UploadTask>> watchUploadTasks(String session) {

        String sql = CsWrapperManager.generateUploadTaskQuery(session).toString();
        // Each emission of the table query is mapped to a new list, with every cursor row loaded
        // through the DBFlow model adapter.
        return CsDatabaseHelper.getDatabase()
                .createQuery("UploadTask", sql)
                .map(new Func1<SqlBrite.Query, List<UploadTask>>() {
                    @Override
                    public List<UploadTask> call(SqlBrite.Query query) {
                        final ModelAdapter<UploadTask> mModelAdapter =
                                FlowManager.getModelAdapter(UploadTask.class);
                        final List<UploadTask> uploadTasks = new ArrayList<>();

                        // The list is returned right after subscribe, so it holds only the rows
                        // emitted during that call.
                        query.asRows(mModelAdapter::loadFromCursor)
                                .subscribe(uploadTasks::add);

                        return uploadTasks;
                    }
                });
    }

    public interface OnStateChangedListener {
        void onChanged(List<UploadTask> uploadTaskList);
    }


}
