package com.nd.common.widget.popupmenu;

import android.view.View;

/**
 * Told which menu item (its menu resource id) was picked from the popup of anchor.
 */
public interface ConfPopupClickCallbackInterface {
	void call(View anchor, int resId);
}
