/*
 * Toggles the album directory panel on click. If the panel's dismiss layer is visible it closes
 * the panel; otherwise it sizes the directory list from a supplied view and opens the panel
 * through the fragment's toggleDirectory.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

class BottomPanelToggleListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;

    final View view;

    BottomPanelToggleListener(PhotoPickerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (fragment.dismissLayout.getVisibility() == View.VISIBLE) {
            fragment.toggleDirectory(false);
        } else {
            // Skipped while the activity is finishing, so no layout change and no panel opening
            // happen during teardown.
            if (!fragment.getActivity().isFinishing()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.directoryList.getLayoutParams();

                final float ratio = 0.7f;
                // The list height is 70% of the reference view's current height, rounded: a 1000
                // px view gives a 700 px list, and a view not yet laid out gives 0.
                params.height = Math.round(view.getHeight() * ratio);
                fragment.directoryList.setLayoutParams(params);
                fragment.toggleDirectory(true);
            }
        }
    }
}
