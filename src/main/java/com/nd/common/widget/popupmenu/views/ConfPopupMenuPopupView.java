/*
 * A ScrollView that forms the outer frame of the popup, so content taller than the view can
 * scroll. The short constructors fall back to the ConfPopupMenuPopupStyle theme attribute. The
 * full constructor sets the layout size from styled attributes, WRAP_CONTENT by default. It uses
 * the styled background, or else the default popup background resource. Both
 * ConfPopupFadeInAnimation and ConfPopupScaleAnimation run their animations on this view.
 */
package com.nd.common.widget.popupmenu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class ConfPopupMenuPopupView extends ScrollView {

	public ConfPopupMenuPopupView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ConfPopupMenuPopupView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.ConfPopupMenuPopupStyle);
	}

	
	public ConfPopupMenuPopupView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Loaded before the styled lookup, whether or not it ends up used.
		Drawable defaultBackgound = getResources().getDrawable(R.drawable.default_popup_background);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfPopupMenuMenuPopupView, defStyle, 0);
		Drawable background = a.getDrawable(R.styleable.ConfPopupMenuMenuPopupView_android_background);
		
		// Both dimensions wrap content unless styled, so the popup sizes itself to its menu.
		int height = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuPopupView_android_layout_height, LayoutParams.WRAP_CONTENT);
		int width = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuPopupView_android_layout_width, LayoutParams.WRAP_CONTENT);
		
		// This is normally null during construction, so new params are created from the styled
		// size.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if(layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width, height);
		} else {
			layoutParams.width = width;
			layoutParams.height = height;
		}
		this.setLayoutParams(layoutParams);
		
		// A null styled background means none was given, so the default popup drawable is used.
		if(background != null) {
			this.setBackgroundDrawable(background);
		} else {
			this.setBackgroundDrawable(defaultBackgound);
		}
		a.recycle();
	}
	
}
