/*
 * Keeps the app's components in a map keyed by component id and drives their lifecycle. initialize
 * sets each one up and calls onInit, afterBuild registers declared event handlers and calls
 * afterInit, and onDestroy tears everything down, while further hooks run on the configuration's
 * task executor. As a page resource protocol it resolves a PageUri's plugin to a component, which
 * then builds or opens the page. As an event center it keeps, per event name, a list of
 * subscriptions of a component id plus a method name; distributionEvent snapshots that list and
 * hands the parameter to each subscriber's receiveEvent, inline or on the executor, and may wait
 * on a latch. Four fixed event names skip the lists and go to a fixed callback on every registered
 * component, and events fired on the main thread before isInitFinished is set are recorded through
 * DataCollection.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class ComponentManager implements IResourceProtocol, IEventCenterManager {
    /**
     * Read by distributionEvent to recognise events fired during start-up. This class never
     * assigns it, so it stays false unless other code sets it.
     */
    public static boolean isInitFinished = false;
    private static final String TAG = "ComponentManager";
    /**
     * Registered components by key; registerComponent keeps the first one stored under a key.
     * Lookups go through getComponent so the main-component alias applies.
     */
    private Map<String, ComponentBase> mComponents = new HashMap<String, ComponentBase>();
    /**
     * Subscriptions per event name. register and unregister lock the map itself to find or create
     * a list, then lock that list to change it; distributionEvent copies a list under its lock
     * before dispatching.
     */
    private Map<String, LinkedList<EventInfo>> mEventBus = new HashMap<String, LinkedList<EventInfo>>();
    /**
     * Caller name that distributionEvent checks to run every subscriber on the executor; the other
     * entry points pass different names.
     */
    private static final String TRIGGER_EVENT_ASYNC = "triggerEventAsync";
    /**
     * Supplies the application context and mTaskExecutor, which runs all background hooks and
     * asynchronous event deliveries.
     */
    private AppFactoryConfig configuration;

    //数据通道处理
    @Override
    public IEventCenterManager getEventCenterManager() {
        // The manager is its own event center, so event traffic and page routing share the same
        // component map.
        return this;
    }

    /**
     * One subscription: the target component id, the method name handed to receiveEvent, and
     * whether it was registered as synchronous. Registration places synchronous ones at the tail
     * of the list and the others at the head.
     */
    private class EventInfo {
        String componentId;
        String responseMethodName;
        boolean isSyn = true;

        EventInfo(String componentId, String responseMethodName, boolean isSyn) {
            this.componentId = componentId;
            this.responseMethodName = responseMethodName;
            this.isSyn = isSyn;
        }
    }

    public ComponentManager(AppFactoryConfig configuration) {
        mComponents = new HashMap<String, ComponentBase>();
        this.configuration = configuration;
    }

    /**
     * 处理多个组件构造
     */
    public void afterBuild(List<ComponentEntry> demoKeys) {
        // Extras attached to every exception report made in this method.
        Map<String, Object> extras = new HashMap<>();
        extras.put("module", "appfactory");
        // Subscriptions declared by the entries are registered before any afterInit runs, so
        // events fired from afterInit already reach them.
        autoRegisterEvent(demoKeys);
        Set<String> keys = mComponents.keySet();
        Iterator<String> iter = keys.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            ComponentBase component = getComponent(key);
            if (component != null) {
                try {
                    Logger.i(TAG, key + "  组件开始执行 afterInit---------begin--------");
                    // startTime feeds the duration check below, while startTimeStr is a second
                    // clock read passed to the tracing record.
                    long startTime = System.currentTimeMillis();
                    String startTimeStr = "" + System.currentTimeMillis();
                    component.afterInit();
                    DataCollection.stopMethodTracing(configuration.getContext(), "appFactoryPerformance", "afterInit",
                            ProtocolUtils.getPerInfo("afterInit", component.getId(), false, startTimeStr));
                    long endTime = System.currentTimeMillis();
                    Logger.i(TAG, key + "  组件开始执行 afterInit--------- end--------");
                    long time = endTime - startTime;
                    Logger.i(TAG, key + "  组件执行时间" + time + "ms");
                    // The measured span also includes the tracing call. Above the reporter's limit
                    // a warning carrying a fresh, empty exception is uploaded, and the loop goes
                    // on.
                    if (time > ExceptionReporterUtils.getRequestLimit()) {
                        ExceptionUtils.uploadException("maincomponentgradle", 1006, new Exception(), ExcLevel.WARN,
                                null, extras);
                    }
                } catch (Exception e) {
                    // A failing component is logged and reported; the remaining components still
                    // get afterInit.
                    Logger.e(TAG, "afterBuild error the key is " + key + " the error message is " + e.getMessage());
                    ExceptionUtils.uploadException("maincomponentgradle", 1001, e, ExcLevel.ERROR, null, extras);
                }
            }
        }
        // Runs only after every synchronous afterInit has returned; it queues afterInitByAsyn for
        // every key, and those tasks run later on the executor.
        afterInitialize(keys);
    }

    /**
     * 重置
     */
    public void reset() {
        // Live key view of mComponents, only read here.
        Set<String> needInitComponents = mComponents.keySet();
        Set<String> normalInitComponents = new HashSet<>();
        // Copied into a separate set because the removals below must not reach mComponents through
        // the key view.
        normalInitComponents.addAll(needInitComponents);
        // With no subscriptions at all, every component is fully initialized again.
        if (mEventBus == null || mEventBus.isEmpty()) {
            initialize(normalInitComponents);
            return;
        }
        //获取注册了语言切换事件的组件
        LinkedList<EventInfo> eventInfos = mEventBus.get("event_app_language_changed");
        if (eventInfos != null && !eventInfos.isEmpty()) {
            for (EventInfo eventInfo : eventInfos) {
                String componentId = eventInfo.componentId;
                Logger.i(TAG, "reset, componentId = " + componentId);
                // Subscriptions whose component id is not registered are ignored.
                if (needInitComponents.contains(componentId)) {
                    Logger.i(TAG, "该组件注册了语言切换事件监听，采用新方式reset");
                    setPropertySource(componentId);
                    normalInitComponents.remove(componentId);
                }
            }
        }
        initialize(normalInitComponents);
    }

    /**
     * 执行组件的初始化
     */
    public void initialize() {
        // Uses the live key set, so every registered component is initialized.
        initialize(mComponents.keySet());
    }

    public void initialize(Set<String> needInitComponents) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("module", "appfactory");
        needInitComponents.size();
        // beforeInitByAsyn is only queued here, so it may still be running, or not yet started,
        // while onInit runs below; nothing orders the two.
        beforeInitialize(needInitComponents);
        Iterator<String> iter = needInitComponents.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            ComponentBase component = getComponent(key);
            if (component != null) {
                try {
                    // Context, id and property source are set before onInit so the component can
                    // rely on them inside it; the id is the map key.
                    component.setContext(configuration.getContext());
                    component.setId(key);
                    component.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(key));
                    Logger.i(TAG, key + "  组件开始执行 onInit---------begin--------");
                    long startTime = System.currentTimeMillis();
                    String startTimeStr = "" + System.currentTimeMillis();
                    component.onInit();
                    // Queues initWithBlock right after onInit returns. That work completes later
                    // on the executor and is not part of the time measured here.
                    initWithBlock(key);

                    DataCollection.stopMethodTracing(configuration.getContext(), "appFactoryPerformance", "onInit",
                            ProtocolUtils.getPerInfo("onInit", component.getId(), false, startTimeStr));
                    long endTime = System.currentTimeMillis();
                    Logger.i(TAG, key + "  组件开始执行 onInit---------end--------");
                    long time = endTime - startTime;
                    Logger.i("TAG", key + "  组件执行时间" + time + "ms");
                    // An onInit slower than the reporter's limit yields a warning upload; the
                    // measured span also covers queuing initWithBlock and the tracing call.
                    if (time > ExceptionReporterUtils.getRequestLimit()) {
                        ExceptionUtils.uploadException("maincomponentgradle", 1005, new Exception(), ExcLevel.WARN,
                                null, extras);
                    }
                } catch (Exception e) {
                    // Errors are caught per component so one failure does not stop the others.
                    // When onInit throws, initWithBlock is never queued for that component.
                    Logger.e(TAG, "initialize error the key is " + key + " the error message is " + e.getMessage());
                    ExceptionUtils.uploadException("maincomponentgradle", 1000, e, ExcLevel.ERROR, null, extras);
                }
            }
        }
    }

    /**
     * Reloads only the configuration bean; reset uses it for language-change subscribers, and
     * failures are logged but not uploaded.
     */
    private void setPropertySource(String key) {
        ComponentBase component = getComponent(key);
        if (component != null) {
            try {
                component.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(key));
            } catch (Exception e) {
                Logger.e(TAG, "reset error the key is " + key + " the error message is " + e.getMessage());
            }
        }
    }

    /**
     * 是否已经安装
     */
    public boolean haveRegister(String key) {
        // Goes through getComponent, so the main-component alias also counts as registered.
        ComponentBase component = getComponent(key);

        if (component != null)
            return true;

        return false;
    }

    /**
     * 根据组件key获取组件实例
     */
    public ComponentBase getComponent(String key) {
        // A direct match wins. Otherwise the main-component key falls back to the demo
        // main-component key, so either name reaches the same instance; any other missing key
        // gives null.
        if (mComponents.containsKey(key)) {
            return mComponents.get(key);
        }
        if ("com.nd.smartcan.appfactory.main_component".equals(key)) {
            if (mComponents.containsKey("com.nd.smartcan.appfactory.demo.main_component")) {
                return mComponents.get("com.nd.smartcan.appfactory.demo.main_component");
            }
        }

        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The component is chosen by the URI's plugin. When none matches, the miss is logged and
        // null is returned.
        ComponentBase component = getComponent(pageUri.getPlugin());
        if (component != null) {
            return component.getPage(context, pageUri);
        }
        Logger.w(TAG, "getPage 方法无法获取组件, context = " + context + ", pageUri = " + pageUri);
        return null;
    }

    @Override
    public String getType() {
        // Type tag under which this resource protocol is identified.
        return "cmp";
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A missing component is only logged; no page is opened.
        ComponentBase component = getComponent(pageUri.getPlugin());
        if (component != null) {
            component.goPage(context, pageUri);
        } else {
            Logger.w(TAG, "goPage 方法无法获取组件, context = " + context + ", page = " + pageUri);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Without a matching component the callback is never invoked.
        ComponentBase component = getComponent(pageUri.getPlugin());
        if (component != null) {
            component.goPageForResult(pageUri, callBackListener);
        } else {
            Logger.w(TAG, "goPageForResult 方法无法获取组件, page = " + pageUri);
        }
    }

    /**
     * 注册组件中的消息处理事件
     *
     * @param eventName      消息事件名字
     * @param reristerId     注册方组件ID，注册消息的组件必须已经在应用工厂注册
     * @param responseMethod 触发消息后，系统自动执行对应组件的该方法名
     */
    public void registerEvent(Context ctx, String eventName, final String reristerId, String responseMethod) {
        // Defaults to a synchronous subscription.
        registerEvent(ctx, eventName, reristerId, responseMethod, true);
    }

    /**
     * 注册组件中的消息处理事件
     *
     * @param eventName      消息事件名字
     * @param reristerId     注册方组件ID，注册消息的组件必须已经在应用工厂注册
     * @param responseMethod 触发消息后，系统自动执行对应组件的该方法名
     */
    public void registerEvent(Context ctx, String eventName, final String reristerId, String responseMethod, boolean isSyn) {
        // An empty event name, component id or method name turns the call into a logged no-op.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(reristerId) && !TextUtils.isEmpty(responseMethod)) {
            LinkedList<EventInfo> eventInfos = null;
            // The map lock only guards finding or creating the list. The list is then changed
            // under its own lock, so work on other events is not blocked.
            synchronized (mEventBus) {
                eventInfos = mEventBus.get(eventName);
                if (eventInfos == null) {
                    eventInfos = new LinkedList<ComponentManager.EventInfo>();
                    mEventBus.put(eventName, eventInfos);
                }
            }
            synchronized (eventInfos) {
                EventInfo eventInfo = new EventInfo(reristerId, responseMethod, isSyn);
                // Synchronous subscriptions go to the tail and the others to the head, so
                // non-synchronous ones come first in dispatch order. There is no duplicate check,
                // so registering the same pair twice gives two deliveries.
                if (isSyn) {
                    eventInfos.addLast(eventInfo);
                } else {
                    eventInfos.addFirst(eventInfo);
                }
                Logger.i(TAG, "registerEvent  event is " + eventName + " componentId is " + reristerId + " responseMethodName is " + responseMethod);
            }
        } else {
            Logger.i(TAG, "registerEvent param invalid event is " + eventName + " componentId is " + reristerId + " responseMethodName is " + responseMethod);
        }
    }


    /**
     * 注册组件到管理器
     */
    public boolean registerComponent(String key, ComponentBase componentId) {
        // The first component registered under a key stays; a second call returns false and its
        // component is discarded.
        if (mComponents.containsKey(key)) {
            return false;
        }

        mComponents.put(key, componentId);
        return true;
    }

    /**
     * 触发消息
     *
     * @param eventName  消息event名字
     * @param param      消息事件附带的参数
     * @param affiliated 要出发的附属组件
     */
    public void triggerEvent(Context context, String eventName, MapScriptable param, final List<HandlerEventInfo> affiliated) {
        // isSyn true: subscriptions registered as synchronous run inline on the caller's thread,
        // and the others run on the executor. The results are dropped.
        distributionEvent(context, "triggerEvent", eventName, param, true, affiliated);
    }

    @Override
    public void triggerEvent(final IComponentContext context, String event, Map eventParams) {
        // IEventCenterManager entry point: wraps the map and sends it down the asynchronous path
        // with no excluded handlers.
        triggerEventAsync(context.getContext(), event, new MapScriptable(eventParams), null);
    }

    /**
     * 异步触发消息
     *
     * @param eventName  消息event名字
     * @param param      消息事件附带的参数
     * @param affiliated 要出发的附属组件
     */
    public void triggerEventAsync(Context context, String eventName, MapScriptable param, final List<HandlerEventInfo> affiliated) {
        // Every subscriber runs on the executor, so no results are collected. The call waits for
        // them only when ProtocolUtils.isWaitDown says the parameter asks for it.
        distributionEvent(context, TRIGGER_EVENT_ASYNC, eventName, param, false, affiliated);
    }

    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param, final List<HandlerEventInfo> affiliated) {
        // Passes isSyn false and a caller name other than the async one, so every subscriber runs
        // inline however it registered. Returns the non-null results in list order, or null when
        // there are none.
        return distributionEvent(context, "triggerEventSync", eventName, param, false, affiliated);
    }

    private MapScriptable[] distributionEvent(Context context, String wantCaller, String eventName, MapScriptable param, boolean isSyn, final List<HandlerEventInfo> affiliated) {
        boolean isMain = false;

        // isMain is only set during start-up, and it decides whether the event is recorded through
        // addToDB.
        if (!isInitFinished) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                Logger.w(TAG, "初始化期间发送的事件， evenName: " + eventName + "该事件是在UI Thread中处理的");
                isMain = true;
            } else {
                Logger.w(TAG, "初始化期间发送的事件， evenName: " + eventName + "该事件是在work Thread中处理的");
            }
        }

        long startTime = System.currentTimeMillis();

        // Fully asynchronous mode comes from the caller name alone, not from isSyn.
        boolean isAsyn = TRIGGER_EVENT_ASYNC.equals(wantCaller);
        MapScriptable[] results = null;
        // The four fixed event names bypass subscriptions entirely and always return null.
        if (isSpecialEvent(eventName)) {
            defaultEventDealWith(context, eventName, param, isAsyn);
            if (!isInitFinished) {
                if (isMain) {
                    addToDB(context, eventName, null, startTime);
                }
            }
            return results;
        }
        // An event with no subscriptions is logged and returns null.
        List<EventInfo> registeredInfos = mEventBus.get(eventName);
        if (registeredInfos == null || registeredInfos.size() == 0) {
            Log.w(TAG, wantCaller + " not find the have register component the event is " + eventName);
            if (!isInitFinished) {
                if (isMain) {
                    addToDB(context, eventName, null, startTime);
                }
            }
            return results;
        }
        List<EventInfo> eventInfos;
        // Snapshot taken under the list lock, so registrations or removals during dispatch do not
        // affect this delivery. Collections.copy needs a destination at least as long as the
        // source, hence the list pre-filled with nulls of the same size.
        synchronized (registeredInfos) {
            //复制一份列表
            eventInfos = new LinkedList<EventInfo>(Arrays.asList(new EventInfo[registeredInfos.size()]));
            Collections.copy(eventInfos, registeredInfos);
        }

        Long startLoginTime = null;
        Long loginInEventTime = 0l;
        List<MapScriptable> mapScriptables = new ArrayList<MapScriptable>();
        boolean waitDown = false;
        // Waiting only applies to triggerEventAsync; the other two entry points never await the
        // latch.
        if (ProtocolUtils.isWaitDown(param) && isAsyn) {
            waitDown = true;
        }
        // The latch counts one per snapshot entry, and each path below counts down once: skipped,
        // missing component, inline before sending, or the executor task after sending.
        final CountDownLatch countDownLatch = new CountDownLatch(eventInfos.size());
        for (EventInfo eventInfoBase : eventInfos) {
            // Subscriptions matching an affiliated entry (same component id and method, case
            // ignored) are skipped, not delivered.
            if (isHandlerEvent(eventInfoBase, affiliated)) {
                countDownLatch.countDown();
                continue;
            }
            boolean isAsync = false;
            // Per-subscriber choice. triggerEvent sends non-synchronous subscriptions to the
            // executor and runs synchronous ones inline; triggerEventAsync sends all of them to
            // the executor; triggerEventSync runs all of them inline.
            if ((!eventInfoBase.isSyn && isSyn) || isAsyn) {
                isAsync = true;
            }
            final String componentId = eventInfoBase.componentId;
            final ComponentBase component = getComponent(componentId);
            final String subFuncName = eventInfoBase.responseMethodName;

            if (component == null) {
                countDownLatch.countDown();
                Logger.i(TAG, "" + wantCaller + " not find the component the key is " + componentId);
                continue;
            }
            // Background deliveries never add to the returned results.
            if (isAsync) {
                configuration.mTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent(context, componentId, component, subFuncName, param, eventName, "" + wantCaller + " from Thread ");
                        countDownLatch.countDown();
                    }
                });
                continue;
            }
            // Inline deliveries are done before the await below could start, so they release their
            // count up front.
            countDownLatch.countDown();
            // startLoginTime marks the first inline delivery. loginInEventTime is overwritten
            // after each login delivery, so it ends as the span from that start to the end of the
            // last one; for example, a start at 1000 and a last end at 1250 give 250 ms.
            if (startLoginTime == null) {
                startLoginTime = System.currentTimeMillis();
            }
            String startTimeStr = "" + System.currentTimeMillis();
            MapScriptable ret = sendEvent(context, componentId, component, subFuncName, param, eventName, wantCaller);
            if ("uc_on_login_success".equals(eventName)) {
                DataCollection.stopMethodTracing(context, "appFactoryPerformance", "loginInEvent",
                        ProtocolUtils.getPerInfo("loginInEvent", component.getId(), false, startTimeStr));
                loginInEventTime = System.currentTimeMillis() - startLoginTime;
            }
            // Null results are dropped, so the returned array may be shorter than the subscriber
            // count.
            if (ret != null) {
                mapScriptables.add(ret);
            }
        }
        // Blocks until all background deliveries have counted down; an interrupt is only logged
        // and the method carries on without waiting further.
        if (waitDown) {
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                Logger.w(TAG, "distributionEvent--------" + eventName + "---------------------" + e.getMessage());
            }
        }
        // Reported only when non-zero, so a login dispatch that ends within the same millisecond
        // is not recorded.
        if (loginInEventTime > 0) {
            DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeend_business_com_all_login", loginInEventTime + "");
        }
        // Both exits record start-up events the same way; this one returns null rather than an
        // empty array.
        if (mapScriptables.size() == 0) {
            if (!isInitFinished) {
                if (isMain) {
                    addToDB(context, eventName, eventInfos, startTime);
                }
            }
            return results;
        }
        if (!isInitFinished) {
            if (isMain) {
                addToDB(context, eventName, eventInfos, startTime);
            }
        }
        return mapScriptables.toArray(new MapScriptable[0]);
    }

    /**
     * True when the affiliated list holds an entry with the same component id and method name,
     * case ignored. A null or empty list matches nothing.
     */
    private boolean isHandlerEvent(EventInfo eventInfoBase, List<HandlerEventInfo> affiliated) {
        if (eventInfoBase == null) {
            return false;
        }

        if (affiliated == null || affiliated.isEmpty()) {
            return false;
        }
        Iterator<HandlerEventInfo> iter = affiliated.iterator();
        while (iter.hasNext()) {
            HandlerEventInfo handlerEventInfo = iter.next();
            String id = handlerEventInfo.getWantReristerId();
            String methodName = handlerEventInfo.getHandlerEventDealWithMethod();
            if (id.equalsIgnoreCase(eventInfoBase.componentId)
                    && methodName.equalsIgnoreCase(eventInfoBase.responseMethodName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Delivers to the component twice: first with an SmcContext carrying the component id, then
     * with the plain context. The first non-null result wins. An exception from either call is
     * logged, and any result obtained before it is still returned.
     */
    private MapScriptable sendEvent(Context context, String componentId, ComponentBase component, final String subFuncName, MapScriptable param, String eventName, final String wantCaller) {
        MapScriptable ret = null;
        MapScriptable ret1 = null;
        try {
            long startTime = System.currentTimeMillis();
            LogHandler.i(TAG, "开始派发一个事件,响应组件是 key= " + componentId + "反射的函数是 " + subFuncName);
            SmcContext messengerContext = new SmcContext(context);
            messengerContext.setComponentId(componentId);
            ret = component.receiveEvent(messengerContext, subFuncName, param);
            ret1 = component.receiveEvent(context, subFuncName, param);
            LogHandler.i(TAG, "结束派发一个事件,响应组件是 key= " + componentId + "反射的函数是 " + subFuncName + " 返回结果是否为null " + (ret1 == null) + "---耗时---" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            Logger.e(TAG, "" + wantCaller + "receiveEvent error the key is " + componentId + " event is " + eventName + " the error message is " + e.getMessage());
        }
        return ret == null ? ret1 : ret;
    }

    /**
     * 注销数据通道事件
     *
     * @param eventName      消息事件名字
     * @param reristerId     注册方组件ID，注册消息的组件必须已经在应用工厂注册
     * @param responseMethod 触发消息后，系统自动执行对应组件的该方法名
     */
    public void unRegisterEvent(Context ctx, String eventName, String reristerId, String responseMethod, boolean isSyn) {
        LinkedList<EventInfo> eventInfos;
        // Invalid arguments are only logged.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(reristerId) && !TextUtils.isEmpty(responseMethod)) {
            synchronized (mEventBus) {
                eventInfos = mEventBus.get(eventName);
                // An event that was never registered leaves nothing to remove, and nothing is
                // logged.
                if (eventInfos == null) {
                    return;
                }
            }
            // Only the first subscription matching id and method (case ignored) is removed, and
            // isSyn plays no part in the match. Breaking right after the removal ends the for-each
            // before it can throw a concurrent-modification error.
            synchronized (eventInfos) {
                for (EventInfo eventInfo : eventInfos) {
                    if (eventInfo != null) {
                        if (reristerId.equalsIgnoreCase(eventInfo.componentId) &&
                                responseMethod.equalsIgnoreCase(eventInfo.responseMethodName)) {
                            eventInfos.remove(eventInfo);
                            break;
                        }
                    }
                }
                Logger.i(TAG, "unRegisterEvent  event is " + eventName + " componentId is " + reristerId + " responseMethodName is " + responseMethod);
            }
        } else {
            Logger.i(TAG, "unRegisterEvent param invalid event is " + eventName + " componentId is " + reristerId + " responseMethodName is " + responseMethod);
        }
    }

    /**
     * destroy
     */
    @Override
    public void onDestroy() {
        // Each component's onDestroy runs under its own try, so one failure does not skip the
        // rest.
        Set<String> Components = mComponents.keySet();
        Iterator<String> iter = Components.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            ComponentBase component = getComponent(key);
            if (component != null) {
                try {
                    LogHandler.i(TAG, "begin  onDestroy the key is " + key + " ");
                    component.onDestroy();
                    LogHandler.i(TAG, "end onDestroy the key is " + key + " ");
                } catch (Exception e) {
                    LogHandler.w(TAG, "onDestroy error the key is " + key + " the error message is " + e.getMessage());
                }
            }
        }
        // Both maps are emptied afterwards. Background hooks that look components up by key and
        // are still queued then find nothing and do nothing.
        mComponents.clear();
        mEventBus.clear();
    }

    /**
     * Finds the entry whose namespace and name produce the given id through
     * ProtocolUtils.getComId. Returns null for a null id, an empty list or no match.
     */
    private ComponentEntry getComponentEntrty(String componentId, List<ComponentEntry> demoKeys) {
        if (demoKeys == null || demoKeys.size() == 0) return null;
        if (componentId == null) return null;
        Iterator<ComponentEntry> it = demoKeys.iterator();
        while (it.hasNext()) {
            ComponentEntry entry = it.next();
            String id = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
            if (componentId.equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Property map of the matching entry, or null when no entry matches.
     */
    private Map<String, Object> getParamMap(String componentId, List<ComponentEntry> demoKeys) {
        ComponentEntry entry = getComponentEntrty(componentId, demoKeys);
        if (entry != null) {
            return entry.mPropertyMap;
        }
        return null;
    }

    /**
     * Registers every declared handler of every entry with its own sync flag. An exception stops
     * the whole loop, leaving later handlers unregistered, and is only logged.
     */
    private void autoRegisterEvent(List<ComponentEntry> demoKeys) {
        try {
            if (demoKeys == null || demoKeys.size() == 0) {
                return;
            }
            Iterator<ComponentEntry> it = demoKeys.iterator();
            while (it.hasNext()) {
                ComponentEntry entry = it.next();
                List<HandlerEventInfo> infos = entry.mHandlerEventInfo;
                if (infos != null && infos.size() > 0) {
                    Iterator<HandlerEventInfo> iterator = infos.iterator();
                    while (iterator.hasNext()) {
                        HandlerEventInfo handlerEventInfo = iterator.next();
                        LogHandler.i(TAG, "autoRegisterEvent " + handlerEventInfo.toString());
                        registerEvent(configuration.getContext(), handlerEventInfo.getmWantReristerEventName(),
                                handlerEventInfo.getWantReristerId(),
                                handlerEventInfo.getHandlerEventDealWithMethod(), handlerEventInfo.isSyncRegister());
                    }
                }
            }
        } catch (Exception e) {
            LogHandler.i(TAG, "autoRegisterEvent error " + e.getMessage());
        }
    }

    /**
     * Builds text made of the event name followed by each subscriber id, each ending in a carriage
     * return and line feed. With no list the text is just "null" and the event name is dropped.
     * The ids come from the snapshot, so skipped or missing subscribers are listed too.
     */
    private void addToDB(Context context, String eventName, List<EventInfo> eventInfos, long startTime) {
        StringBuilder componetIds = new StringBuilder(eventName + "\r\n");
        if (eventInfos == null) {
            componetIds = new StringBuilder("null");
        } else {
            Iterator<EventInfo> iterInfo = eventInfos.iterator();
            while (iterInfo.hasNext()) {
                EventInfo baseInfo = iterInfo.next();
                componetIds.append(baseInfo.componentId).append("\r\n");
            }
        }
        DataCollection.stopMethodTracing(context, "appFactoryPerformance", "trigger_event_when_init", ProtocolUtils.getPerInfo("trigger_event_when_init", componetIds.toString(), false, "" + startTime));
    }

    /**
     * Takes an id from AppFactory before queuing and hands it back when the task ends. Because
     * exceptions from initWithBlock are caught first, the release also runs after a failure.
     */
    private void initWithBlock(final String key) {
        final int id = AppFactory.instance().acquireInitialTaskSep(key);
        configuration.mTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.i(TAG, key + "  组件开始执行 initWithBlock---------begin--------");
                    ComponentBase component = getComponent(key);
                    if (component != null) {
                        component.initWithBlock();
                    }
                    Logger.i(TAG, key + "  组件开始执行 initWithBlock---------end--------");
                } catch (Exception e) {
                    Logger.w(TAG, "initWithBlock error the key is " + key + " the error message is " + e.getMessage());
                }
                AppFactory.instance().releaseInitailTaskSep(id);
            }
        });
    }

    /**
     * Only queues work: the begin and end logs bracket the queuing, not the execution. The
     * component is looked up when the task runs, so one removed by then is skipped.
     */
    private void beforeInitialize(final Set<String> needInitComponents) {
        Iterator<String> iter = needInitComponents.iterator();
        while (iter.hasNext()) {
            final String key = iter.next();
            try {
                Logger.i(TAG, key + "  组件开始执行 beforeInitByAsyn---------begin--------");
                configuration.mTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ComponentBase component = getComponent(key);
                        if (component != null) {
                            component.beforeInitByAsyn();
                        }
                    }
                });
                Logger.i(TAG, key + "  组件开始执行 beforeInitByAsyn---------end--------");
            } catch (Exception e) {
                Logger.w(TAG, "beforeInitialize error the key is " + key + " the error message is " + e.getMessage());
            }
        }
    }

    /**
     * Same pattern as beforeInitialize, with afterInitByAsyn run later on the executor for each
     * key.
     */
    private void afterInitialize(final Set<String> initedComponents) {
        Iterator<String> iter = initedComponents.iterator();
        while (iter.hasNext()) {
            final String key = iter.next();
            try {
                Logger.i(TAG, key + "  组件开始执行 afterInitializeByAsyn---------begin--------");
                configuration.mTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ComponentBase component = getComponent(key);
                        if (component != null) {
                            component.afterInitByAsyn();
                        }
                    }
                });
                Logger.i(TAG, key + "  组件开始执行 afterInitializeByAsyn---------end--------");
            } catch (Exception e) {
                Logger.w(TAG, "afterInitialize error the key is " + key + " the error message is " + e.getMessage());
            }
        }
    }

    @Override
    public void initialize(JSONObject object) {

    }

    /**
     * These four names go to defaultEventDealWith for every component instead of through
     * subscriptions.
     */
    private boolean isSpecialEvent(String eventName) {
        return "android.net.conn.CONNECTIVITY_CHANGE".equals(eventName)
                || "KEY_ADAPTER_LONIN_EVENT".equals(eventName)
                || "KEY_ADAPTER_LONIN_OUT_EVENT".equals(eventName)
                || "event_system_home_on_click".equals(eventName);
    }

    /**
     * Maps each special name to its component callback; only the home-click case catches its own
     * exception.
     */
    private void dealWithSpecialEvent(Context context, MapScriptable param, String eventName, ComponentBase component, String componentId) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(eventName)) {
            component.onNetWorkChange(param);
        } else if ("KEY_ADAPTER_LONIN_EVENT".equals(eventName)) {
            component.loginInEvent(param);
        } else if ("KEY_ADAPTER_LONIN_OUT_EVENT".equals(eventName)) {
            component.logOutEvent(param);
        } else if ("event_system_home_on_click".equals(eventName)) {
            try {
                component.onSwitchAppAsync(context, param);
            } catch (Exception e) {
                Logger.w(TAG, "onSwitchAppAsync 出现异常 当前id是 " + componentId + " 异常信息是" + e.getMessage());
            }
        }
    }

    private void defaultEventDealWith(final Context context, final String eventName, final MapScriptable param, boolean isAsyn) {
        if (!isSpecialEvent(eventName)) {
            return;
        }
        // The broadcast reaches every registered component, subscribed or not.
        Set<String> keys = mComponents.keySet();
        if (keys == null || keys.size() <= 0) {
            return;
        }
        // Asynchronous mode queues one task per component and waits only when the parameter asks
        // for it. Each task catches its own errors and counts down, and a null component counts
        // down at once.
        if (isAsyn) {
            boolean waitDown = false;
            if (ProtocolUtils.isWaitDown(param)) {
                waitDown = true;
            }
            final CountDownLatch countDownLatch = new CountDownLatch(keys.size());
            for (final String key : keys) {
                final ComponentBase component = getComponent(key);
                if (component == null) {
                    countDownLatch.countDown();
                    continue;
                }
                configuration.mTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long start = System.currentTimeMillis();
                            dealWithSpecialEvent(context, param, eventName, component, key);
                            Logger.i(TAG, key + " 组件处理事件-- " + eventName + " ---耗时--- " + (System.currentTimeMillis() - start));
                        } catch (Exception e) {
                            Logger.w(TAG, "dealWithSpecialEvent--------" + eventName);
                        }
                        countDownLatch.countDown();
                    }
                });
            }
            if (waitDown) {
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    Logger.w(TAG, "dealWithSpecialEvent--------" + eventName + "---------------------" + e.getMessage());
                }
            }
            return;
        }
        // Inline mode calls components one at a time on the caller's thread. Except in the
        // home-click case, an exception here stops the loop and reaches the caller.
        Iterator<String> iter = keys.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            ComponentBase component = getComponent(key);
            if (component == null) {
                continue;
            }
            dealWithSpecialEvent(context, param, eventName, component, key);
        }
    }

}
