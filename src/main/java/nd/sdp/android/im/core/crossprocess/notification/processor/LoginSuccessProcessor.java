/*
 * Handles the login-success notification by recording the server time as both the global work time
 * and the message-completion login time, then starting a no-disturb sync. procNotification reads
 * POINT_ID and SERVER_TIME from the bundle; absent keys read as 0, and a null bundle is ignored.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.crossprocess.notification.BaseNotificationProcessor;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * 登陆成功， 这里补消息用
 */

public class LoginSuccessProcessor extends BaseNotificationProcessor {

    public LoginSuccessProcessor(Context context, int pid) {
        super(context, pid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onLoginSuccess(long pointid, long time) {
        IMSGlobalVariable.getInstance().setCwrokTime(time);
        // MessageCompleteManager receives the same server time that was just stored in
        // IMSGlobalVariable.
        MessageCompleteManager.INSTANCE.setLoginTime(time);
        NoDisturbManager.INSTANCE.sync();
    }

    @Override
    public void procNotification(Bundle bd) {
        if (bd == null) {
            return;
        }
        long pointid = bd.getLong("POINT_ID");
        long time = bd.getLong("SERVER_TIME");
        onLoginSuccess(pointid, time);
    }
}
