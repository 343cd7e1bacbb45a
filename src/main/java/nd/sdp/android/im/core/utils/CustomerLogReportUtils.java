package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;

public class CustomerLogReportUtils {

    public CustomerLogReportUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Reports a caught exception to the SDK log. */
    public static void reportException(Exception e) {
        LogUtils.e("CustomerLogReport", e);
    }
}
