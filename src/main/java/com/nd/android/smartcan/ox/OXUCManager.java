/*
 * Lazily created singleton that connects the OX user-center setup to the shared UCManager. init
 * reads the current environment, binds the base URL argument in GlobalHttpConfig, then installs
 * the proxy and registers LoginImpl under the TAG key. init should therefore run before any login
 * request relies on the placeholder.
 */
package com.nd.android.smartcan.ox;

import com.nd.android.smartcan.ox.proxy.impl.OXUCManagerProxyImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

public final class OXUCManager {
	private static final String TAG = "OXUCManager";
	private long mCurrentUid;
	
	private long mVOrganizationId = -1;
	
	private String mVORGName;

	/**
	 * 单例
	 */	
	private volatile static OXUCManager mManager; 

	public OXUCManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static OXUCManager getInstance() {
        if (mManager == null) {   
            synchronized (OXUCManager.class) {   
                // The second null check inside the lock stops two racing threads from each
                // creating an instance; volatile makes the published object visible fully built.
                if (mManager == null) {
                	mManager = new OXUCManager();
                }   
            }   
        }     
        return mManager;
	}
	
	/**
	 * Every environment maps to the same server URL, and "v0.93/" is appended to it.
	 */
	private void setEnv(UCEnv env) {
		Logger.i(TAG, "setEn=" + env);
		// 网络环境适配
		setBaseUrl(OXUCConstant.getUcVORGServerUrl(env) + OXUCConstant.UC_VORG_VERSION);
	}

	public void init() {
		Logger.i(TAG, "init");
		// 网络环境适配
		setEnv(UCManager.getInstance().getEnv());

		// 设置UC代理
		UCManager.getInstance().setUCManagerProxy(new OXUCManagerProxyImpl());

		// 设置Login实现
		UCManager.getInstance().setLogin(TAG, new LoginImpl());

	}

	/**
	 * 设置UC VORG服务器路径
	 * @param url
	 */
	public void setBaseUrl(String url) {
		// 设置OX UC服务路径
		GlobalHttpConfig.bindArgument(OXUCConstant.HTTP_CONFIG_KEY_UC_INDIA_BASE_URL, url);
	}
}
