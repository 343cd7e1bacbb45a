package com.nd.module_im.viewInterface.chatnav;

import android.app.Activity;
import android.widget.TextView;

/**
 * Entry of the contact navigation (friends, groups, org, blacklist, official accounts, ...).
 */
public interface ChatNavItem {
    int getIconRes();

    void launch(Activity activity);

    /**
     * The entry was tapped; opens what it stands for.
     */
    void onClick(Activity activity);

    void applyLabel(TextView labelView, boolean isShort);

    String getCode();

    String getKey();

    int getViewId();
}
