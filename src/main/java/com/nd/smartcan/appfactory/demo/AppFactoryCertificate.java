/*
 * Supplies the APK signing public key from the build-generated BuildConfig field signPublicKey;
 * the application class hands it to ClassDelegate.onCreate.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.delegate.IAppCertificate;

/**
 * 应用签名证书：签名公钥取自 BuildConfig
 */
public class AppFactoryCertificate implements IAppCertificate {

    public AppFactoryCertificate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPublicKey() {
        return BuildConfig.signPublicKey;
    }
}
