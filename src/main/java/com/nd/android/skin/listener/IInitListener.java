package com.nd.android.skin.listener;

/** Told once the skin set up by Skin.init is loaded, or failed to load. */
public interface IInitListener {

    void success();

    void fail(String message);
}
