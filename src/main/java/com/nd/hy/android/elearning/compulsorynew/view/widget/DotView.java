/*
 * Builds a row of image dots once from a count; setImageViewSelected repaints every dot, giving
 * the chosen one the focused image.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/** The page dots of the banner: one dot per page, the current one drawn as focused. */
public class DotView extends LinearLayout {
    private final int mNormalRes;
    private final int mFocusedRes;

    public DotView(Context context, int size, int normalRes, int focusedRes) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mNormalRes = normalRes;
        mFocusedRes = focusedRes;
        setOrientation(HORIZONTAL);
        // 3 dp converted to pixels: at density 2 each dot gets 6 px on both sides, so neighbours
        // sit 12 px apart.
        int margin = (int) (3 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dot.setImageResource(normalRes);
            addView(dot, params);
        }
    }

    public void setImageViewSelected(int index) {
        // An index outside the range shows all dots as normal; the dot count is fixed at
        // construction.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? mFocusedRes : mNormalRes);
        }
    }
}
