/*
 * An ImageView for a menu item's icon that sizes itself from styled attributes, with dimension
 * resources as fallbacks. The short constructors fall back to the ConfPopupMenuMenuItemIconStyle
 * theme attribute. The full constructor resolves the max size, margins and weight and builds
 * LinearLayout params aligned to the start and centred vertically. FIT_CENTER scaling then fits
 * the drawable inside the max bounds while keeping its aspect ratio.
 */
package com.nd.common.widget.popupmenu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class ConfPopupMenuItemIconView extends ImageView {

	public ConfPopupMenuItemIconView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ConfPopupMenuItemIconView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.ConfPopupMenuMenuItemIconStyle);
	}

	public ConfPopupMenuItemIconView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		// Defaults come from dimension resources in pixels, and the int cast truncates, so 23.7 px
		// becomes 23.
		final int defaultMaxWidth= (int) getResources().getDimension(R.dimen.default_menu_item_icon_maxWidth);
		final int defaultMaxHeight= (int) getResources().getDimension(R.dimen.default_menu_item_icon_maxHeight);
		final int defaultMarginLeft= (int) getResources().getDimension(R.dimen.default_menu_item_icon_marginLeft);
		final int defaultMarginRight = (int) getResources().getDimension(R.dimen.default_menu_item_icon_marginRight);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfPopupMenuMenuItemIconView, defStyle, 0);
		
		int maxWidth = (int) a.getDimension(R.styleable.ConfPopupMenuMenuItemIconView_android_maxWidth, defaultMaxWidth);
		int maxHeight = (int) a.getDimension(R.styleable.ConfPopupMenuMenuItemIconView_android_maxHeight, defaultMaxHeight);
		// These values only seed the params; the width and height are replaced by the max size
		// just below.
		int width = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuItemIconView_android_layout_width, LinearLayout.LayoutParams.WRAP_CONTENT);
		int height = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuItemIconView_android_layout_height, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		// getDimensionPixelSize rounds to whole pixels, unlike the truncating casts above.
		layoutParams.rightMargin = a.getDimensionPixelSize(R.styleable.ConfPopupMenuMenuItemIconView_android_layout_marginRight, defaultMarginRight);
		layoutParams.leftMargin = a.getDimensionPixelSize(R.styleable.ConfPopupMenuMenuItemIconView_android_layout_marginLeft, defaultMarginLeft);
		// The slot ends up exactly the max size: a 24 by 24 px max gives a 24 by 24 px slot
		// whatever layout_width the style set.
		layoutParams.width = maxWidth;
		layoutParams.height = maxHeight;
		// Weight defaults to 0, so the icon keeps only its fixed slot and leaves spare width in a
		// horizontal parent to weighted siblings.
		layoutParams.weight = a.getFloat(R.styleable.ConfPopupMenuMenuItemIconView_android_layout_weight, 0.0f);
		layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		
		setMaxWidth(maxWidth);
		setMaxHeight(maxHeight);
		setLayoutParams(layoutParams);
		// FIT_CENTER keeps the drawable's aspect ratio and centres it in the slot.
		setScaleType(ScaleType.FIT_CENTER);
		a.recycle();
	}
	
}
