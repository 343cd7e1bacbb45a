/*
 * Handles a friend QR code by taking the numeric user id after the friend prefix and opening that
 * user's home page through the app framework.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 加好友的二维码扫描行为
 */
public class QrCodeFriendAction implements IQrCodeAction {

    public QrCodeFriendAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String url) {
        addFriendActionAsync(context, url);
    }

    /**
     * 添加好友的二维码扫描行为
     *
     * @param url url
     */
    private void addFriendActionAsync(Context context, String url) {
        // replace removes the prefix wherever it occurs; for example, the prefix followed by 12345
        // leaves 12345, which opens the page with uid=12345.
        String strFriendID = url.replace("http://im.example/s/friend/", "");
        long friendID = 0l;
        if (!TextUtils.isEmpty(strFriendID)) {
            try {
                friendID = Long.parseLong(strFriendID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Text that fails to parse leaves friendID at 0, and zero or negative ids open
            // nothing.
            if (friendID > 0) {
                AppFactory.instance().goPage(context, "cmp://com.nd.social.me/me_HomePage?uid=" + friendID);
            }
        }
    }

}
