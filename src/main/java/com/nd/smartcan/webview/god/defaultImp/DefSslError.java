/*
 * Adapts android.net.http.SslError to ISslError by forwarding each query and addError to the
 * wrapped error, so handlers see the certificate and error set that WebView reported.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.net.http.SslCertificate;
import android.net.http.SslError;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.god.ISslError;

public class DefSslError implements ISslError {

    private SslError sslError;

    public DefSslError(SslError error){
        sslError = error;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean addError(int error) {
        // Adds the code to the wrapped error's set and returns whether SslError accepted it.
        return sslError.addError(error);
    }

    @Override
    public SslCertificate getCertificate() {
        return sslError.getCertificate();
    }

    @Override
    public int getPrimaryError() {
        return sslError.getPrimaryError();
    }

    @Override
    public boolean hasError(int error) {
        return sslError.hasError(error);
    }
}
