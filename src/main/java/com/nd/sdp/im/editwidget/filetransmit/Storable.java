package com.nd.sdp.im.editwidget.filetransmit;

/**
 * A file kept locally: where it is stored and what it holds.
 */
public interface Storable {
    String getMD5();

    long getSize();

    String getStoreFolder();

    String getStoreName();
}
