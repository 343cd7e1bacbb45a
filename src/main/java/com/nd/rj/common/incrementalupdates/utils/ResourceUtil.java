/*
 * Looks up drawable and string resource ids by name, searching the package set in
 * IncrementalPackageName when one is given and the context's own package otherwise. A name that
 * matches nothing yields 0 from getIdentifier.
 */
package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.text.TextUtils;

public class ResourceUtil {
    public static int getDrawableId(Context context, String strName) {
        return context.getResources().getIdentifier(strName, "drawable", getPackageName(context));
    }

    public static int getStringId(Context context, String strName) {
        return context.getResources().getIdentifier(strName, "string", getPackageName(context));
    }

    public static String getPackageName(Context context) {
        String strPackageName = IncrementalPackageName.INSTANCE.getPackageName();
        if(TextUtils.isEmpty(strPackageName))
        {
            strPackageName = context.getPackageName();
        }

        return strPackageName;
    }
}
