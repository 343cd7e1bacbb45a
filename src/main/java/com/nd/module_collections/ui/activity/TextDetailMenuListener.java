/*
 * Reacts to the choices of the detail dialog on the text detail screen. Delete and forward both
 * dismiss the dialog first. They then read the activity's favorite at the moment of the click and
 * pass it to the activity's presenter, or show the collections_tips_null toast when the activity
 * holds none.
 */
package com.nd.module_collections.ui.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

class TextDetailMenuListener implements CollectionsDetailDialog.ItemClickLintener {
    final CollectionsTextDetailActivity activity;

    public void copy() {

    }

    public void delete() {
        // A null dialog is tolerated. When present, it is dismissed before the action so the menu
        // does not stay open over the toast or the result.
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

    TextDetailMenuListener(final CollectionsTextDetailActivity activity, final CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final CollectionsDetailDialog dialog;
}
