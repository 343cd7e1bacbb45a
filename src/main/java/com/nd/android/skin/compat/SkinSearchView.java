/*
 * SearchView that restyles itself from converted skin theme attributes at construction. Edit-frame
 * height and query background are applied for any skin, while the search and close icons are
 * applied only when the system skin is not the original one. The attributes are read from the
 * layout attrs against the skin theme, and most changes reach the view's private fields through
 * reflection; each failure is logged and the remaining steps are still tried. A color-typed query
 * background tints the existing plate background, while a drawable one replaces it.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 支持皮肤包的SearchView
 */
public class SkinSearchView extends SearchView {

    public SkinSearchView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.searchViewStyle);
    }

    public SkinSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        SkinContext sc = new PageContext(context, PageContext.getSystemSkinContext());
        int id = sc.convertResourceId(R.attr.svQueryBackground);
        int id2 = sc.convertResourceId(R.attr.svSearchIcon);
        int id3 = sc.convertResourceId(R.attr.svCloseIcon);
        int id4 = sc.convertResourceId(R.attr.svLayout_Height);
        // Indices 0 to 3 below follow this array's order: query background, search icon, close
        // icon and edit-frame height.
        TypedArray amStyle = sc.getTheme().obtainStyledAttributes(attrs, new int[]{id, id2, id3, id4}, 0, 0);
        try {
            int height = 0;
            // -10 marks the attribute as unset; for example, a 40dp value at density 2 gives 80,
            // which is applied.
            height = amStyle.getDimensionPixelSize(3, -10);
            if(height != -10) {
                setEditFrameHeight(height);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            int colorId = amStyle.getResourceId(0, -1);
            if (colorId != -1) {
                // The resource type name picks the path: a color resource tints the current plate,
                // a drawable replaces it, and any other type is ignored.
                String resTypeName = sc.getResources().getResourceTypeName(colorId);
                if ("color".equals(resTypeName)) {
                    int color = sc.getResources().getColor(colorId);
                    // A zero colour or a null drawable returns from init at once, so the icon
                    // steps below are not reached.
                    if (color == 0) return;
                    setQueryBackground(color);
                } else if ("drawable".equals(resTypeName)) {
                    Drawable drawable = sc.getResources().getDrawable(colorId);
                    if (drawable == null) return;
                    setQueryBackground(drawable);
                }

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Height and query background above apply even for the original skin; only the icons
        // depend on a non-original one.
        if (sc.isOriginal()) {
            amStyle.recycle();
            return;
        }

        try {
            int drawableId = amStyle.getResourceId(1, -1);
            if (drawableId != -1) {
                setSearchIcon(sc.getResources().getDrawable(drawableId));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            int drawableId = amStyle.getResourceId(2, -1);
            if (drawableId != -1) {
                setCloseIcon(sc.getResources().getDrawable(drawableId));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        amStyle.recycle();
    }

    /**
     * The drawable is set on the private close button when that field exists and is non-null.
     */
    private void setCloseIcon(Drawable closeIcon) {
        try {
            Field field1 = SearchView.class.getDeclaredField("mCloseButton");
            field1.setAccessible(true);
            Object iconObj = field1.get(this);
            if (iconObj != null) {
                ((ImageView) iconObj).setImageDrawable(closeIcon);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * This replaces the background of the private mSearchPlate view, found through reflection
     * rather than by id.
     */
    private void setQueryBackground(Drawable background){
        try {
            Field field1 = SearchView.class.getDeclaredField("mSearchPlate");
            field1.setAccessible(true);
            Object plate = field1.get(this);
            if (plate == null) return;
            ((View) plate).setBackgroundDrawable(background);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The edit frame is forced horizontal and, from API 17, laid out in locale direction. Then the
     * height and centre-vertical gravity are set on its LinearLayout params, with wrap-content
     * params of weight 1 created if none exist.
     */
    private void setEditFrameHeight(int height) {
        try {
            LinearLayout frame = (LinearLayout) findViewById(R.id.search_edit_frame);
            if (frame != null) {
                frame.setOrientation(LinearLayout.HORIZONTAL);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    frame.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    layoutParams.weight = 1;
                } else {
                    layoutParams.height = height;
                }
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mutate keeps the colour filter off drawable state shared with other views using the same
     * resource, and SRC_ATOP tints the drawn pixels while keeping their alpha.
     */
    private void setQueryBackground(int color){
        try {
            View plate = findViewById(R.id.search_plate);
            if (plate == null) return;
            Drawable background = plate.getBackground();
            if(background != null) {
                background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                plate.setBackgroundDrawable(background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置搜索图标
     */
    private void setSearchIcon(Drawable icon) {
        // The icon is applied to the collapsed icon and the search button, stored as the hint
        // icon, and then updateQueryHint is called so the hint is rebuilt with it.
        try {
            Field field = SearchView.class.getDeclaredField("mCollapsedIcon");
            field.setAccessible(true);
            Object iconObj = field.get(this);
            // A null field here returns from the method, so the three later steps are skipped.
            if (iconObj == null) return;
            ((ImageView) iconObj).setImageDrawable(icon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field field = SearchView.class.getDeclaredField("mSearchButton");
            field.setAccessible(true);
            Object iconObj = field.get(this);
            if (iconObj == null) return;
            ((ImageView) iconObj).setImageDrawable(icon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field field = SearchView.class.getDeclaredField("mSearchHintIcon");
            field.setAccessible(true);
            field.set(this, icon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            // This private SearchView method is called so the hint picks up the new
            // mSearchHintIcon.
            Method field = SearchView.class.getDeclaredMethod("updateQueryHint");
            field.setAccessible(true);
            field.invoke(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
