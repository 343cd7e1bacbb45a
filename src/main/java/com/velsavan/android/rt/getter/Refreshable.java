package com.velsavan.android.rt.getter;

/**
 * A view that redraws its text once an image of it has loaded.
 */
public interface Refreshable {
    void refresh();
}
