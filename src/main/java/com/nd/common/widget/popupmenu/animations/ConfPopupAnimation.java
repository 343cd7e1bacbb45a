package com.nd.common.widget.popupmenu.animations;

import android.view.View;

import com.nd.common.widget.popupmenu.ConfPopupMenuPopup;
import com.nd.common.widget.popupmenu.views.ConfPopupMenuPopupView;

/**
 * Show and hide animation of the popup menu; animateHide must end with
 * popup.hideAnimationCompleted(itemSelected).
 */
public interface ConfPopupAnimation {
	void animateShow(ConfPopupMenuPopupView popupView, View anchor);

	void animateHide(ConfPopupMenuPopup popup, ConfPopupMenuPopupView popupView, View anchor, boolean itemSelected);
}
