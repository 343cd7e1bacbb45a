/*
 * Click handler that opens CollectionsSearchActivity from the activity it was built with, using an
 * explicit intent that carries no extras.
 */
package com.nd.module_collections;

import android.content.Intent;
import android.view.View;

import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Demo button: opens the favourites search.
 */
class SearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    SearchClickListener(MainActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The held activity is both the launching context and the caller, so it starts in the
        // activity's own task.
        activity.startActivity(new Intent(activity, CollectionsSearchActivity.class));
    }
}
