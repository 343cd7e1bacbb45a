/*
 * On a long press, tints the text view with a half-transparent background as a highlight. If its
 * trimmed text is not empty, it also opens the activity's copy dialog. Returning true consumes the
 * long click.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

import android.view.View;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

class TextLongClickListener implements View.OnLongClickListener{
    final CollectionsTextDetailActivityForSonar activity;

    TextLongClickListener(CollectionsTextDetailActivityForSonar activity) {
        this.activity = activity;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        activity.contentView.setBackgroundResource(R.color.transparent_half);
        String string = activity.contentView.getText().toString().toString().trim();
        if (string.length() > 0) {
            activity.showCopyDialog();
        }

        return true;
    }
}
