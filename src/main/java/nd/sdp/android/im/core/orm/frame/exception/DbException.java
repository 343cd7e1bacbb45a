/*
 * Checked exception for database failures, created with no detail, with a message, or wrapping a
 * cause.
 */
package nd.sdp.android.im.core.orm.frame.exception;

import com.nd.sdp.imapp.fix.Hack;

public class DbException extends Exception {

    public DbException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
