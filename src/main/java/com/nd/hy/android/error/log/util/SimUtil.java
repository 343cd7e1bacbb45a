/*
 * Reads telephony details through the Activity's TelephonyManager; getCarrier turns the SIM
 * operator code into a localized carrier label taken from the app's string resources.
 */
package com.nd.hy.android.error.log.util;

import android.app.Activity;
import android.telephony.TelephonyManager;

import com.nd.hy.android.error.log.R;
import com.nd.sdp.imapp.fix.Hack;

public class SimUtil {

    public SimUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getCarrier(Activity activity) {

        String operators = "";
        TelephonyManager iphonesim = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);

        String ProvidersName = iphonesim.getSimOperator();
        // Only the exact operator codes listed below map to a label, and two of them share the
        // first label; a null code or any other code yields an empty string.
        if (ProvidersName == null) {
            operators = "";
        } else if (ProvidersName.equals("46000") || ProvidersName.equals("46002")) {
            operators = activity.getResources().getString(R.string.plt_elg_china_mobile);
        } else if (ProvidersName.equals("46001")) {
            operators = activity.getResources().getString(R.string.plt_elg_china_unicom);
        } else if (ProvidersName.equals("46003")) {
            operators = activity.getResources().getString(R.string.plt_elg_china_telecom);
        } else {
            operators = "";
        }

        return operators;
    }

    public static String getNetworkType(Activity activity) {
        TelephonyManager tpm = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
        tpm.getNetworkType();
        return "2G";
    }
}
