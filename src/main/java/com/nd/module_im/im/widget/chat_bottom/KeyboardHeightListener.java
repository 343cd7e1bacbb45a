/*
 * Handles keyboard height reports from ResizeRelativeLayout while the ChatBottomView is not
 * paused. It scrolls the message list to its last item. When the height differs from the menu
 * layout's height, the new height is saved under "keyboard_height" and the menu layout is resized
 * so the panel can take the keyboard's place.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

class KeyboardHeightListener implements ResizeRelativeLayout.SizeChangeListener {
    final ChatBottomView view;

    KeyboardHeightListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onHeightChanged(int keyboardHeight) {
        // Zero or negative heights and a paused view are ignored.
        if (!view.paused && keyboardHeight > 0) {
            RecyclerView.Adapter adapter = view.recyclerView.getAdapter();
            if (adapter != null) {
                view.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }

            ViewGroup.LayoutParams params = view.menuLayout.getLayoutParams();
            boolean isShowMenu = true;
            // The raw height is saved before clamping. Below minHeight the menu gets minHeight and
            // showMenuDelayed is skipped: with minHeight 300, a report of 200 saves 200, sets 300
            // and does not show the menu.
            if (params.height != keyboardHeight) {
                Remember.putInt("keyboard_height", keyboardHeight);

                if (keyboardHeight < view.minHeight) {
                    keyboardHeight = view.minHeight;
                    isShowMenu = false;
                }
                params.height = keyboardHeight;

                view.menuLayout.requestLayout();
                if (isShowMenu) {
                    view.showMenuDelayed();
                }
                view.requestLayout();
            }
        }
    }
}
