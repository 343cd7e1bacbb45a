/*
 * Base that every component extends. Subclasses implement the lifecycle hooks onInit and onDestroy
 * and the page navigation methods, and may override the optional init, login, logout, app-switch
 * and network hooks, which do nothing by default. Code in this package injects the Context and the
 * IConfigBean property source; setId accepts only the first non-empty id. Property getters read
 * through the bean and fall back to the caller's default while no bean is set. Events are raised
 * through the AppFactory singleton, and incoming events are dispatched by reflection to a method
 * of the concrete subclass found by name.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件接口定义
 * 
 */
public abstract class ComponentBase {

	private static final String TAG = "ComponentBase";

	private Context mContext;
	/**
	 * Null until setPropertySource runs. Every property accessor checks it, so a component works
	 * on defaults before its configuration is bound.
	 */
	private IConfigBean propertyBean;

	/**
	 * 组件的唯一标识
	 */
	private String mComponentBaseid;

	public ComponentBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/* 组件调用，相当于onCreate */
	public abstract void onInit();

	/* 组件销毁回调 */
	public abstract void onDestroy();

	/**
	 * 组件初始之后的接口 
	 */
	public void afterInit() {
	};

	/**
	 * 组件初始之后的异步接口
	 */
	public void afterInitByAsyn() {
	};

	/**
	 * 组件初始化之前的异步接口
	 */
	public void beforeInitByAsyn() {
	};

	/**
	 * 组件执行的接口
	 */
	public void initWithBlock() {
	};
	
	/**
	 * Returns null until setContext has run.
	 */
	public final Context getContext() {
		return mContext;
	}

	/**
	 * @param ctx
	 *            AppFactoryContextWrapper or activity
	 * @param uri
	 */
	public abstract void goPage(Context ctx, PageUri uri);

	/**
	 * 获取页面
	 * 
	 * @param uri
	 */
	public abstract PageWrapper getPage(Context ctx, PageUri uri);
	
	/**
	 * 跳转页面获取返回值
	 * 
	 * @param uri
	 */
	public abstract void goPageForResult(PageUri uri, ICallBackListener callBackListener);

	/**
	 * 获取当前生效的所有属性
	 */
	@Deprecated
	public final HashMap<String, String> getmPropertyMap() {
		// Null when no property source is set; getJson relies on this to return null.
		return propertyBean != null ? propertyBean
				.getAllSingleProperty() : null;
	}

	/**
	 * 获取组件属性
	 * 
	 * @param key
	 * @param defaultvalue
	 */
	public final String getProperty(String key, String defaultvalue) {
		// With no bean, the default comes back unchanged, e.g. getProperty("title", "x") gives
		// "x".
		return propertyBean != null ? propertyBean.getProperty(key,
				defaultvalue) : defaultvalue;
	}

	/**
	 * 获取组件属性
	 * 
	 * @param key
	 */
	public final String getProperty(String key) {
		return getProperty(key, null);
	}

	/**
	 * 设置组件属性
	 * 
	 * @param key
	 * @param value
	 */
	public final void setProperty(String key, String value) {
		// Ignored when no property source is set yet, so a value written before setPropertySource
		// is lost.
		if (propertyBean != null) {
			propertyBean.setProperty(key, value);
		}
	}

	/**
	 * 获取组件属性列表
	 * 
	 * @return JSONObject 没有属性时返回null
	 */
	@Deprecated
	public final JSONObject getJson() {
		// Stays null both for a missing bean and for an empty map, so callers get null rather than
		// an empty object.
		JSONObject object = null;
		HashMap<String, String> propertyMap = getmPropertyMap();
		if (propertyMap != null && propertyMap.size() > 0) {
			object = new JSONObject();
			for (String key : propertyMap.keySet()) {
				String pValue = propertyMap.get(key);
				// A failing put is logged and that key is skipped, so the result can hold fewer
				// keys than the map.
				try {
					object.put(key, pValue);
				} catch (JSONException e) {
					LogHandler.w(TAG, "getProperty error " + e.getMessage());
				}
			}
		}
		return object;
	}
	
	/**
	 * 获取组件属性
	 * 
	 * @param key
	 * @param defaultValue
	 */

	public final boolean getPropertyBool(String key, boolean defaultValue){
		return propertyBean != null ? propertyBean.getPropertyBool(key,
				defaultValue) : defaultValue;
	}

	/**
	 * 获取组件属性
	 * 
	 * @param key
	 * @param defaultValue
	 */

	@Deprecated
	public final boolean getPropertyBoo(String key, boolean defaultValue) {
		return getPropertyBool(key,defaultValue);
	}

	/**
	 * 获取组件属性
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public final PageUri getPropertyPageUri(String key, PageUri defaultValue) {
		return propertyBean != null ? propertyBean.getPropertyPageUri(key,
				defaultValue) : defaultValue;
	}

	/**
	 * 获取组件属性
	 * 
	 * @param key
	 * @param defaultValue
	 */

	public final int getPropertyInt(String key, int defaultValue) {
		return propertyBean != null ? propertyBean.getPropertyInt(key,
				defaultValue) : defaultValue;
	}

	/**
	 * 指定事件
	 * 
	 * @param ctx
	 * @param eventName
	 * @param data
	 *            : can be null
	 */
	public final void triggerEventAsync(Context ctx, String eventName, MapScriptable data) {
		// Delegates to the AppFactory singleton; the component itself keeps no event state.
		AppFactory.instance().triggerEventAsync(ctx, eventName, data);
	}

	/**
	 * 指定事件
	 * 
	 * @param ctx
	 * @param eventName
	 * @param data
	 *            : can be null
	 */
	public final MapScriptable[] triggerEventSync (Context ctx, String eventName, MapScriptable data) {
		 return AppFactory.instance().triggerEventSync(ctx, eventName, data);
	}

	/**
	 * 获取当前framework所处环境
	 */
	public ProtocolConstant.ENV_TYPE getEnvironment() {
		return AppFactory.instance().getConfigManager().getEnvironment();
	}

	/**
	 * 获取组件id
	 * 
	 * @return
	 */
	public final String getId() {
		return mComponentBaseid;

	}

	/**
	 * 设置CONTEXT
	 * 
	 * @param context
	 */
	final void setContext(Context context) {
		// Package-private, so only code in this package can bind the context and the property
		// source.
		mContext = context;
	}

	/**
	 * 设置组件属性来源
	 * 
	 * @param configBean
	 */
	final void setPropertySource(IConfigBean configBean) {
		propertyBean = configBean;
	}

	/**
	 * 获取组件属性来源
	 */
	public final IConfigBean getComponentConfigBean() {
		return propertyBean;
	}

	/**
	 * 设置组件的id，只能设置一次
	 * 
	 * @param componentBaseid
	 */
	public final void setId(String componentBaseid) {
		// Only the first non-empty id sticks. setId("a") followed by setId("b") keeps "a" and logs
		// a warning, while a first call with null or "" leaves the id empty, so a later call still
		// takes effect.
		if (TextUtils.isEmpty(this.mComponentBaseid)) {
			mComponentBaseid = componentBaseid;
		} else {
			Log.w(TAG, "mComponentBaseid 已经有值，不可以再次设置组件id " + "已经设置的值是 "
					+ mComponentBaseid);
		}
	}

	/**
	 * 获取当前组件数据目录
	 * 
	 * @return data dir 组件数据根目录，用于存放组件自己需要的数据
	 */
	public String getDataDir() {
		return getDataDir(null);
	}

	/**
	 * 获取当前组件数据目录
	 * 
	 * @return data dir 组件数据根目录，用于存放组件自己需要的数据
	 */
	public String getDataDir(String subName) {
		// Builds the alias from the component id plus an optional subfolder. For example, id
		// "com.x" with subName "cache" gives "com.x/cache" where the separator is '/'. A null or
		// blank subName uses the id alone.
		String alias;
		alias = getId();
		if(subName != null && subName.trim().length() != 0){
			alias += File.separator + subName;
		}
		return ProtocolUtils.getDataDir(getContext(), alias);
	}

	/**
	 * 用户登陆
	 * @param mapScriptable 登录成功之后参数
	 */
	@Deprecated
	public void loginInEvent(MapScriptable mapScriptable){
		loginEvent(mapScriptable);
	}

	/**
	 * 用户登陆
	 * @param mapScriptable 登录成功之后参数
	 */
	public void loginEvent(MapScriptable mapScriptable){

	}
	/**
	 * 用户登出
	 * @param mapScriptable
	 */
	@Deprecated
	public void loginOutEvent(MapScriptable mapScriptable){

	}

	/**
	 * 用户登出
	 * @param mapScriptable
	 */
	public void logOutEvent(MapScriptable mapScriptable){
		// Logout forwards from logOutEvent to the deprecated loginOutEvent, while login forwards
		// from the deprecated loginInEvent to loginEvent. Overriding the right method of each pair
		// is what makes a subclass receive the event from both entry points.
		loginOutEvent(mapScriptable);
	}

	/**
	 * App切换事件
	 * @param mapScriptable
	 */
	public void onSwitchAppAsync(Context context, MapScriptable mapScriptable){

	}

	/**
	 * 网络切换事件
	 * @param mapScriptable
	 */
	public void onNetWorkChange(MapScriptable mapScriptable){

	}
	
	/**
	 * Both overloads route to a receiveEventEx. The static type of the first argument decides
	 * which handler signatures are searched.
	 */
	protected MapScriptable receiveEvent(Context context, String methodname, MapScriptable mapScriptable){
		return receiveEventEx(context, methodname, mapScriptable);
	}

	protected MapScriptable receiveEvent(SmcContext smcContext, String methodname, MapScriptable mapScriptable){
		return receiveEventEx(smcContext,methodname,mapScriptable);
	}
	/**
	 * Looks up a method of the concrete class by name, first with (Context, MapScriptable)
	 * parameters and then with MapScriptable alone. An empty name, a missing method, a void or
	 * non-MapScriptable result, or any exception (which is also logged) all give null.
	 */
	private MapScriptable receiveEventEx(Context context, String methodname, MapScriptable mapScriptable){
		try {
			if(TextUtils.isEmpty(methodname)){
				return null;
			}
			Object obj = null;
			Method method = ReflectHelper.getMethod(getClass(), methodname, Context.class, MapScriptable.class);
			if (method != null){
				obj = ReflectHelper.invoke(method, this, context, mapScriptable);
			}else{
				method = ReflectHelper.getMethod(getClass(), methodname, MapScriptable.class);	
				if (method != null){
					obj = ReflectHelper.invoke(method,this,mapScriptable);
				}
			}
			return (obj instanceof MapScriptable) ? (MapScriptable)obj : null;
		} catch (Exception e) {
			Logger.e(TAG,"receiveEvent error methodName=" + methodname+" " + e.getMessage());
		}
		return null;
	}
	/**
	 * Unlike the Context variant, this one has no fallback to a MapScriptable-only signature; only
	 * a (SmcContext, MapScriptable) method is invoked.
	 */
	private MapScriptable receiveEventEx(SmcContext smcContext, String methodname, MapScriptable mapScriptable){
		try {
			if(TextUtils.isEmpty(methodname)){
				return null;
			}
			Object obj = null;
			Method method = ReflectHelper.getMethod(getClass(), methodname, SmcContext.class, MapScriptable.class);
			if (method != null){
				obj = ReflectHelper.invoke(method, this, smcContext, mapScriptable);
			}
			return (obj instanceof MapScriptable) ? (MapScriptable)obj : null;
		} catch (Exception e) {
			Logger.e(TAG,"receiveEvent error methodName=" + methodname+" " + e.getMessage());
		}
		return null;
	}
}
