/*
 * Keeps one process-wide registry that maps a third-party platform type string to the factory that
 * handles its login. Callers register factories through setFactory and later look them up with
 * getFactory, both on the object from getInstance. The map is the only shared state, so a lookup
 * succeeds only after a matching registration.
 */
package com.nd.smartcan.accountclient.thirdLogin;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.thirdLogin.common.ErrorParamException;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;

/**
 * 第三方登录工厂类的管理器----单例模式
 */
public final class ThirdPlatformAuthFactoryManager {

    private static final String TAG = "ThirdPlatformAuthFactoryManager";

    // 记录的是平台类型与工厂类的对应情况
    private HashMap<String, IThirdPlatformAuthFactory> mFactoryMap = new HashMap<String, IThirdPlatformAuthFactory>();

    public ThirdPlatformAuthFactoryManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private static volatile ThirdPlatformAuthFactoryManager mManager = null;

    public static ThirdPlatformAuthFactoryManager getInstance() {

        if (mManager == null) {
            synchronized (ThirdPlatformAuthFactoryManager.class) {
                if (mManager == null) {
                    mManager = new ThirdPlatformAuthFactoryManager();
                }
            }
        }

        return mManager;
    }

    /**
     * 根据对应的登录方式获取对应的工厂类
     * @throws ErrorParamException
     */
    public IThirdPlatformAuthFactory getFactory(String thirdPlatformType) throws ErrorParamException {

        if (mFactoryMap == null) {
            throw new ErrorParamException(17);
        }

        // setFactory never stores an empty or null key, so a null or empty type finds nothing here
        // and ends in code 6.
        IThirdPlatformAuthFactory factory = mFactoryMap.get(thirdPlatformType);
        if (factory == null) {
            throw new ErrorParamException(6);
        }
        return factory;
    }

    /**
     * 设置相应的第三方登录工厂类
     */
    public void setFactory(String thirdPlatformType, IThirdPlatformAuthFactory factory) {

        if (TextUtils.isEmpty(thirdPlatformType)) {

            LogHandler.e(TAG, "from thirdPlatformType is null, return!!!");

            return;
        }

        if (factory == null) {
            LogHandler.e(TAG, "factory is null, return!!!");
            return;
        }

        // A second registration for the same type replaces the earlier factory.
        mFactoryMap.put(thirdPlatformType, factory);
        LogHandler.d(TAG, "who set the IThirdPlatformAuthFactory : " + thirdPlatformType);
    }
}
