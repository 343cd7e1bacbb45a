/*
 * Search input field that, for a non-original system skin, reads three converted skin theme
 * attributes at construction: text colour, hint colour and cursor drawable. Each is applied in its
 * own try block, so a missing resource for one is logged without stopping the others. The cursor
 * is set by writing the editor's private cursor drawable array through reflection.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * 支持皮肤包的搜索自动补全输入框
 */
public class SkinSearchAutoComplete extends SearchView.SearchAutoComplete {
    public SkinSearchAutoComplete(final Context context) {
        // This constructor calls the superclass directly with no attrs, so init never runs and no
        // skin values are applied.
        super(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinSearchAutoComplete(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.autoCompleteTextViewStyle);
    }

    public SkinSearchAutoComplete(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        SkinContext sc = new PageContext(context, PageContext.getSystemSkinContext());
        if (sc.isOriginal()) return;
        int id = sc.convertResourceId(R.attr.svTextColor);
        int hid = sc.convertResourceId(R.attr.svTextHintColor);
        int cid = sc.convertResourceId(R.attr.svTextCursorDrawable);
        // Indices 0, 1 and 2 below match the order of this array; -1 means the skin theme does not
        // define that attribute.
        TypedArray amStyle = sc.getTheme().obtainStyledAttributes(null, new int[]{id, hid, cid}, 0, 0);

        try {
            int colorId = amStyle.getResourceId(0, -1);
            if (colorId != -1) {
                // The colour is read as a single value, not as a state list.
                setTextColor(sc.getResources().getColor(colorId));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int colorId = amStyle.getResourceId(1, -1);
            if (colorId != -1) {
                setHintTextColor(sc.getResources().getColor(colorId));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            int resId = amStyle.getResourceId(2, -1);
            if (resId != -1) {
                refreshCursorDrawable(sc.getResources().getDrawable(resId));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both slots of the two-element array get the same drawable; a null drawable or any reflection
     * error leaves the cursor unchanged.
     */
    private void refreshCursorDrawable(Drawable drawable) {
        if (null != drawable) {
            try {
                Field mEditor = ReflectionUtils.getDeclaredField(this, "mEditor");
                if (null != mEditor) {
                    mEditor.setAccessible(true);
                    Object o = mEditor.get(this);
                    ReflectionUtils.setFieldValue(o, "mCursorDrawable", new Drawable[]{
                            drawable,
                            drawable
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
