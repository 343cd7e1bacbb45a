/*
 * On a long press of the text detail content, tints its background with transparent_half and opens
 * the menu dialog, but only when the text has non-whitespace content.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

class TextLongClickListener implements View.OnLongClickListener {
    final CollectionsTextDetailActivity activity;

    public boolean onLongClick(View v) {
        this.activity.contentText.setBackgroundResource(R.color.transparent_half);
        if (this.activity.contentText.getText().toString().toString().trim().length() > 0) {
            this.activity.showMenuDialog();
        }
        // Returning true consumes the long click, so no further long-press handling runs for this
        // view.
        return true;
    }

    TextLongClickListener(final CollectionsTextDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
