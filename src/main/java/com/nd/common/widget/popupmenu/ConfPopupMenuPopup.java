/*
 * Builds and shows a dropdown popup menu below an anchor view. Builder fills the item list from a
 * menu resource, sets the callbacks, animation and x offset, and returns the popup. show renders
 * each item into a fresh PopupWindow. A click stores the item id and calls hide(true). hide either
 * hands off to the animation, which must finish with hideAnimationCompleted, or completes at once.
 * hideAnimationCompleted dismisses the window and then reports the id.
 */
package com.nd.common.widget.popupmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.nd.common.widget.popupmenu.animations.ConfPopupAnimation;
import com.nd.common.widget.popupmenu.views.ConfPopupMenuContainerView;
import com.nd.common.widget.popupmenu.views.ConfPopupMenuPopupView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu shown below its anchor, with the items of a menu resource; a picked item is reported
 * through ConfPopupClickCallbackInterface after the hide animation.
 */
public class ConfPopupMenuPopup {
	private final Context mContext;
	private final View mAnchor;
	/**
	 * Filled only by Builder.fromMenu; show renders the items in list order.
	 */
	private final List<ConfPopupMenuItemAbstract> mItems = new ArrayList<ConfPopupMenuItemAbstract>();
	private ConfPopupClickCallbackInterface mOnClick;
	private OnDismissCallback mOnDismiss;
	private ConfPopupAnimation mAnimation;
	/**
	 * Horizontal offset for showAsDropDown; the vertical offset is always 0.
	 */
	private int mXOffset;
	/**
	 * Recreated on each show and null before the first one, which is why hideAnimationCompleted
	 * checks it.
	 */
	private PopupWindow mWindow;
	private ConfPopupMenuPopupView mPopupView;
	/**
	 * Set from the clicked item before hide(true), because the click callback only fires later, in
	 * hideAnimationCompleted.
	 */
	private int mSelectedId = -1;

	public interface OnDismissCallback {
		void call();
	}

	/**
	 * Package-private: callers obtain an instance through Builder.
	 */
	ConfPopupMenuPopup(Context context, View anchor) {
		mContext = context;
		mAnchor = anchor;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void show() {
		mPopupView = new ConfPopupMenuPopupView(mContext);
		ConfPopupMenuContainerView container = new ConfPopupMenuContainerView(mContext);
		for (final ConfPopupMenuItemAbstract item : mItems) {
			View view = item.render(mContext);
			view.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onClick(View v) {
					// Stored first because, with an animation, the callback may run only after the
					// hide animation ends.
					mSelectedId = item.getId();
					hide(true);
				}
			});
			container.addView(view);
		}
		mPopupView.addView(container);
		// The fourth argument makes the window focusable, so it takes touches and the back key
		// while shown.
		mWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Sets a fully transparent background, since PopupWindow needs a background for outside
		// touches and the back key to dismiss it on older Android versions.
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.setOutsideTouchable(true);
		mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onDismiss() {
				// Fires on every dismissal, outside touches included, not only after an item is
				// picked.
				if (mOnDismiss != null) {
					mOnDismiss.call();
				}
			}
		});
		// Anchors the window below mAnchor, shifted right by mXOffset.
		mWindow.showAsDropDown(mAnchor, mXOffset, 0);
		// With no animation set, the popup simply appears at once.
		if (mAnimation != null) {
			mAnimation.animateShow(mPopupView, mAnchor);
		}
	}

	/**
	 * itemSelected false closes without reporting any item; with an animation and a view, control
	 * passes to animateHide, which must call hideAnimationCompleted.
	 */
	public void hide(boolean itemSelected) {
		if (mAnimation != null && mPopupView != null) {
			mAnimation.animateHide(this, mPopupView, mAnchor, itemSelected);
		} else {
			hideAnimationCompleted(itemSelected);
		}
	}

	/** Called when the hide animation ends: closes the window and reports the picked item. */
	public void hideAnimationCompleted(boolean itemSelected) {
		// Guards against hide before any show, or after the window was already dismissed by an
		// outside touch.
		if (mWindow != null && mWindow.isShowing()) {
			mWindow.dismiss();
		}
		// Only item clicks reach the callback, e.g. hide(false) just closes the window.
		if (itemSelected && mOnClick != null) {
			mOnClick.call(mAnchor, mSelectedId);
		}
	}

	public static class Builder {
		private final ConfPopupMenuPopup mPopup;

		public Builder(Context context, View anchor) {
			mPopup = new ConfPopupMenuPopup(context, anchor);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/** Adds the items of a menu resource, with their titles, icons and ids. */
		public Builder fromMenu(int menuRes) {
			// A throwaway PopupMenu only supplies a Menu instance to inflate into; only its items
			// are read afterwards.
			Menu menu = new PopupMenu(mPopup.mContext, mPopup.mAnchor).getMenu();
			new MenuInflater(mPopup.mContext).inflate(menuRes, menu);
			// Items are appended in menu order, so calling fromMenu twice adds both sets.
			for (int i = 0; i < menu.size(); i++) {
				MenuItem menuItem = menu.getItem(i);
				// String.valueOf turns a null title into the text "null".
				ConfPopupMenuItem item = new ConfPopupMenuItem(String.valueOf(menuItem.getTitle()));
				// An icon is copied only when the menu item has one.
				if (menuItem.getIcon() != null) {
					item.setIcon(menuItem.getIcon());
				}
				// This menu id becomes the resId later passed to
				// ConfPopupClickCallbackInterface.call.
				item.setId(menuItem.getItemId());
				mPopup.mItems.add(item);
			}
			return this;
		}

		/** With true, a click on the anchor opens the popup. */
		public Builder triggerOnAnchorClick(boolean trigger) {
			// false leaves any existing click listener of the anchor untouched.
			if (trigger) {
				mPopup.mAnchor.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(View v) {
						mPopup.show();
					}
				});
			}
			return this;
		}

		public Builder setOnClick(ConfPopupClickCallbackInterface onClick) {
			mPopup.mOnClick = onClick;
			return this;
		}

		public Builder setOnDismissCallback(OnDismissCallback onDismiss) {
			mPopup.mOnDismiss = onDismiss;
			return this;
		}

		public Builder setPopupAnimation(ConfPopupAnimation animation) {
			mPopup.mAnimation = animation;
			return this;
		}

		public Builder setXOffset(int xOffset) {
			mPopup.mXOffset = xOffset;
			return this;
		}

		/**
		 * Returns the same instance, so builder calls made afterwards still change it.
		 */
		public ConfPopupMenuPopup build() {
			return mPopup;
		}
	}
}
