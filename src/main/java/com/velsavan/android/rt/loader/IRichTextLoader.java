package com.velsavan.android.rt.loader;

import android.content.Context;

import com.velsavan.android.rt.getter.Refreshable;
import com.velsavan.android.rt.getter.Resizeable;

/**
 * An image of rich text that loads itself, then resizes to the view's width and refreshes it.
 */
public interface IRichTextLoader {
    void onImageLoader(Context context, Refreshable refresh, Resizeable limit);
}
