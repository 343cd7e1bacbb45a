/*
 * Click handler for the preview's back arrow: it looks up the photo pager fragment by its tag and
 * makes it exit.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The back arrow of the preview title closes the open photo pager.
 */
class BackClickListener implements View.OnClickListener {
    final PhotoPickerFragment.PreviewCallback previewCallback;

    BackClickListener(PhotoPickerFragment.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The view's context must be a FragmentActivity, or the cast fails with
        // ClassCastException.
        Fragment pager = ((FragmentActivity) view.getContext()).getSupportFragmentManager()
                .findFragmentByTag(PhotoViewPagerFragment.TAG);
        // findFragmentByTag returns null when no pager is open, and instanceof is false for null,
        // so the tap then does nothing.
        if (pager instanceof PhotoViewPagerFragment) {
            ((PhotoViewPagerFragment) pager).exit();
        }
    }
}
