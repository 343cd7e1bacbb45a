/*
 * Opens a link message when it is tapped. A URL that is neither HTTP nor HTTPS goes to
 * CommonUtils.handleUrlEventAndCMP. An HTTP(S) URL opens through WebViewManager with an extras map
 * that may carry the message's preview image URL, Base64-encoded under key_image_url.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * 连接点击监听者
 */
class LinkClickListener implements       View.OnClickListener {
    final ChatItemView_Link linkView;
    final ILinkMessage message;

    LinkClickListener(ChatItemView_Link linkView, ILinkMessage message) {
        this.linkView = linkView;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        String url = message.getUrl();
        String key = "key_image_url";
        // Any scheme other than http or https, such as an in-app route, is handed to CommonUtils
        // instead of a web page.
        if ((!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url))) {
            CommonUtils.handleUrlEventAndCMP(v.getContext(), url);
        } else {
            Map<String, String> extras = new HashMap<>();
            if(message.getPictureFile()!=null){
                String previewUrl = message.getPictureFile().getUrl();
                // The preview is added only when it is non-empty and the link URL does not already
                // contain the key text.
                if (!TextUtils.isEmpty(previewUrl) && !url.contains(key)) {
                    if (!URLUtil.isHttpUrl(previewUrl) && !URLUtil.isHttpsUrl(previewUrl)) {
                        // A preview that is not an http(s) address is resolved through CsManager
                        // into a real URL at the SIZE_120 size.
                        String size = CsManager.CS_FILE_SIZE.SIZE_120.toString();
                        previewUrl = CsManager.getRealUrl(previewUrl, null, null, size, null, null, null);
                    }
                    // Base64.DEFAULT inserts line breaks into the encoded text, and getBytes uses
                    // the platform default charset.
                    extras.put(key, Base64.encodeToString(previewUrl.getBytes(), Base64.DEFAULT));
                }
            }
            WebViewManager.openUrl(v.getContext(), url, extras);
        }
    }
}
