/*
 * Touch listener on the result list that hides the soft keyboard once a drag moves more than 50
 * pixels vertically from its down point, and then asks the fragment's SearchListener to clear the
 * results. It always returns false, so the RecyclerView still receives the touch and scrolls as
 * usual.
 */
package com.nd.module_im.search_v2.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class ScrollDismissTouchListener implements View.OnTouchListener {
    final SearchFragment2 fragment;
    /**
     * Y of the last ACTION_DOWN in the list's coordinates; each MOVE is compared with it, e.g.
     * down at 100 and move to 151 gives 51 and triggers.
     */
    public float startY;

    ScrollDismissTouchListener(SearchFragment2 fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // The drag is measured from the down point.
            case MotionEvent.ACTION_DOWN:
                this.startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - this.startY) > 50.0f) {
                    FragmentActivity activity = fragment.getActivity();
                    View view = activity.getCurrentFocus();
                    // Only when some view holds focus are the keyboard hidden and clearResults
                    // called; without focus the move does nothing.
                    if (view != null) {
                        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        fragment.listener.clearResults();
                        break;
                    }
                }
                break;
        }
        return false;
    }
}
