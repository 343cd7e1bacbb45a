/*
 * Conversation extension holding an up time as a long that can be read and set.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Up extends IConversationExt {
    long getUpTime();

    boolean isValid();

    void setUpTime(long upTime);
}
