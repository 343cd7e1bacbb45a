/*
 * Handles the picture dialog's actions for the image detail screen. Open, delete and forward first
 * dismiss the dialog. Open then passes the download URL to the presenter, and delete and forward
 * pass the favorite, or show a toast when it is null. Copy and refresh do nothing.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

class ImageDetailMenuListener implements CollectionsDetailDialog.ItemClickLintener{
    final CollectionsImageDetailActivityForSonar activity;
    final CollectionsDetailDialog dialog;

    ImageDetailMenuListener(CollectionsImageDetailActivityForSonar activity, CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void open() {
        if (dialog != null) dialog.dismiss();
        // downloadUrl can be null when the favorite had no image; it is passed on unchanged.
        activity.presenter.openUrl(activity.downloadUrl,activity);
    }

    @Override
    public void copy() {

    }

    @Override
    public void delete() {
        if (dialog != null) dialog.dismiss();
        // A null favorite gets a toast; otherwise the presenter, built with the activity as its
        // view, handles the delete.
        if (activity.favorite == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else
            activity.presenter.delete(activity.favorite);
    }

    @Override
    public void forward() {
        if (dialog != null) dialog.dismiss();
        if (activity.favorite == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else
            activity.presenter.forward(activity,activity.favorite);
    }

    @Override
    public void refresh() {

    }
}
