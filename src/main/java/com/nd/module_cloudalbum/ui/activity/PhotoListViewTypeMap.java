/*
 * Builds a static table from ViewTypePortfolios ordinals to small case numbers, mapping Thumbnail
 * to 1 and WaterFall to 2. It is filled once, when the class loads.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.ui.constants.ViewTypePortfolios;
import com.nd.sdp.imapp.fix.Hack;

// Maps each view type ordinal to its switch case index
class PhotoListViewTypeMap {
    /**
     * The array has one slot per enum constant. Any constant not assigned below keeps the default
     * value 0.
     */
    static final int[] viewTypeCases = new int[ViewTypePortfolios.values().length];
    static {
        try {
            viewTypeCases[ViewTypePortfolios.Thumbnail.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewTypeCases[ViewTypePortfolios.WaterFall.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
