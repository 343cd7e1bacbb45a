/*
 * Forwards event registration, removal and triggering to the component protocol manager registered
 * under "cmp". Each public method first calls checkConfiguration, then fetches the ProtocolManager
 * from the AppFactory singleton and returns quietly when it is missing. The three trigger methods
 * share one sequence. First, triggerHandleEvent scans component entries for handlers of the event
 * name that resolve to a page route, and opens those pages. The matched list then goes to the
 * component manager's plain, async or sync trigger. Finally the same event is sent to
 * AppFactoryEventManger, with a Cmp component context and the component manager's event center.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IEvent;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.StringConvertUtils;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.appfactory.vm.event.AppFactoryEventManger;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.event.IComponentContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IEventImp implements IEvent {
    private final String TAG = "IEventImp";

    public IEventImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查找组件中处理该事件且有对应页面路由的处理信息，并调起相应页面
     * @param context
     * @param eventName
     * @param param
     * @return 已处理的事件信息，参数无效或出错时为null
     */
    private List<HandlerEventInfo> triggerHandleEvent(Context context, String eventName,
                                                      MapScriptable param,
                                                      List<ComponentEntry> componentEntries,
                                                      Map<String, RouteBean> routeBeanMap) {
        // A missing context, event name or route map, or a null or empty entry list, yields null
        // rather than an empty list. Callers pass the result on unchanged, so ComponentManager may
        // receive null.
        try {
            if (context == null || TextUtils.isEmpty(eventName) || componentEntries == null || componentEntries.isEmpty() || routeBeanMap == null) {
                return null;
            }

            List<HandlerEventInfo> afterHandleEventInfos = new ArrayList<HandlerEventInfo>();

            List<HandlerEventInfo> handleEventInfos;
            for (ComponentEntry item : componentEntries) {
                handleEventInfos = item.mHandlerEventInfo;

                if (handleEventInfos == null || handleEventInfos.size() <= 0) {
                    continue;
                }
                String handlePageRoute = null;
                for (HandlerEventInfo info : handleEventInfos) {
                    // Event names match case-insensitively, so a handler registered for onLogin
                    // also fires for ONLOGIN. Every matching handler in every entry is processed,
                    // so one event can open several pages.
                    if (info.getmWantReristerEventName().equalsIgnoreCase(eventName)) {
                        // The handler URL is built from the handler info together with the event
                        // parameters.
                        String strHandle = StringConvertUtils.parseHandlerUrl(info, param);

                        // Only handlers whose URL resolves to a route in routeBeanMap are opened
                        // and returned. An unresolved handler is logged and skipped.
                        handlePageRoute = ProtocolUtils.getPageRoute(strHandle, routeBeanMap);

                        if (handlePageRoute == null) {
                            LogHandler.w(TAG, "triggerHandlesEvent strHandle is null");
                            continue;
                        }
                        LogHandler.i(TAG, "triggerHandlesEvent " + info.toString());
                        // The info is recorded before goPage runs. If goPage throws, the catch
                        // below discards every earlier match as well.
                        afterHandleEventInfos.add(info);
                        //根据info 的url 调起
                        AppFactory.instance().goPage(context, strHandle);
                    }
                }
            }

            return afterHandleEventInfos;
        } catch (Exception e) {
            LogHandler.i(TAG, "triggerHandleEvent error " + e.getMessage());
        }
        return null;
    }

    @Override
    public void registerEvent(Context context, String eventName, String moduleName,
                              String method) {
        // checkConfiguration runs before the manager lookup in every public method of this class.
        AppFactory.instance().checkConfiguration();
        // 初始化内部处理类
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (protocolManager == null) {
            Logger.w(TAG, "ProtocolManager is null");
            return;
        }

        // Registration itself is delegated to the protocol registered as "cmp", used as a
        // ComponentManager.
        ComponentManager item = (ComponentManager) protocolManager.getProtocol("cmp");
        item.registerEvent(context, eventName, moduleName, method);
    }

    /**
     * Same as the overload above, except the cache flag is passed through unchanged.
     */
    @Override
    public void registerEvent(Context context, String eventName, String moduleName,
                              String method, boolean cache) {
        AppFactory.instance().checkConfiguration();
        // 初始化内部处理类
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (protocolManager == null) {
            Logger.w(TAG, "ProtocolManager is null");
            return;
        }

        ComponentManager item = (ComponentManager) protocolManager.getProtocol("cmp");
        item.registerEvent(context, eventName, moduleName, method, cache);

    }

    @Override
    public void triggerEvent(Context context, String eventName, MapScriptable param) {
        AppFactory.instance().checkConfiguration();
        // 初始化内部处理类
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        AppFactoryEventManger appFactoryEventManger = AppFactory.instance().getAppFactoryEventManger();

        // Both managers are required because the event goes to two places. If either is absent,
        // nothing is triggered, not even page handlers.
        if (protocolManager == null || appFactoryEventManger == null) {
            Logger.w(TAG, "ProtocolManager is null or AppFactoryEventManger is null");
            return;
        }

        // Pages are resolved and opened before component listeners are triggered, so the list
        // passed on holds only handlers whose pages were launched.
        List<HandlerEventInfo> commponentHandleEventInfoList = triggerHandleEvent(context, eventName, param, AppFactory.instance().getComponentEntries(), AppFactory.instance().getRouteMap());

        ComponentManager item = (ComponentManager) protocolManager.getProtocol("cmp");
        item.triggerEvent(context, eventName, param, commponentHandleEventInfoList);

        // After the component-level dispatch, the event is also delivered through the app-level
        // event manager, tagged as coming from a Cmp component.
        appFactoryEventManger.triggerEvent(AppFactoryEventManger.createComponentContext(context, IComponentContext.ComponentType.Cmp, null),
                eventName,
                param,
                ((ComponentManager) protocolManager.getProtocol("cmp")).getEventCenterManager());

    }

    /**
     * Follows the same sequence as triggerEvent, except the component manager's async dispatch is
     * used. Handler lookup and goPage calls still happen on the calling thread first.
     */
    @Override
    public void triggerEventAsync(Context context, String eventName, MapScriptable param) {
        AppFactory.instance().checkConfiguration();
        // 初始化内部处理类
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        AppFactoryEventManger appFactoryEventManger = AppFactory.instance().getAppFactoryEventManger();

        if (protocolManager == null || appFactoryEventManger == null) {
            Logger.w(TAG, "ProtocolManager is null or AppFactoryEventManger is null");
            return;
        }


        List<HandlerEventInfo> commponentHandleEventInfoList = triggerHandleEvent(context, eventName, param, AppFactory.instance().getComponentEntries(), AppFactory.instance().getRouteMap());

        ComponentManager item = (ComponentManager) protocolManager.getProtocol("cmp");
        item.triggerEventAsync(context, eventName, param, commponentHandleEventInfoList);

        appFactoryEventManger.triggerEvent(AppFactoryEventManger.createComponentContext(context, IComponentContext.ComponentType.Cmp, null),
                eventName,
                param,
                ((ComponentManager) protocolManager.getProtocol("cmp")).getEventCenterManager());
    }

    /**
     * Returns what the component manager's synchronous dispatch collects, and returns null when
     * either manager is missing. The app-level dispatch afterwards adds nothing to the result.
     */
    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        AppFactory.instance().checkConfiguration();
        // 初始化内部处理类
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        AppFactoryEventManger appFactoryEventManger = AppFactory.instance().getAppFactoryEventManger();

        if (protocolManager == null || appFactoryEventManger == null) {
            Logger.w(TAG, "ProtocolManager is null or AppFactoryEventManger is null");
            return null;
        }

        List<HandlerEventInfo> commponentHandleEventInfoList = triggerHandleEvent(context, eventName, param, AppFactory.instance().getComponentEntries(), AppFactory.instance().getRouteMap());

        ComponentManager item = (ComponentManager) protocolManager.getProtocol("cmp");
        MapScriptable[] mapScriptables = item.triggerEventSync(context, eventName, param, commponentHandleEventInfoList);
        appFactoryEventManger.triggerEvent(AppFactoryEventManger.createComponentContext(context, IComponentContext.ComponentType.Cmp, null),
                eventName,
                param,
                ((ComponentManager) protocolManager.getProtocol("cmp")).getEventCenterManager());

        return mapScriptables;
    }

    /**
     * Removal is delegated to the component manager, with the remove flag passed through as given.
     */
    @Override
    public void unRegisterEvent(Context context, String eventName, String moduleName, String method,
                                boolean remove) {
        AppFactory.instance().checkConfiguration();
        // 初始化内部处理类
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (protocolManager == null) {
            Logger.w(TAG, "ProtocolManager is null");
            return;
        }

        ComponentManager item = (ComponentManager) protocolManager.getProtocol("cmp");
        item.unRegisterEvent(context, eventName, moduleName, method, remove);
    }

}
