/*
 * Calls a named method on a given object by reflection, but only when that method carries a given
 * annotation, passing the context and an optional string parameter. The arguments are checked in
 * turn; the first problem is logged and the call returns null.
 */
package com.nd.smartcan.commons.util.language;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;

/**
 * 用于 AppFactory JS Bridge 桥接类映射
 *
 */
public class AppFactoryJsClassMap {

	private static final String TAG = "AppFactoryJsClassMap";

	public AppFactoryJsClassMap() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 从指定类中调用指定方法
	 */
	public static Object invokeMethod(Context context, String methodName,
			String param, Object instance, Class annotationClass,
			Class<?>... paramType) {
		Object result = null;

		if (context == null) {
			Logger.w(TAG, "context is null");
		} else if (instance == null) {
			Logger.w(TAG, "instance is null");
		} else if (paramType == null) {
			Logger.w(TAG, "paramType is null");
		} else if (TextUtils.isEmpty(methodName)) {
			Logger.w(TAG, "methodName is null");
		} else {
			// Lookup uses the object's runtime class and the caller's parameter types, so
			// paramType must match the declared signature, e.g. Context.class, String.class when
			// param is given.
			Method m = ReflectHelper.getMethod(instance.getClass(), methodName,
					paramType);

			if (m == null) {
				Logger.w(TAG, "method is not found");
			} else if (m.getAnnotation(annotationClass) == null) {
				// 方法必须带有指定的注解才是服务于桥接模块的方法
				Logger.w(TAG, "annotation is null");
			} else {
				if (param == null) {
					result = ReflectHelper.invoke(m, instance, context);
				} else {
					result = ReflectHelper.invoke(m, instance, context, param);
				}
			}
		}

		return result;
	}
}
