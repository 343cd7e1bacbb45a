package com.nd.sdp.android.module.mutual.common;

import android.support.v4.app.Fragment;

/**
 * A channel that describes itself and can give a page of its tab by name.
 */
public interface IELComponent extends IChannelHelper {

    EleComponentInfo getComponentInfo();

    Fragment getChannelPage(String channel, String page);
}
