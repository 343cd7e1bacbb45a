/*
 * Reacts to the choices of the detail dialog on the video detail screen. Delete, forward and open
 * each dismiss the dialog first. Delete and forward then pass the activity's current favorite to
 * its presenter, or show the collections_tips_null toast when none is loaded, while open goes to
 * the activity's pageUrl through AppFactory.
 */
package com.nd.module_collections.ui.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class VideoDetailMenuListener implements CollectionsDetailDialog.ItemClickLintener {
    final CollectionsVideoDetailActivity activity;

    public void copy() {

    }

    public void delete() {
        // When present, the dialog is closed before the action so the toast or the result is not
        // shown under an open menu.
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
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        AppFactory.instance().goPage(this.activity, this.activity.pageUrl);
    }

    public void refresh() {
    }

    VideoDetailMenuListener(final CollectionsVideoDetailActivity activity, final CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final CollectionsDetailDialog dialog;
}
