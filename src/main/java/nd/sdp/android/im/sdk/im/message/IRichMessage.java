/*
 * Message exposing a single display content string.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IRichMessage extends ISDPMessage {
    String getDisplayContent();
}
