/*
 * Sample UseCoinCertificateCallback that only reports the outcome of using a coin certificate.
 * Success logs the returned config and shows a toast; an error shows a toast and ignores the
 * throwable.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.provider.UseCoinCertificateCallback;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.ToastUtil;

public class SampleUseCoinCertificateCallback implements UseCoinCertificateCallback {

    @Override
    public void onSuccess(CoinCertificateConfig coinCertificate) {
        // Calls toString on the config, so a null config would throw here before the toast.
        Ln.d(coinCertificate.toString());
        // The callback holds no context of its own, so the toast uses the application context from
        // AppContextUtil.
        ToastUtil.toast(AppContextUtil.getContext(), "onSuccess Callback");
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtil.toast(AppContextUtil.getContext(), "onError Callback");

    }
}
