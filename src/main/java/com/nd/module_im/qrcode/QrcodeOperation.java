/*
 * Singleton hub for QR codes: a bitmap is handed to the app framework for decoding through an
 * event, and a decoded URL is dispatched to actions keyed by URL prefix. The prefix map starts
 * with three defaults and can be extended at runtime through registerQrCodeAction.
 */
package com.nd.module_im.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.module_im.qrcode.action.IQrCodeAction;
import com.nd.module_im.qrcode.action.QrCodeLoginAction;
import com.nd.module_im.qrcode.action.QrCodePspAction;
import com.nd.module_im.qrcode.action.QrcodeGroupAction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来处理二维码的代码
 */
public enum QrcodeOperation {
    INSTANCE;
    // 二维码URL前缀 -> 对应的处理行为（登录、群、公众号）

    // 应用程序要实现二维码的action, 就需要实现IQrCodeAction接口，并且调用registerQrCodeAction(prefix, action)
    private Map<String, IQrCodeAction> actions = new HashMap<>();

    QrcodeOperation() {
        // The map is rebuilt here, so the three defaults below are its only entries until
        // something registers more.
        actions = new HashMap<>();

        actions.put("http://im.example/s/login/", new QrCodeLoginAction());
        actions.put("http://im.example/s/group/", new QrcodeGroupAction());
        actions.put("http://im.example/s/official/", new QrCodePspAction());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过图片Bitmap，触发解析二维码的事件。
     */
    public void decodeQRCode(Context context, Bitmap bitmap) {
        MapScriptable scriptable = new MapScriptable<>();
        scriptable.put("image", bitmap);
        // Decoding does not happen here; listeners of the qrcode_decode event receive the bitmap
        // under the image key.
        AppFactory.instance().triggerEvent(context, "qrcode_decode", scriptable);
    }

    /**
     * 根据二维码的URL, 验证是什么二维码，交给匹配前缀的行为处理
     */
    public void getActivityWithQRCodeType(Context context, String url) {
        if (url != null) {
            // Every entry is checked, not just the first. A URL containing two registered prefixes
            // anywhere in it runs both actions, in HashMap order. A null URL does nothing.
            for (Map.Entry<String, IQrCodeAction> entry : actions.entrySet()) {
                if (url.contains(entry.getKey())) {
                    entry.getValue().action(context, url);
                }
            }
        }
    }

    public boolean isQRCode() {
        return true;
    }

    public Bitmap getQRCodeImage(String url) {
        return null;
    }

    public void registerQrCodeAction(String prefix, IQrCodeAction action) {
        if (!TextUtils.isEmpty(prefix) && action != null) {
            // Registering an existing prefix again replaces its action; empty prefixes and null
            // actions are silently ignored.
            this.actions.put(prefix, action);
        }
    }
}
