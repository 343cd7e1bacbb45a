package com.nd.android.backpacksystem.widget2;

import android.support.v4.app.Fragment;

/**
 * An activity that holds backpack fragments; each fragment registers itself under its key once
 * attached, also after the system recreated it.
 */
public interface BackpackHost {

    void onAttach(String key, Fragment fragment);
}
