/*
 * Confirmation dialog for deleting one NetDiskDentry. newInstance stores the entry in the fragment
 * arguments, onCreateDialog reads it back to build the message, and a tap on OK hands it to the
 * hosting Activity through CallBack; the dialog itself deletes nothing.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Asks before a file or folder is deleted; the hosting Activity does the deleting.
 */
public class DeleteDialog extends DialogFragment {
    private static final String KEY_DENTRY = "key_dentry";

    public interface CallBack {
        void onDeleteConfirmed(NetDiskDentry dentry);
    }

    public DeleteDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeping the entry in the arguments rather than in a field lets it survive the system
     * recreating the fragment, for example after rotation.
     */
    public static DeleteDialog newInstance(NetDiskDentry dentry) {
        DeleteDialog dialog = new DeleteDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DENTRY, dentry);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on newInstance having been used: without arguments getArguments() is null, and
        // without an entry dentry is null, and building the message throws.
        final NetDiskDentry dentry = getArguments().getParcelable(KEY_DENTRY);
        return new MaterialDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.NetDiskModuleTheme))
                .content(getString(R.string.netdisk_confirm_delete, dentry.getOtherName()))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Activity activity = getActivity();
                        // If the Activity does not implement CallBack, or the fragment is detached
                        // and getActivity() is null, OK deletes nothing.
                        if (activity instanceof CallBack) {
                            ((CallBack) activity).onDeleteConfirmed(dentry);
                        }
                    }
                }).build();
    }
}
