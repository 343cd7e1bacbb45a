/*
 * Associate message that bundles a list of forwarded chat messages with a title, summary, optional
 * preview image, source entity type and time range. newInstance builds it from ForwardMessage
 * entries, copying each sub-message's send content and metadata and marking entries with files to
 * upload as not yet uploaded. Sub-message files are uploaded one at a time: getUploadFile returns
 * the first pending file, doSuccssOnSub marks one pending entry done, and isUploadSuccess reports
 * when none remain. packMessage stores the list as JSON in an extra value, and unpackMessage
 * rebuilds it from there.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.core.im.conversation.IMSDKConversationUtils;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.Clonable;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

/**
 * 会话附带消息
 */
@XmlSerializable(root = "associate")
public class AssociateMessageImpl extends BaseTransmitMessageImpl implements ICSFileUploadListener, IAssociateMessage {
    @XmlAttribute(name = "rid", tag = "associate", parent = "associate")
    @Clonable
    private String rid;

    @XmlAttribute(name = "title", tag = "associate", parent = "associate")
    @Clonable
    private String title;

    @XmlAttribute(tag = "summary", parent = "associate")
    @Clonable
    private String summary;

    @XmlObject(tag = "img", parent = "associate")
    @Clonable
    private AssociateImg img;

    @XmlAttribute(name = "entity-type", tag = "associate", parent = "associate")
    @Clonable
    private int entityType;

    @XmlAttribute(name = "start-time", tag = "associate", parent = "associate")
    @Clonable
    private long startTime;

    @XmlAttribute(name = "end-time", tag = "associate", parent = "associate")
    @Clonable
    private long endTime;
    /**
     * This field has no XML annotation. It is carried by packMessage and unpackMessage under the
     * AssociateMessageImpl_resource extra key.
     */
    @Clonable
    private ForwardMessageList messageList;

    public AssociateMessageImpl() {
        contentType = ContentType.ASSOCIATE.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 复制一条AssociateMessageImpl
     *
     * @param srcMessageImpl 源消息
     * @return 复制出的消息
     */
    @NonNull
    public static AssociateMessageImpl clone(@NonNull IAssociateMessage srcMessageImpl) {
        // A ClassCastException follows if the clone is not an AssociateMessageImpl.
        return (AssociateMessageImpl) ObjectCloner.partialClone(srcMessageImpl);
    }

    @NonNull
    public static AssociateMessageImpl newInstance(@NonNull List<ForwardMessage> messages, long startTime, long endTime
            , String title, String summary, int entityType) {
        AssociateMessageImpl messageImpl = new AssociateMessageImpl();
        // The entries are copied into a new ForwardMessageList, so later changes to messages do
        // not affect it. The ForwardMessage objects themselves are shared and are updated below.
        messageImpl.messageList = new ForwardMessageList();
        messageImpl.messageList.messages.addAll(messages);
        messageImpl.startTime = startTime;
        messageImpl.endTime = endTime;
        messageImpl.title = title;
        messageImpl.summary = summary;
        messageImpl.entityType = entityType;

        //如果子消息有需要上传的文件，则为虚拟消息补充文件对象，以便上传
        for (ForwardMessage forwardMessage : messages) {
            // Each wrapped message is cast to SDPMessageImpl. Entries without a message are kept
            // exactly as given.
            SDPMessageImpl subMessageImpl = (SDPMessageImpl) forwardMessage.getMessage();
            if (subMessageImpl != null) {
                SDPFileImpl uploadFile = subMessageImpl.getUploadFile();
                // Content is set here as well as at the end of the loop, because the gif branch
                // below continues past the second assignment.
                forwardMessage.setContent(subMessageImpl.getSendContent());
                //补充虚拟消息发送时间
                forwardMessage.setTime(subMessageImpl.getTime());
                forwardMessage.setConversationId(subMessageImpl.getConversationId());
                forwardMessage.setMsgId(subMessageImpl.getMsgId());
                forwardMessage.setSender(subMessageImpl.getSender());
                //重新设置未上传成功
                if (uploadFile != null) {
                    if (messageImpl.getImg() == null) {
                        // Gif表情不重置上传状态
                        if (uploadFile instanceof PictureFileImpl) {
                            messageImpl.setImg((IPictureFile) uploadFile);
                            // Only a gif that becomes the first image keeps its upload flag and
                            // skips the reset. A later gif is marked pending like any other file.
                            if (((PictureFileImpl) uploadFile).isGifSmiley()) {
                                continue;
                            }
                        } else if (uploadFile instanceof VideoFileImpl) {
                            messageImpl.setImg(((VideoMessageImpl) subMessageImpl).getThumb());
                        }
                    }
                    // Marks the entry pending. getUploadFile will then return its file, and
                    // isUploadSuccess stays false until doSuccssOnSub flips it.
                    forwardMessage.setIsUploadSuccess(false);
                }
                forwardMessage.setContent(subMessageImpl.getSendContent());
            }
        }
        return messageImpl;
    }

    @Override
    public void checkSearchText() {
        // A null title or summary shows up as "null" in the search text through string
        // concatenation.
        searchText = title + "\r\n" + summary;
    }

    @Override
    protected void doSuccssOnSub() {
        // Flags only the first entry that still has a pending file, which is the same entry
        // getUploadFile picks, so each call advances one step. With entries A (file, pending), B
        // (no file) and C (file, pending), the first call marks A and the next marks C.
        if (messageList != null && !ArrayUtils.isEmpty(messageList.messages)) {
            for (ForwardMessage forwardMessage : messageList.messages) {
                SDPMessageImpl message = (SDPMessageImpl) forwardMessage.getMessage();
                if(message != null && message.getUploadFile() != null && !forwardMessage.isUploadSuccess()){
                    forwardMessage.setIsUploadSuccess(true);
                    break;
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }


    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    @Nullable
    public IPictureFile getImg() {
        // Builds a new PictureFileImpl from the stored attributes on each call. Size and name are
        // not kept in AssociateImg, so they are not set.
        PictureFileImpl file = null;
        if (img != null) {
            file = new PictureFileImpl();
            file.setUrl(img.src);
            file.setMimeType(img.mime);
            file.setWidth(img.width);
            file.setHeight(img.height);
            file.setMd5(img.md5);
        }
        return file;
    }

    public ForwardMessageList getMessageList() {
        // Returns a new list holding the same ForwardMessage objects, or null when unset. Adding
        // to the result does not change this message, but editing an entry does.
        ForwardMessageList list = null;
        if (messageList != null) {
            list = new ForwardMessageList();
            list.messages.addAll(messageList.messages);
        }
        return list;
    }

    @Override
    public String getRawMessage() {
        // An empty rawMessage triggers packMessage before the value is returned.
        if (TextUtils.isEmpty(rawMessage)) {
            packMessage();
        }
        return rawMessage;
    }

    public String getRid() {
        return rid;
    }

    @Override
    public int getSourceEntityType() {
        return entityType;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the file of the first entry that is not yet marked uploaded. It returns null when
     * every file is done or when there is no list.
     */
    @Override
    public SDPFileImpl getUploadFile() {
        //获取子消息的需要上传的文件
        if (messageList != null && !ArrayUtils.isEmpty(messageList.messages)) {
            for (ForwardMessage forwardMessage : messageList.messages) {
                SDPMessageImpl message = (SDPMessageImpl) forwardMessage.getMessage();
                if(message != null) {
                    SDPFileImpl uploadFile = message.getUploadFile();
                    if (uploadFile != null && !forwardMessage.isUploadSuccess()) {
                        return uploadFile;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * True when there is no list, when the list is empty, or when every entry is flagged uploaded,
     * including entries without a file.
     */
    @Override
    public boolean isUploadSuccess() {
        //检查所有子消息是否全部上传成功
        if (messageList != null && !ArrayUtils.isEmpty(messageList.messages)) {
            for (ForwardMessage forwardMessage : messageList.messages) {
                if (!forwardMessage.isUploadSuccess()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void packMessage() {
        // The parent packs first, then Jackson writes the forward list into the extra value. A
        // serialization error is printed, and the extra value is not written.
        super.packMessage();
        if (messageList != null) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                String messageListStr = mapper.writeValueAsString(messageList);
                saveExtValue("AssociateMessageImpl_resource", messageListStr);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null argument leaves the current image unchanged rather than clearing it. Only height,
     * width, md5, url and mime are copied.
     */
    public void setImg(IPictureFile img) {
        if (img != null) {
            this.img = new AssociateImg();
            this.img.height = img.getHeight();
            this.img.width = img.getWidth();
            this.img.md5 = img.getMd5();
            this.img.src = img.getUrl();
            this.img.mime = img.getMimeType();
        }
    }

    /**
     * null clears the field. Otherwise the entries are copied into a new list, so the caller may
     * change its own list afterwards.
     */
    public void setMessageList(ForwardMessageList list) {
        if (list == null) {
            messageList = null;
        } else {
            messageList = new ForwardMessageList();
            messageList.messages.clear();
            messageList.messages.addAll(list.messages);
        }
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    @Override
    public void unpackMessage(@NonNull SDPMessageImpl messageModel) {
        super.unpackMessage(messageModel);
        // Reads the JSON that packMessage wrote, taken from the given model, and rebuilds the
        // entries with IMSDKConversationUtils.getForwardMessages. If readValue fails, messageList
        // keeps its previous value.
        String messageListStr = messageModel.getExtraValue("AssociateMessageImpl_resource");
        if (!TextUtils.isEmpty(messageListStr)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                ForwardMessageBeanList beanList = mapper.readValue(messageListStr, ForwardMessageBeanList.class);
                messageList = new ForwardMessageList();
                messageList.messages.addAll(IMSDKConversationUtils.getForwardMessages(beanList, 0));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializable holder for the preview image's src, mime, width, height and md5, written as
     * attributes of an img element.
     */
    @Clonable
    @XmlSerializable(root = "img")
    public static final class AssociateImg implements Serializable {
        @XmlAttribute(name = "src", tag = "img", parent = "img")
        public String src;
        @XmlAttribute(name = "mime", tag = "img", parent = "img")
        public String mime;
        @XmlAttribute(name = "width", tag = "img", parent = "img")
        public int width;
        @XmlAttribute(name = "height", tag = "img", parent = "img")
        public int height;
        @XmlAttribute(name = "md5", tag = "img", parent = "img")
        public String md5;

        public AssociateImg() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
