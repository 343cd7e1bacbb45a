/*
 * A vertical LinearLayout that serves as the container of the menu. The short constructors fall
 * back to the ConfPopupMenuMenuStyle theme attribute. The full constructor reads layout width and
 * height from the styled attributes, defaulting each to WRAP_CONTENT, and stores them as the
 * view's own layout params.
 */
package com.nd.common.widget.popupmenu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class ConfPopupMenuContainerView extends LinearLayout {

	public ConfPopupMenuContainerView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ConfPopupMenuContainerView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.ConfPopupMenuMenuStyle);
	}

	public ConfPopupMenuContainerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfPopupMenuMenuPopupView, defStyle, 0);
		// No parent has attached params during construction, so this is normally null and new
		// params are built from the styled size.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		
		int height = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuContainerView_android_layout_height, LayoutParams.WRAP_CONTENT);
		int width = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuContainerView_android_layout_width, LayoutParams.WRAP_CONTENT);
		
		if(layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width, height);
		} else {
			layoutParams.width = width;
			layoutParams.height = height;
		}
		this.setLayoutParams(layoutParams);
		// Returns the TypedArray to the framework pool, so it must not be read after this.
		a.recycle();
	}

}
