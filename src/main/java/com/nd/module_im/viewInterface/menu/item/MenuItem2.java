package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;
import android.view.View;

/**
 * One entry of a long-click menu list.
 */
public interface MenuItem2 {
    String getTitle(Context context);

    void onClick(View v);
}
