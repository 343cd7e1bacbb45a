/*
 * Result callback for using a coin certificate: success returns the config, failure returns the
 * throwable.
 */
package com.nd.ele.android.coin.certificate.main.provider;

import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;

/**
 * 使用学币证明的结果回调，由调用方以类名配置
 */
public interface UseCoinCertificateCallback {
    void onSuccess(CoinCertificateConfig coinCertificateConfig);

    void onError(Throwable throwable);
}
