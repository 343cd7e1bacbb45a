package com.nd.android.sdp.im.boxparser.library;

/**
 * A view that holds the Config of the box it shows; its children find it through Config.getConfig.
 */
public interface Configable {
    Config getConfig();

    boolean isAutoWidth();
}
