/*
 * Presents an X5 SslError through ISslError so SSL callbacks can inspect the failure, with each
 * method forwarding to the wrapped error. X5GlobWebView builds one even when X5 gives a null
 * error, and every method here dereferences it, so callers need a real error underneath.
 */
package com.nd.smartcan.webview.god.x5Imp;

import android.net.http.SslCertificate;

import com.nd.smartcan.webview.god.ISslError;
import com.tencent.smtt.export.external.interfaces.SslError;

public class X5SslError implements ISslError {

    private SslError sslError;

    public X5SslError(SslError sslError) {
        this.sslError = sslError;
    }

    @Override
    public boolean addError(int error) {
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
