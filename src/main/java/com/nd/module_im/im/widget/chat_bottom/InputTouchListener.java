/*
 * On touch-down in the input, hides the emotion panel and function pager, asks the view to show
 * its menu after a delay, and focuses the input.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class InputTouchListener implements View.OnTouchListener {
    final ChatBottomView view;

    InputTouchListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.showMenuDelayed();
            view.emotionView.setVisibility(View.GONE);
            view.functionPager.setVisibility(View.GONE);
            view.inputEditText.requestFocus();
        }
        // Returning false lets the EditText handle the touch as usual, so cursor placement and the
        // keyboard still work.
        return false;
    }
}
