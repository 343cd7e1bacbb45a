/*
 * Shows a row of dot images as a page indicator, with one focused dot and the rest unfocused.
 * setLength grows or trims the ImageView children and then re-applies the focus. The public select
 * maps a page index to a child index, mirrored when AppUtils reports a right-to-left language,
 * before the private select repaints every dot. The select field holds a child index, not a page
 * index, and starts at -1 so the constructor's first setLength focuses child 0.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;

public class PagerIndicatorCircleDotView extends LinearLayout {
	private static int DEFAULT_LENGTH = 3;
	private static int DEFAULT_SIZE = 8;

	private int focused = R.drawable.general_turnspicture_dian_chose;
	private int unfocused = R.drawable.general_turnspicture_dian_notchose;

	private int select = -1;

	public PagerIndicatorCircleDotView(Context context) {
		this(context, null);
	}

	public PagerIndicatorCircleDotView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setLength(DEFAULT_LENGTH);
	}

	/**
	 * Mirrors an index across the children: with 3 dots, 0 becomes 2 and 2 becomes 0.
	 */
	private int getRTLPos(int position) {
		return getChildCount() - position - 1;
	}

	/**
	 * isLogicalIndex true means select is a logical page index to mirror first; out-of-range
	 * values are ignored and leave the current dot unchanged.
	 */
	private void select(int select, boolean isLogicalIndex) {
		if (isLogicalIndex) {
			select = getRTLPos(select);
		}
		if (select < 0 || select >= getChildCount())
			return;

		this.select = select;

		for (int i = 0; i < getChildCount(); i++) {
			ImageView imageview = (ImageView) getChildAt(i);
			if (i == select)
				imageview.setImageResource(focused);
			else
				imageview.setImageResource(unfocused);
		}
	}

	/**
	 * Reports the stored child index mirrored through getRTLPos, so with 3 dots and child 0
	 * focused this returns 2.
	 */
	public int getSelect() {
		return getRTLPos(select);
	}

	public void select(int select) {
		if (AppUtils.isRtlLanguage()) {
			select(select, true);
		} else {
			select(select, false);
		}

	}

	public void setLength(int length) {
		if (length > getChildCount()) {
			float density = getResources().getDisplayMetrics().density;
			// Dot size and margin scale DEFAULT_SIZE by screen density; for example, density 2
			// gives 16 px dots with 8 px margins.
			int size = (int) (DEFAULT_SIZE * density);
			int padding = (int) (DEFAULT_SIZE * density / 2);

			for (int i = getChildCount(); i < length; i++) {

				ImageView imageview = new ImageView(getContext());
				imageview.setImageResource(unfocused);

				LinearLayout.LayoutParams params = new LayoutParams(size, size);
				params.setMargins(padding, padding, padding, padding);
				addView(imageview, params);

			}
		} else if (length < getChildCount()) {

			for (int i = (getChildCount() - 1); i >= length; i--) {
				removeViewAt(i);
			}
		}

		// A shrink can leave the focused child past the new end, so focus falls back to child 0.
		// Otherwise the same child is repainted, which also paints any newly added dots as
		// unfocused.
		if (select < 0 || select >= length)
			select(0, false);
		else {
			select(select, false);
		}

	}
}
