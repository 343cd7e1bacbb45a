/*
 * Checked exception with no message or cause, signalling only by its type.
 */
package nd.sdp.android.im.contact.psp.exception;

import com.nd.sdp.imapp.fix.Hack;

public class PspInitUnFinishException extends Exception {

    public PspInitUnFinishException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
