/*
 * Lets page JavaScript ask for a user's avatar URL. getUserIconUrl snaps the requested pixel size
 * to a CsManager size through toCsSize, then passes both the user id and that size to
 * ContentServiceAvatarManager.getDisplayUri.
 */
package com.nd.social.component.news.jscall;

import android.webkit.JavascriptInterface;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 用户头像相关 js方法调用
 */
public final class JsCallUserIcon {

    public JsCallUserIcon() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    public String getUserIconUrl(long userId, int size) {

        String url = ContentServiceAvatarManager.getDisplayUri(userId,
                toCsSize(size));

        return url;
    }

    /**
     * 转化为cs need size
     */
    public CsManager.CS_FILE_SIZE toCsSize(int size) {
        CsManager.CS_FILE_SIZE csRealSize;
        // Only exact matches map to their own size. Any other value, such as 0, a negative, or
        // 100, falls back to SIZE_80, so asking for 100 returns the 80 image, not the next larger
        // one.
        switch (size) {
            case 80:
                csRealSize = CsManager.CS_FILE_SIZE.SIZE_80;
                break;
            case 120:
                csRealSize = CsManager.CS_FILE_SIZE.SIZE_120;
                break;
            case 160:
                csRealSize = CsManager.CS_FILE_SIZE.SIZE_160;
                break;
            case 240:
                csRealSize = CsManager.CS_FILE_SIZE.SIZE_240;
                break;
            case 320:
                csRealSize = CsManager.CS_FILE_SIZE.SIZE_320;
                break;
            case 480:
                csRealSize = CsManager.CS_FILE_SIZE.SIZE_480;
                break;
            case 640:
                csRealSize = CsManager.CS_FILE_SIZE.SIZE_640;
                break;
            case 960:
                csRealSize = CsManager.CS_FILE_SIZE.SIZE_960;
                break;
            default:
                //need to assert, Illegal size value
                csRealSize = CsManager.CS_FILE_SIZE.SIZE_80;
                break;
        }
        return csRealSize;
    }
}
