/*
 * Gives other components static access to UcService. bindToService starts and binds the service,
 * records the connection per wrapped context and hands back a ServiceToken; the shared sService
 * proxy is set when the connection comes up. getCurrentUser, refreshToken and updateServerTime all
 * go through sService, so they reach the service only after a bind has connected. Before that,
 * getCurrentUser returns null and the other two call onError at once. unbindFromService releases
 * one token and drops the proxy once no bindings remain.
 */
package com.nd.smartcan.accountclient.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.thirdLogin.common.ThirdLoginParam;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UC智能终端Client
 */
public class UcServiceClient {

    private static final String TAG = "UcServiceClient";

    /**
     * This proxy is shared by all bindings. It is set by whichever ServiceBinder last connected,
     * and it is cleared on disconnect or when the last token is unbound.
     */
    public static IUcService sService = null;
    /**
     * Keyed by the ContextWrapper made in each bind call; ContextWrapper uses identity equality,
     * so two binds from the same Context get separate entries and only the token's own wrapper
     * finds its binder again.
     */
    private static HashMap<Context, ServiceBinder> sConnectionMap = new HashMap<Context, ServiceBinder>();

    public UcServiceClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Binds this activity to the uc service.
     *
     * @param context The {@link Context} to use
     * @return An Object representing the connection
     */
    public static ServiceToken bindToService(final Context context) {
        return bindToService(context, null);
    }


    public static class ServiceToken {
        /**
         * The exact wrapper instance used as the map key, which is how unbindFromService finds the
         * matching binder.
         */
        ContextWrapper mWrappedContext;

        ServiceToken(final ContextWrapper context) {
            mWrappedContext = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static class ServiceBinder implements ServiceConnection {
        /**
         * An optional listener supplied by the caller; it may be null.
         */
        ServiceConnection mCallback;

        ServiceBinder(final ServiceConnection callback) {
            mCallback = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onServiceConnected(final ComponentName class_name, final IBinder service) {
            // The proxy is stored before the caller's callback runs, so the callback can use the
            // static methods immediately.
            sService = IUcService.Stub.asInterface(service);
            if (mCallback != null) {
                mCallback.onServiceConnected(class_name, service);
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName class_name) {
            // The callback is told first and sService is cleared afterwards, so during the
            // callback sService still holds the old proxy.
            if (mCallback != null) {
                mCallback.onServiceDisconnected(class_name);
            }
            sService = null;
        }
    }


    /**
     * Binds this activity to the uc service.
     *
     * @param context  The {@link Context} to use
     * @param callback The {@link ServiceConnection} to use
     * @return An Object representing the connection
     */
    public static ServiceToken bindToService(final Context context, final ServiceConnection callback) {
        ContextWrapper contextWrapper = new ContextWrapper(context);
        // The service is started before binding because bindService is called with flags 0 rather
        // than BIND_AUTO_CREATE, which does not create the service by itself; being started also
        // keeps the service running after clients unbind.
        contextWrapper.startService(new Intent(contextWrapper, UcService.class));
        final ServiceBinder binder = new ServiceBinder(callback);
        if (contextWrapper.bindService(new Intent().setClass(contextWrapper, UcService.class),
                binder, 0)) {
            // Only successful binds are recorded; on failure the caller gets null, which
            // unbindFromService accepts and just logs.
            sConnectionMap.put(contextWrapper, binder);
            return new ServiceToken(contextWrapper);
        }
        Log.e(TAG, "Failed to bind to service");
        return null;
    }

    /**
     * Unbinds from the uc service.
     *
     * @param token {@link ServiceToken} object
     */
    public static void unbindFromService(final ServiceToken token) {
        if (token == null) {
            Log.e(TAG, "Trying to unbind with null token");
            return;
        }

        ContextWrapper contextWrapper = token.mWrappedContext;

        // Because the entry is removed first, a second unbind with the same token logs an unknown
        // Context instead of unbinding twice.
        ServiceBinder binder = sConnectionMap.remove(contextWrapper);

        if (binder == null) {
            Log.e(TAG, "Trying to unbind for unknown Context");
            return;
        }

        contextWrapper.unbindService(binder);

        // While other tokens are still registered, the proxy is kept for them.
        if (sConnectionMap.isEmpty()) {
            sService = null;
        }

    }

    public static CurrentUser getCurrentUser() {
        CurrentUser currentUser = null;
        if (null != sService) {
            try {
                // This binder call blocks until the service has built the JSON.
                String currentUserJson = sService.getCurrentUser();
                currentUser = getCurrentUser(currentUserJson);
            } catch (RemoteException e) {
                Logger.e(TAG, "refreshToken:" + e.getMessage());
            }
        }
        return currentUser;
    }

    /**
     * Rebuilds a CurrentUser from the JSON written by UcService.getCurrentUserJson. The service
     * sends an empty string when nobody is logged in; that makes the JSONObject constructor throw,
     * and null is returned.
     */
    private static CurrentUser getCurrentUser(String jsonData) {
        CurrentUser currentUser = null;
        try {
            JSONObject currentUserJson = new JSONObject(jsonData);
            String accountId = currentUserJson.optString("account_id");
            String accessToken = currentUserJson.optString("access_token");
            String accessTokenExpiresAt = currentUserJson.optString("access_token_expires_at");
            String refreshToken = currentUserJson.optString("refresh_token");
            String macKey = currentUserJson.optString("mac_key");
            String macAlgorithm = currentUserJson.optString("mac_algorithm");
            String serverTime = currentUserJson.optString("server_time");
            long loginTime = currentUserJson.optLong("login_time");
            String tpPlatformType = currentUserJson.optString("tp_platform_type");
            String userItemsStr = currentUserJson.optString("user_items");

            currentUser = new CurrentUser();
            User user = new User(Long.valueOf(accountId).longValue());
            MacToken macToken = new MacToken();
            macToken.setAccessToken(accessToken);
            // Both dates share one try block, so if the expiry fails to parse, the server time is
            // not parsed either and stays unset on the token.
            try {
                macToken.setExpireAt(UCManagerConstant.UC_TIME_FORMAT.parse(accessTokenExpiresAt));
                macToken.setCurrentTime(UCManagerConstant.UC_TIME_FORMAT.parse(serverTime));
            } catch (ParseException ex) {
                Logger.w(TAG, ex.getMessage());
            }

            macToken.setRefreshToken(refreshToken);
            macToken.setMacKey(macKey);
            macToken.setMacAlgorithm(macAlgorithm);
            currentUser.setUserInfo(user);
            currentUser.setMacToken(macToken);
            currentUser.setLoginTime(loginTime);
            if (!TextUtils.isEmpty(tpPlatformType)) {
                ThirdLoginParam tpLoginParam = new ThirdLoginParam.LoginParamBuilder()
                        .setPlatFormType(tpPlatformType)
                        .build();
                currentUser.setTPLoginParam(tpLoginParam);
            }
            // For "11,x,12", the ids 11 and 12 are added and the unparseable "x" is only logged.
            if (!TextUtils.isEmpty(userItemsStr)) {
                String[] userItems = TextUtils.split(userItemsStr, ",");
                for (String item : userItems) {
                    long id = 0;
                    try {
                        id = Long.parseLong(item);
                        currentUser.getAssociateUsers().add(id);
                    } catch (NumberFormatException e) {
                        Logger.w(TAG, e.getMessage());
                    }
                }
            }
        } catch (JSONException ex) {
            Logger.w(TAG, "getCurrentUser:" + ex.getMessage());
        }

        return currentUser;
    }

    public static void refreshToken(IUcCallback ucCallback) {
        // Without a connected service, onError is called directly on the caller's thread, so the
        // caller still gets an answer without a service call.
        if (null == sService) {
            try {
                ucCallback.onError();
            } catch (RemoteException e) {
                Logger.e(TAG, "refreshToken:" + e.getMessage());
            }
        } else {
            try {
                // A RemoteException here is only logged, and then ucCallback is not called at all.
                sService.refreshToken(ucCallback);
            } catch (RemoteException e) {
                Logger.e(TAG, "refreshToken:" + e.getMessage());
            }
        }
    }

    public static void updateServerTime(IUcCallback ucCallback) {
        // Follows the same rules as refreshToken.
        if (null == sService) {
            try {
                ucCallback.onError();
            } catch (RemoteException e) {
                Logger.e(TAG, "refreshToken:" + e.getMessage());
            }
        } else {
            try {
                sService.updateServerTime(ucCallback);
            } catch (RemoteException e) {
                Logger.e(TAG, "refreshToken:" + e.getMessage());
            }
        }
    }

}
