/*
 * Resolves the activity behind the clicked view's context and, if that is the contact picker, asks
 * it to open the file assistant.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.view.View;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the file assistant chat from its row in the contact picker.
 */
class FileAssistantClickListener implements View.OnClickListener {
    final SelectContactActivity.FileAssistantItem item;

    FileAssistantClickListener(SelectContactActivity.FileAssistantItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The view's context may be a theme wrapper rather than the activity itself, so it is
        // unwrapped first.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
        // When the view sits in any other activity, the click is ignored.
        if (activity instanceof SelectContactActivity) {
            ((SelectContactActivity) activity).openFileAssistant(v);
        }
    }
}
