/*
 * Compat base activity that records each instance in StackManager while it is alive: it is added
 * after the superclass onCreate and removed after the superclass onDestroy. The static
 * setMenuIconFromSkin helper lets any menu use the current skin's icon and falls back to the plain
 * resource.
 */
package com.nd.commonResource.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import utils.StackManager;

public class SocialBaseCompatActivity extends CommonBaseCompatActivity {

    public SocialBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置从皮肤里获取的ICON
     * @param menuItem
     * @param iconId
     */
    public static void setMenuIconFromSkin(MenuItem menuItem, int iconId) {
        // A null drawable means the skin could not supply this id.
        Drawable drawable = CommonSkinUtils.getDrawable(iconId);
        if (drawable != null) {
            menuItem.setIcon(drawable);
        } else {
            // The warning is logged, then the icon is loaded directly from the resource id so the
            // menu item still shows something.
            Logger.w("SocialBaseCompatActivity", "setMenuIconFromSkin drawable is empty resId:" + iconId);
            menuItem.setIcon(iconId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate, so StackManager only ever sees an initialised
        // activity.
        StackManager.putFragmentActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackManager.pullFragmentActivity(this);
    }
}
