/*
 * Message describing a stream by its file name, its md5 and an int type.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IStreamMessage extends ISDPMessage {
    String getFileName();

    String getMd5();

    int getType();
}
