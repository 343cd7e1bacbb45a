/*
 * Maps the two content-encoding tokens to constants and back.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ContentEncoding {
    IDENTITY("identity"),
    GZIP("gzip");

    private String value;

    ContentEncoding(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches case-sensitively against each token, so "gzip" gives GZIP but "GZIP" gives null;
     * null or unrecognised input also gives null.
     */
    public static ContentEncoding getType(String value) {
        if (value != null) {
            for (ContentEncoding type : ContentEncoding.values()) {
                if (value.equals(type.value)) {
                    return type;
                }
            }
        }
        return null;
    }
}
