/*
 * Declares helpers that take no Context. They cover a data directory lookup and checks that a URL
 * or component exists. They also cover registering or removing activity lifecycle observers,
 * optionally for container activities, and an after-login step that takes a user id and a skin
 * loader listener.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;

/**
 * AppFactory提供的内置工具，不针对Context相关
 * 不需要给出参数为context的首函数原型
 */
public interface ITool {
    String getDataDir(String dataPath);

    boolean urlAvailable(String url);

    boolean componentExist(String testComp);

    boolean registerLifeCycleObserver(IActivityLifeCycle observer, boolean isContainterActivity);
    boolean registerLifeCycleObserver(IActivityLifeCycle observer);
    boolean unRegisterLifeCycleObserver(IActivityLifeCycle observer);
    void afterLogin(long uid, ILoaderListener onSkinClickCallBack) ;
}
