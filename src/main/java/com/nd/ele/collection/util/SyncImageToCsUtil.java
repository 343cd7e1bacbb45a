/*
 * Passes an image URL to the client API's imgSyn call with an empty second argument and returns
 * its result.
 */
package com.nd.ele.collection.util;

import com.nd.ele.collection.model.ImageSyncResult;
import com.nd.ele.collection.service.impl.ServiceManager;

/**
 * 同步图片到cs
 */
public class SyncImageToCsUtil {

    public static ImageSyncResult syncImageToCs(String url) {
        return ServiceManager.INSTANCE.getClientApi().imgSyn(url, "");
    }

}
