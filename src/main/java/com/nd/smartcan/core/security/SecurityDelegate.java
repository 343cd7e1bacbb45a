/*
 * Singleton that holds the hooks run around outgoing requests. Before-send handlers run in the
 * order they were added, then an optional single final handler runs. Send interceptors are looked
 * up by a status key and run only when that key is switched on and an interceptor is registered
 * under it. Error handlers are tried newest first until one reports the error handled. A pluggable
 * calculator supplies MAC content on demand.
 */
package com.nd.smartcan.core.security;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类提供请求拦截，处理功能
 */
public final class SecurityDelegate {
	private static final String TAG = "SecurityDelegate";

	/**
	 * Synchronized list: add and remove each take the list's lock, and handleBeforeSend holds the
	 * same lock for its whole loop, as iterating a synchronized list requires.
	 */
	private List<BeforeSendHandler> mBeforeSendHandlers = Collections
			.synchronizedList(new ArrayList<BeforeSendHandler>());
	@Deprecated
	public static final String DEFAULT_BEFORE_SEND_HANDLER_KEY = "DEFAULT_BEFORE_SEND_HANDLER_KEY";

	/**
	 * Only one final handler is kept; setting a new one replaces it, and null turns the step off.
	 */
	private IFinalBeforeSendHandler finalBeforeSendHandler = null;

	private List<ErrorHandler> mErrorHandlers = Collections
			.synchronizedList(new ArrayList<ErrorHandler>());

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private volatile static SecurityDelegate sInstance = null;

	private volatile ICalculateMACContent mCalculateMACContent = null;

	/**
	 * These two maps share keys, and both are guarded by this object's lock. An interceptor runs
	 * only when its key is in both maps and the status is true.
	 */
	private Map<String, Boolean> mSendInterceptorStatusMap = new HashMap<String, Boolean>();
	private Map<String, SendInterceptor> mSendInterceptorMap = new HashMap<String, SendInterceptor>();

	private SecurityDelegate() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取实例
	 */
	public static SecurityDelegate getInstance() {
		// The first check skips locking once the instance exists; the second, inside the lock,
		// stops two racing threads from each creating one.
		if (sInstance == null) {
			synchronized (SecurityDelegate.class) {
				if (sInstance == null) {
					sInstance = new SecurityDelegate();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 增加请求发送前处理器
	 *
	 * @param handler 请求发送前处理器
	 */
	public void addBeforeSendHandler(BeforeSendHandler handler) {
		if (null != handler) {
			Logger.w(TAG, "addBeforeSendHandler:" + handler.getClass().getName());
			// contains uses equals, so adding an equal handler twice keeps one entry and it runs
			// once per request.
			if (!mBeforeSendHandlers.contains(handler)) {
				mBeforeSendHandlers.add(handler);
			}
		}
	}

	/**
	 * 增加请求处理后出错处理器
	 *
	 * @param handler 出错处理器
	 */
	public void addErrorHandler(ErrorHandler handler) {
		if (null != handler) {
			Logger.w(TAG, "addErrorHandler:" + handler.getClass().getName());
			if (!mErrorHandlers.contains(handler)) {
				mErrorHandlers.add(handler);
			}
		}
	}

	/**
	 * 提供给外部计算MAC的方法
	 *
	 * @param method 请求方法
	 * @param host 主机
	 * @param resourceId 资源URI
	 * @param force 是否强制
	 * @return MAC内容，无法计算时为空字符串
	 */
	public String calculateMACContent(int method, String host,
			String resourceId, boolean force) {
		String result = "";
		// Returns the empty string without calling the calculator when host or resource is null or
		// when no calculator is set.
		if (host == null || resourceId == null) {
			return result;
		}

		if (this.mCalculateMACContent == null) {
			return result;
		}

		// Wraps the arguments in a minimal request view; its setRequestHead does nothing, so the
		// calculator can only read method, host and URI.
		CalculateRequestDelegate delegate = new CalculateRequestDelegate(
				method, host, resourceId);
		result = this.mCalculateMACContent.getMACContent(delegate, force);
		return result;
	}

	/**
	 * 删除请求发送前处理器
	 *
	 * @param handler 请求发送前处理器
	 */
	public void deleteBeforeSendHandler(BeforeSendHandler handler) {
		if (null != handler) {
			Logger.w(TAG, "deleteBeforeSendHandler:" + handler.getClass().getName());
			// remove uses equals; removing a handler that was never added does nothing.
			mBeforeSendHandlers.remove(handler);
		}
	}

	/**
	 * 删除请求处理后出错处理器
	 *
	 * @param handler 出错处理器
	 */
	public void deleteErrorHandler(ErrorHandler handler) {
		if (null != handler) {
			Logger.w(TAG, "deleteErrorHandler:" + handler.getClass().getName());
			mErrorHandlers.remove(handler);
		}
	}

	/**
	 * 执行拦截器的拦截操作
	 * 
	 * @throws ResourceException 该异常带上拦截器的描述信息
	 */
	public void doIntercept() throws ResourceException{
		synchronized (this) {
			// Both maps must be non-empty, since a key only counts when it appears in both.
			if(!this.mSendInterceptorStatusMap.isEmpty() && !this.mSendInterceptorMap.isEmpty()){
				for(String statusKey : this.mSendInterceptorStatusMap.keySet()){
			    	// 拦截器的拦截开启状态为true 且存在对应的拦截器，则执行拦截操作
					if (this.mSendInterceptorStatusMap.get(statusKey) && this.mSendInterceptorMap.containsKey(statusKey)) {
						SendInterceptor sendInterceptor = this.mSendInterceptorMap.get(statusKey);
						boolean intercept = false;
						if(null != sendInterceptor){
							// An exception thrown by intercept is logged and treated as not
							// intercepting, so the request goes on.
							try{
								intercept = sendInterceptor.intercept();
							}catch(Exception e){
								LogHandler.w(TAG, "handleBeforeSend:" + e.getMessage());
							}
							// The first interceptor that returns true aborts the request. HashMap
							// key order is unspecified, so when several would intercept, which one
							// is reported is not fixed.
							if (intercept) {
								LogHandler.w(TAG, "sendInterceptor:" + sendInterceptor.getClass().getName() + " intercept the request!");
								ResourceException resourceException = new ResourceException(
										Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR);
								ExtraErrorInfo extraInfo = new ExtraErrorInfo(
										"CUSTOMIZE_CANCLE_BY_INTERCEPTOR",
										Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR
												.getDescription()
												+ ":"
												+ sendInterceptor.getClass()
														.getName(), "", "", "",
										null);
								resourceException.setExtraErrorInfo(extraInfo);
								throw resourceException;
							}
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * 执行最终的请求发送前处理器
	 * @param request 请求
	 * @throws ResourceException
	 */
	public void finalHandleBeforeSend(IExtendedRequestDelegate request) throws ResourceException{
		// No-op when no final handler is set.
		if(this.finalBeforeSendHandler != null){
			this.finalBeforeSendHandler.handle(request);
		}
	}

	/**
	 * 执行所有请求发送前处理器的处理
	 *
	 * @param delegate 请求代理接口类
	 */
	public void handleBeforeSend(IRequestDelegate delegate)
			throws ResourceException {
		synchronized (mBeforeSendHandlers) {
			// Handlers run in insertion order; a ResourceException from one propagates at once and
			// the rest do not run.
			for (BeforeSendHandler handler : mBeforeSendHandlers) {
				handler.handle(delegate);
			}
		}
	}

	/**
	 * 执行所有错误处理器的处理
	 *
	 * @param request 请求代理接口类
	 * @param exception 请求产生的异常
	 * @return: 0：本次错误处理未处理；1：本次错误处理已处理
	 */
	public int handleError(IRequestDelegate request, ResourceException exception) {
		int handlerRet = 0;
		synchronized (mErrorHandlers) {
			// Walks from the last added handler back to the first. It stops at the first one that
			// returns 1; any other return value counts as not handled.
			for (int i = mErrorHandlers.size() - 1; i >= 0; i--) {
				ErrorHandler handler = mErrorHandlers.get(i);
				if (handler.handle(request, exception) == 1) {
					handlerRet = 1;
					break;
				}
			}
		}
		return handlerRet;
	}

	/**
	 * Read-only request view built only to pass method, host and URI to the MAC calculator.
	 */
	private static class CalculateRequestDelegate implements
			IRequestDelegate {

		private int mMethod;
		private String mHost;
		private String mResourceID;

		public CalculateRequestDelegate(int method, String host,
										String resourceID) {
			this.mMethod = method;
			this.mHost = host;
			this.mResourceID = resourceID;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public String getHost() {
			return this.mHost;
		}

		@Override
		public int getMethod() {
			return this.mMethod;
		}

		@Override
		public String getURI() {
			return this.mResourceID;
		}

		@Override
		public void setRequestHead(String clazz, String name) {

		}

	}

	/**
	 * 注册一个请求发送拦截器
	 * 使用者需要保证key的唯一
	 * @param statusKey 拦截器的拦截开关状态的唯一key
	 * @param interceptor 拦截器
	 */
	public void registerSendInterceptor(String statusKey, SendInterceptor interceptor){
		// A null interceptor is ignored. Registering again under the same key replaces the earlier
		// interceptor, but its on/off status is left alone.
		if(interceptor != null){
			Logger.w(TAG, "registerSendInterceptor:" + interceptor.getClass().getName());
			synchronized (this) {
				mSendInterceptorMap.put(statusKey, interceptor);
			}
		}
	}

	/**
	 * The status can be set before or after the interceptor is registered; doIntercept needs both
	 * to be present.
	 */
	public void registerSendInterceptorStatus(String statusKey, boolean status){
		synchronized (this) {
			this.mSendInterceptorStatusMap.put(statusKey, status);
		}
	}

	/**
	 * 取消注册一个拦截器
	 * @param statusKey 拦截器在表中对应的key（注册时提供的）
	 */
	public void unregisterSendInterceptor(String statusKey){
		// Leaves the status entry in place, so registering a new interceptor under the key later
		// reuses that status.
		synchronized (this) {
			mSendInterceptorMap.remove(statusKey);
		}
	}

	public void unregisterSendInterceptorStatus(String statusKey){
		synchronized (this) {
			this.mSendInterceptorStatusMap.remove(statusKey);
		}
	}

	/**
	 * Passing null clears the calculator, after which calculateMACContent returns the empty
	 * string.
	 */
	public void setCalculateMACContent(ICalculateMACContent calculate) {
		Logger.w(TAG, "deleteErrorHandler:" + (calculate == null ? "null" : calculate.getClass().getName()));
		this.mCalculateMACContent = calculate;
	}

	/**
	 * 设置请求发送前的最终处理器
	 *
	 * @param handler 最终处理器
	 */
	public void setFinalBeforeSendHandler(IFinalBeforeSendHandler handler) {
		Logger.i(TAG, "setFinalBeforeSendHandler" + "  " + (null != handler ? handler.getClass().getName() : "设置进来的是null"));
		this.finalBeforeSendHandler = handler;
	}
	
}
