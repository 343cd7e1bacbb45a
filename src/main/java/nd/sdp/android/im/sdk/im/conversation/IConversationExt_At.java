/*
 * Conversation extension that lists the at-me entries as AtMeInfo objects.
 */
package nd.sdp.android.im.sdk.im.conversation;

import java.util.ArrayList;

public interface IConversationExt_At extends IConversationExt {
    boolean isValid();

    ArrayList<AtMeInfo> getAtMsgList();
}
