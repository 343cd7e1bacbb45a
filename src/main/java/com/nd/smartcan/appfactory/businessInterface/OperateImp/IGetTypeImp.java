/*
 * Looks up resource protocols and components through the ProtocolManager held by AppFactory, after
 * checking that the factory is configured. Each lookup returns null rather than throwing when the
 * manager is missing. Components come from the protocol named "cmp". The string form of
 * getProtocol maps several scheme names onto the http protocol.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IGetType;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * [依赖关系名称] 
 * IGetTypeImp
 * <p>
 * [概要说明] 
 * 接口实现，获取指定协议管理相关内容
 *
 */
public class IGetTypeImp implements IGetType {
	private final String TAG = "IGetTypeImp";

	public IGetTypeImp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 接口实现方法，返回指定名称组件
	 * @param componentName	组件名
	 * @return 返回的组件信息
	 */
	@Override
	public ComponentBase getComponent(String componentName) {
		AppFactory.instance().checkConfiguration();
		// 初始化内部处理类
		ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
		if (protocolManager == null) {
			Logger.w(TAG, "ProtocolManager i null");
			return null;
		}

		// The empty-name check comes after the manager check, so an unconfigured factory is logged
		// even for an empty name.
		if (TextUtils.isEmpty(componentName)) {
			return null;
		}

		IResourceProtocol resourceProtocol = protocolManager
				.getProtocol("cmp");
		ComponentBase item = null;
		// instanceof also excludes null, so a missing or differently typed cmp protocol yields
		// null.
		if (resourceProtocol != null
				&& resourceProtocol instanceof ComponentManager) {
			item = ((ComponentManager) resourceProtocol)
					.getComponent(componentName);
		}
		return item;
	}

	/**
	 * 接口实现方法，获取指定名称的资源管理协议
	 * @param protocol 协议的名称
	 * @return
	 */
	@Override
	public IResourceProtocol getProtocol(
			ProtocolConstant.TYPE_PROTOCOL protocol) {
		AppFactory.instance().checkConfiguration();
		// 初始化内部处理类
		ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
		if (protocolManager == null) {
			Logger.w(TAG, "ProtocolManager i null");
			return null;
		}

		IResourceProtocol gfsProtocol;
		if (protocol != null) {
			// The enum constant's toString is the lookup key, and a null enum returns null without
			// a lookup.
			gfsProtocol = protocolManager.getProtocol(protocol.toString());
		} else {
			gfsProtocol = null;
		}

		return gfsProtocol;
	}

	/**
	 * 接口实现方法，获取指定名称的协议信息
	 * @param protocol 协议的名称
	 * @return 相应的协议管理
	 */
	@Override
	public IResourceProtocol getProtocol(String protocol) {
        AppFactory.instance().checkConfiguration();
        // 初始化内部处理类
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (protocolManager == null) {
            Logger.w(TAG, "ProtocolManager is null");
            return null;
        }

        // https, local and online all resolve to the entry registered as http. For example,
        // getProtocol("local") looks up the same key as getProtocol("http"). Every other name,
        // including null, is passed through unchanged.
        if ("https".equals(protocol) || "local".equals(protocol) || "online".equals(protocol)) {
	        protocol = "http";
        }
        return protocolManager.getProtocol(protocol);

	}
}
