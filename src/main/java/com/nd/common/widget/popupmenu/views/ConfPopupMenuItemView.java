/*
 * A horizontal LinearLayout that forms one row of the menu. The short constructors fall back to
 * the ConfPopupMenuMenuItemStyle theme attribute. The full constructor pulls min size, layout
 * size, clickability, gravity, padding and background from styled attributes, taking each default
 * from a dimension, boolean or drawable resource. It applies all of these to the view itself, and
 * the layout params are built early but attached only at the end.
 */
package com.nd.common.widget.popupmenu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class ConfPopupMenuItemView extends LinearLayout {

	public ConfPopupMenuItemView(Context context) {
		this (context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ConfPopupMenuItemView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.ConfPopupMenuMenuItemStyle);
	}

	public ConfPopupMenuItemView(Context context, AttributeSet attrs,
			int defStyle) {		
		super(context, attrs, defStyle);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfPopupMenuMenuItemView, defStyle, 0);
		
		// Loaded up front even when a styled background later replaces it.
		Drawable defaultBackgound = getResources().getDrawable(R.drawable.default_menu_item_background);
		
		float defaultMinWidth = getResources().getDimension(R.dimen.default_menu_item_minWidth);
		float defaultMinHeight= getResources().getDimension(R.dimen.default_menu_item_minHeight);
		
		boolean defaultClickable =  getResources().getBoolean(R.bool.default_menu_item_clickable);
		
		// Styled values take precedence over resource defaults; both are in pixels and are
		// truncated to int when applied.
		float minWidth = a.getDimension(R.styleable.ConfPopupMenuMenuItemView_android_minWidth, defaultMinWidth);
		float minHeight = a.getDimension(R.styleable.ConfPopupMenuMenuItemView_android_minHeight, defaultMinHeight);
		
		// This is normally null during construction, so the branch below usually creates fresh
		// params from the styled size.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		
		setMinimumWidth((int)minWidth);
		setMinimumHeight((int)minHeight);
		
		int width = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuItemView_android_layout_width, LayoutParams.FILL_PARENT);
		int height = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuItemView_android_layout_height, LayoutParams.WRAP_CONTENT);
		
		if(layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width, height);
		} else {
			layoutParams.width = width;
			layoutParams.height = height;
		}
		
		// Clickability comes from a boolean resource unless the style sets android:clickable; only
		// a clickable row gets pressed state for its background.
		boolean clickable = a.getBoolean(R.styleable.ConfPopupMenuMenuItemView_android_clickable, defaultClickable);
		setClickable(clickable);
		
		this.setOrientation(HORIZONTAL);
		// Gravity positions the row's children and by default centres them vertically.
		this.setGravity(a.getInteger(R.styleable.ConfPopupMenuMenuItemView_android_gravity, Gravity.CENTER_VERTICAL));

		// Each side falls back to its own dimension resource, so a style that sets only paddingTop
		// to 8 px keeps the other three sides at their defaults.
		int padding_top = (int) a.getDimension(R.styleable.ConfPopupMenuMenuItemView_android_paddingTop, (int) getResources().getDimension(R.dimen.default_menu_item_paddingTop));
		int padding_bottom = (int) a.getDimension(R.styleable.ConfPopupMenuMenuItemView_android_paddingBottom, (int) getResources().getDimension(R.dimen.default_menu_item_paddingBottom));
		int padding_right = (int) a.getDimension(R.styleable.ConfPopupMenuMenuItemView_android_paddingRight, (int) getResources().getDimension(R.dimen.default_menu_item_paddingRight));
		int padding_left = (int) a.getDimension(R.styleable.ConfPopupMenuMenuItemView_android_paddingLeft, (int) getResources().getDimension(R.dimen.default_menu_item_paddingLeft));
		
		
		this.setPadding(padding_left, padding_top, padding_right, padding_bottom);
		
		Drawable background = a.getDrawable(R.styleable.ConfPopupMenuMenuItemView_android_background);
		
		// A null result means the style gave no background, so the default drawable is used.
		if(background != null) {
			setBackgroundDrawable(background);
		} else {
			setBackgroundDrawable(defaultBackgound);
		}
		
		// Attaches the params last, after every other property is set.
		this.setLayoutParams(layoutParams);
		
		a.recycle();
	}
	
}
