/*
 * Message carrying an event key and a name, both as strings.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IEventMessage extends ISDPMessage {
    String getEventKey();

    String getName();
}
