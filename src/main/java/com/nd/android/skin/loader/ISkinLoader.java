package com.nd.android.skin.loader;

import android.content.res.Resources;

import com.nd.android.skin.listener.ISkinUpdate;

/** Loads skins and tells its observers when the skin changed. */
public interface ISkinLoader {

    void attach(ISkinUpdate observer);

    void detach(ISkinUpdate observer);

    void notifySkinUpdate(String skinPath, Resources resources, String packageName);
}
