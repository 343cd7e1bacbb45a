/*
 * Skinnable CheckBox whose constructors chain to the four-argument form, with the style attribute
 * defaulting to checkboxStyle. It builds the view on pageContext, so styles and resources resolve
 * through that page's theme.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.support.v4.widget.TintableCompoundButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 支持皮肤包的CheckBox
 */
public class SKinAppCompatCheckBox extends AppCompatCheckBox implements TintableCompoundButton {

    public SKinAppCompatCheckBox(Context context, Context pageContext) {
        this(context, pageContext, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SKinAppCompatCheckBox(Context context, Context pageContext, AttributeSet attrs) {
        this(context, pageContext, attrs, R.attr.checkboxStyle);

    }

    public SKinAppCompatCheckBox(Context context, Context pageContext, AttributeSet attrs, int defStyleAttr) {
        super(pageContext, attrs, defStyleAttr);
    }

}
