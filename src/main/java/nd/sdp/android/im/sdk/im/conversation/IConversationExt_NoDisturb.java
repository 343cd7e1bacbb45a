/*
 * Conversation extension holding a no-disturb flag that can be read and set.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_NoDisturb extends IConversationExt {
    boolean isNoDisturb();

    boolean isValid();

    void setNoDisturb(boolean isNoDisturb);
}
