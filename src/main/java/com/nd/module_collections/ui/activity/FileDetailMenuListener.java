/*
 * Reacts to the choices of the detail dialog on the file detail screen. Delete and forward share
 * one flow: dismiss the dialog, then read the activity's favorite at the moment of the click and
 * pass it to the activity's presenter, or show the collections_tips_null toast when the activity
 * holds none.
 */
package com.nd.module_collections.ui.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

class FileDetailMenuListener implements CollectionsDetailDialog.ItemClickLintener {
    final CollectionsFileDetailActivity activity;

    public void copy() {
    }

    public void delete() {
        // The dialog may be null; when present it is dismissed first, so the menu is closed before
        // the action or the toast runs.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        if (this.activity.favorite == null) {
            Toast.makeText(this.activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.presenter.delete(this.activity.favorite);
        }

    }

    public void forward() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        if (this.activity.favorite == null) {
            Toast.makeText(this.activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.presenter.forward(this.activity, this.activity.favorite);
        }

    }

    public void open() {
    }

    public void refresh() {
    }

    FileDetailMenuListener(final CollectionsFileDetailActivity activity, final CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final CollectionsDetailDialog dialog;
}
