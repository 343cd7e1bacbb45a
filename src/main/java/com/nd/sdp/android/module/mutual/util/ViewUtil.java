/*
 * Shows a DialogFragment under a tag without stacking duplicates: a visible dialog with that tag
 * blocks the call, and the builder creates a new instance only when one is needed.
 */
package com.nd.sdp.android.module.mutual.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {


    public interface IDialogBuilder<T extends DialogFragment>{
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager, IDialogBuilder<T> builder, String tag) {
        T dlg = (T) fragmentManager.findFragmentByTag(tag);
        if (dlg == null) {
            dlg = builder.build();
        } else {
            if (dlg.isVisible()) {
                return;
            }
        }
        // An existing dialog that is added but not visible is dismissed and replaced, since the
        // same fragment instance cannot be added twice.
        if (dlg.isAdded()) {
            dlg.dismiss();
            dlg = builder.build();
        }


        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dlg, tag);
            // commitAllowingStateLoss lets this run after the host has saved its state, where
            // commit would throw; other failures are logged, not thrown.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }


}
