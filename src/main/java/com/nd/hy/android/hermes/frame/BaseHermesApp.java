/*
 * Base Application that hands its startup to a HermesAppHelper: onCreate runs the subclass's
 * onInitialize synchronously, then afterCreate and doInBackground run in background tasks, and
 * exitApp tears everything down. The anonymous helper forwards each lifecycle hook to the matching
 * method here and passes getRequestManagerIfExists on to the shared AppDelegate.
 */
package com.nd.hy.android.hermes.frame;

import android.app.Application;
import android.content.Context;

import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * 继承自 {@link android.app.Application}.
 */
public abstract class BaseHermesApp extends Application {

    private HermesAppHelper mAppHelper = new HermesAppHelper() {
        @Override
        protected void afterCreate() {
            BaseHermesApp.this.afterCreate();
        }

        @Override
        protected void doInBackground() {
            super.doInBackground();
            BaseHermesApp.this.doInBackground();
        }

        @Override
        protected void onDestroy() {
            beforeExit();
        }

        @Override
        protected void onInitialize(Context context) {
            // Calls the two-argument form so the request manager reaches ActionHandler; the
            // one-argument form would pass null.
            super.onInitialize(context, getRequestManagerIfExists());
            BaseHermesApp.this.onInitialize();
        }
    };


    @Override
    public final void onCreate() {
        super.onCreate();
        mAppHelper.create(this);
    }

    /**
     * 在子类中，要避免进行耗时的构建。建议此耗时构建迁到 {@link #doInBackground()} 中进行。
     */
    protected void onInitialize() {
    }

    /**
     * 执行异步处理任务。
     */
    protected void doInBackground() {
        // Overrides that skip super lose this ServerTimeUtils.init call.
        ServerTimeUtils.init(this);
    }

    protected abstract void afterCreate();

    /**
     * 调用 {@link #exitApp()} 方法后的回调
     */
    protected abstract void beforeExit();

    protected RequestManager getRequestManagerIfExists() {
        return null;
    }

    public static boolean isReady() {
        return AppContextUtil.isReady();
    }


    /**
     * 关闭此 App。
     */
    public static void exitApp() {
        Context context = AppContextUtil.getContext();
        // Acts only when the stored context is this application object; otherwise nothing is torn
        // down.
        if (context instanceof BaseHermesApp) {
            BaseHermesApp app = (BaseHermesApp) context;
            if (app.mAppHelper != null) {
                app.mAppHelper.destroy();
                app.mAppHelper.exit();
            }
        }
    }
}
