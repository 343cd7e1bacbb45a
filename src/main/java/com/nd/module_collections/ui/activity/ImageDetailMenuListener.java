/*
 * Reacts to the choices of the detail dialog on the image detail screen. Delete and forward
 * dismiss the dialog and then hand the activity's current favorite to its presenter, falling back
 * to the collections_tips_null toast when none is loaded. Open dismisses the dialog and asks the
 * presenter to open the activity's imageUri.
 */
package com.nd.module_collections.ui.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

class ImageDetailMenuListener implements CollectionsDetailDialog.ItemClickLintener {
    final CollectionsImageDetailActivity activity;

    public void copy() {
    }

    public void delete() {
        if (dialog != null) dialog.dismiss();
        if (activity.favorite == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else {
            activity.presenter.delete(activity.favorite);
        }
    }

    public void forward() {
        if (dialog != null) dialog.dismiss();
        if (activity.favorite == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else {
            activity.presenter.forward(activity, activity.favorite);
        }
    }

    public void open() {
        if (dialog != null) dialog.dismiss();
        // Unlike delete and forward, open does not look at the favorite; it relies only on the
        // imageUri the activity holds and passes the activity along.
        activity.presenter.openUrl(activity.imageUri, activity);
    }

    public void refresh() {
    }

    ImageDetailMenuListener(final CollectionsImageDetailActivity activity, final CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private final CollectionsDetailDialog dialog;
}
