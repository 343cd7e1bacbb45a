/*
 * Adds a dialog fragment under a tag, building it through a caller-supplied builder only once a
 * fragment manager is at hand, and drops any fragment already under that tag.
 */
package com.nd.hy.ele.common.widget.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.sdp.imapp.fix.Hack;

public class ShowFragmentUtil {

    public interface IDialogBuilder<T extends DialogFragment> {

        T build();
    }

    public ShowFragmentUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Shows the built dialog under the tag, replacing one already shown there; allows state loss. */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
            IDialogBuilder<T> builder, String tag) {
        // A null manager makes the call a silent no-op, and the builder is never invoked.
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        android.support.v4.app.Fragment old = fragmentManager.findFragmentByTag(tag);
        // The removal and the add share one transaction, so both take effect together at commit.
        if (old != null) {
            transaction.remove(old);
        }
        transaction.add(builder.build(), tag);
        // A plain commit throws once the host has saved its state; this one does not, but the
        // change can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
