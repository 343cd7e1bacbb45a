/*
 * Offers one static switch that installs or clears the DNS optimizer singleton as the network
 * layer's global URL converter. Each change is logged.
 */
package com.nd.smartcan.core.restful;

import com.nd.android.smartcan.network.NetworkOptions;
import com.nd.android.smartcan.network.dns.DnsOptimizer;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 
 * 一些选项
 * 
 */
public final class ClientResourceOption {

    private static final String TAG = "ClientResourceOption";

    private ClientResourceOption() {
    	if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /**
     * 开启关闭 url 转换器
     * @param enable
     */
    public static void enableNetworkConverter(boolean enable) {
        if (enable) {
            NetworkOptions.setUrlConverter(DnsOptimizer.getInstance());
        } else {
            // Null removes whatever converter was installed before.
            NetworkOptions.setUrlConverter(null);
        }

        Logger.i(TAG, "enableNetworkConverter " + enable);
    }
}
