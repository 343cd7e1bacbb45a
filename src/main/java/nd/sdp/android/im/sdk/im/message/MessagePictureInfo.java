/*
 * Mutable holder of a picture attachment's path, md5, name, size, width, height, dentry id and
 * mime; its fields are public and nothing checks them.
 */
package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

public class MessagePictureInfo {
    public String path;
    public String md5;
    public String name;
    public long size;
    public int width;
    public int height;
    public String dentryId;
    public String mime;


    public MessagePictureInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
