/*
 * Supplies the image loader with content-host information. Host lists and prefix conversion come
 * from static CsManager calls with the arguments unchanged, and the configuration key name is a
 * fixed string.
 */
package com.nd.smartcan.selfimageloader;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.selfimageloader.core.ICsManager;

import java.util.List;

/**
 * 图片加载，根据ContentDownBaseUrl域名属性找到实际的图片存储地址
 */

public class ICsManagerImpl implements ICsManager {

    public ICsManagerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public List<String> getDownloadHost(boolean isPrefix) {
        return CsManager.getDownloadHost(isPrefix);
    }
    
    

    @Override
    public String getCONTENT_DOWN_BASEURL_KEY() {
        return "ContentDownBaseUrl";
    }

    @Override
    public String toPreHost(String host) {
        return CsManager.toPreHost(host);
    }

}
