/*
 * Runnable that attaches the Speller auto check to the ChatBottomView input when its context
 * resolves to an Activity that is not finishing, then limits the input to three lines.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;

import com.nd.sdp.android.check.spell.view.Speller;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class SpellCheckTask implements Runnable {
    final ChatBottomView view;

    SpellCheckTask(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(view.getContext());
        if (activity != null && !activity.isFinishing()) {
            try {
                // A failure is printed and logged but does not stop the line limit below.
                Speller.with(activity).autoCheck(view.inputEditText);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("ChatBottomView", e.getMessage());
            }
        }
        // Applied whether or not the spell check was attached.
        view.inputEditText.setMaxLines(3);
    }
}
