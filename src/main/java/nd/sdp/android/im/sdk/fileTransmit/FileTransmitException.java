/*
 * Checked exception for file transfer failures; it carries a message but no code, unlike
 * IMException.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.sdp.imapp.fix.Hack;

public class FileTransmitException extends Exception {

    public FileTransmitException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
