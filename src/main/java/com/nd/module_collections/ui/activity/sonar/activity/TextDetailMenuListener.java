/*
 * Handles the text dialog's delete and forward actions for the text detail screen. Each dismisses
 * the dialog, then shows a toast when the favorite is null or passes the favorite to the
 * activity's presenter. Open, copy and refresh do nothing here; copying goes through the
 * long-press dialog.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;

class TextDetailMenuListener implements CollectionsDetailDialog.ItemClickLintener{

    final CollectionsTextDetailActivityForSonar activity;
    final CollectionsDetailDialog dialog;

    TextDetailMenuListener(CollectionsTextDetailActivityForSonar activity, CollectionsDetailDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void open() {

    }

    @Override
    public void copy() {

    }

    @Override
    public void delete() {
        if (dialog != null) dialog.dismiss();
        // Checked before the presenter call, since favorite is null when the intent carried none.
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
