/*
 * Turns a GridView into a drag-and-drop grid. On touch down over an item, dispatchTouchEvent
 * schedules a runnable after mDragResponseMS; moving beyond touch slop or lifting first cancels
 * it. Once the runnable runs, onTouchEvent takes over: moving over another cell reorders the
 * adapter, and lifting ends the drag. Lifting inside the add range offers the item to the other
 * adapter and removes it here if accepted.
 */
package com.nd.component.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * GridView whose items are dragged after a press of dragResponseMS: moving reorders them, and
 * dropping inside the add range (the other grid's vertical span) moves the item to the other adapter.
 */
public class DragGridView extends GridView {
	/**
	 * Default hold of 1000 ms before a press becomes a drag.
	 */
	private long mDragResponseMS = 1000;
	/**
	 * Updated only when setAdapter receives a DragGridBaseAdapter; while it is null, no drag ever
	 * starts handling moves.
	 */
	private DragGridBaseAdapter mAdapter;
	private DragGridBaseAdapter mOtherAdapter;
	private float mAddTop = -1;
	private float mAddBottom = -1;
	/**
	 * Position of the dragged item, moved along as the item is reordered.
	 */
	private int mDragPosition = AdapterView.INVALID_POSITION;
	private float mDownX;
	private float mDownY;
	private boolean mIsDrag = false;
	private final Handler mHandler = new Handler();
	/**
	 * Posted on mHandler, i.e. the thread that built the view; it switches on drag mode and hides
	 * the pressed item.
	 */
	private final Runnable mLongClickRunnable = new Runnable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			mIsDrag = true;
			if (mAdapter != null) {
				mAdapter.setIsMovingMode(true);
				mAdapter.setHideItem(mDragPosition);
			}
		}
	};

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof DragGridBaseAdapter) {
			mAdapter = (DragGridBaseAdapter) adapter;
		}
	}

	public void setDragResponseMS(long dragResponseMS) {
		mDragResponseMS = dragResponseMS;
	}

	public void setOtherAdapter(DragGridBaseAdapter otherAdapter) {
		mOtherAdapter = otherAdapter;
	}

	/** Span, in the parent's coordinates, where a dropped item goes to the other adapter. */
	public void setAddRange(float top, float bottom) {
		mAddTop = top;
		mAddBottom = bottom;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			// A press on empty space gives INVALID_POSITION and schedules nothing.
			mDragPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (mDragPosition != AdapterView.INVALID_POSITION) {
				mHandler.postDelayed(mLongClickRunnable, mDragResponseMS);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mIsDrag) {
			int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Moving beyond slop on either axis before the delay cancels the drag, e.g. with an 8
			// px slop, a 10 px horizontal move lets normal scrolling proceed.
			if (Math.abs(ev.getX() - mDownX) > touchSlop || Math.abs(ev.getY() - mDownY) > touchSlop) {
				mHandler.removeCallbacks(mLongClickRunnable);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// Releasing before the delay also cancels the pending drag.
			mHandler.removeCallbacks(mLongClickRunnable);
		}
		// Events always continue to GridView, so ordinary clicks and scrolling keep working.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Outside drag mode the grid behaves normally.
		if (!mIsDrag || mAdapter == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Gaps and the current cell are ignored; only a move onto a different item
				// reorders.
				if (position != AdapterView.INVALID_POSITION && position != mDragPosition) {
					// E.g. dragging from 2 onto 5 calls reorderItems(2, 5), hides 5, and 5 becomes
					// the drag position.
					mAdapter.reorderItems(mDragPosition, position);
					mAdapter.setHideItem(position);
					mDragPosition = position;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Adds the view's top in its parent to the touch y, e.g. 400 + 50 = 450, so it is
				// compared in the same coordinates that setAddRange uses.
				float y = getY() + ev.getY();
				// INVALID_POSITION un-hides whatever item was hidden.
				mAdapter.setHideItem(AdapterView.INVALID_POSITION);
				mAdapter.setIsMovingMode(false);
				// Only ACTION_UP can transfer, and the range is inclusive at both ends; CANCEL
				// just ends the drag.
				if (ev.getAction() == MotionEvent.ACTION_UP && mOtherAdapter != null && y >= mAddTop && y <= mAddBottom) {
					Object item = mAdapter.getOneItem(mDragPosition);
					// The item leaves this adapter only if the other adapter accepted it; a
					// rejected item stays in place.
					if (item != null && mOtherAdapter.addOneItem(item)) {
						mAdapter.removeItem(mDragPosition);
					}
				}
				mIsDrag = false;
				break;
			default:
				break;
		}
		// In drag mode every event is consumed, so the grid neither scrolls nor clicks.
		return true;
	}
}
