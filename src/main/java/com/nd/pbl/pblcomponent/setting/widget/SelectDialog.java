/*
 * Shows a full-width dialog pinned to the bottom of the screen, holding a vertical list of
 * tappable text rows separated by one-dip divider lines, and reports which row was tapped. Callers
 * fill it with setItemText and register a listener with setOnClickItemListener. Each row carries
 * its position as a tag, and onClick turns that tag and the row's text into an onClickItem call.
 * The one LinearLayout built in the constructor is the only container, and setItemText reuses its
 * existing children rather than rebuilding them.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class SelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Children alternate text row, divider, text row, so text row i sits at child index 2*i and n
     * rows need 2*n-1 children.
     */
    private LinearLayout mLayout;

    private OnClickItemListener mListener;

    /**
     * Divider color, read once here so every divider added later uses it.
     */
    private int devColor;

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLayout.setBackgroundColor(0xFFFFFFFF);
        setContentView(mLayout);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        devColor = getContext().getResources().getColor(R.color.starapp_common_gray_90);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View item) {
        if (mListener != null) {
            // The tag is the Integer row index set in setItemText, read back through its string
            // form.
            int index = Integer.valueOf(String.valueOf(item.getTag()));
            String text = String.valueOf(((TextView) item).getText());
            mListener.onClickItem(index, text);
        }
    }

    public synchronized void setItemText(String... items) {
        int count = items == null ? 0 : items.length;
        //delete extra views
        int cursize = count == 0 ? 0 : (count * 2 - 1);
        // Trims to the new size: going from 3 rows (5 children) to 2 rows leaves 3 children, and
        // zero items removes every child.
        while (mLayout.getChildCount() > cursize) {
            int index = mLayout.getChildCount() - 1;
            mLayout.removeViewAt(index);
        }
        // Starts after the rows already present: with 3 children (2 rows) the loop begins at i =
        // 2, so growing to 4 rows adds a divider and a row twice, giving 7 children.
        for (int i = (mLayout.getChildCount() + 1) / 2; i < count; i++) {
            //divider
            if (i > 0) {
                ImageView dev = new ImageView(getContext());
                dev.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 1f)));
                dev.setBackgroundColor(devColor);
                mLayout.addView(dev);
            }
            //text button
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            text.setTextColor(0xff000000);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 44f)));
            text.setBackgroundResource(R.drawable.starapp_life_card_press_background);
            text.setTag(i);
            text.setOnClickListener(this);
            mLayout.addView(text);
        }
        //set items text
        for (int i = 0; i < count; i++) {
            TextView text = (TextView) mLayout.getChildAt(i * 2);
            text.setText(String.valueOf(items[i]));
        }
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public interface OnClickItemListener {
        void onClickItem(int itemIndex, String itemText);
    }

}
