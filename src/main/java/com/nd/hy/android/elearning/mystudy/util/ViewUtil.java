/*
 * Guards dialog display by tag: the builder is only invoked once the manager is non-null and holds
 * no fragment under that tag, so a skipped call creates no dialog.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.imapp.fix.Hack;

public class ViewUtil {

    public ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /** Shows the dialog under the tag unless one with that tag is already added. */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        if (fm == null || fm.findFragmentByTag(tag) != null) {
            return;
        }
        // Commits even after state is saved, so the add may be lost on restore.
        fm.beginTransaction().add(builder.build(), tag).commitAllowingStateLoss();
    }
}
