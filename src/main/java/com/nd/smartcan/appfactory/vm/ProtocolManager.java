/*
 * Maps protocol strings to IResourceProtocol handlers and forwards lifecycle calls to every
 * registered handler: initialize (run once until onDestroy), afterBuild, reset and onDestroy. Each
 * of these loops synchronizes on the ProtocolManager class object, so the lock is shared by all
 * instances. Each loop skips null handlers and catches exceptions per handler, so one failing
 * handler does not stop the rest. Handlers that are ComponentManager instances get extra
 * ComponentManager-specific calls. addProtocol and getProtocol do not take that lock.
 */
package com.nd.smartcan.appfactory.vm;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 维护针对所有URI协议的组件Manager的管理器， 所有协议的操作都由本类的方法操作代理到各个组件的Manager上
 */
public final class ProtocolManager {
    private static final String TAG = "ProtocolManager";

    private AppFactoryConfig mConfiguration;

    /**
     * 协议数组
     */
    private Map<String, IResourceProtocol> mProtocols;
    /**
     * Set at the end of initialize and cleared only by onDestroy.
     */
    private boolean haveInitialize = false;

    /**
     * 构造
     *
     * @param configuration 配置文件
     * @see AppFactoryConfig
     */
    public ProtocolManager(AppFactoryConfig configuration) {
        mProtocols = new HashMap<String, IResourceProtocol>();
        mConfiguration = configuration;
    }

    /**
     * 添加一种协议
     *
     * @param protocol 协议
     * @param resource 协议对应的{@link IResourceProtocol}
     * @return 成功, true; 否则, false
     */
    public boolean addProtocol(String protocol, IResourceProtocol resource) {
        // The first registration for a protocol wins; a later one returns false and leaves the
        // existing handler. A null handler can be stored, which is why the loops below check for
        // null.
        if (!mProtocols.containsKey(protocol)) {
            mProtocols.put(protocol, resource);
            return true;
        }
        return false;
    }

    /**
     * 所有组件解析完成之后的回调
     */
    public void afterBuild(List<ComponentEntry> componentEntries) {
        // Only ComponentManager handlers receive the built entries; any other handler is logged
        // and skipped.
        synchronized (ProtocolManager.class) {
            if (mProtocols != null) {
                for (String protocol : mProtocols.keySet()) {
                    try {
                        IResourceProtocol ac = mProtocols.get(protocol);
                        if (ac == null || !(ac instanceof ComponentManager)) {
                            Log.d(TAG, "afterBuild IResourceProtocol is null key is " + protocol);
                            continue;
                        }
                        ComponentManager componentManager = (ComponentManager) ac;
                        componentManager.afterBuild(componentEntries);

                    } catch (Exception e) {
                        Logger.e(TAG, "afterBuild IResourceProtocol error key is " + protocol + " the error message is " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 判断协议Manger是否存在
     *
     * @param protocol 协议
     * @return 存在, true; 否则, false
     */
    public boolean existProtocol(String protocol) {
        // False both for an unknown protocol and for one registered with a null handler.
        return mProtocols.get(protocol) != null;
    }

    /**
     * 得到{@link IResourceProtocol}
     *
     * @param protocol 协议
     * @return {@link IResourceProtocol}
     */
    public IResourceProtocol getProtocol(String protocol) {
        return mProtocols.get(protocol);
    }

    /**
     * 初始化所有协议的Manager，只执行一次
     */
    public void initialize(List<ComponentEntry> componentEntries, JSONObject config) {
        synchronized (ProtocolManager.class) {
            // Later calls do nothing until onDestroy clears the flag. The flag is set even if some
            // handlers threw.
            if (!haveInitialize) {
                if (mProtocols != null) {
                    for (String protocol : mProtocols.keySet()) {
                        try {
                            IResourceProtocol ac = mProtocols.get(protocol);
                            if (ac == null) {
                                Log.d(TAG, "initialize IResourceProtocol is null key is " + protocol);
                                continue;
                            }
                            if (ac instanceof ComponentManager) {
                                ComponentManager componentManager = (ComponentManager) ac;
                                // A ComponentManager first gets its no-argument initialize, then
                                // initialize(config) like every other handler.
                                componentManager.initialize();
                            }
                            ac.initialize(config);
                        } catch (Exception e) {
                            Logger.e(TAG, "initialize IResourceProtocol error key is " + protocol + " the error message is " + e.getMessage());
                        }
                    }
                }
                haveInitialize = true;

            }
        }
    }

    public void onDestroy() {
        synchronized (ProtocolManager.class) {
            if (mProtocols != null) {
                for (String key : mProtocols.keySet()) {
                    try {
                        IResourceProtocol ac = mProtocols.get(key);
                        if (ac == null) {
                            Log.d(TAG, "onDestroy IResourceProtocol is null key is " + key);
                            continue;
                        }
                        ac.onDestroy();
                    } catch (Exception e) {
                        Logger.e(TAG, "onDestroy IResourceProtocol error key is " + key + " the error message is " + e.getMessage());
                    }
                }
                // The registry is emptied after the handlers are destroyed, so handlers must be
                // added again. Because the flag is also cleared, a later initialize runs again.
                mProtocols.clear();
            }
            haveInitialize = false;
        }
    }

    /**
     * Only ComponentManager handlers are reset. The initialized flag is left as it is, so
     * initialize does not run again.
     */
    public void reset() {
        synchronized (ProtocolManager.class) {
            if (mProtocols != null) {
                for (String protocol : mProtocols.keySet()) {
                    try {
                        IResourceProtocol ac = mProtocols.get(protocol);
                        if (ac == null) {
                            Log.d(TAG, "reset IResourceProtocol is null key is " + protocol);
                            continue;
                        }
                        if (ac instanceof ComponentManager) {
                            ComponentManager componentManager = (ComponentManager) ac;
                            componentManager.reset();
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "reset IResourceProtocol error key is " + protocol + " the error message is " + e.getMessage());
                    }
                }
            }
        }
    }
}
