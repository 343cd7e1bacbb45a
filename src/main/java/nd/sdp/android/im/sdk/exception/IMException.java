/*
 * Checked exception of the IM SDK that carries a message and an optional integer code.
 */
package nd.sdp.android.im.sdk.exception;

import com.nd.sdp.imapp.fix.Hack;

public class IMException extends Exception {
    /**
     * Stays 0 when the message-only constructor is used.
     */
    private int mCode;

    public IMException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMException(int code, String message) {
        super(message);
        mCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode() {
        return mCode;
    }
}
