package com.nd.android.skin.base;

import com.nd.android.skin.Skin;

/** An Activity that holds a {@link Skin} for its views. */
public interface SkinActivityImpl {

    Skin getSkin();
}
