/*
 * Conversation extension that exposes a single end time as a long.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_EndTime extends IConversationExt {
    long getEndTime();

    boolean isValid();
}
