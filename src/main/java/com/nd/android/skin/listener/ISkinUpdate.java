package com.nd.android.skin.listener;

/** Observer of skin changes, attached to the SkinManager. */
public interface ISkinUpdate {

    void onThemeUpdate();
}
