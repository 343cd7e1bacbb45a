/*
 * Handles the "more" dialog of CollectionsAudioDetailActivity2. forward and delete first dismiss
 * the dialog. They then pass the activity's favorite to its presenter, or show the
 * collections_tips_null toast when it is null. open, copy and refresh do nothing.
 */
package com.nd.module_collections.ui.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The "more" menu of a voice favourite: forward or delete.
 */
class DialogItemClickListener implements CollectionsDetailDialog.ItemClickLintener {
    final CollectionsAudioDetailActivity2 activity;
    private final CollectionsDetailDialog dialog;

    DialogItemClickListener(CollectionsAudioDetailActivity2 activity, CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void open() {
    }

    public void copy() {
    }

    public void delete() {
        // The dialog closes even when there is nothing to delete.
        dialog.dismiss();
        if (activity.favorite == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else {
            activity.presenter.delete(activity.favorite);
        }
    }

    public void forward() {
        dialog.dismiss();
        if (activity.favorite == null) {
            Toast.makeText(activity, R.string.collections_tips_null, Toast.LENGTH_SHORT).show();
        } else {
            // Unlike delete, forward also hands the presenter the activity as its context.
            activity.presenter.forward(activity, activity.favorite);
        }
    }

    public void refresh() {
    }
}
