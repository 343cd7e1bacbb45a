package com.velsavan.android.rt.getter;

/**
 * A view that tells how wide its images may be.
 */
public interface Resizeable {
    int getLimitWidth();
}
