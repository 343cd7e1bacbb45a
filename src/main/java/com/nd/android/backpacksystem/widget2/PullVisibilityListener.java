/*
 * Hides a view while a PullToRefresh widget is pulled from the start, and shows it again when a
 * pull resets without refreshing. hiddenByPull records whether this listener hid the view,
 * releaseReached marks that the release point was passed, and refreshing marks that a refresh
 * began. Pulls in any other direction are ignored.
 */
package com.nd.android.backpacksystem.widget2;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdp.imapp.fix.Hack;

public class PullVisibilityListener implements PullToRefreshBase.OnPullEventListener {
	private View view;
	private boolean hiddenByPull = false;
	private boolean refreshing = false;
	private boolean releaseReached = false;

	public PullVisibilityListener(View _view) {
		view = _view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
		if (direction != PullToRefreshBase.Mode.PULL_FROM_START) {
			return;
		}
		
		switch (state) {
		case RESET:
			// After a real refresh the view stays hidden on RESET. Only a pull that ends without
			// refreshing brings it back, and only if this listener was the one that hid it. All
			// flags are then cleared.
			if (!refreshing) {
				if (hiddenByPull) {
					view.setVisibility(View.VISIBLE);
				}
			}
			releaseReached = false;
			refreshing = false;
			break;
		case PULL_TO_REFRESH:
			// Pulling back below the release point sends PULL_TO_REFRESH again. Skipping that case
			// keeps hiddenByPull from being set to false just because the view is already GONE.
			if (!releaseReached) {
				if (view.getVisibility() == View.VISIBLE) {
					hiddenByPull = true;
					view.setVisibility(View.GONE);
				} else {
					hiddenByPull = false;
				}				
			}
			break;
		case RELEASE_TO_REFRESH:
			releaseReached = true;
			break;
		case REFRESHING:
			refreshing = true;
			break;
		default:
			break;
		}
	}
}
