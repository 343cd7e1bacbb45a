package com.nd.sdp.star.starmodule.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;

/**
 * Looks up a resource by its "R.type.name" text, for shared views built before their R is known.
 */
public final class ResourceUtil {

    private ResourceUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Object getField(String name) {
        String[] parts = name.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            return Class.forName(R.class.getName() + "$" + parts[1]).getField(parts[2]).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Id (or styleable index) of "R.type.name", 0 when missing.
     */
    public static int getResource(Context context, String name) {
        Object value = getField(name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * Array of "R.styleable.name", null when missing.
     */
    public static int[] getResourceArray(Context context, String name) {
        Object value = getField(name);
        return value instanceof int[] ? (int[]) value : null;
    }
}
