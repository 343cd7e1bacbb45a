/*
 * A horizontal LinearLayout drawn as a thin divider between menu rows. The short constructors fall
 * back to the ConfPopupMenuMenuSeparatorStyle theme attribute. The full constructor fills the
 * parent width and takes its height from a dimension resource unless the style sets one. It paints
 * the styled background or the separator drawable resource, which is what makes the line visible.
 */
package com.nd.common.widget.popupmenu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class ConfPopupMenuSeparatorView extends LinearLayout {

	public ConfPopupMenuSeparatorView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public ConfPopupMenuSeparatorView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.ConfPopupMenuMenuSeparatorStyle);
	}

	public ConfPopupMenuSeparatorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfPopupMenuMenuSeparatorView, defStyle, 0);
		
		Drawable defaultBackground = getResources().getDrawable(R.drawable.conf_popupmenu_separator_background);
		
		// getDimensionPixelSize gives at least 1 px for any nonzero size, so 0.5 dp at density 1
		// still yields a 1 px line.
		int defaultHeight = getResources().getDimensionPixelSize(R.dimen.default_menu_separator_height);
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		
		int width = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuSeparatorView_android_layout_width, LayoutParams.FILL_PARENT);
		// The height defaults to a fixed pixel size rather than wrap content, because a layout
		// with no children would otherwise measure only its padding.
		int height = a.getLayoutDimension(R.styleable.ConfPopupMenuMenuSeparatorView_android_layout_height, defaultHeight);
		
		if(layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(width, height);
		} else {
			layoutParams.width = width;
			layoutParams.height = height;
		}
		
		this.setOrientation(HORIZONTAL);
		
		// The background is the only visible content, so one is always set: the styled drawable if
		// present, otherwise the resource default.
		Drawable background = a.getDrawable(R.styleable.ConfPopupMenuMenuSeparatorView_android_background);
		if(background != null)
		{
			setBackgroundDrawable(background);
		}
		else
		{
			setBackgroundDrawable(defaultBackground);
		}
		this.setLayoutParams(layoutParams);
		// Returns the TypedArray to the pool, so it must not be read after this.
		a.recycle();

	}
	
}
