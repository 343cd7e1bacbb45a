/*
 * Declares the resource access a skin source must provide: its theme, resources and package name,
 * plus value lookups in pairs that take either a resource id or a resource name. It also reports
 * whether it is the unskinned original and converts resource ids.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StyleRes;

public interface SkinContext {
    /**
     * Resource type names for drawables kept in the drawable and mipmap folders.
     */
    public static final String RES_TYPE_DRAWABLE = "drawable";
    public static final String RES_TYPE_MIPMAP = "mipmap";

    Context getContext();
    Context getBaseContext();
    /**
     * 获取当前context的theme
     */
    Resources.Theme getTheme();
    String getPageageName();
    /**
     * 获取当前context的resources
     */
    Resources getResources();
    int getStyleIdentifier(@StyleRes int styleId);
    int getStyleIdentifier(String styleName);
    int getAttrIdentifier(@AttrRes int attrId);
    int getAttrIdentifier(String arrtName);
    String[] getStringArray(@ArrayRes int id);
    String[] getStringArray(String name);
    CharSequence[] getTextArray(@ArrayRes int id);
    CharSequence[] getTextArray(String name);
    int[] getIntArray(@ArrayRes int id);
    int[] getIntArray(String name);
    TypedArray obtainTypedArray(@ArrayRes int id);
    TypedArray obtainTypedArray(String name);
    float getDimension(@DimenRes int id);
    float getDimension(String name);
    int getDimensionPixelSize(@DimenRes int id);
    int getDimensionPixelSize(String name);
    Drawable getDrawable(@DrawableRes int id);
    Drawable getDrawable(String name);
    int getColor(@ColorRes int id);
    int getColor(String name);
    ColorStateList getColorStateList(@ColorRes int id);
    ColorStateList getColorStateList(String name);
    /**
     * When the system skin context reports original, the inflater factories parse no skin
     * attributes at all.
     */
    boolean isOriginal();
    int convertResourceId(int resouceId);
}
