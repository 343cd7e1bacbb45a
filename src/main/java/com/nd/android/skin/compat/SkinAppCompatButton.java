/*
 * Button that, for a non-original skin, takes its background and text colour from the skin theme,
 * but only where the layout left them at the app theme's buttonStyle defaults. Four styled arrays
 * are read: the app theme with and without the layout attributes, and the skin theme with and
 * without them.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 支持皮肤包的Button
 */
public class SkinAppCompatButton extends AppCompatButton {

    public SkinAppCompatButton(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, R.attr.buttonStyle);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinAppCompatButton(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 这个类只处理 背景与字色
        if (!skinContext.isOriginal()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);
            TypedArray aDefs = context.obtainStyledAttributes(null, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);
            TypedArray b = skinContext.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonHelper,
                    skinContext.convertResourceId(R.attr.buttonStyle), 0);
            TypedArray bDefs = skinContext.getTheme().obtainStyledAttributes(null, R.styleable.ButtonHelper,
                    skinContext.convertResourceId(R.attr.buttonStyle), 0);

            // 背景
            int ba = a.getResourceId(R.styleable.ButtonHelper_android_background, -1);
            int bad = aDefs.getResourceId(R.styleable.ButtonHelper_android_background, -1);
            int bb = b.getResourceId(R.styleable.ButtonHelper_android_background, -1);
            int bbd = bDefs.getResourceId(R.styleable.ButtonHelper_android_background, -1);
            // The skin background applies when the layout did not override it (ba equals bad), the
            // skin value differs, and the skin value is set and unchanged by the attrs. For
            // example, ba=bad=5 with bb=bbd=9 replaces the background, while ba=7 with bad=5 keeps
            // the layout's choice.
            if (ba == bad && ba != bb && bb == bbd && bb != -1) {
                setBackgroundDrawable(skinContext.getResources().getDrawable(bb));
            }

            // 字色
            int ta = a.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
            int tad = aDefs.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
            int tb = b.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
            int tbd = bDefs.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
            // The same four-way rule applies to the text colour, which is set as a single colour
            // from the skin resources.
            if (ta == tad && ta != tb && tbd == tb && tb != -1) {
                setTextColor(skinContext.getResources().getColor(tb));
            }

            // The arrays are recycled only in this branch, which is the only place they are
            // obtained.
            a.recycle();
            aDefs.recycle();
            b.recycle();
            bDefs.recycle();
        }
    }
}
