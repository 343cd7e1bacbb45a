/*
 * Hides the soft keyboard once a drag over the result list moves more than 50 pixels vertically
 * from where the finger went down, then tells the host through the fragment's callback that the
 * list was scrolled. ACTION_DOWN records the start Y, and each ACTION_MOVE compares the current Y
 * against it.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class SectionTouchListener implements View.OnTouchListener {
    final SectionSearchFragment owner;

    SectionTouchListener(SectionSearchFragment owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reset on every ACTION_DOWN; it is in the touched view's own coordinates.
     */
    public float scrollStartY;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                scrollStartY = motionEvent.getY();

                break;
            case MotionEvent.ACTION_MOVE:

                // Example: start Y 300 and move to 351 gives 51, which triggers; a move to 350
                // gives 50, which does not. Every later move past the threshold triggers again.
                if (Math.abs(motionEvent.getY() - scrollStartY) > 50) {
                    // 隐藏键盘
                    FragmentActivity activity = owner.getActivity();
                    View currentFocus = activity.getCurrentFocus();

                    // The keyboard is hidden and the host notified only while some view holds
                    // focus.
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                                .INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        owner.callback.onListScrolled();
                    }
                }

                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls.
        return false;
    }
}
