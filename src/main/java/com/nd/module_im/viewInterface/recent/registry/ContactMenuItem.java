package com.nd.module_im.viewInterface.recent.registry;

import android.content.Context;

/**
 * Entry of the recent list's "more" menu.
 */
public interface ContactMenuItem {
    String getKey();

    String getTitle(Context context);

    int getIconRes();

    int getType();

    int getShowAsAction();

    void onClick(Context context);
}
