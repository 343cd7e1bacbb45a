package com.nd.android.storesdk;


public interface IStoreConfig {
}
