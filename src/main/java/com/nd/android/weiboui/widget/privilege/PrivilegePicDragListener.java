/*
 * A drag listener that lets the user reorder attachments in a MultiPictureLayout. The dragged view
 * travels as the drag's local state. While the pointer moves, the parent ScrollView auto-scrolls
 * when the pointer is near its top or bottom. The cell under the pointer gets a stroke highlight
 * when it holds a different uri, and mLastDropView tracks the highlighted cell; it is reset when
 * each drag starts. On a drop over a cell, the two views swap layout params, the callback swaps
 * their paths and the dragged view moves to the target's child index. The dragged view is set
 * visible on a drop, and also when the drag ends without an accepted drop.
 */
package com.nd.android.weiboui.widget.privilege;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayout;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 附件的移动效果实现
 */
public class PrivilegePicDragListener implements View.OnDragListener {

	//所属的布局
	private MultiPictureLayout mGrid;
	//滚动布局的动画对象
	private ValueAnimator mAnimator;
	//记录是否滚动
	private AtomicBoolean mIsScrolling = new AtomicBoolean(false);
	//父级ScrollView
	private ScrollView mScrollView;
	//最后一个放置的附件文件
	private AttachPrivilegeImageView mLastDropView = null;
	//移动的回调监听
	private IPrivilegeDragListener mListener;

	public PrivilegePicDragListener(@NonNull MultiPictureLayout grid, @NonNull ScrollView scrollView, @NonNull IPrivilegeDragListener listener) {
		mGrid = grid;
		mListener = listener;
		mScrollView = scrollView;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 隐藏选中效果
	 */
	private void hideStokeView() {
		if (mLastDropView != null) {
			mLastDropView.hideStokeLayout();
		}
	}

	private void onActionDragDrop(View v, DragEvent event) {
		View draggedView = (View) event.getLocalState();
		//寻找位置，如果不在边界，就把目标view和dragview的位置换下，并且把drag和drop的附件路径地址换下
		int index = findChildViewUnder(event.getX(), event.getY());
		// A drop outside every child just makes the dragged view visible again, and the order
		// stays unchanged.
		if (index == -1) {
			draggedView.setVisibility(View.VISIBLE);
		} else {
			hideStokeView();
			View view = mGrid.getChildAt(index);
			// Swapping the params makes each view take the other's grid position and size.
			GridLayout.LayoutParams param = (GridLayout.LayoutParams) view.getLayoutParams();
			view.setLayoutParams((GridLayout.LayoutParams) draggedView.getLayoutParams());
			draggedView.setLayoutParams(param);
			if (mListener != null) {
				// Lets the owner reorder its path list to match the swap, before the children are
				// reordered.
				mListener.swapUrlInPaths(draggedView, view);
			}
			mGrid.removeView(draggedView);
			// Removing and re-inserting moves the dragged view to the target's former child index.
			// The children between the two positions shift by one.
			mGrid.addView(draggedView, index);
			draggedView.setVisibility(View.VISIBLE);
		}
	}

	private void onActionDragLocation(View v, DragEvent event) {
		View draggedView = (View) event.getLocalState();
		// Nothing happens when the view receiving the event is the dragged view itself.
		if (draggedView != v) {
			Rect sScrollBounds = new Rect();
			mScrollView.getHitRect(sScrollBounds);
			int y = mScrollView.getScrollY();
			final int childHeight = mGrid.getHeight();
			// A 250 px band inside each edge of the ScrollView triggers auto-scroll.
			final int scrollBarOfssetY = 250;
			// 触摸点和滚动区域的关系
			if (event.getY() - y > mScrollView.getBottom() - scrollBarOfssetY) {

				startScrolling(y, childHeight);
			} else if (event.getY() - y < mScrollView.getTop() + scrollBarOfssetY) {
				startScrolling(y, 0);
			} else {
				// Outside both bands, any running scroll is cancelled.
				stopScrolling();
			}
			int index = findChildViewUnder(event.getX(), event.getY());
			//边界显示
			if (index == -1) {
				hideStokeView();
			} else {
				AttachPrivilegeImageView targetView = (AttachPrivilegeImageView) mGrid.getChildAt(index);
				String targetUri = targetView.getAttachInfo().getUri();
				String draggedUri = ((AttachPrivilegeImageView) draggedView).getAttachInfo().getUri();
				// No highlight is shown while the pointer is over a cell with the dragged item's
				// own uri.
				if (!targetUri.equals(draggedUri)) {
					targetView.showStokeLayout();
				}
				//把上次的选中效果隐藏
				if (mLastDropView != null) {
					// The old highlight is hidden only when the target has changed, compared by
					// uri.
					if (!targetUri.equals(mLastDropView.getAttachInfo().getUri())) {
						hideStokeView();
					}
				}
				mLastDropView = targetView;
			}
		}
	}

	private void startScrolling(int start, int target) {

		// Only one animation runs at a time: while mAnimator is set, further calls are ignored,
		// and a zero distance starts nothing.
		if (start != target && mAnimator == null) {

			mIsScrolling.set(true);

			mAnimator = new ValueAnimator();
			mAnimator.setInterpolator(new
					OvershootInterpolator());
			// The duration in ms equals the distance in px. For example, scrolling from 400 to
			// 1200 takes 800 ms.
			int duration = Math.abs(target - start);

			mAnimator.setDuration(duration);
			mAnimator.setIntValues(start, target);
			mAnimator.addUpdateListener(new
					ValueAnimator.AnimatorUpdateListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							Integer value = (Integer) valueAnimator.getAnimatedValue();
							mScrollView.smoothScrollTo(0, value);
						}
					});
			mAnimator.addListener(new
					                      AnimatorListenerAdapter() {
						                      {
							                      if (Boolean.FALSE) {
								                      System.out.println(Hack.class);
							                      }
						                      }

						                      @Override
						                      public void onAnimationEnd(Animator animation) {
							                      mIsScrolling.set(false);
							                      // onAnimationEnd also fires after cancel, so
							                      // stopScrolling clears mAnimator and lets a later
							                      // scroll start.
							                      mAnimator = null;
						                      }
					                      });
			mAnimator.start();
		}
	}

	private void stopScrolling() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
	}

	/**
	 * Searches from the last child to the first, so the topmost drawn child wins where views
	 * overlap. Bounds include translation and are inclusive; the result is -1 when nothing is hit
	 * or the grid is null.
	 */
	public int findChildViewUnder(float x, float y) {
		if (mGrid != null) {
			int count = mGrid.getChildCount();
			for (int i = count - 1; i >= 0; i--) {
				final View child = mGrid.getChildAt(i);
				final float tranX = ViewCompat.getTranslationX(child);
				final float tranY = ViewCompat.getTranslationY(child);
				if (x >= child.getLeft() + tranX
						&& x <= child.getRight() + tranX
						&& y >= child.getTop() + tranY
						&& y <= child.getBottom() + tranY) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		View draggedView = (View) event.getLocalState();
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:
				// Reset at drag start so a highlight from an earlier drag is not cleared later.
				mLastDropView = null;
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				hideStokeView();
				break;
			case DragEvent.ACTION_DROP:
				onActionDragDrop(v, event);
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				onActionDragLocation(v, event);
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				// A false result means no drop was accepted, so the dragged view is shown again in
				// place.
				if (!event.getResult()) {
					draggedView.setVisibility(View.VISIBLE);
				}
				mGrid.refreshDrawableState();
				break;
			default:
				break;
		}
		// Returning true for every event keeps drag events, including the drop, coming to this
		// listener.
		return true;
	}

	public interface IPrivilegeDragListener {
		void swapUrlInPaths(@NonNull View dragView, @NonNull View dropView);
	}

}
