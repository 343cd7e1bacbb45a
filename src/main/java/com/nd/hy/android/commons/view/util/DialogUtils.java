/*
 * Helpers for dialogs. safeShowDialogFragment shows a fragment under a tag without stacking a
 * duplicate, and resetDialogPosition moves a dialog's window. The builder interface lets callers
 * create the fragment lazily, only when a new one is needed.
 */
package com.nd.hy.android.commons.view.util;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

public class DialogUtils {

    public static interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public DialogUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {

        // The tag is the identity check. An existing fragment with this tag is reused, and if it
        // is already visible the call does nothing.
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = builder.build();

        } else if (dialog.isVisible()) {
            return;
        }

        // A fragment that is added but not visible is dismissed and replaced by a fresh one,
        // because adding an already-added fragment again is not allowed.
        if (dialog.isAdded()) {
            dialog.dismiss();
            dialog = builder.build();
        }

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, tag);
        // commitAllowingStateLoss lets the show go ahead even after the host's state has been
        // saved, where commit would throw. The transaction can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void resetDialogPosition(Dialog dialog, int gravity, int x, int y) {

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // x and y act as offsets from the edge chosen by this gravity.
        dialogWindow.setGravity(gravity);
        lp.x = x; // 新位置X坐标
        lp.y = y; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }
}
