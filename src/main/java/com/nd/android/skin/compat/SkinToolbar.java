/*
 * Toolbar built on the host context that takes its navigation icon and its title and subtitle text
 * appearances from a given skin context. At construction, the skin theme's navigationIcon, if set,
 * becomes the navigation icon and is also written into the private collapse icon field and any
 * existing collapse button. Every title or subtitle set afterwards re-applies the current text
 * appearance id, resolved against the skin context, as long as that skin is not the original.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * 支持皮肤包的Toolbar
 */
public class SkinToolbar extends Toolbar {
    /**
     * This field is null while the superclass constructor runs, since it is assigned afterwards,
     * and the reset methods return early in that case.
     */
    private SkinContext mSkinContext;

    public SkinToolbar(Context host, SkinContext skinContext, AttributeSet attrs) {
        super(host, attrs);
        mSkinContext = skinContext;
        try {
            int navIconId = mSkinContext.convertResourceId(R.attr.navigationIcon);
            // Only the skin theme is queried and layout attrs are not passed, so the skin's icon
            // replaces one set in XML.
            TypedArray amStyle = mSkinContext.getTheme().obtainStyledAttributes(null, new int[]{navIconId}, 0, 0);
            int icId = amStyle.getResourceId(0, -1);
            if (icId != -1) {
                Drawable icon = mSkinContext.getResources().getDrawable(icId);
                setNavigationIcon(icon);
                // Both the stored collapse icon and any collapse button already created are set,
                // so they match the navigation icon.
                replaceCollapseIcon("mCollapseIcon", icon);
                ensureCollapseButtonView(icon);
            }

            amStyle.recycle();
        } catch (Resources.NotFoundException e) {
            // A missing skin resource is logged and the toolbar keeps the icon it already had.
            e.printStackTrace();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void ensureCollapseButtonView(final Drawable icon) {
        Field field1 = null;
        try {
            field1 = Toolbar.class.getDeclaredField("mCollapseButtonView");
            field1.setAccessible(true);
            Object icObj = field1.get(this);
            if(icObj != null) {
                ((ImageButton)icObj).setImageDrawable(icon);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void replaceCollapseIcon(String propName, Object value) {
        Field field1 = null;
        try {
            field1 = Toolbar.class.getDeclaredField(propName);
            field1.setAccessible(true);
            field1.set(this, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each title and subtitle setter calls super first, then reapplies the stored text appearance
     * through the skin context.
     */
    @Override
    public void setSubtitle(int resId) {
        super.setSubtitle(resId);
        resetSubtitleTextAppearance();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);
        resetSubtitleTextAppearance();
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        resetTitleTextAppearance();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        resetTitleTextAppearance();
    }

    private void resetSubtitleTextAppearance() {
        if (mSkinContext == null) return;
        if (mSkinContext.isOriginal()) return;
        Field field1 = null;
        try {
            field1 = Toolbar.class.getDeclaredField("mSubtitleTextAppearance");
            field1.setAccessible(true);
            // The style id already stored by Toolbar is reused unchanged and only resolved against
            // the skin context instead of the host.
            int resId = field1.getInt(this);
            setSubtitleTextAppearance(mSkinContext.getContext(), resId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // RuntimeException is caught too, so a failure resolving the style is logged rather
            // than thrown out of setSubtitle.
            e.printStackTrace();
        }
    }

    private void resetTitleTextAppearance() {
        if (mSkinContext == null) return;
        if (mSkinContext.isOriginal()) return;
        Field field1 = null;
        try {
            field1 = Toolbar.class.getDeclaredField("mTitleTextAppearance");
            field1.setAccessible(true);
            // These are the same steps as the subtitle case, applied to the title text appearance.
            int resId = field1.getInt(this);
            setTitleTextAppearance(mSkinContext.getContext(), resId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
