/*
 * Supplies root, middle and target folders plus the store type.
 */
package com.nd.sdp.im.common.utils.storage;

public interface IStoreInfoProvider {
    String getMiddleFolder();

    String getRootFolder();

    StoreType getStoreType();

    String getTargetFolder();
}
