package com.velsavan.android.rt.base;

/**
 * A view told by its movement method whether the current touch hit a link.
 */
public interface LinkHitable {
    boolean isLinkHit();

    void setLinkHit(boolean hit);
}
