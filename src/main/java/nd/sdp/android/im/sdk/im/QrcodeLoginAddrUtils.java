/*
 * Holds one mutable static base address string, which setBaseUrl overwrites process-wide so every
 * later read of BASE_URL sees the new value.
 */
package nd.sdp.android.im.sdk.im;

import com.nd.sdp.imapp.fix.Hack;

public class QrcodeLoginAddrUtils {
    public static String BASE_URL = "http://im-transfer.example/v2.0";

    public QrcodeLoginAddrUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setBaseUrl(String url) {
        BASE_URL = url;
    }
}
