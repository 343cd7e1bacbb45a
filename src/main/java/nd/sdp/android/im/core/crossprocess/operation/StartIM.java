/*
 * Asks the service to start IM for the signed-in user. doRequest sends a request only when there
 * is a current user with a MAC token. It builds a bundle under the start-IM operation code and
 * adds the LBS server address, the user's credentials, and app, device and network details. It
 * then starts the service with that bundle.
 */
package nd.sdp.android.im.core.crossprocess.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.crossprocess.operation.OperationProcessorFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.utils.SystemAndAppInfoUtil;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 *
 * 发送启动IM请求
 */
public class StartIM extends BaseOperation {

    public StartIM(Context c) {
        super(c);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void putLbsServer(Bundle result) {
        putServerAddress(EnvironmentConfig.IM_LBS_HOST, EnvironmentConfig.IM_LBS_HOST_PORT, result);
    }

    /**
     * Copies the uid, access token, login time, token time and MAC key from the user. If any
     * getter throws, the error is printed and the dispatcher is told the user is forced offline.
     * Keys already written stay in the bundle, and ENCRYPT, written last, is left unset.
     */
    private void putUserCredentials(CurrentUser currentUser, Bundle result) {
        try {
            result.putLong("UID", currentUser.getUser().getUid());
            result.putString("ACCESS_TOKEN", currentUser.getMacToken().getAccessToken());
            result.putLong("TOKEN_LOGIN_TIME", currentUser.getLoginTime());
            result.putLong("TOKEN_CURRENT_TIME", currentUser.getMacToken().getCurrentTime().getTime());
            result.putString("MAC_KEY", currentUser.getMacToken().getMacKey());
            result.putBoolean("ENCRYPT", true);
        }catch (Exception e){
            e.printStackTrace();
            MessageDispatcher.instance.onForceOffLine();
        }
    }

    private void putServerAddress(String address, int port, Bundle result) {
        result.putString("SERVER_ADDR", address);
        result.putInt("SERVER_PORT", port);
    }

    /**
     * Uses "android" when the device model is empty. A null network type is mapped to the UNKNOWN
     * description, so getDesc is never called on a null type.
     */
    private void putAppInfo(Bundle out) {
        String appVersion = SystemAndAppInfoUtil.getAppVersionName(IMSDKGlobalVariable.getContext());
        String deviceName = Build.MODEL;
        if (TextUtils.isEmpty(Build.MODEL)) {
            deviceName = "android";
        }
        IMNetwokType imNetworkType = TransportNetWorkUtils.getCurrentNetworkType(mContext);
        String networkType = null;
        if (imNetworkType == null || imNetworkType == IMNetwokType.UNKNOWN) {
            networkType = IMNetwokType.UNKNOWN.getDesc();
        }else{
            networkType = imNetworkType.getDesc();
        }
        out.putString("APP_VERSION", appVersion);
        out.putString("DEVICE_NAME", deviceName);
        out.putString("NETWORK_TYPE", networkType);
    }
    @Override
    public void doRequest()  {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // Without a user or MAC token there is nothing to authenticate with, so no request is
        // sent.
        if(currentUser == null || currentUser.getMacToken()==null){
            return;
        }
        Intent intent = genIntent();
        // The request code goes under "CODE"; the receiver routes on it.
        Bundle value = genBundle(OperationProcessorFactory.OPERATION_START_IM);
        // Each helper writes its own distinct keys, so the order of these three calls does not
        // change the resulting bundle.
        putLbsServer(value);
        putUserCredentials(currentUser, value);
        putAppInfo(value);
        intent.putExtras(value);
        mContext.startService(intent);
    }

}
