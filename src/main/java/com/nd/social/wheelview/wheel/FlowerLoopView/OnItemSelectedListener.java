package com.nd.social.wheelview.wheel.FlowerLoopView;

/**
 * Told the index a LoopView settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
