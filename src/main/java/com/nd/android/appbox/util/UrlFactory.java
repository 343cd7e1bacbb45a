/*
 * Builds a base URL by putting the given code into the host template for the given environment
 * type.
 */
package com.nd.android.appbox.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class UrlFactory {

    /**
     * Each template has exactly one %s, which getUrl fills with proCode as the first host label.
     */
    private static final String BASE_DEV_URL = "http://%s.dev.example/";
    private static final String BASE_DEBUG_URL = "http://%s.debug.example/";
    private static final String BASE_AWS_URL = "http://%s.aws.example/";
    private static final String BASE_PRODUCT_URL = "http://%s.social.example/";
    private static final String BASE_DYEJIA_URL = "http://%s.partner.example/";
    private static final String BASE_PRE_PRODUCT_URL = "http://%s.beta.example/";

    public UrlFactory() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUrl(String proCode, ProtocolConstant.ENV_TYPE envType) {
        String url = null;

        switch (envType) {
            case DEVELOP:
                url = String.format(BASE_DEV_URL, proCode);
                break;
            case DEBUG:
                url = String.format(BASE_DEBUG_URL, proCode);
                break;
            case AWS:
                url = String.format(BASE_AWS_URL, proCode);
                break;
            case DYEJIA:
                url = String.format(BASE_DYEJIA_URL, proCode);
                break;
            case EPUB:
                url = String.format(BASE_PRE_PRODUCT_URL, proCode);
                break;
            // PRODUCT and any enum value not listed above share the product template.
            case PRODUCT:
            default:
                url = String.format(BASE_PRODUCT_URL, proCode);
                break;

        }
        return url;
    }

}
