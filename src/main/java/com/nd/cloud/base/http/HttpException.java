/*
 * Defines the IOException type this package uses for failed HTTP calls, with a message meant for
 * display. The factory taking a status code picks ServerHttpException for codes of 500 or more and
 * ClientHttpException for 4xx, so callers can catch by class. The factory taking an exception
 * wraps transport failures with a network error string and keeps the cause.
 */
package com.nd.cloud.base.http;

import android.content.Context;

import com.nd.cloud.base.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class HttpException extends IOException {

    public HttpException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HttpException(String message, Exception e) {
        super(message, e);
    }

    public static final HttpException createHttpException(Context context, int responseCode) {
        HttpException exception;
        // Any code of 500 or more, including 600, counts as a server error, while codes such as
        // 302 or 200 fall to the plain type. For example, 503 with a null context gives "Server
        // Error, Code:503".
        if (responseCode >= 500) {
            // A null context uses the built-in English format, and a resource format needs exactly
            // one %d for the code.
            String msgFmt = context == null ? "Server Error, Code:%d" : context.getString(R.string.co_base_error_server_fmt);
            exception = new ServerHttpException(String.format(msgFmt, responseCode));
        } else if (responseCode >= 400 && responseCode < 500) {
            String msgFmt = context == null ? "Client Error, Code:%d" : context.getString(R.string.co_base_error_client_fmt);
            exception = new ClientHttpException(String.format(msgFmt, responseCode));
        } else {
            String msgFmt = context == null ? "Unknown Error, Code:%d" : context.getString(R.string.co_base_error_unknown_fmt);
            exception = new HttpException(String.format(msgFmt, responseCode));
        }
        return exception;
    }

    public static final HttpException createHttpException(Exception e) {
        // The message comes from the application context held by AppFactory rather than a caller's
        // context, and the original exception is kept as the cause.
        return new HttpException(AppFactory.instance().getApplicationContext().getString(R.string.co_base_error_network), e);
    }

    public static class ServerHttpException extends HttpException {
        public ServerHttpException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class ClientHttpException extends HttpException {
        public ClientHttpException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
