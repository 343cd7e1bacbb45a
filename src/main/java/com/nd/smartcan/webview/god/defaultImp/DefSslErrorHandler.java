/*
 * Wraps the SslErrorHandler for one SSL failure so callbacks can go on past it or cancel the load.
 * Each call is skipped when no handler was supplied.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.webkit.SslErrorHandler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.god.ISslErrorHandler;

public class DefSslErrorHandler implements ISslErrorHandler {
    SslErrorHandler sslErrorHandler;
    public DefSslErrorHandler(SslErrorHandler sslErrorHandler){
        this.sslErrorHandler = sslErrorHandler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void cancel() {
        // Cancelling stops the load that hit the SSL error.
        if(sslErrorHandler != null){
            sslErrorHandler.cancel();
        }
    }

    @Override
    public void proceed() {
        if(sslErrorHandler != null){
            sslErrorHandler.proceed();
        }
    }
}
