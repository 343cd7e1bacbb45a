package com.nd.sdp.star.starmodule.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Runs StarRequests as background tasks and hands the result to the callback on the main thread.
 */
public final class StarCommandHelper {

    private StarCommandHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> void doCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        CommandHandler.postCommand(request, callBack == null ? new StarCallBack<T>() {
            @Override
            public void onSuccess(T result) {
            }
        } : callBack);
    }

    /**
     * Like doCommand, but without a network the callback fails at once with error code
     * APP/NO_NETWORK and the request is not run.
     */
    public static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        if (!isNetworkAvailable()) {
            ResourceException exception = new ResourceException(new Status(1001));
            exception.setExtraErrorInfo(new ExtraErrorInfo("APP/NO_NETWORK", "no network", null, null, null, null));
            if (callBack != null) {
                callBack.onFail(exception);
            }
            return;
        }
        doCommand(request, callBack);
    }

    private static boolean isNetworkAvailable() {
        Context context = AppContextUtils.getContext();
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
