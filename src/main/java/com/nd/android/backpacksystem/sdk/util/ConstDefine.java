package com.nd.android.backpacksystem.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Constants of the backpack sdk. The flower is an item type on the backpack server; type 1 is the
 * free flower.
 */
public class ConstDefine {

    /** Item type of the free flower. */
    public static final int DEFAULT_FLOWER_ITEM_TYPE = 1;

    private static final String PREFERENCES_NAME = "backpack_const_define";
    private static final String KEY_FLOWER_ITEM_TYPE = "flower_item_type";

    public ConstDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Item type the flower pages send and count.
     */
    public static int getFlowerItemType(Context context) {
        return getFlowerItemTypeFromLocal(context);
    }

    /**
     * The flower item type kept on this device, or the free flower type when none is kept.
     */
    public static int getFlowerItemTypeFromLocal(Context context) {
        if (context == null) {
            return DEFAULT_FLOWER_ITEM_TYPE;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.getInt(KEY_FLOWER_ITEM_TYPE, DEFAULT_FLOWER_ITEM_TYPE);
    }
}
