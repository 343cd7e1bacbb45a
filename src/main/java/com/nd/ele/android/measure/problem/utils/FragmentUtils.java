/*
 * Reports whether a fragment found by tag is currently visible; an unknown tag yields false rather
 * than an error.
 */
package com.nd.ele.android.measure.problem.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtils {

    public static boolean isVisible(FragmentManager fragmentManager, String fragmentTag){
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        return fragment != null && fragment.isVisible();
    }
}
