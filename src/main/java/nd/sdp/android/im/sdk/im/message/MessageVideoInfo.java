/*
 * Mutable holder of a video attachment's mime, size, duration, width, height, md5, name, path,
 * dentry id and a short flag; its fields are public and nothing checks them.
 */
package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

public class MessageVideoInfo {
    public String mime;
    public long size;
    public int duration;
    public int width;
    public int height;
    public String md5;
    public String name;
    public String path;
    public String dentryId;
    public boolean isShort;


    public MessageVideoInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
