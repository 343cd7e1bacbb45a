/*
 * Resolves the gateway base URL for the collection service and keeps it in a shared instance.
 * mHostUrl starts at the formal gateway. init(ComponentBase) then takes a host from the
 * component's configuration if one is set; otherwise it maps the app environment to an
 * EleCollectionPlatform and copies that platform's URL. The deprecated init(Context, ENV_TYPE)
 * skips the configuration, always uses the given environment, and also loads emotion data.
 */
package com.nd.ele.collection.config;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.ele.collection.service.init.ClientApiManager;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE;

/**
 * 资源收藏服务配置管理
 * 
 */
public class EleCollectionConfig {

	/**
	 * API 网关
	 */
	private String mHostUrl = "http://gateway-formal.example";

	@Deprecated
	private EleCollectionPlatform platform;

	private static EleCollectionConfig eleCollectionConfig;

	public static EleCollectionConfig getInstance() {
		if (eleCollectionConfig == null) {
			synchronized (EleCollectionConfig.class) {
				if (eleCollectionConfig == null) {
					eleCollectionConfig = new EleCollectionConfig();
				}
			}
		}
		return eleCollectionConfig;
	}

	public EleCollectionConfig() {

	}

	/**
	 * Environment types not listed here fall back to FORMAL. The chosen platform's URL overwrites
	 * mHostUrl, so if init runs twice, the later call wins.
	 */
	private void setPlatform(ENV_TYPE envType) {
		switch (envType) {
		case FORMAL:
			platform = EleCollectionPlatform.FORMAL;
			break;
		case PRE_FORMAL:
			platform = EleCollectionPlatform.PRE_FORMAL;
			break;
		case DEV:
			platform = EleCollectionPlatform.DEV;
			break;
		case TEST:
			platform = EleCollectionPlatform.TEST;
			break;
		default:
			platform = EleCollectionPlatform.FORMAL;
			break;
		}
		mHostUrl = platform.getBaseUrl();
	}

	/**
	 * A non-empty configured host is used as is and leaves platform untouched, so getPlatform can
	 * stay null after this path.
	 */
	public void initHostUrl(String componentId) {
		String host = EleConfigPropertyUtils.getServerHost(componentId,
				"einteract", "host");
		if (TextUtils.isEmpty(host)) {
			ENV_TYPE envType = AppFactory.instance().getConfigManager()
					.getEnvironment();
			setPlatform(envType);
		} else {
			mHostUrl = host;
		}
	}


	/**
	 * 获取 gateway host 地址
	 * 
	 * @return gateway host 地址
	 */
	public String getHostUrl() {
		return mHostUrl;
	}

	/**
	 * 获取当前所处环境
	 * 
	 * @return platform
	 */
	public EleCollectionPlatform getPlatform() {
		return platform;
	}

	@Deprecated
	public void init(Context context, ENV_TYPE envType) {
		ClientApiManager.init();
		EmotionManager.getInstance().initData(context);
		setPlatform(envType);
	}

	public void init(ComponentBase cb) {
		ClientApiManager.init();
		initHostUrl(cb.getId());
	}

}
