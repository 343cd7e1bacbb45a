/*
 * Draws a solid filled strip after each child of a RecyclerView with a linear layout. In vertical
 * mode the strip sits below each item; in horizontal mode it sits to the item's right.
 * getItemOffsets reserves the strip's thickness after each item, and onDraw paints a rectangle of
 * the same thickness into that reserved gap, so both must use the same mItemSize and mOrientation.
 * The constructor reads the thickness and colour from resources.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.elearning.mystudy.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private int mOrientation = LinearLayoutManager.VERTICAL;
	private Paint mPaint;
	private int mItemSize = 15;

	public DividerItemDecoration(Context context, int orientation) {
		this.mOrientation = orientation;
		// Only the two LinearLayoutManager orientation constants are accepted and anything else
		// throws, which lets onDraw and getItemOffsets treat every non-vertical value as
		// horizontal.
		if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
			throw new IllegalArgumentException("请传入正确的参数");
		}
		// Replaces the initial value of 15 with the resource size in pixels, so the field's
		// initial value is never used for drawing.
		mItemSize = context.getResources().getDimensionPixelSize(R.dimen.ele_mystudy_search_list_divider_height);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(context.getResources().getColor(R.color.ele_mystudy_color_10));
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			// Space is reserved under every item, the last one included; for example, a 15 px
			// divider adds 15 px below each row.
			outRect.set(0, 0, 0, mItemSize);
		} else {
			outRect.set(0, 0, mItemSize, 0);
		}
	}

	private void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The strip starts just past the child's bottom margin and spans the parent's width
			// inside its padding. For example, a child ending at 200 with a bottom margin of 8 and
			// a 15 px size gets a strip from 208 to 223.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mItemSize;
			c.drawRect(left, top, right, bottom, mPaint);
		}
	}

	private void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mItemSize;
			c.drawRect(left, top, right, bottom, mPaint);
		}
	}
}
