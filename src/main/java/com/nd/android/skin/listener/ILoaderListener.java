package com.nd.android.skin.listener;

/** Progress of loading a skin package. */
public interface ILoaderListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
