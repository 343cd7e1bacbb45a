/*
 * Read-only view of one message's state as used inside the IM core: its ids and sequence numbers,
 * sender and conversation, content type, encoding, raw and outgoing bodies, local file path and
 * upload file, status and origin, and the flags that govern delivery, storage, display, reading
 * and recall. It declares getters only.
 */
package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public interface IMessageDecorator {
    String getContentEncoding();

    String getContentType();

    String getConversationId();

    int getDefaultRemainTime();

    EntityGroupType getEntityGroupType();

    String getFilePath();

    long getInboxMsgId();

    String getLocalMsgID();

    MessageOrigin getMessageOrigin();

    long getMsgId();

    long getMsgSeq();

    int getPlatformType();

    int getQosFlag();

    String getRawMessage();

    int getRecallFlag();

    String getReplaceId();

    int getResend();

    String getSearchText();

    String getSendContent();

    String getSender();

    String getSenderType();

    int getSeq();

    MessageStatus getStatus();

    long getTime();

    SDPFileImpl getUploadFile();

    boolean isBurn();

    boolean isFromSelf();

    boolean isListen();

    boolean isNeedAck();

    boolean isNeedCacheOnEmptyConversationId();

    boolean isNeedFeedback();

    boolean isNeedNotify();

    boolean isNeedShowInConversation();

    boolean isRead();

    boolean isSaveDb();

    boolean isSavePictureKey();

    boolean isSendInOrder();
}
