/*
 * Immutable holder read by the petal effect: PetalLayout.show draws its picture resource and
 * creates as many petals as getCount returns.
 */
package com.nd.module_im.im.widget.lift;

import android.support.annotation.DrawableRes;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One falling-petal effect: the words that start it and the picture that falls.
 */
public class PetalInfo {

    private final String keyword;
    @DrawableRes
    private final int petalRes;
    /**
     * The number of petals one show call creates; a value of zero or less creates none.
     */
    private final int count;

    public PetalInfo(String keyword, @DrawableRes int petalRes, int count) {
        this.keyword = keyword;
        this.petalRes = petalRes;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    @DrawableRes
    public int getPetalRes() {
        return petalRes;
    }

    public int getCount() {
        return count;
    }
}
