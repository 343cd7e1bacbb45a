package com.nd.module_im.im.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Theme helpers of the IM screens.
 */
public class ThemeUtils {
    public ThemeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets a menu icon through the skin, so a skin that replaces the picture is followed.
     */
    public static void setMenuIconFromSkin(MenuItem menuItem, int drawableId) {
        if (menuItem != null && drawableId != 0) {
            menuItem.setIcon(CommonSkinUtils.getDrawable(drawableId));
        }
    }

    /**
     * Returns the resource id the context's theme gives the attribute, 0 when it gives none.
     */
    public static int getAttrResourceId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attrId, value, true)) {
            return value.resourceId;
        }
        return 0;
    }
}
