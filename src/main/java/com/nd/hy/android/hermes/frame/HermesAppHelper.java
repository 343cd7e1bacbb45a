/*
 * Drives application startup and shutdown over one AppDelegate shared by all helpers: create times
 * the synchronous onInitialize, then a background task runs the delegate's setup and afterCreate,
 * and that task's finally step marks the app ready and launches doInBackground in a second task.
 * destroy runs the subclass hook before the delegate's teardown, and exit kills the process.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commons.util.time.Timer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * HermeApp的助手
 */
public abstract class HermesAppHelper {
    /**
     * Startup budget in milliseconds; longer onInitialize runs are logged at error level.
     */
    private static final int LIMIT_COST_TIME = 10;

    private static AppDelegate sAppDelegate = new AppDelegate();

    public void create(Context context) {
        long cost = Timer.compute(() -> onInitialize(context));

        afterInit();

        // For example, a cost of 15 ms exceeds 10 and is logged as an error, while 10 ms or less
        // goes to debug.
        if (cost > LIMIT_COST_TIME)  {
            HermesLogger.E.print("onInitialize cost time(ms): " + cost);
        } else {
            HermesLogger.D.print("onInitialize cost time(ms): " + cost);
        }
    }

    public void destroy() {
        onDestroy();
        sAppDelegate.destroy();
    }

    public void exit() {
        AppDelegate.exit();
    }

    private void afterInit() {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                sAppDelegate.workOnAsyncTask();
                afterCreate();
                return null;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                HermesLogger.E.print(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                EventBus.postEventSticky("sGlobalEventApplicationIsReady");
                // 应用已准备好，可接受操作
                AppContextUtil.setIsReady(true);
                startBackgroundTask();
            }

        }.execute();

    }

    protected void onInitialize(Context context) {
        // Passes no request manager; the helper in BaseHermesApp overrides this to supply one.
        onInitialize(context, null);
    }

    protected void onInitialize(Context context, RequestManager requestManager) {
        sAppDelegate.onCreate(context, requestManager);
    }

    /**
     * 执行异步处理任务。
     */
    protected void doInBackground() {
    }

    protected abstract void onDestroy();

    protected abstract void afterCreate();

    private void startBackgroundTask() {

        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                doInBackground();
                return null;
            }
        }.execute();
    }
}
