/*
 * Floating action button that reads a title and an icon from its XML attributes, sets the icon,
 * and on Lollipop and later applies a fixed elevation and translation Z. A label TextView, if one
 * is stored as a view tag under starapp_common_fab_label, is kept in step: setTitle writes its
 * text and setVisibility copies visibility onto it. Below Lollipop, touches near the edges are
 * consumed without reaching the button.
 */
package com.nd.sdp.star.starmodule.widget.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;

public class NdFloatingActionButton extends FloatingActionButton {
	@DrawableRes
	private int mSrc;
	private String mTitle;

	public NdFloatingActionButton(Context context) {
		this(context, null);
		// Boolean.FALSE unboxes to false, so this block never runs and only references the Hack
		// class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NdFloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public NdFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	int getColor(@ColorRes int id) {
		return getResources().getColor(id);
	}

	float getDimension(@DimenRes int id) {
		return getResources().getDimension(id);
	}

	public int getIcon() {
		return mSrc;
	}

	/**
	 * Returns null when no label is attached under this tag, so both callers check for null.
	 */
	TextView getLabelView() {
		return (TextView) getTag(R.id.starapp_common_fab_label);
	}

	public String getTitle() {
		return mTitle;
	}

	void init(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.starapp_common_NdFloatingActionButton, 0, 0);
		mTitle = ta.getString(R.styleable.starapp_common_NdFloatingActionButton_starapp_common_fab_title);
		// A value of 0 means no icon attribute, and the image is then left as the superclass set
		// it.
		mSrc = ta.getResourceId(R.styleable.starapp_common_NdFloatingActionButton_starapp_common_fab_icon, 0);
		if (mSrc != 0) {
			setImageResource(mSrc);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setElevation(getDimension(R.dimen.starapp_common_dimen_dip8));
			setTranslationZ(getDimension(R.dimen.starapp_common_dimen_dip14));
		}
		ta.recycle();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean touched = true;
		// Half the actions spacing, so a 16px spacing gives an 8px band inside each edge.
		int radius = Math.abs((int) getResources().getDimension(R.dimen.starapp_common_fab_actions_spacing)) / 2;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			// A touch in that band returns true without calling the superclass, so no press or
			// click happens there.
			if (x > 0 && x < radius || x > width - radius && x < width || y > 0 && y < radius || y > height - radius
					&& y < height) {
				return touched;
			}
		}
		touched = super.onTouchEvent(event);
		return touched;
	}

	/**
	 * Only stores the id; unlike init, it does not call setImageResource.
	 */
	public void setIcon(int icon) {
		mSrc = icon;
	}

	public void setTitle(String title) {
		mTitle = title;
		TextView lable = getLabelView();
		if (lable != null) {
			lable.setText(title);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		TextView label = getLabelView();
		if (label != null) {
			label.setVisibility(visibility);
		}
		super.setVisibility(visibility);
	}
}
