/*
 * Sends analytics events through AppFactory, either by direct calls or by an AspectJ advice that
 * wraps any method or constructor marked with EventTrigger. After the wrapped code returns, the
 * advice reads the first two annotation values and passes them to triggerEvent as name and
 * parameter. Every send is dispatched with the application context saved by init, so init must run
 * before any event is sent.
 */
package com.nd.module_im.common.helper.aop;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.ConstructorSignature;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.AnnotatedElement;

/**
 * aop:统计操作事件
 */
@Aspect
public class EventAspect {

	static private final String TAG = "EventAspect";
	/**
	 * Both pointcuts match the execution of code annotated with EventTrigger, with any return type
	 * or argument list.
	 */
	private static final String POINTCUT_METHOD = "execution(@com.nd.module_im.common.helper.aop.EventTrigger * *(..))";
	private static final String POINTCUT_CONSTRUCTOR = "execution(@com.nd.module_im.common.helper.aop.EventTrigger *.new(..))";
	/**
	 * Set only by init, and used as the dispatch context for every event.
	 */
	private static Context mContext;

	public EventAspect() {
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * 直接触发统计操作事件
	 * 
	 * @param context
	 * @param operateName
	 * @param operateParam
	 */
	public static void triggerEvent(Context context, String operateName,
			String operateParam) {
		// The values shift one slot through the four-argument overload: "onEvent" becomes
		// operate_name, operateName becomes operate_param, and operateParam becomes the optional
		// map value.
		triggerEvent(context, "onEvent", operateName, operateParam);
	}

	/**
	 * 直接触发统计操作事件
	 * 
	 * @param context
	 * @param operateName
	 * @param operateParam
	 * @param map
	 *            需要上传的数据
	 */
	public static void triggerEvent(Context context, String operateName,
			String operateParam, String map) {
		try {
			// The passed context only decides whether to send; the event itself goes out with
			// mContext.
			if (context != null) {
				MapScriptable<String, Object> scriptable = new MapScriptable<String, Object>();
				scriptable.put("operate_name", operateName);
				scriptable.put("operate_param", operateParam);
				// The map entry is added only for a non-empty string.
				if (!TextUtils.isEmpty(map)) {
					scriptable.put("operate_param_map_value", map);
				}
				AppFactory.instance().triggerEvent(mContext,
						"appfactory_data_analytics_event", scriptable);
			}
		} catch (Exception e) {
			// Any failure while building or dispatching the event is logged as a warning and not
			// rethrown.
			Logger.w(TAG, e.getMessage());
		}
	}

	/**
	 * 直接触发统计操作事件处理
	 * 
	 * @param operateName
	 * @param operateParam
	 */
	public static void triggerEvent(String operateName, String operateParam) {
		triggerEvent(mContext, "onEvent", operateName, operateParam);
	}

	/**
	 * 切入点注解:注解构造函数
	 */
	@Pointcut(POINTCUT_CONSTRUCTOR)
	public void constructorAnnotatedEventTrigger() {
	}

	/**
	 * 切入点注解:注解方法
	 */
	@Pointcut(POINTCUT_METHOD)
	public void methodAnnotatedWithEventTrigger() {
	}

	@Around("methodAnnotatedWithEventTrigger() || constructorAnnotatedEventTrigger()")
	public Object weaveJoinPoint(ProceedingJoinPoint joinPoint)
			throws Throwable {
		// The advice is bound to both the method and the constructor pointcut.
		Signature signature = joinPoint.getSignature();
		// The wrapped code runs first, so an event is sent only when it returns normally; if it
		// throws, the exception propagates and nothing is sent.
		Object proceed = joinPoint.proceed();

		// A constructor join point has a ConstructorSignature and every other match has a
		// MethodSignature. The annotation's value array needs at least two elements, because index
		// 1 is read after the wrapped code has already run.
		AnnotatedElement m = signature instanceof ConstructorSignature
				? ((ConstructorSignature) signature).getConstructor()
				: ((MethodSignature) signature).getMethod(); // 获取切入点函数引用
		// 获取函数注解
		EventTrigger eventTrigger = m.getAnnotation(EventTrigger.class);
		// 取出注解中的属性
		String[] param = eventTrigger.value();

		// 触发事件
		triggerEvent(param[0], param[1]);

		// The wrapped code's own return value is passed back unchanged.
		return proceed;
	}
}
