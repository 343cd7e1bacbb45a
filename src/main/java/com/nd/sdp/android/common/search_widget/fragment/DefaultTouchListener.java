/*
 * Watches drags on the default list; once the finger has moved more than 50 pixels vertically from
 * where it went down, it hides the soft keyboard of the focused view and tells the host the list
 * scrolled. It never consumes events, so the RecyclerView still scrolls.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class DefaultTouchListener implements View.OnTouchListener {

    /**
     * Y of the last ACTION_DOWN in view coordinates; every later move is measured against it.
     */
    public float startY;

    final DefaultFragment fragment;

    DefaultTouchListener(DefaultFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at 200 and moving to 260 gives 60, past the threshold; 230 gives
                // 30 and does nothing.
                float distance = event.getY() - startY;
                if (Math.abs(distance) > 50) { // only hide soft on move
                    FragmentActivity activity = fragment.getActivity();
                    View focusedView = activity.getCurrentFocus();
                    // With no focused view there is nothing to hide, and the host is not notified
                    // either.
                    if (focusedView != null) {
                        InputMethodManager manager = (InputMethodManager)
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        if (fragment.callback != null) {
                            fragment.callback.onListScrolled();
                        }
                    }
                }
                break;
        }
        return false;
    }
}
