/*
 * Shows a content view in a PopupWindow dropped below an anchor view and centred on it, and closes
 * it on touches outside both. Subclasses hook in through onInit at the end of the constructor,
 * canShow before each show, and onReady on every dismissal. setContentView and the anchor must
 * both be set before show() or any touch. The showing flag is updated by show, dismiss and the
 * window's dismiss listener.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DropdownPopup {

	/**
	 * 当前上下文环境
	 */
	protected Context context;
	final PopupWindow window;
	private final WindowManager windowManager;
	private View contentView = null;
	protected View anchor;
	private boolean showing = false;
	/**
	 * Runs on every dismissal, including ones the window starts itself; onReady runs while showing
	 * is still true, so isShowing() inside it still returns true.
	 */
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		public void onDismiss() {
			onReady();
			showing = false;
		}
	};

	public DropdownPopup(Context context) {
		this.context = context;
		window = new PopupWindow(this.context);

		window.setOnDismissListener(dismissListener);

		window.setBackgroundDrawable(new BitmapDrawable());

		window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setContentView(contentView);

		window.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				// A press above or below the content that is also off the anchor dismisses too;
				// presses on the anchor are not dismissed here.
				if (action == MotionEvent.ACTION_DOWN
						&& (event.getY() < 0 || event.getY() > contentView
								.getHeight()) && !isTouchInside(anchor, event)) {
					dismiss();
					return true;
				}

				return false;
			}
		});

		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		// Runs last, so subclasses get a configured window, but it runs before any subclass field
		// initializer or constructor body.
		onInit();
	}

	protected void onInit() {

	}

	public void setContentView(View view) {
		this.contentView = view;
		window.setContentView(view);
	}

	protected boolean canShow() {
		return true;
	}

	protected void onReady() {

	}

	/**
	 * Compares raw screen coordinates with the anchor's on-screen bounds, edges included: an
	 * anchor at (100, 500) sized 80x40 contains (180, 540) but not (181, 540).
	 */
	final boolean isTouchInside(View anchor, MotionEvent event) {
		int xy[] = new int[2];
		anchor.getLocationOnScreen(xy);
		int anchorX = xy[0];
		int anchorY = xy[1];
		if (event.getRawX() < anchorX
				|| event.getRawX() > anchorX + anchor.getWidth()) {
			return false;
		}
		if (event.getRawY() < anchorY
				|| event.getRawY() > anchorY + anchor.getHeight()) {
			return false;
		}
		return true;
	}

	private boolean checkContent() {
		if (contentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}
		return canShow();
	}

	public void show() {
		if (!checkContent())
			return;
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		
		contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		final int pWidth = contentView.getMeasuredWidth();
		window.setWidth(pWidth);
		
		// Offset that centres the content under the anchor: an anchor 200 wide and content 120
		// wide give 100 - 60 = 40.
		final int x = (anchor.getMeasuredWidth() / 2) - (contentView.getMeasuredWidth() / 2);
        PopupWindowCompat.showAsDropDown(window, anchor, x, 5, Gravity.CENTER);
        
		showing = true;
	}

	public void dismiss() {
		window.dismiss();
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}
}
