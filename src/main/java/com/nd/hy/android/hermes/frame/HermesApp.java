package com.nd.hy.android.hermes.frame;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * 班本应用框架中 {@link android.app.Application} 的封装类
 *
 * @see BaseHermesApp
 * @deprecated 建议不要使用 {@link HermesApp}. 请使用 {@link BaseHermesApp}.
 */
@Deprecated
public abstract class HermesApp extends BaseHermesApp {

    public static boolean isReady() {
        return AppContextUtil.isReady();
    }

    /**
     * 关闭此 App。
     */
    public static void exitApp() {
        BaseHermesApp.exitApp();
    }

    @Override
    protected final RequestManager getRequestManagerIfExists() {
        return getRequestManager();
    }

    /**
     * 获取对应的 {@link RequestManager}
     *
     * @return 应用对应的 {@link RequestManager}.
     */
    protected abstract RequestManager getRequestManager();
}
