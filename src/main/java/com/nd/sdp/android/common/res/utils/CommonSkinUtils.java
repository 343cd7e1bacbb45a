/*
 * Looks up skinned resources through the skin context held by the SkinManager singleton, and falls
 * back to the caller's own package resources when the skin gives nothing. Most resource kinds have
 * four static overloads: by id from the skin, by name from the skin, and Context-taking versions
 * that try the skin first and then the caller's Resources. The name-and-Context versions resolve
 * the name in the caller's package with getIdentifier and pass that id to the id-and-Context
 * version, so one call tries the skin by name, then the skin by id, then the package by id. A miss
 * is returned as null for object results and 0 for numeric ones. Only Resources.NotFoundException
 * is caught, printed and turned into that miss value.
 */
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Nothing is cached in this class, so each call reflects whatever SkinManager's skin context
 * returns at that moment.
 */
public final class CommonSkinUtils {

    public CommonSkinUtils() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only puts a reference
        // to Hack.class into the constructor's code.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 通过id 获取换肤后的Bitmap
     */
    public static Bitmap decodeResource(Resources srcRes, @DrawableRes int id) {
        // Stays null unless a decode succeeds; BitmapFactory.decodeResource also returns null when
        // the data cannot be decoded, which lets the fallback below run in that case too.
        Bitmap bitmap = null;
        try {
            // getResourceId maps the caller's id into the skin's id space, and returns the
            // original id if the skin throws NotFoundException, so a failed mapping still leaves
            // an id to try here.
            int skinId = getResourceId(id);
            // skinId is decoded against the skin context's Resources rather than srcRes, because
            // after conversion it belongs to the skin's resource table.
            Resources res = SkinManager.getInstance().getSystemSkinContext().getResources();
            bitmap = BitmapFactory.decodeResource(res, skinId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // fall back to the original resource id in the caller's resources
        if (bitmap == null && srcRes != null) {
            try {
                // The unconverted id is used here because srcRes is the caller's own Resources,
                // where the original id is valid.
                bitmap = BitmapFactory.decodeResource(srcRes, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }

        // Null when the skin decode failed and either srcRes was null or its decode also failed.
        return bitmap;
    }

    /**
     * 通过id获取换肤后的attr
     */
    public static int getAttrIdentifier(@AttrRes int attrId) {
        // The parameter is reused as the result, so on NotFoundException the caller's own attr id
        // comes back unchanged rather than 0.
        try {
            attrId = SkinManager.getInstance().getSystemSkinContext().getAttrIdentifier(attrId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return attrId;
    }

    /**
     * Returns 0 for an empty name, and returns the skin's by-name result when it is non-zero.
     */
    public static int getAttrIdentifier(Context context, String name) {
        int id = 0;
        if (TextUtils.isEmpty(name)) {
            return id;
        }
        id = getAttrIdentifier(name);
        // The fallback needs the context's Resources and package name, so without a context the
        // skin result, even 0, is final.
        if (id != 0 || context == null) {
            return id;
        }

        try {
            Resources srcResource = context.getResources();
            // getIdentifier returns 0 when the package has no attr of this name; that 0 is still
            // passed on to the skin mapping below.
            id = srcResource.getIdentifier(name, "attr", context.getPackageName());
            // The package id is mapped through the skin so a match in the caller's package can
            // still come back as the skin's attr id; if the mapping throws NotFoundException, the
            // package id itself is returned.
            id = getAttrIdentifier(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getAttrIdentifier(String name) {
        int id = 0;
        if (TextUtils.isEmpty(name)) {
            return id;
        }

        try {
            // Unlike getAttrIdentifier(int), a failed lookup here yields 0, not the input.
            id = SkinManager.getInstance().getSystemSkinContext().getAttrIdentifier(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * 获取换肤后的color
     * @param colorId id
     */
    public static int getColor(@ColorRes int colorId) {
        // 0 is the miss value here, so a skinned color that is fully transparent black
        // (0x00000000) cannot be told apart from a missing one.
        int color = 0;
        try {
            color = SkinManager.getInstance().getSystemSkinContext().getColor(colorId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * 获取换肤后的color
     * @param srcContext 原始资源Context
     * @param colorId 原始资源id
     * @return 换肤后资源
     */
    public static int getColor(Context srcContext, @ColorRes int colorId) {
        // Example: the skin returns 0xFFFF0000, which is non-zero and returned at once; if the
        // skin throws NotFoundException, color stays 0 and ContextCompat reads colorId from
        // srcContext instead.
        int color = getColor(colorId);
        if (color != 0 || srcContext == null) {
            return color;
        }

        try {
            // A second NotFoundException here leaves color at 0, so the caller gets 0 when neither
            // source has the id.
            color = ContextCompat.getColor(srcContext, colorId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * 获取换肤后的color
     * @param srcContext 原始资源Context
     * @param name 换肤资源name
     */
    public static int getColor(Context srcContext, String name) {
        // Lookup order is the skin by name, then the name's id in srcContext's package through
        // getColor(Context, int), which itself tries the skin by id before the package.
        int id = 0;
        if (TextUtils.isEmpty(name)) {
            return id;
        }

        id = getColor(name);
        if (id != 0 || srcContext == null) {
            return id;
        }

        try {
            Resources srcResource = srcContext.getResources();
            // An unknown name gives 0 here, and that 0 still flows into getColor(srcContext, 0).
            id = srcResource.getIdentifier(name, "color", srcContext.getPackageName());
            // The id-based overload's result is returned from inside the try, so the id itself
            // reaches the final return only if an exception interrupts this block.
            return getColor(srcContext, id);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 获取换肤资源的color
     * @param name 资源name
     */
    public static int getColor(String name) {
        // A null or empty name returns 0 without calling SkinManager.
        int color = 0;
        if (TextUtils.isEmpty(name)) {
            return color;
        }
        try {
            color = SkinManager.getInstance().getSystemSkinContext().getColor(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * 获取换肤后的color state list
     * @param colorId id
     */
    public static ColorStateList getColorStateList(@ColorRes int colorId) {
        // Null marks a miss for this overload and for every ColorStateList overload below.
        ColorStateList colorStateList = null;
        try {
            colorStateList = SkinManager.getInstance().getSystemSkinContext().getColorStateList(colorId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    /**
     * 获取换肤后的color state list
     * @param srcContext 原始资源Context
     * @param colorId 原始资源id
     */
    public static ColorStateList getColorStateList(Context srcContext, @ColorRes int colorId) {
        ColorStateList colorStateList = null;
        // A non-null list from the skin wins even when srcContext is given; only null goes on to
        // the context.
        colorStateList = getColorStateList(colorId);
        if (colorStateList != null || srcContext == null) {
            return colorStateList;
        }

        try {
            // ContextCompat picks the platform call that fits the running API level and reads the
            // list from srcContext's package.
            colorStateList = ContextCompat.getColorStateList(srcContext, colorId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    /**
     * 获取换肤后的color state list
     * @param srcContext 原始资源Context
     * @param name 换肤资源name
     */
    public static ColorStateList getColorStateList(Context srcContext, String name) {
        ColorStateList colorStateList = null;
        if (TextUtils.isEmpty(name)) {
            return colorStateList;
        }
        // The skin is asked by name first; its by-id lookup only happens through
        // getColorStateList(srcContext, id) below.
        colorStateList = getColorStateList(name);
        if (colorStateList != null || srcContext == null) {
            return colorStateList;
        }

        try {
            Resources srcResource = srcContext.getResources();
            // Resolved as a "color" resource in srcContext's package; an unknown name gives 0,
            // which is then handed to the id-based overload.
            int id = srcResource.getIdentifier(name, "color", srcContext.getPackageName());
            colorStateList = getColorStateList(srcContext, id);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    /**
     * 获取换肤资源的color state list
     * @param name 换肤资源name
     */
    public static ColorStateList getColorStateList(String name) {
        ColorStateList colorStateList = null;
        if (TextUtils.isEmpty(name)) {
            return colorStateList;
        }
        try {
            // On NotFoundException the null set above is returned.
            colorStateList = SkinManager.getInstance().getSystemSkinContext().getColorStateList(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    /**
     * 获取换肤后的dimension resource
     * @param dimenId 原始id
     */
    public static float getDimension(@DimenRes int dimenId) {
        // Only NotFoundException is caught; the float stays 0 in that case, which the Context
        // overloads treat as a miss.
        float resData = 0;
        try {
            resData = SkinManager.getInstance().getSystemSkinContext().getDimension(dimenId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     * 获取换肤后的dimension resource
     * @param srcContext 原始资源Context
     * @param dimenId 原始资源id
     */
    public static float getDimension(Context srcContext, @DimenRes int dimenId) {
        float padString = getDimension(dimenId);
        // A non-zero skinned value is returned as it is, so the caller's own resources are
        // read only when the skin lookup gives 0 and a context is available. A
        // missing skin dimension comes back as 0 and is replaced.
        if (padString != 0 || srcContext == null) {
            return padString;
        }

        try {
            // Resources.getDimension returns the value already scaled to pixels for the current
            // display metrics, as a float.
            padString = srcContext.getResources().getDimension(dimenId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的dimension resource
     * @param srcContext 原始资源Context
     * @param name 换肤资源ID name
     */
    public static float getDimension(Context srcContext, String name) {
        // res holds the id resolved from the name in srcContext's package; resData holds the
        // dimension value returned.
        int res = 0;
        float resData = 0;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }

        resData = getDimension(name);
        // Only a zero result reaches the by-name fallback. A missing skin entry comes back
        // as 0 from getDimension(name).
        if (resData != 0 || srcContext == null) {
            return resData;
        }

        try {
            // Searched as a "dimen" resource only; an unknown name gives 0.
            res = srcContext.getResources().getIdentifier(name, "dimen", srcContext.getPackageName());
            // Delegates to the id-based overload, so the skin is tried by id before srcContext's
            // own value. Example: the skin has no entry and returns 0, and the package defines
            // this name as 16dp on a density-2 display, giving 32.0.
            resData = getDimension(srcContext, res);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     *
     * 获取换肤后资源
     * @param name 换肤资源ID name
     * @return 换肤后数据
     */
    public static float getDimension(String name) {
        float resData = 0;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }
        try {
            // A null or empty name skips this call and returns 0.
            resData = SkinManager.getInstance().getSystemSkinContext().getDimension(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     * 获取换肤后的dimension resource
     * @param dimenId 原始id
     */
    public static int getDimensionPixelSize(@DimenRes int dimenId) {
        // The pixel-size result uses 0 as its miss value, the same as getDimension.
        int padString = 0;
        try {
            padString = SkinManager.getInstance().getSystemSkinContext().getDimensionPixelSize(dimenId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的dimension resource
     * @param srcContext 原始资源Context
     * @param dimenId 原始资源id
     */
    public static int getDimensionPixelSize(Context srcContext, @DimenRes int dimenId) {
        int padString = getDimensionPixelSize(dimenId);
        // Same rule as the float version: only a zero pixel size from the skin falls through
        // to the caller's resources. A missing skin entry yields 0, which is replaced.
        if (padString != 0 || srcContext == null) {
            return padString;
        }

        try {
            // Resources.getDimensionPixelSize rounds to the nearest pixel and turns any non-zero
            // value into at least one pixel. Example: 1.5px becomes 2, and 0.3px becomes 1 instead
            // of 0.
            padString = srcContext.getResources().getDimensionPixelSize(dimenId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的dimension resource
     * @param srcContext 原始资源Context
     * @param name 换肤资源ID name
     */
    public static int getDimensionPixelSize(Context srcContext, String name) {
        int res = 0;
        int resData = 0;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }

        resData = getDimensionPixelSize(name);
        // Like the float variant, 0 from a missing skin entry goes on to the package lookup,
        // and non-zero values are returned here.
        if (resData != 0 || srcContext == null) {
            return resData;
        }

        try {
            // Same "dimen" lookup as the float version; the resolved id goes through the skin by
            // id before srcContext.
            res = srcContext.getResources().getIdentifier(name, "dimen", srcContext.getPackageName());
            resData = getDimensionPixelSize(srcContext, res);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     *
     * 获取换肤后资源
     * @param name 换肤资源ID name
     * @return 换肤后数据
     */
    public static int getDimensionPixelSize(String name) {
        int resData = 0;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }
        try {
            // Returns 0 when the name is empty or the skin throws NotFoundException.
            resData = SkinManager.getInstance().getSystemSkinContext().getDimensionPixelSize(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     * 获取换肤后的drawable resource
     * @param drawableId 原始id
     */
    public static Drawable getDrawable(@DrawableRes int drawableId) {
        // Null here marks a miss for the Context-taking drawable overloads.
        Drawable padString = null;
        try {
            padString = SkinManager.getInstance().getSystemSkinContext().getDrawable(drawableId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的drawable resource
     * @param srcContext 原始资源Context
     * @param drawableId 原始资源id
     */
    public static Drawable getDrawable(Context srcContext, @DrawableRes int drawableId) {
        Drawable padString = getDrawable(drawableId);
        // A drawable found in the skin is returned without consulting srcContext.
        if (padString != null || srcContext == null) {
            return padString;
        }

        try {
            // ContextCompat reads the drawable from srcContext's package in a way that fits the
            // running API level.
            padString = ContextCompat.getDrawable(srcContext, drawableId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的drawable resource
     * @param srcContext 原始资源Context
     * @param name 换肤资源ID name
     */
    public static Drawable getDrawable(Context srcContext, String name) {
        int res = 0;
        Drawable resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }

        resData = getDrawable(name);
        if (resData != null || srcContext == null) {
            return resData;
        }

        try {
            // Searched with type "drawable" only, so the name must exist under that resource type
            // in srcContext's package; otherwise res is 0.
            res = srcContext.getResources().getIdentifier(name, "drawable", srcContext.getPackageName());
            // Passing the resolved id to the id overload tries the skin by id before loading from
            // srcContext.
            resData = getDrawable(srcContext, res);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return resData;
    }

    /**
     *
     * 获取换肤后资源
     * @param name 换肤资源ID name
     * @return 换肤后数据
     */
    public static Drawable getDrawable(String name) {
        Drawable resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }
        try {
            // Returns null when the name is empty or the skin throws NotFoundException.
            resData = SkinManager.getInstance().getSystemSkinContext().getDrawable(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     * 获取换肤后的int array resource
     * @param arrayId 原始id
     */
    public static int[] getIntArray(@ArrayRes int arrayId) {
        // Null marks a miss; any non-null array from the skin is returned as is, including an
        // empty one.
        int[] padString = null;
        try {
            padString = SkinManager.getInstance().getSystemSkinContext().getIntArray(arrayId);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的int array resource
     * @param srcContext 原始资源Context
     * @param arrayId 原始资源id
     */
    public static int[] getIntArray(Context srcContext, @ArrayRes int arrayId) {
        int[] padString = getIntArray(arrayId);
        if (padString != null || srcContext == null) {
            return padString;
        }

        try {
            // A second NotFoundException leaves the result null.
            padString = srcContext.getResources().getIntArray(arrayId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的int array resource
     * @param srcContext 原始资源Context
     * @param name 换肤资源ID name
     */
    public static int[] getIntArray(Context srcContext, String name) {
        int res = 0;
        int[] resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }

        resData = getIntArray(name);
        if (resData != null || srcContext == null) {
            return resData;
        }

        try {
            // Integer, string and typed arrays all share the "array" resource type, so this one
            // lookup serves every array overload.
            res = srcContext.getResources().getIdentifier(name, "array", srcContext.getPackageName());
            resData = getIntArray(srcContext, res);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     *
     * 获取换肤后资源
     * @param name 换肤资源ID name
     * @return 换肤后数据
     */
    public static int [] getIntArray(String name) {
        int[] resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }
        try {
            resData = SkinManager.getInstance().getSystemSkinContext().getIntArray(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     * 转换为换肤后的资源id
     * @param resId 原始ID
     */
    public static int getResourceId(int resId) {
        try {
            // On NotFoundException the parameter keeps its original value, so callers such as
            // decodeResource still receive the caller's id to try.
            resId = SkinManager.getInstance().getSystemSkinContext().convertResourceId(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return resId;
    }

    /**
     * 获取换肤后的String array resource
     * @param arrayId 原始id
     */
    public static String[] getStringArray(@ArrayRes int arrayId) {
        // Same miss rule as getIntArray: null means the skin did not supply the array.
        String[] padString = null;
        try {
            padString = SkinManager.getInstance().getSystemSkinContext().getStringArray(arrayId);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的String array resource
     * @param srcContext 原始资源Context
     * @param arrayId 原始资源id
     */
    public static String[] getStringArray(Context srcContext, @ArrayRes int arrayId) {
        String[] padString = getStringArray(arrayId);
        if (padString != null || srcContext == null) {
            return padString;
        }

        try {
            // Returns null only if srcContext's package also lacks arrayId and throws
            // NotFoundException.
            padString = srcContext.getResources().getStringArray(arrayId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的String array resource
     * @param srcContext 原始资源Context
     * @param name 换肤资源ID name
     */
    public static String[] getStringArray(Context srcContext, String name) {
        int res = 0;
        String[] resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }

        resData = getStringArray(name);
        if (resData != null || srcContext == null) {
            return resData;
        }

        try {
            // Resolved under "array"; an unknown name gives 0, which the id overload then tries in
            // the skin and in srcContext.
            res = srcContext.getResources().getIdentifier(name, "array", srcContext.getPackageName());
            resData = getStringArray(srcContext, res);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     *
     * 获取换肤后资源
     * @param name 换肤资源ID name
     * @return 换肤后数据
     */
    public static String[] getStringArray(String name) {
        String[] resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }
        try {
            resData = SkinManager.getInstance().getSystemSkinContext().getStringArray(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     * 获取换肤后的charSequence array resource
     * @param arrayId 原始id
     */
    public static CharSequence[] getTextArray(@ArrayRes int arrayId) {
        // getTextArray returns CharSequence items, so styled text in the array keeps its spans
        // instead of being flattened to String.
        CharSequence[] padString = null;
        try {
            padString = SkinManager.getInstance().getSystemSkinContext().getTextArray(arrayId);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的charSequence array resource
     * @param srcContext 原始资源Context
     * @param arrayId 原始资源id
     */
    public static CharSequence[] getTextArray(Context srcContext, @ArrayRes int arrayId) {
        CharSequence[] padString = getTextArray(arrayId);
        if (padString != null || srcContext == null) {
            return padString;
        }

        try {
            // A second NotFoundException leaves the result null.
            padString = srcContext.getResources().getTextArray(arrayId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的charSequence array resource
     * @param srcContext 原始资源Context
     * @param name 换肤资源ID name
     */
    public static CharSequence[] getTextArray(Context srcContext, String name) {
        int res = 0;
        CharSequence[] resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }

        resData = getTextArray(name);
        if (resData != null || srcContext == null) {
            return resData;
        }

        try {
            // Same name-to-id step as the other array overloads, followed by the skin-then-package
            // id lookup.
            res = srcContext.getResources().getIdentifier(name, "array", srcContext.getPackageName());
            resData = getTextArray(srcContext, res);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     *
     * 获取换肤后资源
     * @param name 换肤资源ID name
     * @return 换肤后数据
     */
    public static CharSequence[] getTextArray(String name) {
        CharSequence[] resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }
        try {
            resData = SkinManager.getInstance().getSystemSkinContext().getTextArray(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     * 获取换肤后的TypedArray resource
     * @param arrayId 原始id
     */
    public static TypedArray obtainTypedArray(@ArrayRes int arrayId) {
        // The caller owns any TypedArray returned by these overloads and should call recycle() on
        // it when done.
        TypedArray padString = null;
        try {
            padString = SkinManager.getInstance().getSystemSkinContext().obtainTypedArray(arrayId);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的TypedArray resource
     * @param srcContext 原始资源Context
     * @param arrayId 原始资源id
     */
    public static TypedArray obtainTypedArray(Context srcContext, @ArrayRes int arrayId) {
        // A skin TypedArray is returned as is; only null goes on to srcContext.
        TypedArray padString = obtainTypedArray(arrayId);
        if (padString != null || srcContext == null) {
            return padString;
        }

        try {
            // This TypedArray comes from srcContext's Resources and must also be recycled by the
            // caller.
            padString = srcContext.getResources().obtainTypedArray(arrayId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return padString;
    }

    /**
     * 获取换肤后的TypedArray resource
     * @param srcContext 原始资源Context
     * @param name 换肤资源ID name
     */
    public static TypedArray obtainTypedArray(Context srcContext, String name) {
        int res = 0;
        TypedArray resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }

        resData = obtainTypedArray(name);
        if (resData != null || srcContext == null) {
            return resData;
        }

        try {
            // Resolved under "array"; 0 for an unknown name, which then goes through the id-based
            // overload.
            res = srcContext.getResources().getIdentifier(name, "array", srcContext.getPackageName());
            resData = obtainTypedArray(srcContext, res);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }

    /**
     *
     * 获取换肤后资源
     * @param name 换肤资源ID name
     * @return 换肤后数据
     */
    public static TypedArray obtainTypedArray(String name) {
        TypedArray resData = null;
        if (TextUtils.isEmpty(name)) {
            return resData;
        }
        try {
            // Returns null when the name is empty or the skin throws NotFoundException.
            resData = SkinManager.getInstance().getSystemSkinContext().obtainTypedArray(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resData;
    }
}
