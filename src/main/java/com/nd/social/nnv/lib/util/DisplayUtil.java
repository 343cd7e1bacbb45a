package com.nd.social.nnv.lib.util;

import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.cordova.CordovaInterface;

/**
 * The notice pages' display helpers: those of the news library plus a toast that may close the page.
 */
public class DisplayUtil extends com.nd.social.nnv.library.util.DisplayUtil {

    public DisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void displayToast(CordovaInterface cordova, String msg, boolean finishActivity) {
        if (msg != null && msg.length() > 0) {
            Toast.makeText(cordova.getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        if (finishActivity) {
            cordova.getActivity().finish();
        }
    }
}
