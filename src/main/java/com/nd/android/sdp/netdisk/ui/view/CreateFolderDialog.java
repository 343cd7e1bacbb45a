/*
 * Shows a Material-style dialog that asks for a new folder name and hands the trimmed text to the
 * host activity. onAttach stores the activity as the CallBack, onCreateDialog builds and shows the
 * dialog, and onActivityCreated then greys out the OK button. The input callback runs on every
 * text change, because alwaysCallInputCallback is set. It disables OK for blank or invalid names
 * and trims whitespace once the text reaches the 210-character cap.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.ui.utils.NameCheck;
import com.nd.sdp.imapp.fix.Hack;

public class CreateFolderDialog extends DialogFragment {

    public interface CallBack {
        void setUserTyped(String folderName);
    }
    private static final int MAX_LENGTH = 40;
    private static final String TAG = CreateFolderDialog.class.getSimpleName();
    CallBack mCallBack;

    /**
     * The Boolean.FALSE branch never runs, because it unboxes to false; it only references the
     * Hack class.
     */
    public CreateFolderDialog(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static CreateFolderDialog newInstance() {
        return new CreateFolderDialog();
    }

    @Override
    public void onActivityCreated(Bundle pBundle) {
        super.onActivityCreated(pBundle);
        ((MaterialDialog)getDialog()).getActionButton(DialogAction.POSITIVE).setEnabled(false);
    }

    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        // The host must implement CallBack, because onPositive reports the name through mCallBack;
        // any other activity fails at attach time.
        if (!(pActivity instanceof CallBack)) {
            throw new IllegalArgumentException("must implements CallBack interface");
        }
        mCallBack = (CallBack)pActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog dialogs = new MaterialDialog.Builder(new ContextThemeWrapper(getActivity(),
                R.style.CommonBase_Theme))
                .title(R.string.netdisk_create_folder)
                .content(R.string.netdisk_please_input_folder_name)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .inputMaxLength(210)
                .input(R.string.netdisk_folder_name_hint, R.string.netdisk_folder_name_prefill, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog pMaterialDialog, CharSequence pCharSequence) {

                        EditText inputEditText = pMaterialDialog.getInputEditText();
                        MDButton actionButton = pMaterialDialog.getActionButton(DialogAction.POSITIVE);
                        // Whitespace-only input such as "   " trims to empty, so it counts as no
                        // name and disables OK.
                        if (TextUtils.isEmpty(pCharSequence.toString().trim())) {
                            actionButton.setEnabled(false);
                        } else {
                            // At the cap, e.g. 210 characters ending in a space, the text is only
                            // trimmed, and neither the button nor the error is changed.
                            if (pCharSequence.length() >= 210) {
                                // at the length limit, strip surrounding whitespace
                                String orginalString = inputEditText.getText().toString();
                                String afterTrimString = orginalString.trim();
                                if (!afterTrimString.equals(orginalString)) {
                                    inputEditText.setText(afterTrimString);
                                    // setText moves the caret to the start, so it is put back at
                                    // the end of the trimmed text.
                                    inputEditText.setSelection(afterTrimString.length());
                                }
                            }else if (NameCheck.isError(pCharSequence)) {
                                // NameCheck decides what counts as illegal; the error text is
                                // shown on the field itself.
                                actionButton.setEnabled(false);
                                inputEditText.setError(getString(R.string.netdisk_folder_name_error));
                            }
                        }

                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog pMaterialDialog) {
                        super.onPositive(pMaterialDialog);
                        // Surrounding whitespace is trimmed, so "  docs " is reported as "docs".
                        mCallBack.setUserTyped(pMaterialDialog.getInputEditText().getText().toString().trim());
                    }

                })
                .alwaysCallInputCallback()
                .show();
        return dialogs;
    }

}
