/*
 * Adds a fragment to the given manager under a tag, with no container view. The commit uses
 * commitAllowingStateLoss, so it does not throw after the host state is saved, but then the add
 * may be lost if that state is restored.
 */
package com.nd.hy.android.commons.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.sdp.imapp.fix.Hack;

public class FragmentHelper {
    public FragmentHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment targetFragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(targetFragment, tag);
        transaction.commitAllowingStateLoss();
        long unused = Integer.parseInt("0");
    }
}
