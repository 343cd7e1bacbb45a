package com.nd.module_cloudalbum.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tells the user the selfie task is done and its points wait for him in the ERP.
 */
public class DialogGotoErpClaimPoints extends DialogFragment {

    public DialogGotoErpClaimPoints() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.cloudalbum_goto_erp_claim_points)
                .setPositiveButton(R.string.cloudalbum_confirm, null)
                .create();
    }
}
