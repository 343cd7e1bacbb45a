/*
 * Factory-level helpers on the AppFactory singleton. They refresh the skin and light components
 * after login, check whether a component or url exists, manage activity lifecycle observers, and
 * resolve data directories. The observer lists belong to AppFactory and are shared; every change
 * to them here is made while holding the AppFactory.class monitor, so other code touching those
 * lists needs the same lock. urlAvailable follows the same route-then-validate path as page
 * navigation, going through AppFactory.isValidPageUrl.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.DynamicSkinConfig;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.Operate.ITool;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;

/**
 * 工厂相关的方法
 */
public class IToolImp implements ITool {

    private static final String TAG = "IToolImp";

    public IToolImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterLogin(long uid, ILoaderListener loaderListener) {

        if (AppFactory.instance().getUid() != uid) {
            AppFactory.instance().setUid(uid);
            Context context = AppFactory.instance().getApplicationContext();
            String skinPath = new DynamicSkinConfig(context).getCustomSkinPath(context);
            Skin.changeSkin(context, skinPath, loaderListener);
        } else {
            loaderListener.onSuccess();
        }


        LightAppFactory.getInstance().updateLightComponent(AppFactory.instance().getApplicationContext(), uid);
    }

    @Override
    public boolean componentExist(String componentName) {

        if (TextUtils.isEmpty(componentName)) {
            Logger.e(TAG, "组件名为空");
            return false;
        }
        if (TextUtils.equals("com.nd.apf.h5.widget", componentName)) {
            Logger.e(TAG, "特殊处理:com.nd.apf.h5.widget");
            return true;
        }

        for (ComponentEntry entry : AppFactory.instance().getComponentEntries()) {
            String key = "";
            try {
                key = ProtocolUtils.getComId(entry.mNamespace, entry.mName);

                if (TextUtils.equals(key, componentName)) {
                    return true;
                }
            } catch (Exception e) {
                Logger.e(TAG, "组件异常 key " + key + " error is " + e.getMessage());
                return false;
            }

        }

        Logger.e(TAG, "组件不存在");

        return false;
    }

    @Override
    public boolean urlAvailable(String url) {
        boolean ret = true;
        try {
            PageUri uri = ProtocolUtils.goPageRoute(url, AppFactory.instance().getRouteMap());
            ret = (AppFactory.instance().isValidPageUrl(uri));
            return ret;
        } catch (Exception e) {
            LogHandler.w(TAG, "isValidPageUrl error " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean registerLifeCycleObserver(
            IActivityLifeCycle iActivityLifeCycle) {
        boolean
                bRet
                =
                false;
        AppFactory.instance().checkConfiguration();
        if (null == iActivityLifeCycle) {
            return bRet;
        }

        if (iActivityLifeCycle.getName() == null
                || iActivityLifeCycle.getName().trim().length() == 0) {
            throw new IllegalStateException(
                    "registerLifeCycleObserver 注册的观察者中getName不能为空");
        }

        // Lists are read and changed under the AppFactory.class monitor, the same lock used by
        // unregistering.
        synchronized (AppFactory.class) {
            ArrayList<IActivityLifeCycle> commonLifeCycleList = AppFactory
                    .instance().getCommonActivityObserverList();
            if (commonLifeCycleList != null) {
                commonLifeCycleList.add(iActivityLifeCycle);
                bRet = true;
                Logger.w(TAG,
                        "registerLifeCycleObserver---------"
                                + iActivityLifeCycle.getName());
            }
        }

        return bRet;
    }

    @Override
    public boolean registerLifeCycleObserver(IActivityLifeCycle iActivityLifeCycle, boolean bContainerOnly) {
        boolean bRet = false;
        AppFactory.instance().checkConfiguration();
        if (null == iActivityLifeCycle) {
            return bRet;
        }

        if (iActivityLifeCycle.getName() == null
                || iActivityLifeCycle.getName().trim().length() == 0) {
            throw new IllegalStateException("registerLifeCycleObserver 注册的观察者中getName不能为空");
        }

        synchronized (AppFactory.class){
            if (bContainerOnly) {
                ArrayList<IActivityLifeCycle> containerLifeCycleList = AppFactory.instance().getContainerActivityObserverList();
                if (containerLifeCycleList != null) {
                    containerLifeCycleList.add(iActivityLifeCycle);
                    bRet = true;
                    Logger.w(TAG, "registerLifeCycleObserver---------" + iActivityLifeCycle.getName() + "---" + bContainerOnly);
                }
            } else {
                ArrayList<IActivityLifeCycle> commonLifeCycleList = AppFactory.instance().getCommonActivityObserverList();
                if (commonLifeCycleList != null) {
                    commonLifeCycleList.add(iActivityLifeCycle);
                    bRet = true;
                    Logger.w(TAG, "registerLifeCycleObserver---------" + iActivityLifeCycle.getName() + "---" + bContainerOnly);
                }
            }
        }

        return bRet;
    }

    @Override
    public boolean unRegisterLifeCycleObserver(
            IActivityLifeCycle iActivityLifeCycle) {
        boolean bRet = false;

        if (null == iActivityLifeCycle) {
            return bRet;
        }

        synchronized (AppFactory.class){
            ArrayList<IActivityLifeCycle> containerLifeCycleList = AppFactory
                    .instance().getContainerActivityObserverList();
            if (containerLifeCycleList != null) {
                containerLifeCycleList.remove(iActivityLifeCycle);
                bRet = true;
                Logger.w(TAG,
                        "unRegisterLifeCycleObserver---------"
                                + iActivityLifeCycle.getName());
            }

            ArrayList<IActivityLifeCycle> commonLifeCycleList = AppFactory
                    .instance().getCommonActivityObserverList();
            if (commonLifeCycleList != null) {
                commonLifeCycleList.remove(iActivityLifeCycle);
                bRet = true;
                Logger.w(TAG,
                        "unRegisterLifeCycleObserver---------"
                                + iActivityLifeCycle.getName());
            }
        }

        return bRet;
    }

    @Override
    public String getDataDir(String dirName) {
        if (null == dirName || dirName.trim().length() == 0) {
            return null;
        }
        Context context = AppFactory.instance().getApplicationContext();
        return ProtocolUtils.getDataDir(context, dirName);
    }
}
