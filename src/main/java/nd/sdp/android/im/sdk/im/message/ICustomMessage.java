/*
 * Marker type for a message kind that adds no members to ISDPMessage.
 */
package nd.sdp.android.im.sdk.im.message;

public interface ICustomMessage extends ISDPMessage {
}
