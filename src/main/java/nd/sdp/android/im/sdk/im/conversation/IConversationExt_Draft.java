/*
 * Conversation extension holding a draft text and its time, written through addDraft.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Draft extends IConversationExt {
    boolean addDraft(String str);

    boolean isValid();

    long getDraftTime();

    String getDraft();
}
