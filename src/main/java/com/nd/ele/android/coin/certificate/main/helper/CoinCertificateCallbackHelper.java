/*
 * Turns the callback class stored in a config into a new instance by reflection. It returns null
 * when the config or its class is null, or when instantiation throws InstantiationException or
 * IllegalAccessException, whose stack traces are printed. Each successful call creates a separate
 * instance.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.provider.UseCoinCertificateCallback;

/**
 * 描述：电子代金券回调帮助类
 */

public class CoinCertificateCallbackHelper {

    public static UseCoinCertificateCallback getUseCoinCertificateCallback(CoinCertificateConfig
                                                                                   config) {
        if (null == config) {
            return null;
        }
        Class<? extends UseCoinCertificateCallback> coinCertificateCallbackClass = config
                .getUseCoinCertificateCallback();
        if (null == coinCertificateCallbackClass) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; an abstract class or an
            // interface raises InstantiationException.
            UseCoinCertificateCallback callback = coinCertificateCallbackClass.newInstance();
            return callback;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
