package com.nd.module_im.qrcode.action;

import android.content.Context;

import com.nd.module_im.qrcode.activity.LoginConfirmActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A scanned sign-in code of another device: the confirm page opens with it.
 */
public class QrCodeLoginAction implements IQrCodeAction {

    public QrCodeLoginAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String url) {
        LoginConfirmActivity.start(context, url);
    }
}
