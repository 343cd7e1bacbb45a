/*
 * Reacts to the choices of the detail dialog on the CollectionsVideoDetailActivity2 screen.
 * Delete, forward and open each dismiss the dialog first. Delete and forward then pass the
 * activity's current favorite to its presenter, or show the collections_tips_null toast when none
 * is loaded; open navigates to the activity's pageUrl through AppFactory.
 */
package com.nd.module_collections.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class VideoDetail2MenuListener implements CollectionsDetailDialog.ItemClickLintener {
    final CollectionsVideoDetailActivity2 activity;

    public void copy() {

    }

    public void delete() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // The favorite is read at click time, not captured when the listener is built.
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

        // TextUtils.isEmpty is true for both null and an empty string, so in that case open only
        // dismisses the dialog and navigates nowhere.
        if (!TextUtils.isEmpty(this.activity.pageUrl)) {
            AppFactory.instance().goPage(this.activity, this.activity.pageUrl);
        }

    }

    public void refresh() {
    }

    VideoDetail2MenuListener(final CollectionsVideoDetailActivity2 activity, final CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final CollectionsDetailDialog dialog;
}
