/*
 * A TextView for a menu item's title, with the ConfPopupMenuMenuItemTitleStyle theme attribute as
 * its style fallback. Its defaults come from dimension and color resources. The full constructor
 * reads min size, layout size, text colour and gravity from styled attributes. It gives the view
 * LinearLayout params that fill the parent width with weight 1 by default, and fixes the text size
 * at 14 sp.
 */
package com.nd.common.widget.popupmenu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class ConfPopupMenuItemTitleView extends TextView {

	public ConfPopupMenuItemTitleView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ConfPopupMenuItemTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.ConfPopupMenuMenuItemTitleStyle);
	}

	public ConfPopupMenuItemTitleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		final int defaultMinWidth= (int) getResources().getDimension(R.dimen.default_menu_item_title_minWidth);
		final int defaultMinHeight= (int) getResources().getDimension(R.dimen.default_menu_item_title_minHeight);
		final int defaultTextColor = getResources().getColor(R.color.default_menu_item_title_textColor);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfPopupMenuMenuItemTitleView, defStyle, 0);
		
		int minWidth = (int) a.getDimension(R.styleable.ConfPopupMenuMenuItemTitleView_android_minWidth, defaultMinWidth);
		int minHeight = (int) a.getDimension(R.styleable.ConfPopupMenuMenuItemTitleView_android_minHeight, defaultMinHeight);
		// The FILL_PARENT default plus weight 1 lets the title take whatever width is left in a
		// horizontal row.
		int width = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuItemTitleView_android_layout_width, LinearLayout.LayoutParams.FILL_PARENT);
		int height = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuItemTitleView_android_layout_height, LinearLayout.LayoutParams.WRAP_CONTENT);
		int color = a.getColor(R.styleable.ConfPopupMenuMenuItemTitleView_android_textColor, defaultTextColor);
		
		// Sets gravity of the text inside the view; the default centres it vertically only.
		setGravity(a.getInt(R.styleable.ConfPopupMenuMenuItemTitleView_android_gravity, Gravity.CENTER_VERTICAL));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.weight= a.getFloat(R.styleable.ConfPopupMenuMenuItemTitleView_android_layout_weight, 1.0f);
		// Sets the view's placement within its parent, separate from the text gravity set above.
		layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		setLayoutParams(layoutParams);
		
		setMinWidth(minWidth);
		setMinHeight(minHeight);
		setTextColor(color);
		// Runs after the super constructor has applied the style, so it overrides any styled
		// textSize; sp units follow the user's font scale.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
		a.recycle();
	}
	
}
