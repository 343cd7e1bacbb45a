/*
 * Loading dialog that inflates its layout, applies the dialog theme in onCreate and turns off
 * cancelation, so only code can close it.
 */
package com.nd.hy.android.enroll.dialogfragment;

import android.os.Bundle;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.base.BaseEnrollDialogFragment;

/**
 *
 * @des 进度框Dialog
 */

public class EnrollLoadingDialogFragment extends BaseEnrollDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_dialog_loading;
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        // With cancelable false, back presses and outside touches leave the dialog open; the
        // caller must call dismiss.
        this.setCancelable(false);

        initView();
        initListener();
        setView();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.EleDateDialogTheme);
    }

    /**
     * Empty; called from afterCreate in the same order as in the other dialogs.
     */
    private void initView() {

    }

    private void initListener() {

    }

    private void setView() {

    }
    public static final String TAG = EnrollLoadingDialogFragment.class.getSimpleName();

}
