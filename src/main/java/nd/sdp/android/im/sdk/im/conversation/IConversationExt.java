/*
 * Base of the conversation extensions here: each is found by a key and can report whether it is
 * valid.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt {
    String getKey();
    boolean isValid();
}
