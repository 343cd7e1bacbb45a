/*
 * Holds the app-wide setup and teardown steps: onCreate stores the context and request manager,
 * workOnAsyncTask then initializes network state and ActiveAndroid, which HermesAppHelper runs in
 * a background task, and destroy releases them. Both stateful methods are synchronized and guarded
 * by flags, so repeated calls do nothing.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;
import android.os.Process;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.time.Timer;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.service.RequestManager;

public class AppDelegate {

    private boolean hasDestroy;
    private boolean hasWorkAsync;


    public synchronized void destroy() {
        // The flag is never cleared, so every later call returns here.
        if (hasDestroy) {
            return;
        }

        ServerTimeUtils.destroy();
        ActiveAndroid.dispose();
        NetStateManager.onExit(AppContextUtil.getContext());
        PageManager.INSTANCE.destroy();
        hasDestroy = true;
    }


    public static void exit() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void onCreate(Context context, RequestManager requestManager) {
        AppContextUtil.init(context);
        ActionHandler.INSTANCE.init(requestManager);
    }

    public synchronized void workOnAsyncTask() {
        if (hasWorkAsync) {
            return;
        }

        Timer timer = new Timer();
        // Relies on onCreate having stored the context first.
        Context context = AppContextUtil.getContext();

        NetStateManager.init(context);
        timer.d("NetStateManager init");
        ActiveAndroid.initialize(context);
        timer.d("ActiveAndroid init");

        hasWorkAsync = true;
    }
}
