/*
 * Resolves resources for skinning the whole app. Each lookup tries the loaded skin package first
 * and falls back to the app's own resources. Ids of the app are mapped to skin ids by entry name
 * and type, and name lookups search the skin first, then the app. restore must run before any
 * lookup, because every path reads mResources. It also clears the cached theme, so a new skin gets
 * a fresh theme.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The skin of the whole app: resources of the loaded skin package, looked up by the app's resource
 * names; whatever the skin lacks comes from the app's own resources.
 */
public class SystemSkinContext implements SkinContext {

    private final Context mContext;
    /**
     * Skin resources set by restore. They may be the app's own resources, and then isOriginal
     * holds.
     */
    private Resources mResources;
    private String mPackageName;
    /**
     * Theme built on first use by getTheme. restore resets it to null.
     */
    private Resources.Theme mTheme;

    public SystemSkinContext(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Switches to the skin held by resources, whose package is packageName. */
    public void restore(Resources resources, String packageName) {
        mResources = resources;
        mPackageName = packageName;
        // Dropping the cached theme forces getTheme to rebuild it against the new resources.
        mTheme = null;
    }

    private Resources appRes() {
        return mContext.getResources();
    }

    /** Id of name/type in the skin, 0 when the skin has none. */
    private int skinId(String name, String type) {
        // getIdentifier searches by name, type and package. It is slower than a direct id lookup,
        // and each call repeats it.
        return mResources.getIdentifier(name, type, mPackageName);
    }

    /** Id of name/type in the app. */
    private int appId(String name, String type) {
        // Looks the name up in the app's own package. The string lookups use this to fall back
        // when the skin has no entry.
        return appRes().getIdentifier(name, type, mContext.getPackageName());
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Context getBaseContext() {
        return mContext;
    }

    @Override
    public Resources.Theme getTheme() {
        // The theme is built lazily, once per skin.
        if (mTheme == null) {
            mTheme = mResources.newTheme();
            int themeId = mContext.getApplicationInfo().theme;
            if (themeId != 0) {
                // The app theme from the manifest is mapped to the same-named style in the skin.
                // If the skin has no such style, the app's id is applied as it is.
                int id = convertResourceId(themeId);
                mTheme.applyStyle(id != 0 ? id : themeId, true);
            }
        }
        return mTheme;
    }

    @Override
    public String getPageageName() {
        return mPackageName;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public boolean isOriginal() {
        // This holds when the skin is the app itself, either as the same Resources object or by
        // package name. Ids then need no mapping.
        return mResources == appRes() || mContext.getPackageName().equals(mPackageName);
    }

    @Override
    public int convertResourceId(int resouceId) {
        // With the app's own skin, app ids are valid as they are.
        if (isOriginal()) {
            return resouceId;
        }
        try {
            // The id is mapped by name. For example, app color "primary" becomes the skin's id for
            // color "primary", or 0 when the skin lacks it.
            return skinId(appRes().getResourceEntryName(resouceId), appRes().getResourceTypeName(resouceId));
        } catch (Resources.NotFoundException e) {
            // An id the app does not know has no entry name, so it maps to 0, the same result as
            // "not in the skin".
            return 0;
        }
    }

    @Override
    public int getStyleIdentifier(int styleId) {
        return convertResourceId(styleId);
    }

    @Override
    public int getStyleIdentifier(String styleName) {
        // This searches the skin only, with no fallback to the app. StyleColors relies on getting
        // 0 when the style is missing.
        return skinId(styleName, "style");
    }

    @Override
    public int getAttrIdentifier(int attrId) {
        return convertResourceId(attrId);
    }

    @Override
    public int getAttrIdentifier(String arrtName) {
        // Like the style lookup, this searches only the skin package.
        return skinId(arrtName, "attr");
    }

    @Override
    public String[] getStringArray(int id) {
        int sid = convertResourceId(id);
        // Every int lookup follows this shape. A nonzero mapped id reads from the skin; 0 falls
        // back to the app with the original id.
        return sid != 0 ? mResources.getStringArray(sid) : appRes().getStringArray(id);
    }

    @Override
    public String[] getStringArray(String name) {
        int sid = skinId(name, "array");
        // Every name lookup follows this shape: skin first, then the app's resource of the same
        // name. A name missing in both reaches the app lookup with id 0, which the framework
        // rejects with Resources.NotFoundException.
        return sid != 0 ? mResources.getStringArray(sid) : appRes().getStringArray(appId(name, "array"));
    }

    @Override
    public CharSequence[] getTextArray(int id) {
        int sid = convertResourceId(id);
        return sid != 0 ? mResources.getTextArray(sid) : appRes().getTextArray(id);
    }

    @Override
    public CharSequence[] getTextArray(String name) {
        int sid = skinId(name, "array");
        return sid != 0 ? mResources.getTextArray(sid) : appRes().getTextArray(appId(name, "array"));
    }

    @Override
    public int[] getIntArray(int id) {
        int sid = convertResourceId(id);
        return sid != 0 ? mResources.getIntArray(sid) : appRes().getIntArray(id);
    }

    @Override
    public int[] getIntArray(String name) {
        int sid = skinId(name, "array");
        return sid != 0 ? mResources.getIntArray(sid) : appRes().getIntArray(appId(name, "array"));
    }

    @Override
    public TypedArray obtainTypedArray(int id) {
        int sid = convertResourceId(id);
        // The returned TypedArray comes from whichever Resources held the entry. The caller must
        // recycle it.
        return sid != 0 ? mResources.obtainTypedArray(sid) : appRes().obtainTypedArray(id);
    }

    @Override
    public TypedArray obtainTypedArray(String name) {
        int sid = skinId(name, "array");
        return sid != 0 ? mResources.obtainTypedArray(sid) : appRes().obtainTypedArray(appId(name, "array"));
    }

    @Override
    public float getDimension(int id) {
        int sid = convertResourceId(id);
        return sid != 0 ? mResources.getDimension(sid) : appRes().getDimension(id);
    }

    @Override
    public float getDimension(String name) {
        int sid = skinId(name, "dimen");
        return sid != 0 ? mResources.getDimension(sid) : appRes().getDimension(appId(name, "dimen"));
    }

    @Override
    public int getDimensionPixelSize(int id) {
        int sid = convertResourceId(id);
        return sid != 0 ? mResources.getDimensionPixelSize(sid) : appRes().getDimensionPixelSize(id);
    }

    @Override
    public int getDimensionPixelSize(String name) {
        int sid = skinId(name, "dimen");
        // Pixel size rounds the dimension to an int for layout. Unlike getDimension, it never
        // returns 0 for a positive value.
        return sid != 0 ? mResources.getDimensionPixelSize(sid) : appRes().getDimensionPixelSize(appId(name, "dimen"));
    }

    @Override
    public Drawable getDrawable(int id) {
        int sid = convertResourceId(id);
        return sid != 0 ? mResources.getDrawable(sid) : appRes().getDrawable(id);
    }

    @Override
    public Drawable getDrawable(String name) {
        // Drawables are searched in order: skin drawable, skin mipmap, app drawable, then app
        // mipmap. An icon kept in mipmap folders is still found.
        int sid = skinId(name, RES_TYPE_DRAWABLE);
        if (sid == 0) {
            sid = skinId(name, RES_TYPE_MIPMAP);
        }
        if (sid != 0) {
            return mResources.getDrawable(sid);
        }
        int id = appId(name, RES_TYPE_DRAWABLE);
        // When the app has no drawable of that name, its mipmap id is used. That id is 0 if the
        // mipmap is also missing.
        return appRes().getDrawable(id != 0 ? id : appId(name, RES_TYPE_MIPMAP));
    }

    @Override
    public int getColor(int id) {
        int sid = convertResourceId(id);
        return sid != 0 ? mResources.getColor(sid) : appRes().getColor(id);
    }

    @Override
    public int getColor(String name) {
        int sid = skinId(name, "color");
        // The colour is read as a single int, so a colour selector yields its default colour.
        return sid != 0 ? mResources.getColor(sid) : appRes().getColor(appId(name, "color"));
    }

    @Override
    public ColorStateList getColorStateList(int id) {
        int sid = convertResourceId(id);
        return sid != 0 ? mResources.getColorStateList(sid) : appRes().getColorStateList(id);
    }

    @Override
    public ColorStateList getColorStateList(String name) {
        int sid = skinId(name, "color");
        // This keeps the whole selector, which is why TextColorAttr and TabLayoutTabTextColor use
        // it instead of getColor.
        return sid != 0 ? mResources.getColorStateList(sid) : appRes().getColorStateList(appId(name, "color"));
    }
}
