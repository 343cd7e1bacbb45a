package com.nd.smartcan.appfactory.demo.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.Widget.IWidgets;
import com.nd.smartcan.appfactory.businessInterface.announce.IAnnounces;
import com.nd.smartcan.appfactory.businessInterface.component.IComponents;
import com.nd.smartcan.appfactory.businessInterface.config.IConfigs;
import com.nd.smartcan.appfactory.businessInterface.jssdk.IJssdks;
import com.nd.smartcan.appfactory.businessInterface.page.IPages;
import com.nd.smartcan.appfactory.businessInterface.route.IRoutes;
import com.nd.smartcan.appfactory.businessInterface.service.IServices;

/**
 * 提供组件接口实现的工厂类 <通用>
 * 
 * <com.nd.smartcan.appfactory.businessInterface>目录下的都是模块的接口定义
 * 
 * com.nd.smartcan.appfactory.businessInterface.route.IRoutes 路由 com.nd.smartcan.appfactory.businessInterface.page.IPages 页面
 * com.nd.smartcan.appfactory.businessInterface.Widget.IWidgets Widget服务 com.nd.smartcan.appfactory.businessInterface.jssdk.IJssdks JavaScript SDK
 * com.nd.smartcan.appfactory.businessInterface.service.IServices 共用接口 com.nd.smartcan.appfactory.businessInterface.component.IComponents 组件 * com.nd.smartcan.appfactory.businessInterface.config.IConfigs 关于组件的配置模块 com.nd.smartcan.appfactory.businessInterface.announce.IAnnounces 关于组件之间通讯的模块 *
 * 
 * 不同业务模块进行组件接口实现的时候继承自通用的组件接口 <com.nd.smartcan.appfactory.businessInterface.*> *
 * 
 * 
 */
public class ConfigAppFactory {

	/**
	 * Instances carry no state; every factory method is static.
	 */
	public ConfigAppFactory() {
		// never true; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据类型获取Widget接口实现模块
	 * 
	 * @param favortiesTypeName
	 *            类型名称
	 * @return Widget接口
	 */
	public static IWidgets generateWidgets(String favortiesTypeName) {
		// The hashCode call dereferences the name, so a null argument throws NullPointerException;
		// the name is otherwise unused and the result is always null.
		favortiesTypeName.hashCode();
		return null;
	}

	/**
	 * 获取公共服务接口实现模块
	 * 
	 * @return 共用接口对象
	 */
	public static IServices generateServices() {
		// This and every other no-argument factory below return null, so each caller needs a null
		// check before use.
		return null;

	}

	/**
	 * 获得有关公共资源(账号等)实现模块 对象
	 * 
	 * @return 公共组件接口对象
	 */
	public static IComponents generateComponents() {
		return null;

	}

	/**
	 * 获取共用配置接口实现模块(配置设置等)
	 * 
	 * @return Configs接口对象
	 */
	public static IConfigs generateConfigs() {
		return null;

	}

	/**
	 * 获取跳转路由接口实现模块
	 * 
	 * @return 路由接口对象
	 */
	public static IRoutes generateRoutes() {
		return null;
	}

	/**
	 * 根据页面类型获取页面业务实现方法
	 * 
	 * @param type
	 *            页面类型
	 * @return 页面接口实现对象
	 */
	public static IPages generatePages(String type) {
		// As in generateWidgets, a null type throws NullPointerException from hashCode, and any
		// other type still yields null.
		type.hashCode();
		return null;
	}

	/**
	 * 获取页面间通讯实现接口实现对象
	 * 
	 * @return 页面通知间通讯模块实现对象
	 */
	public static IAnnounces generateAnnounces() {
		return null;
	}

	/**
	 * 获取JavaScript SDK处理接口实现
	 * 
	 * @return JavaScript SDK处理接口对象
	 */
	public static IJssdks generateJssdks() {
		return null;
	}

}
