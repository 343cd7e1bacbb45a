/*
 * Takes a read-only snapshot of an SDPMessageImpl. The constructor copies each field once, and the
 * getters return those copies; there are no setters, so later changes to the source message are
 * not seen. Enum-valued state (status, origin, entity group) is stored as ints and mapped back to
 * enum values on every read. Some values come from the source's overridable getters rather than
 * its fields, so subclass behaviour shapes the snapshot. For example, burn comes from isBurn,
 * which AudioMessageImpl derives from its content type.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public class BaseMessageDecorator implements IMessageDecorator {
    /**
     * 原生消息内容
     */
    private String rawMessage;

    /**
     * 消息发送者
     */
    protected String sender;

    /**
     * 会话id,用于标识消息所属会话
     */
    private String conversationId;

    /**
     * 消息时间
     */
    private long time;

    /**
     * 消息发送状态
     */
    private int status;

    /**
     * 是否是自己发的消息
     */
    private boolean fromSelf = false;

    /**
     * 是否阅后即焚
     */
    private boolean burn = false;

    /**
     * 消息自动回执失效时间
     */
    private int defaultRemainTime;

    /**
     * 是否需要确认
     */
    @Transient
    private boolean needAck = true;

    /**
     * 消息类型
     */
    private String contentType;

    /**
     * 消息id
     */
    private long msgId;

    /**
     * 消息id 客户端生成的
     */
    private String localMsgId;

    /**
     * 消息seq
     */
    private int seq;

    /**
     * 收件箱消息id
     */

    private long inboxMsgId;

    /**
     * 标记该条消息是否再次发送
     */
    private int resend;

    /**
     * 是否显示在会话中
     */
    private boolean needShowInConversation = true;

    /**
     * 是否需要给出回执
     */
    private boolean needFeedback = true;

    /* 消息来源 */

    private int messageOrigin = MessageOrigin.UNSET.getValue();

    /* 是否是旁听消息 */
    private boolean listen = false;

    /* 消息替换id */
    private String replaceId = "";
    /* 消息撤回标示 */
    private int recallFlag = 0;

    /**
     * 消息实体分类
     */
    private int entityGroupType;

    /**
     * 消息QOS标志
     */
    private int qosFlag = 0;

    /**
     * 消息序号
     */
    private long msgSeq;

    /**
     * 发送内容
     */
    private String sendContent = "";

    /**
     * 搜索文本
     */
    private String searchText;

    /**
     * 服务器消息 -> ContentEncoding
     */
    private String contentEncoding;

    /**
     * 消息平台类型
     */
    private int platformType;

    /**
     * 会话id为空时是否需要缓存
     */
    private boolean needCacheOnEmptyConversationId = true;

    /**
     * 是否需要保序发送
     */
    private boolean sendInOrder = false;

    /**
     * 是否saveDb
     */
    private boolean saveDb = true;
    /**
     * 消息的本地路径
     */
    private String localPath;
    // 1 表示已读
    private int isRead;
    // 是否保存图片key
    private boolean savePictureKey = false;

    /**
     * Every field declared above is assigned here, so their initial values are always replaced. A
     * null message fails on the first line with a NullPointerException.
     */
    public BaseMessageDecorator(SDPMessageImpl message) {
        this.rawMessage = message.rawMessage;
        this.sender = message.sender;
        this.conversationId = message.mConversationId;
        this.time = message.time;
        this.entityGroupType = message.mEntityGroupType;
        this.isRead = message.isRead;
        this.status = message.messageStatus;
        // From here on, several values are read through the source's getters rather than its
        // fields.
        this.seq = message.getSeq();
        this.inboxMsgId = message.getInboxMsgId();
        this.msgId = message.getMsgId();
        this.localMsgId = message.getLocalMsgID();
        this.needAck = message.isNeedAck();
        this.recallFlag = message.getRecallFlag();
        this.resend = message.getResend();
        this.qosFlag = message.mQosFlag;
        this.msgSeq = message.getMsgSeq();
        this.localPath = message.localPath;
        this.contentType = message.contentType;
        this.searchText = message.searchText;
        this.contentEncoding = message.mContentEncoding;
        this.replaceId = message.replaceId;
        // Origin is kept as its int value; getMessageOrigin maps it back through
        // MessageOrigin.getType.
        this.messageOrigin = message.getMessageOrigin().getValue();
        this.fromSelf = message.isFromSelf();
        // isBurn is called on the source's own class, so subclasses decide the value.
        this.burn = message.isBurn();
        // getSendContent is overridden in subclasses with work of its own. BaseTransmitMessageImpl
        // calls packMessage before returning, and DispatchMessageImpl builds its header text, so
        // constructing a decorator can repack the source.
        this.sendContent = message.getSendContent();
        this.savePictureKey = message.isSavePictureKey();
        this.sendInOrder = message.mIsSendInOrder;
        this.defaultRemainTime = message.mDefaultRemainTime;
        this.platformType = message.getPlatformType();
        this.needCacheOnEmptyConversationId = message.isNeedCacheOnEmptyConversationId;
        this.listen = message.isListen();
        this.needShowInConversation = message.isNeedShowInConversation;
        this.needFeedback = message.isNeedFeedback;
        this.saveDb = message.isSaveDb();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentEncoding() {
        return contentEncoding;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    @Override
    public int getDefaultRemainTime() {
        return defaultRemainTime;
    }

    @Override
    public EntityGroupType getEntityGroupType() {
        // The stored int is turned back into an EntityGroupType on each call.
        return EntityGroupType.getType(entityGroupType);
    }

    /**
     * Returns the copied localPath of the source.
     */
    @Override
    public String getFilePath() {
        return localPath;
    }

    @Override
    public long getInboxMsgId() {
        return inboxMsgId;
    }

    @Override
    public String getLocalMsgID() {
        return localMsgId;
    }

    @Override
    public MessageOrigin getMessageOrigin() {
        return MessageOrigin.getType(messageOrigin);
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public long getMsgSeq() {
        return msgSeq;
    }

    @Override
    public int getPlatformType() {
        return platformType;
    }

    @Override
    public int getQosFlag() {
        return qosFlag;
    }

    @Override
    public String getRawMessage() {
        return rawMessage;
    }

    @Override
    public int getRecallFlag() {
        return recallFlag;
    }

    @Override
    public String getReplaceId() {
        return replaceId;
    }

    @Override
    public int getResend() {
        return resend;
    }

    @Override
    public String getSearchText() {
        return searchText;
    }

    @Override
    public String getSendContent() {
        return sendContent;
    }

    @Override
    public String getSender() {
        return sender;
    }

    /**
     * Returns the content type, not anything about the sender; it is the same string as
     * getContentType.
     */
    @Override
    public String getSenderType() {
        return this.contentType;
    }

    @Override
    public int getSeq() {
        return seq;
    }

    @NonNull
    @Override
    public MessageStatus getStatus() {
        // The stored int is the source's messageStatus, mapped through MessageStatus.getType on
        // each call.
        return MessageStatus.getType(status);
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public SDPFileImpl getUploadFile() {
        // A snapshot carries no file, so this returns null whatever the source's file was.
        return null;
    }

    @Override
    public boolean isBurn() {
        return burn;
    }

    @Override
    public boolean isFromSelf() {
        return fromSelf;
    }

    @Override
    public boolean isListen() {
        return listen;
    }

    @Override
    public boolean isNeedAck() {
        return needAck;
    }

    @Override
    public boolean isNeedCacheOnEmptyConversationId() {
        return needCacheOnEmptyConversationId;
    }

    @Override
    public boolean isNeedFeedback() {
        return needFeedback;
    }

    /**
     * Notification is needed for every origin except COMPLETE, UNSET included.
     */
    @Override
    public boolean isNeedNotify() {
        return messageOrigin != MessageOrigin.COMPLETE.getValue();
    }

    @Override
    public boolean isNeedShowInConversation() {
        return needShowInConversation;
    }

    @Override
    public boolean isRead() {
        // Only the stored value 1 counts as read; 0 or any other value reads as unread.
        return this.isRead == 1;
    }

    @Override
    public boolean isSaveDb() {
        return saveDb;
    }

    @Override
    public boolean isSavePictureKey() {
        return savePictureKey;
    }

    @Override
    public boolean isSendInOrder() {
        return sendInOrder;
    }
}
