/*
 * A single-line, centred text chip with padding, 14sp text and a rounded outline. Its text and
 * outline switch between two fixed colours according to its selected state, restyled each time
 * setSelected is called.
 */
package com.nd.sdp.enterprise_android.autolabel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One label of an AutoLabelUI: a rounded text chip that shows whether it is selected.
 */
public class Label extends TextView {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#38ADFF");

    /**
     * A single drawable is kept so updateState can recolour the outline without replacing the
     * background.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public Label(Context context, String text) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Padding of 12dp and 5dp, converted to whole pixels.
        int padH = (int) (12 * density);
        int padV = (int) (5 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mBackground.setCornerRadius(4 * density);
        // The stroke is at least 1 pixel, e.g. 1 at density 0.75 and 3 at density 3.
        mBackground.setStroke((int) Math.max(1, density), COLOR_NORMAL);
        mBackground.setColor(Color.TRANSPARENT);
        setBackgroundDrawable(mBackground);
        setText(text);
        // A new label is not selected, so it starts in the normal colour.
        updateState();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that updateState reads the new selected value through isSelected.
        super.setSelected(selected);
        updateState();
    }

    private void updateState() {
        int color = isSelected() ? COLOR_SELECTED : COLOR_NORMAL;
        setTextColor(color);
        float density = getResources().getDisplayMetrics().density;
        mBackground.setStroke((int) Math.max(1, density), color);
    }
}
