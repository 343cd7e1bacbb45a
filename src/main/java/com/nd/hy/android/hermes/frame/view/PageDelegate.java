/*
 * Tracks the network requests a page host posts and keeps them across the page being rebuilt.
 * postAction sends an Action through ActionHandler and stores the returned Request with its
 * RequestCallback in an LRU cache. The RequestManager listener methods look up that callback,
 * usually drop the entry, and call onSuccess or onFail. onSave writes the host's state, the cached
 * requests and the callback classes into the Bundle, and onCreate rebuilds the cache from them.
 * onResume reattaches to requests still running and replays results for finished ones, while
 * onPause detaches; afterCreate runs the creation callback once, either at once or when the
 * application-ready event arrives.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.HermesApp;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.CustomRequestException;
import com.nd.hy.android.hermes.frame.service.RequestManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * hermes View 层辅助类
 */
public class PageDelegate implements RequestManager.RequestListener {

    /**
     * Shared by every instance, so ids from generateLoaderId differ across all pages in the
     * process; the first call returns 1.
     */
    private static final AtomicInteger LOADER_COUNTER = new AtomicInteger();

    /**
     * Makes sure mCallback runs at most once, whether afterCreate or the ready event triggers it.
     */
    private boolean mHasCallCreate = false;

    private Object host;

    // 将网络请求的最后结果临时缓存起来，因为在Activity重建会走onResume方法
    protected LruCache<Request, RequestCallback> mRequestCache;
    // 等待应用就绪事件的接收器，在onStop中取消注册
    private EventReceiver mEventReceiver;
    /**
     * Read only in the constructor, so setDefaultRequestCacheSize affects delegates created
     * afterwards, not existing caches.
     */
    public static int sRequestCacheSize = 10;

    /**
     * 设置默认 request cache 的大小
     *
     * @param requestCacheSize 缓存大小
     */
    public static void setDefaultRequestCacheSize(int requestCacheSize) {

        PageDelegate.sRequestCacheSize = requestCacheSize;
    }

    /**
     * Lets a custom error decide whether its request stays cached after onFail; the fallback built
     * by getMessageErrorType always asks for removal.
     */
    public static interface CustomErrorType extends RequestCallback.ErrorType {

        /**
         * 返回该错误是否需要
         *
         * @return 是否需要把 RequestCallback 从 RequestCache 中剔除掉
         */
        boolean mustRemoveRequestFromCache();
    }

    public PageDelegate(Object host, ICallback<Bundle> callback) {

        // Once more than sRequestCacheSize requests are pending, the least recently used entry is
        // evicted and its callback is never called; with the default 10, the eleventh postAction
        // drops the oldest one. A size of zero or less makes the LruCache constructor throw.
        this.mRequestCache = new LruCache<Request, RequestCallback>(sRequestCacheSize);
        this.host = host;
        this.mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int generateLoaderId() {

        return LOADER_COUNTER.addAndGet(1);
    }

    /**
     * Returns null when the bundle has no "exception" key; the stored value is cast to a
     * CustomRequestException subclass without a check.
     */
    private Class<? extends CustomRequestException> getCustomExceptionClazz(Bundle bundle) {

        Class<? extends CustomRequestException> clazz = null;
        if (bundle.containsKey("exception")) {
            clazz = (Class<? extends CustomRequestException>) bundle.getSerializable("exception");
        }
        return clazz;
    }

    /**
     * Uses the CUSTOM enum's message when the bundle is null or lacks "message", and substitutes
     * an empty Bundle so getData never returns null.
     */
    private CustomErrorType getMessageErrorType(Bundle bundle) {

        String message = RequestCallback.ErrorTypeEnum.CUSTOM.getMessage();
        boolean hasMessage = bundle != null && bundle.containsKey("message");
        if (hasMessage) {
            message = bundle.getString("message");
        }
        final String msg = message;
        // 如果没有从网络请求返回的数据，new 一个空的Bundle塞进去
        final Bundle extra = bundle == null ? new Bundle() : bundle;
        return new CustomErrorType() {

            private Bundle data = extra;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getMessage() {

                return msg;
            }

            @Override
            public boolean mustRemoveRequestFromCache() {

                return true;
            }

            @NonNull
            @Override
            public Bundle getData() {

                return data;
            }
        };
    }

    /**
     * Rebuilds callbacks by calling each saved class's no-argument constructor, so any fields a
     * callback held are lost. The order matches the saved request list.
     */
    private ArrayList<RequestCallback> loadRequestCallbackList(Bundle bundle)
            throws IllegalAccessException, InstantiationException {

        ArrayList<RequestCallback> callbackList;
        if (bundle == null) {
            return new ArrayList<RequestCallback>();
        }
        callbackList = new ArrayList<RequestCallback>();
        ArrayList<Class<? extends RequestCallback>> callbackClazzList = (ArrayList<Class<? extends RequestCallback>>) bundle
                .getSerializable(SAVED_STATE_REQUEST_CALLBACK_LIST);
        for (Class<? extends RequestCallback> clazz : callbackClazzList) {
            RequestCallback callback = clazz.newInstance();
            callbackList.add(callback);
        }
        return callbackList;
    }

    private void onApplicationIsReady(Bundle savedInstanceState) {

        if (mHasCallCreate) {
            return;
        }
        mCallback.callback(savedInstanceState);
        mHasCallCreate = true;
    }

    /**
     * Clears the cache first so entries from before recreation never linger. Requests and
     * callbacks are paired by index and loaded only when both lists exist and have the same size.
     * If a callback class cannot be instantiated, the error is printed and the cache stays empty.
     */
    private void onLoadRequestCache(Bundle savedInstanceState) {

        mRequestCache.evictAll();
        if (savedInstanceState == null) {
            return;
        }
        List<Request> requestList = savedInstanceState.getParcelableArrayList(SAVED_STATE_REQUEST_LIST);
        try {
            List<RequestCallback> requestCallbackList = loadRequestCallbackList(savedInstanceState);
            if (requestList != null && requestCallbackList != null && requestList.size() == requestCallbackList.size()) {
                int requestCallbackListSize = requestList.size();
                for (int i = 0; i < requestCallbackListSize; ++i) {
                    mRequestCache.put(requestList.get(i), requestCallbackList.get(i));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    private static final String SAVED_STATE_REQUEST_LIST = "savedStateRequestList";

    private static final String SAVED_STATE_REQUEST_CALLBACK_LIST = "savedStateRequestCallbackList";

    /**
     * Keys and values are added in the same loop so the two saved lists stay index-aligned for
     * onLoadRequestCache.
     */
    private void onSaveRequestCache(Bundle outState) {

        ArrayList<Request> requestArrayList = new ArrayList<Request>();
        List<RequestCallback> requestCallbackList = new ArrayList<RequestCallback>();
        for (Map.Entry<Request, RequestCallback> requestCallbackEntry : mRequestCache.snapshot().entrySet()) {
            requestArrayList.add(requestCallbackEntry.getKey());
            requestCallbackList.add(requestCallbackEntry.getValue());
        }
        outState.putParcelableArrayList(SAVED_STATE_REQUEST_LIST, requestArrayList);
        saveRequestCallbackClazz(outState, requestCallbackList);
    }

    /**
     * The receiver runs onApplicationIsReady with the state captured here and unregisters itself
     * after the first event; onStop also unregisters it if the page stops first.
     */
    private void registerReadyEvent(final Bundle savedInstanceState) {

        // 如果已经调用过
        if (mHasCallCreate) {
            return;
        }

        mEventReceiver = new EventReceiver<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onEvent(String eventName, Object eventData) {

                onApplicationIsReady(savedInstanceState);
                EventBus.unregisterReceiver(this);
            }
        };

        // 注册事件接收器
        EventBus.registerReceiver(mEventReceiver, "sGlobalEventApplicationIsReady");
    }

    /**
     * Only the class of each callback is saved, which is why loading must recreate instances; null
     * entries are skipped.
     */
    private void saveRequestCallbackClazz(Bundle outState, List<RequestCallback> callbackList) {

        if (callbackList == null) {
            return;
        }
        ArrayList<Class<? extends RequestCallback>> requestCallbackClazzList
                = new ArrayList<Class<? extends RequestCallback>>(callbackList.size());
        for (RequestCallback callback : callbackList) {
            if (callback != null) {
                requestCallbackClazzList.add(callback.getClass());
            }
        }
        outState.putSerializable(SAVED_STATE_REQUEST_CALLBACK_LIST, requestCallbackClazzList);
    }

    protected int getRequestCacheSize() {

        return sRequestCacheSize;
    }

    /**
     * Hook for subclasses; returning null makes onRequestCustomError fall back to
     * getMessageErrorType.
     */
    protected CustomErrorType handleCustomError(Request request, Bundle data, String message, Class<? extends CustomRequestException> exceptionClazz) {

        return null;
    }

    protected ICallback<Bundle> mCallback;

    @SuppressWarnings("unchecked")
    public void afterCreate(Bundle savedInstanceState) {
        // The assignment records readiness in mHasCallCreate. When the app is ready the callback
        // runs now and the guard blocks a second run; otherwise the flag stays false until
        // onApplicationIsReady sets it.
        if (mHasCallCreate = HermesApp.isReady()) {
            mCallback.callback(savedInstanceState);
        } else {
            registerReadyEvent(savedInstanceState);
        }
    }

    public Object getHost() {

        return host;
    }

    protected RequestManager getRequestManager() {

        return ActionHandler.INSTANCE.getRequestManager();
    }

    /**
     * Restores the host fields, then the request cache, so onResume can find requests posted
     * before the page was recreated.
     */
    public void onCreate(Bundle savedInstanceState) {

        RestoreUtil.loadState(savedInstanceState, host);
        onLoadRequestCache(savedInstanceState);
    }

    /**
     * Stops receiving request events while paused; onResume later recovers their outcome through
     * isRequestInProgress or callListenerWithCachedData.
     */
    public void onPause() {

        if (mRequestCache.size() > 0) {
            getRequestManager().removeRequestListener(this);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int totalRetryCount) {

        // The entry is removed before notifying, so onResume never replays a request that has
        // already been answered.
        RequestCallback callback = mRequestCache.get(request);
        mRequestCache.remove(request);
        if (callback != null) {
            callback.onFail(RequestCallback.ErrorTypeEnum.CONNECTION);
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle data) {

        RequestCallback callback = mRequestCache.get(request);
        // With no callback there is nothing to notify, so only the stale entry is dropped.
        if (callback == null) {
            mRequestCache.remove(request);
            return;
        }
        CustomErrorType customError = handleCustomError(request, data, data.getString("message"), getCustomExceptionClazz(data));
        if (customError == null) {
            customError = getMessageErrorType(data);
        }
        // Only an error type returning false keeps the request cached, so a later onResume can
        // handle it again.
        if (customError.mustRemoveRequestFromCache()) {
            mRequestCache.remove(request);
        }
        callback.onFail(customError);
    }

    @Override
    public void onRequestDataError(Request request) {

        RequestCallback callback = mRequestCache.get(request);
        mRequestCache.remove(request);
        if (callback != null) {
            callback.onFail(RequestCallback.ErrorTypeEnum.DATA_ERROR);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

        RequestCallback callback = mRequestCache.get(request);
        mRequestCache.remove(request);
        if (callback != null) {
            // The result is read from "bundle-result"; if that key is missing, the callback gets
            // onSuccess(null).
            if (resultData.containsKey("bundle-result")) {
                Object result = resultData.getSerializable("bundle-result");
                callback.onSuccess(result);
            } else {
                callback.onSuccess(null);
            }
        }
    }

    public void onResume() {

        // 因为调用 RequestCallback 后就会把 Request 从 LruCache 中移除，
        // 所以当前 LruCache 中的 Request 应该还是未执行完的任务
        Set<Map.Entry<Request, RequestCallback>> entrySet = mRequestCache.snapshot().entrySet();
        RequestManager requestManager = getRequestManager();
        for (Map.Entry<Request, RequestCallback> entry : entrySet) {
            Request request = entry.getKey();
            // 如果任务还未结束，则继续注册监听
            if (requestManager.isRequestInProgress(request)) {
                // Still running: listening resumes, and the entry stays cached until a listener
                // method removes it.
                requestManager.addRequestListener(this, request);
            } else {
                // 否则直接调用之前 request cache 的最后值
                requestManager.callListenerWithCachedData(this, request);
                mRequestCache.remove(request);
            }
        }
    }

    public void onSave(Bundle outState) {

        RestoreUtil.saveState(outState, host);
        onSaveRequestCache(outState);
    }

    public void onStart() {

        // Registers the host's annotated receiver methods; onStop unregisters them, so the two
        // calls must stay paired.
        EventBus.registerAnnotatedReceiver(host);
    }

    public void onStop() {

        if (mEventReceiver != null) {
            EventBus.unregisterReceiver(mEventReceiver);
        }
        EventBus.unregisterAnnotatedReceiver(host);
    }

    /**
     * The Request returned by ActionHandler is the cache key. This delegate is passed as the
     * listener, so the on-request methods above receive the outcome and find the callback.
     */
    public <Result extends Serializable> void postAction(Action<Result> action, RequestCallback<Result> callback) {

        Request request = ActionHandler.INSTANCE.postAction(action, this);
        mRequestCache.put(request, callback);
    }


}
