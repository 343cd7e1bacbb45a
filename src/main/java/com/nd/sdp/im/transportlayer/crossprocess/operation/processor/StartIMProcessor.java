/*
 * Handles a start-IM request carried in a Bundle. It reads the server, session and client fields
 * and drops the request if the session data is incomplete. Otherwise it stores the values in the
 * transport config and session-auth objects, clears the normal-shutdown flag and asks the
 * transport manager to start IM for the uid. procRequest reaches those shared singletons only
 * through the three protected getters, so a subclass can override them.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.TransportConfig;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcessConfig;
import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.im.transportlayer.observer.ISessionAuth;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.imapp.fix.Hack;

public class StartIMProcessor extends BaseOperationProcessor {
    private Context mContext = null;

    public StartIMProcessor(Context context, int operation) {
        super(operation);
        if (context == null) {
            throw new IllegalArgumentException("");
        }
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle params) {
        // A null Bundle is rejected with an exception rather than treated as an empty request.
        if (params == null) {
            throw new IllegalArgumentException("");
        }
        // Missing keys fall back to defaults. The defaults for token, times, mac key and uid all
        // fail the check below, while the defaults for server address, port and client info are
        // accepted as they are.
        String strServerAddr = params.getString("SERVER_ADDR", "");
        int nServerPort = params.getInt("SERVER_PORT", 0);
        long uid = params.getLong("UID", 0);
        String strAccessToken = params.getString("ACCESS_TOKEN", "");
        long lTokenLoginTime = params.getLong("TOKEN_LOGIN_TIME", 0);
        long lTokenCurrentTime = params.getLong("TOKEN_CURRENT_TIME", 0);
        String strMacKey = params.getString("MAC_KEY", "");
        boolean isEncrypt = params.getBoolean("ENCRYPT", false);
        String strAppVersion = params.getString("APP_VERSION", "1.0");
        String strDeviceName = params.getString("DEVICE_NAME", "android");
        String strNetworkType = params.getString("NETWORK_TYPE", "WIFI");

        // An incomplete session ends the request silently with nothing stored. For example, uid 0
        // or a login time of 0 returns here, which leaves the earlier config and session untouched
        // and IM not started.
        if (TextUtils.isEmpty(strAccessToken) || lTokenLoginTime <= 0 || lTokenCurrentTime <= 0 || TextUtils.isEmpty(strMacKey) || uid <= 0) {
            return;
        }

        getConfigManager().saveServerAddress(strServerAddr, nServerPort);
        getLoginInfoProvider().updateSession(uid, strAccessToken, lTokenLoginTime, lTokenCurrentTime, strMacKey);
        getLoginInfoProvider().setEnabled(isEncrypt);
        getLoginInfoProvider().updateClientInfo(strAppVersion, strDeviceName, strNetworkType);

        // The flag is cleared before starting. StopIMProcessor is where this code sets it back to
        // true, so between a processed start and a processed stop it reads false.
        CrossProcessConfig.getInstance(TransportLayerFactory.getInstance().getAppContext())
                .setNormalShutdown(false);
        // startIM is called only after the server address, session, encryption flag and client
        // info have all been stored.
        getTransportManager().startIM(uid);
    }

    protected ISessionAuth getLoginInfoProvider() {
        return LoginInfoManager.getInstance().getSessionAuth();
    }

    protected ITransportLayerManager getTransportManager() {
        return TransportLayerFactory.getInstance().getTransportManager();
    }

    protected TransportConfig getConfigManager() {
        return TransportLayerFactory.getInstance().getTransportConfigManager();
    }
}
