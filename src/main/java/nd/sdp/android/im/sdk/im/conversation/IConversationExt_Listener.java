/*
 * Conversation extension with a single listener flag besides its key and validity.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Listener extends IConversationExt {
    boolean isListener();

    boolean isValid();
}
