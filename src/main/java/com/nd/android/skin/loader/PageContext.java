/*
 * Acts as a SkinContext for one page, forwarding resource lookups to a base SkinContext that holds
 * the active skin's resources. The page's own Context is used for two things: its theme resource
 * id, and being returned unchanged while the skin is original. When a skin is active, getTheme
 * builds a fresh theme from the skin resources. That theme copies the base skin theme and then
 * overlays the skin style with the same entry name as the page's theme. getContext wraps the page
 * context in a ContextThemeWrapper carrying that theme and the skin Resources, choosing how to
 * inject them by API level. Nothing is cached, so each call builds a new theme and, for
 * getContext, a new wrapper.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.view.ContextThemeWrapper;

import com.nd.android.skin.loader.pre17.CustomContextThemeWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PageContext implements SkinContext {

    /**
     * The page's real context. It supplies the original theme id and is returned as-is while the
     * skin is original.
     */
    private Context mBaseContext;
    /**
     * Source of resources, base theme, identifier conversion and every forwarded lookup.
     */
    private SkinContext mBaseSkinContext;

    public PageContext(Context baseContext, SkinContext baseSkinContext) {
        mBaseContext = baseContext;
        mBaseSkinContext = baseSkinContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Context getNewContext(Context context) {
        Resources.Theme theme = getNewTheme(context);
        Context newContext = null;
        // From API 23 the wrapper takes the theme in its constructor, and only its mResources
        // field is swapped so lookups go to the skin resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            newContext = new ContextThemeWrapper(context, theme);
            replaceObjMember(newContext, "mResources", getResources());
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 to 22 the wrapper starts with theme id 0, and both mResources and mTheme
            // are overwritten by reflection. A failed write only prints a stack trace, leaving
            // that field as the wrapper set it.
            newContext = new ContextThemeWrapper(context, 0);
            replaceObjMember(newContext, "mResources", getResources());
            replaceObjMember(newContext, "mTheme", theme);
        } else {
            // Below API 17, the theme and skin resources are passed to CustomContextThemeWrapper's
            // constructor instead of being set by reflection.
            newContext = new CustomContextThemeWrapper(context, theme, getResources());
        }
        return newContext;
    }

    /**
     * Starts from the base skin theme and then, when the page's original theme id is known, overlays
     * the skin's style that has the same entry name as that theme, with force true so the page style wins.
     */
    private Resources.Theme getNewTheme(Context context) {
        // Read from the page context before the new theme exists. Zero means no overlay is
        // applied.
        int originThemeId = getOriginalThemeId(context);
        Resources.Theme theme = getResources().newTheme();
        theme.setTo(mBaseSkinContext.getTheme());
        if (originThemeId != 0) {
            String themeEntryName = context.getResources().getResourceEntryName(originThemeId);
            // The page theme's entry name, e.g. "AppTheme", is looked up as a style in the skin,
            // and force=true lets its values replace those copied from the base skin theme.
            theme.applyStyle(getStyleIdentifier(themeEntryName), true);
        }
        return theme;
    }

    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }

    /**
     * Reads the page context's theme resource id through the hidden getThemeResId method. getTheme
     * is called first so a ContextThemeWrapper that has not built its theme yet settles its theme
     * id before it is read. Any reflection failure is printed and yields 0.
     */
    public static int getOriginalThemeId(Context context) {
        int themeId;
        try {
            context.getTheme();
            Method method = Context.class.getDeclaredMethod("getThemeResId");
            method.setAccessible(true);
            themeId = (Integer) method.invoke(context); // 此时是原始主题
        } catch (Exception e) {
            e.printStackTrace();
            themeId = 0;
        }
        return themeId;
    }

    /**
     * Fields are looked up on ContextThemeWrapper, so target must be an instance of it. Missing
     * fields or access failures are printed and the value is left unchanged.
     */
    private void replaceObjMember(Object target, String fieldName, Object value) {
        try {
            Field field = ContextThemeWrapper.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public Context getBaseContext(){
        return mBaseContext;
    }

    @Override
    public boolean isOriginal() {
        return mBaseSkinContext.isOriginal();
    }

    @Override
    public int getStyleIdentifier(int id) {
        return mBaseSkinContext.getStyleIdentifier(id);
    }

    @Override
    public int getStyleIdentifier(String name) {
        return mBaseSkinContext.getStyleIdentifier(name);
    }

    @Override
    public int getAttrIdentifier(int id) {
        return mBaseSkinContext.getAttrIdentifier(id);
    }

    @Override
    public int getAttrIdentifier(String name) {
        return mBaseSkinContext.getAttrIdentifier(name);
    }

    @Override
    public int convertResourceId(int id) {
        return mBaseSkinContext.convertResourceId(id);
    }

    @Override
    public Resources getResources() {
        return mBaseSkinContext.getResources();
    }


    @Override
    public Context getContext() {
        // With a skin active, each call returns a new wrapper around mBaseContext.
        return isOriginal() ? mBaseContext : getNewContext(mBaseContext);
    }

    public Resources.Theme getTheme() {
        // With a skin active, each call builds a new theme through getNewTheme.
        return isOriginal() ? mBaseContext.getTheme() : getNewTheme(mBaseContext);
    }

    @Override
    public int getColor(int id) {
        return mBaseSkinContext.getColor(id);
    }

    @Override
    public ColorStateList getColorStateList(int id) {
        return mBaseSkinContext.getColorStateList(id);
    }

    @Override
    public float getDimension(@DimenRes int id) {
        return mBaseSkinContext.getDimension(id);
    }

    @Override
    public int getDimensionPixelSize(@DimenRes int id) {
        return mBaseSkinContext.getDimensionPixelSize(id);
    }

    @Override
    public Drawable getDrawable(int id) {
        return mBaseSkinContext.getDrawable(id);
    }

    @Override
    public String[] getStringArray(@ArrayRes int id) {
        return mBaseSkinContext.getStringArray(id);
    }

    @Override
    public CharSequence[] getTextArray(@ArrayRes int id) {
        return mBaseSkinContext.getTextArray(id);
    }

    @Override
    public int[] getIntArray(@ArrayRes int id) {
        return mBaseSkinContext.getIntArray(id);
    }

    @Override
    public TypedArray obtainTypedArray(@ArrayRes int id) {
        return mBaseSkinContext.obtainTypedArray(id);
    }

    @Override
    public String getPageageName() {
        return mBaseSkinContext.getPageageName();
    }

    @Override
    public int getColor(String name) {
        return mBaseSkinContext.getColor(name);
    }

    @Override
    public ColorStateList getColorStateList(String name) {
        return mBaseSkinContext.getColorStateList(name);
    }

    @Override
    public float getDimension(String name) {
        return mBaseSkinContext.getDimension(name);
    }

    @Override
    public int getDimensionPixelSize(String name) {
        return mBaseSkinContext.getDimensionPixelSize(name);
    }

    @Override
    public Drawable getDrawable(String name) {
        return mBaseSkinContext.getDrawable(name);
    }

    @Override
    public String[] getStringArray(String name) {
        return new String[0];
    }

    @Override
    public CharSequence[] getTextArray(String name) {
        return new CharSequence[0];
    }

    @Override
    public int[] getIntArray(String name) {
        return new int[0];
    }

    @Override
    public TypedArray obtainTypedArray(String name) {
        return mBaseSkinContext.obtainTypedArray(name);
    }
}
