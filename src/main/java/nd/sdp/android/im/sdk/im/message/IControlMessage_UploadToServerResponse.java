/*
 * Control message reporting the file name, status, error code and error text of an upload.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IControlMessage_UploadToServerResponse extends IControlMessage {
    int getErrorCode();

    String getErrorDesc();

    String getFileName();

    int getUploadStatus();
}
