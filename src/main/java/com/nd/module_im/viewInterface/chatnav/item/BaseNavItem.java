/*
 * Base of the built-in contact navigation entries. A tap simply calls launch, so each subclass
 * only says how to open its target.
 */
package com.nd.module_im.viewInterface.chatnav.item;

import android.app.Activity;

import com.nd.module_im.viewInterface.chatnav.ChatNavItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the built-in contact navigation entries.
 */
public abstract class BaseNavItem implements ChatNavItem {
    public BaseNavItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(Activity activity) {
        launch(activity);
    }
}
