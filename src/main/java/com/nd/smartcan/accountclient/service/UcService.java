/*
 * Exposes this process's UCManager login state to bound clients through the IUcService binder
 * interface. getCurrentUser answers synchronously on the calling binder thread with a JSON
 * snapshot of the current user. refreshToken and updateServerTime are queued onto one background
 * thread and report their outcome through the caller's IUcCallback. The JSON keys written by
 * getCurrentUserJson are the ones UcServiceClient reads back, so the two must change together.
 */
package com.nd.smartcan.accountclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UC Service
 */
public class UcService extends Service {

    private static final String TAG = "UcService";

    private final IBinder mBinder;

    /**
     * A single-thread executor, so token refreshes and server-time updates from all clients run
     * one at a time in submission order, off the binder thread that delivered the call.
     */
    private Executor mExecutor;

    public UcService() {
        mExecutor = Executors.newSingleThreadExecutor();
        // One stub is created with the service and returned to every client by onBind.
        mBinder = new UcServiceStub(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public class UcServiceStub extends IUcService.Stub {

        WeakReference<UcService> mService;

        public UcServiceStub(UcService service) {
            mService = new WeakReference<UcService>(service);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        @Override
        public String getCurrentUser() throws RemoteException {
            // When UCManager holds no user the result is an empty string, not null.
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            return getCurrentUserJson(currentUser);
        }

        @Override
        public void refreshToken(final IUcCallback ucCallback) throws RemoteException {
            // Returns to the remote caller at once. The result arrives later through ucCallback:
            // onSuccess if UCManager.refreshToken completes, onError if it throws
            // AccountException. A RemoteException from the callback, for example when the caller's
            // process has gone, is only logged.
            mExecutor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    try {
                        UCManager.getInstance().refreshToken();
                        try {
                            ucCallback.onSuccess();
                        } catch (RemoteException e) {
                            Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + e.getMessage());
                        }
                    } catch (AccountException e) {
                        try {
                            ucCallback.onError();
                        } catch (RemoteException ex) {
                            Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + ex.getMessage());
                        }
                    }
                }
            });
        }

        @Override
        public void updateServerTime(final IUcCallback ucCallback) throws RemoteException {
            // Uses the same pattern as refreshToken and the same executor, so it waits behind any
            // pending refresh.
            mExecutor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    try {
                        UCManager.getInstance().updateServerTime();
                        try {
                            ucCallback.onSuccess();
                        } catch (RemoteException e) {
                            Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + e.getMessage());
                        }
                    } catch (AccountException e) {
                        try {
                            ucCallback.onError();
                        } catch (RemoteException ex) {
                            Logger.e(TAG, "refreshToken, ucCallback.onSuccess():" + ex.getMessage());
                        }
                    }
                }
            });
        }
    }


    /**
     * Flattens the user into JSON: dates are formatted with UC_TIME_FORMAT, and associate user ids
     * are joined with commas. The platform type and the user list are written only when present.
     */
    private static String getCurrentUserJson(CurrentUser user) {
        String currentUserJson = "";

        if (null == user) {
            return currentUserJson;
        }
        Date accessTokenExpiresAt = user.getMacToken().getExpireAt();
        JSONObject currentUserJsonObject = new JSONObject();
        try {
            currentUserJsonObject.put("account_id", String.valueOf(user.getUser().getUid()));
            currentUserJsonObject.put("access_token", user.getMacToken().getAccessToken());
            currentUserJsonObject.put("access_token_expires_at", UCManagerConstant.UC_TIME_FORMAT.format(accessTokenExpiresAt));
            currentUserJsonObject.put("refresh_token", user.getMacToken().getRefreshToken());
            currentUserJsonObject.put("mac_key", user.getMacToken().getMacKey());
            currentUserJsonObject.put("mac_algorithm", user.getMacToken().getMacAlgorithm());
            Date serverTime = user.getMacToken().getCurrentTime();
            // A token without a recorded server time falls back to this device's clock, so the
            // "server_time" key is still written.
            if (null == serverTime) {
                serverTime = new Date();
                serverTime.setTime(System.currentTimeMillis());
            }

            currentUserJsonObject.put("server_time", UCManagerConstant.UC_TIME_FORMAT.format(serverTime));
            currentUserJsonObject.put("login_time", user.getLoginTime());
            if (user.getThirdLoginParam() != null) {
                currentUserJsonObject.put("tp_platform_type", user.getThirdLoginParam().getPlatformType());
            }
            if (null != user.getAssociateUsers() && !user.getAssociateUsers().isEmpty()) {
                // For example, associate ids 11 and 12 become "11,12", which the client splits
                // back on commas.
                currentUserJsonObject.put("user_items", TextUtils.join(",", user.getAssociateUsers()));
            }
        } catch (JSONException ex) {
            Logger.w(TAG, "getCurrentUserJson:" + ex.getMessage());
        }

        return currentUserJsonObject.toString();
    }

}
