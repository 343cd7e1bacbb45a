/*
 * Hides the soft keyboard when the search-more list is dragged more than 50 pixels vertically from
 * the touch-down point, then reports the scroll through onListScrolled. It returns false for every
 * event, so the RecyclerView keeps handling scrolling.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class SearchMoreTouchListener implements View.OnTouchListener {

    final SearchMoreFragment fragment;

    /**
     * Y of the latest ACTION_DOWN; once a drag passes 50 pixels, every further move event repeats
     * the hide and the report.
     */
    private float startY;

    SearchMoreTouchListener(SearchMoreFragment fragment) {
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
                float distance = event.getY() - startY;
                if (Math.abs(distance) > 50) { // only hide soft on move
                    FragmentActivity activity = fragment.getActivity();
                    View focusedView = activity.getCurrentFocus();
                    if (focusedView != null) {
                        InputMethodManager manager = (InputMethodManager)
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        // Runs only when a view had focus, so a drag with no focused view reports
                        // nothing to the host.
                        fragment.callback.onListScrolled();
                    }
                }
                break;
        }
        return false;
    }

}
