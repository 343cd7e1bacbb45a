/*
 * Resolves a path such as "x.y.Bridge.run" to a class and one of its annotated methods, then
 * invokes it on a shared instance with the stored context and optional JSON data. getInstance
 * creates one ClassMap and keeps the context from its first call. For each class name a ClassInfo
 * caches the instance and its annotated methods, keyed by name plus parameter simple names. The
 * cache holds only weak references, so an entry may vanish and is then rebuilt on the next call.
 */
package com.nd.smartcan.commons.util.language;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用于 smartcan 桥接类映射
 *
 */
public class ClassMap {
	private static ClassMap mInstance;
	private Context mContext;
	private HashMap<String, WeakReference<ClassInfo>> mObjectMap = new HashMap<String, WeakReference<ClassInfo>>();

	private ClassMap(Context context) {
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private class ClassInfo {
		private HashMap<String, Method> methodMap = new HashMap<String, Method>();

		Object instance = null;

		private ClassInfo() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Builds the lookup key from the name and each parameter's simple name, e.g. run with
		 * (Context, JSONObject) gives "run,Context,JSONObject".
		 */
		private String getMethodKey(String methodName, Class<?>[] paramType) {
			StringBuilder sb = new StringBuilder(methodName);
			for (Class<?> type : paramType) {
				sb.append(",");
				sb.append(type.getSimpleName());
			}
			return sb.toString();
		}

		public void addMethod(String methodName, Method method) {
			Class<?>[] paramType = method.getParameterTypes();
			methodMap.put(getMethodKey(methodName, paramType), method);
		}

		public Method getMethod(String methodName, Class<?>[] paramType) {
			return methodMap.get(getMethodKey(methodName, paramType));
		}
	}

	/**
	 * Returns the live ClassInfo for the name, or null; if its weak referent was already
	 * collected, the stale entry is dropped so the caller builds a fresh one.
	 */
	private ClassInfo getCachedClassInfo(String className) {
		WeakReference<ClassInfo> cl = mObjectMap.get(className);
		if (cl != null) {
			ClassInfo classInfo = cl.get();
			if (classInfo != null) {
				return classInfo;
			} else {
				mObjectMap.remove(className);
			}
		}

		return null;
	}

	private Class<?> getClass(String name) {
		Class<?> cls = null;

		try {
			cls = Class.forName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return cls;
	}

	private Object getClassIntance(Class<?> cls) {
		Object obj = null;

		try {
			obj = cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Only the context from the first call is kept; later contexts are ignored.
	 */
	public static ClassMap getInstance(Context context) {
		if (mInstance == null) {
			synchronized (ClassMap.class) {
				if (mInstance == null) {
					mInstance = new ClassMap(context);
				}
			}
		}

		return mInstance;
	}

	/**
	 * 把操作分为两步,一步为判断是否有此类,第二步为判断是否有该类中是否有此方法 第一步为静态方法,是单例的;第二步为实例方法
	 *
	 * @param path
	 *            bridge 类型的路径
	 * @param data
	 *            bridge 的数据
	 * @param annotationClass
	 *            bridge 的接口注解类
	 */
	public Object invokeMethod(final String path, JSONObject data,
			Class annotationClass) {
		return invokeMethod(path, data, "getInstance", annotationClass);
	}

	/**
	 * 把操作分为两步,一步为判断是否有此类,第二步为判断是否有该类中是否有此方法 第一步为静态方法,是单例的;第二步为实例方法
	 *
	 * @param path
	 *            bridge 类型的路径
	 * @param data
	 *            bridge 的数据
	 * @param getInstanceMethodName
	 *            静态获取实例的方法名;例如单例一般是getInstance;也有可能是GetInstance
	 * @param annotationClass
	 *            bridge 的接口注解类
	 */
	public Object invokeMethod(final String path, JSONObject data,
			String getInstanceMethodName, Class annotationClass) {
		Object result = null;

		if (path == null || path.length() == 0) {
			return result;
		}

		String[] pathList = new String[2];
		// Splits at the last dot: "x.y.Foo.bar" gives class "x.y.Foo" and method "bar". With no
		// dot, or a dot only at index 0, pathList[0] stays null and null is returned.
		int lastPointIndex = path.lastIndexOf(".");
		if (lastPointIndex > 0) {
			pathList[0] = path.substring(0, lastPointIndex);
			pathList[1] = path.substring(lastPointIndex + 1);
		}

		// 路径中没有类名与方法名的分隔点
		if (pathList[0] == null) {
			return result;
		}

		final String className = pathList[0];
		final String methodName = pathList[1];

		ClassInfo cl = getCachedClassInfo(className);

		if (cl == null) {
			cl = new ClassInfo();
			Class<?> bridgeClass = getClass(className);
			if (bridgeClass == null) {
				return result;
			}

			Method getInstanceMethod = ReflectHelper.getMethod(bridgeClass,
					getInstanceMethodName);

			// Looks up the factory by name with no parameter types (getInstance by default);
			// without one it falls back to the no-argument constructor, which leaves instance null
			// if that fails.
			cl.instance = getInstanceMethod != null ? ReflectHelper.invoke(
					getInstanceMethod, bridgeClass) : getClassIntance(bridgeClass);

			// Only public methods, inherited ones included, that carry the annotation are
			// registered.
			for (Method m : bridgeClass.getMethods()) {
				if (m.getAnnotation(annotationClass) != null) {
					cl.addMethod(m.getName(), m);
				}
			}

			mObjectMap.put(className, new WeakReference<ClassInfo>(cl));
		}

		// The data argument picks the signature looked up: with data the method must take
		// (Context, JSONObject), without data just (Context).
		Class<?>[] paramType = data != null ? new Class<?>[] { Context.class,
				JSONObject.class } : new Class<?>[] { Context.class };

		Method m = cl.getMethod(methodName, paramType);

		if (m != null) {
			if (data == null) {
				result = mContext != null ? ReflectHelper.invoke(m, cl.instance,
						mContext) : ReflectHelper.invoke(m, cl.instance);
			} else {
				result = mContext != null ? ReflectHelper.invoke(m, cl.instance,
						mContext, data) : ReflectHelper.invoke(m, cl.instance, data);
			}
		}

		return result;
	}

}
