/*
 * Supplies the listener that handles long clicks on pictures in the photo viewer.
 */
package com.nd.module_im.viewInterface.chat.b;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;

public interface PictureLongClickProvider {
    /**
     * Picture long click callback
     */
    PluginPictureLongClickListener getLongClickListener();
}
