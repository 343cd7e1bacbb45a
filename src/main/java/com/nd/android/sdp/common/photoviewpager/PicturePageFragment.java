/*
 * Page fragment that shows one picture in the viewer: newInstance attaches the arguments, and
 * onCreateView inflates the page layout.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PicturePageFragment extends BasePagerFragment {

    public static PicturePageFragment newInstance(Bundle arg) {
        PicturePageFragment fragment = new PicturePageFragment();
        // A null bundle is swapped for an empty one, so getArguments never returns null here.
        fragment.setArguments(arg == null ? new Bundle() : arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_viewpager_fragment_page, container, false);
    }
}
