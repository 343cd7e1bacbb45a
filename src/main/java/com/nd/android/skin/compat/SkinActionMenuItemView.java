/*
 * Action menu item view that, when the system skin is not the original one, recolours its text
 * from the skin theme's amTextColor and swaps each menu icon for the same-named drawable from the
 * skin. Both steps build a PageContext around the view context and the system skin context. Text
 * colour is applied once at construction, and icons on every initialize call before the superclass
 * binds the item.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.view.menu.MenuItemImpl;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * 支持皮肤包的MenuItem
 */
public class SkinActionMenuItemView extends ActionMenuItemView {
    public SkinActionMenuItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.actionMenuTextAppearance);
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Skin attribute ids differ from this library's R ids, so the attr is converted before the
     * skin theme is queried; -1 marks an unset value.
     */
    private void init(Context context) {
        SkinContext sc = new PageContext(context, PageContext.getSystemSkinContext());
        if (sc.isOriginal()) return;
        int id = sc.convertResourceId(R.attr.amTextColor);
        TypedArray amStyle = sc.getTheme().obtainStyledAttributes(null, new int[]{id}, 0, 0);
        try {
            int colorId = amStyle.getResourceId(0, -1);
            if (colorId != -1) {
                // A colour state list is preferred; if none comes back, the plain colour is used,
                // and 0 is skipped as unset.
                ColorStateList colorStateList = sc.getResources().getColorStateList(colorId);
                if (colorStateList == null) {
                    int color = sc.getResources().getColor(colorId);
                    if(color != 0) setTextColor(color);
                } else {
                    setTextColor(colorStateList);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        // The icon is replaced before super.initialize, so the item is bound with the skinned icon
        // already in place.
        skinIcon(itemData);
        super.initialize(itemData, menuType);
    }

    private void skinIcon(final MenuItemImpl itemData) {
        if (null == itemData) return;
        SkinContext sc = new PageContext(getContext(), PageContext.getSystemSkinContext());
        if (sc.isOriginal()) return;

        try {
            // The icon resource id is read from a private MenuItemImpl field, and its entry name
            // from the host resources is resolved in the skin; for example, an icon named
            // ic_search maps to the skin's ic_search drawable. Any reflection failure is logged
            // and the original icon stays.
            Field field = MenuItemImpl.class.getDeclaredField("mIconResId");
            field.setAccessible(true);
            Object resId = field.get(itemData);
            if (resId != null && resId instanceof Integer) {
                int menuIconResId = (Integer) resId;
                if (menuIconResId > 0) {
                    String srcResName = getContext().getResources().getResourceEntryName(menuIconResId);
                    if (!TextUtils.isEmpty(srcResName)) {
                        Drawable drawable = sc.getDrawable(srcResName);
                        if (null != drawable) {
                            itemData.setIcon(drawable);
                        }
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
}
