package com.nd.android.storesdk;

/**
 * Supplies the store server base URL (ending with "/").
 */
public interface IStoreConfig {

    String getStoreUrl();
}
