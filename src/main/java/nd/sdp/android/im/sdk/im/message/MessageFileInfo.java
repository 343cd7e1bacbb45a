/*
 * Mutable holder of a file attachment's md5, name, size, path, mime and dentry id; its fields are
 * public and unchecked.
 */
package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

public class MessageFileInfo {
    public String md5;
    public String name;
    public long size;
    public String path;
    public String mime;
    public String dentryId;


    public MessageFileInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
