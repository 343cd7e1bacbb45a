/*
 * Shows a rename dialog for an entry and reports the chosen name to the host activity. newInstance
 * checks its inputs and packs them into the fragment arguments. For files, onCreate unpacks them
 * and splits off the extension, so the user edits only the base name. The input callback re-checks
 * the text on every change for blanks, illegal characters, an unchanged name and duplicates, and
 * it enables OK only when all of them pass. On OK, the extension is added back to both the new and
 * the old name before calling CallBack.setNewName.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.ui.utils.NameCheck;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class RenameDialog extends DialogFragment {
    public static final String KEY_DENTRY_ID = "key_dentry_id";
    public static final String KEY_ALREADY_CREATED_NAMES = "key_already_created_names";

    private static final String KEY_CURRENT_NAME = "key_current_name";

    private static final String KEY_IS_DIR = "key_is_dir";
    static final String TAG = RenameDialog.class.getSimpleName();
    /**
     * Full names, extension included, that the new name must not match exactly.
     */
    ArrayList<String> mAlreadyCreatedNames;
    CallBack mCallBack;
    String mCurrentName;
    String mDentryId;
    /**
     * Stays empty for directories and for names with no dot after the first character, so every "+
     * mExt" leaves the name unchanged.
     */
    String mExt = "";

    public RenameDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Throws IllegalArgumentException when dentryId or currentName is null or empty, or when the
     * names list is null.
     */
    public static RenameDialog newInstance(String dentryId, String currentName, ArrayList<String> alreadyCreatedNames, boolean isDir) {
        if (TextUtils.isEmpty(dentryId) || TextUtils.isEmpty(currentName) || alreadyCreatedNames == null) {
            throw new IllegalArgumentException();
        }
        RenameDialog dialog = new RenameDialog();
        Bundle args = new Bundle();
        args.putString(KEY_CURRENT_NAME, currentName);
        args.putString(KEY_DENTRY_ID, dentryId);
        args.putStringArrayList(KEY_ALREADY_CREATED_NAMES, alreadyCreatedNames);
        args.putBoolean(KEY_IS_DIR, isDir);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle pBundle) {
        super.onActivityCreated(pBundle);

        ((MaterialDialog) getDialog()).getActionButton(DialogAction.POSITIVE).setEnabled(false);
    }

    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        // The host must implement CallBack, or attaching fails before onPositive could use
        // mCallBack.
        if (!(pActivity instanceof CallBack)) {
            throw new IllegalArgumentException("must implements CallBack interface");
        }
        mCallBack = (CallBack) pActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mCurrentName = bundle.getString(KEY_CURRENT_NAME);
        mDentryId = bundle.getString(KEY_DENTRY_ID);
        mAlreadyCreatedNames = bundle.getStringArrayList(KEY_ALREADY_CREATED_NAMES);
        // For the file "report.pdf", i is 6, so mCurrentName becomes "report" and mExt gets what
        // FileUtil.fileExt returns; ".env" gives i of 0 and keeps the whole name.
        int i = mCurrentName.lastIndexOf(".");
        if (i > 0 && !bundle.getBoolean(KEY_IS_DIR)) {
            mExt = FileUtil.fileExt(mCurrentName);
            mCurrentName = mCurrentName.substring(0, i);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog dialogs = new MaterialDialog.Builder(new ContextThemeWrapper(getActivity(),
                R.style.NetDiskModuleTheme))
                .title(R.string.netdisk_rename)
                .content(R.string.netdisk_type_new_name)
                .inputMaxLength(210 - mExt.length())
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .input(mCurrentName, "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog pMaterialDialog, CharSequence pCharSequence) {
                        MDButton actionButton = pMaterialDialog.getActionButton(DialogAction.POSITIVE);


                        // Like the folder dialog, whitespace-only input is treated as empty here.
                        if (TextUtils.isEmpty(pCharSequence.toString().trim())) {
                            actionButton.setEnabled(false);
                            // Returns early, so blank input never reaches the other checks or sets
                            // an error.
                            return;
                        }

                        EditText inputEditText = pMaterialDialog.getInputEditText();
                        String userInput = inputEditText.getText().toString();
                        //检查文件名长度
                        boolean tooLong = (userInput + mExt).length() >= 210;
                        if (tooLong) {
                            String orginalString = inputEditText.getText().toString();
                            String afterTrimString = orginalString.trim();
                            if (!afterTrimString.equals(orginalString)) {
                                inputEditText.setText(afterTrimString);
                                inputEditText.setSelection(afterTrimString.length());
                            }
                            // At the limit the text is only trimmed and the button state is left
                            // as it was.
                            return;
                        }

                        //检查文件名非法字符
                        boolean illegalCharacter = NameCheck.isError(pCharSequence);
                        // 检查文件名是否发生变化
                        boolean nameNotChange = mCurrentName.equals(pCharSequence.toString().trim());
                        //检查文件名是否与已有文件重名
                        boolean contains = mAlreadyCreatedNames.contains(pCharSequence.toString().trim() + mExt);
                        Log.d(TAG, "onInput mCurrentName: " + mCurrentName + " pCharSequence: " + pCharSequence);
                        Log.d(TAG, "onInput illegalCharacter: " + illegalCharacter + " nameNotChange: " + nameNotChange + " contains: " + contains);
                        //灰化Ok按钮
                        actionButton.setEnabled(!illegalCharacter && !nameNotChange && !contains);

                        // 生成提示
                        String errorTip = "";
                        // Only one error is shown, in this order: illegal characters, then
                        // unchanged name, then duplicate.
                        if (illegalCharacter) {
                            errorTip = getString(R.string.netdisk_folder_name_error);
                        } else if (nameNotChange) {
                            errorTip = getString(R.string.netdisk_name_does_not_change);
                        } else if (contains) {
                            errorTip = getString(R.string.netdisk_already_created_files);
                        }
                        // When every check passes, errorTip stays empty and no error is set.
                        if (!TextUtils.isEmpty(errorTip)){
                            pMaterialDialog.getInputEditText().setError(errorTip);
                        }

                    }

                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog pMaterialDialog) {
                        super.onPositive(pMaterialDialog);
                        // Both names get mExt back, so renaming "report" to "final" reports
                        // "final" and "report", each followed by mExt.
                        mCallBack.setNewName(mDentryId,
                                pMaterialDialog.getInputEditText().getText().toString().trim() + mExt,
                                mCurrentName + mExt
                        );
                    }

                })
                .alwaysCallInputCallback()
                .show();
        return dialogs;

    }

    public interface CallBack {
        void setNewName(String dentryId, String newName, String oldName);
    }

}
