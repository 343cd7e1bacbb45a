/*
 * Span lookup for the album grid that gives the first position a double-width cell.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.support.v7.widget.GridLayoutManager;

import com.nd.sdp.imapp.fix.Hack;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CloudalbumMainFragment fragment;

    GridSpanSizeLookup(CloudalbumMainFragment fragment) {
        super();
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getSpanSize(int position) {
        // Position 0 takes two spans and every other position one, so the first item is twice as
        // wide as the rest.
        if (position == 0) {
            return 2;
        } else {
            return 1;
        }
    }
}
