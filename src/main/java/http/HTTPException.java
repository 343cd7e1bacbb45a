package http;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A failed HTTP request: the status code (or a 4000x client code) and a message.
 */
public class HTTPException extends Exception {
    private final int code;

    public HTTPException(int code, String message) {
        super(message);
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode() {
        return code;
    }
}
