package com.nd.smartcan.webview.god;

import android.net.http.SslCertificate;

/** An SSL error met while loading, as in android.net.http.SslError. */
public interface ISslError {

    boolean addError(int error);

    SslCertificate getCertificate();

    int getPrimaryError();

    boolean hasError(int error);
}
