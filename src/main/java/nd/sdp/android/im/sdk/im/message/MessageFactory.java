/*
 * Static entry point for building IM messages. Most methods make a creator from the core
 * messageBuilder package, seed it with content, and return it as an IMessageCreator; callers then
 * set flags and call create(). cloneMessage and parseFromString return a finished ISDPMessage
 * instead. This class presets a flag only on picture creators, which are set to send in order. The
 * merged-forward overload checks its arguments here before any creator is built.
 */
package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageBuilder.AssociateMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.AudioMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.BoxMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.ControlMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.DispatchEventMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.FileMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.LinkMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.PictureMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.PspEventMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.RichMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.SmileyMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.SyncMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.TelMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.TextMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.VideoMessageCreator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * <p>创建IM SDK消息的工厂类</p>
 *
 */
public class MessageFactory {

    public MessageFactory() {
        // Never runs: Boolean.FALSE unboxes to false, leaving only a reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * <p>克隆一条IM消息，非深度克隆</p>
     * <p>可用于重发消息</p>
     *
     * @param originMessage {@link ISDPMessage}被克隆的消息
     * @return 创建好的消息对象
     */
    public static ISDPMessage cloneMessage(ISDPMessage originMessage) throws IMException{
        // A null source is reported as an IMException before reaching the cloner.
        if (originMessage == null) {
            throw new IMException("original message must not be null");
        }
        // The copy comes from ObjectCloner.partialClone, which the doc above describes as not
        // deep.
        return ObjectCloner.partialClone(originMessage);
    }

    /**
     * 从序列化字符串重建消息
     *
     * @param message 序列化的消息字符串
     * @return 重建的消息对象
     */
    public static ISDPMessage parseFromString(String message) {
        // No null or format check is made at this level, so all parsing rules live in
        // SDPMessageImpl.
        return SDPMessageImpl.parseFromString(message);
    }

    //开始创建消息

    /**
     * <p>创建富文本，富文本采用HTML格式</p>
     * <p>生成的消息中需要使用{@link ISDPMessage#getRawMessage()}获取HTML格式富文本</p>
     *
     * @param data 富文本的文本内容
     * @return 创建好的消息对象
     */
    public static IMessageCreator createRichMessage(String data) {
        // The HTML content is passed through unchanged; read it back with getRawMessage.
        return new RichMessageCreator().fromContent(data);
    }

    /**
     * <p>创建链接消息</p>
     *
     * @param title       标题
     * @param description 副标题
     * @param imgUrl      图标
     * @param url         文件链接
     * @param jsondata    客户端透传参数
     * @param want        用户定义key
     * @return 创建好的消息对象
     */
    public static IMessageCreator createLinkMessage(String title, String description, IPictureFile imgUrl,
                                                    String url, String jsondata, String want){
        // All six values go to the creator in the same order, and none is checked here.
        return new LinkMessageCreator().from(title, description, imgUrl, url, jsondata,want);
    }

    /**
     * <p>创建音频消息</p>
     *
     * @param path 录音文件的路径
     * @return 创建好的消息对象
     * @throws IMException 生成消息时发生了异常
     */
    public static IMessageCreator createAudioMessage(String path) throws IMException{
        // Builds from a recording on disk; problems with the path surface as IMException from the
        // creator.
        return new AudioMessageCreator().fromPath(path);
    }

    /**
     * Like createAudioMessage, but the creator builds from a prepared info object rather than a
     * local path.
     */
    public static IMessageCreator createAudioMessageByMd5(@NonNull MessageAudioInfo info) throws IMException {
        return new AudioMessageCreator().fromFileInfo(info);
    }

    /**
     * <p>创建图片消息</p>
     *
     * @param path 图片文件的路径
     * @return 创建好的消息对象
     * @throws IMException 生成消息时发生了异常
     */
    public static IMessageCreator createPictureMessage(String path) throws IMException{
        // The single-argument form is the same as passing isOriginal false; both preset
        // send-in-order to true.
        return new PictureMessageCreator()
                .fromPath(path,false)
                .setIsSendInOrder(true);
    }

    public static IMessageCreator createPictureMessage(String path, boolean isOriginal) throws IMException{
        // isOriginal goes straight to the creator together with the path.
        return new PictureMessageCreator()
                .fromPath(path, isOriginal)
                .setIsSendInOrder(true);
    }

    public static IMessageCreator createFileMessage(@NonNull String path) throws IMException {
        // File messages start from a local path and get no preset flags, unlike pictures.
        return new FileMessageCreator().fromPath(path);
    }

    public static IMessageCreator createFileMessageByMd5(@NonNull MessageFileInfo info) throws IMException {
        // Info-based variant of the file message, with no path involved.
        return new FileMessageCreator().fromFileInfo(info);
    }

    public static IMessageCreator createPictureMessageByMd5(@NonNull MessagePictureInfo info) throws IMException {
        // The info-based picture path keeps the same send-in-order preset as the path-based
        // overloads.
        return new PictureMessageCreator()
                .fromFileInfo(info)
                .setIsSendInOrder(true);
    }

    public static IMessageCreator createControlMessage(ControlType cmd) {
        // A control message carries only its ControlType.
        return new ControlMessageCreator()
                .fromType(cmd);
    }

    public static IMessageCreator createControlMessageWitherParams(ControlType cmd, Map<String, String> params) {
        // Same as createControlMessage, but the params map is forwarded together with the type.
        return new ControlMessageCreator()
                .fromTypeWithParam(cmd, params);
    }

    public static IMessageCreator createBoxMessage (String str) {
        // Box messages are seeded through text(...) on their own creator, like text, sync and tel
        // messages below.
        return new BoxMessageCreator().text(str);
    }

    public static IMessageCreator createVideoMessage (@NonNull MessageVideoInfo videoInfo, @NonNull MessagePictureInfo thumbInfo) throws IMException {
        // Video from two prepared info objects, one for the video and one for its thumbnail.
        return new VideoMessageCreator().fromFileInfo(videoInfo, thumbInfo);
    }

    public static IMessageCreator createVideoMessage (String srcPath, String thumbPath, boolean deleteSrcFile) throws IMException {
        // Path-based video; deleteSrcFile is handed to the creator, which decides what happens to
        // the source file.
        return new VideoMessageCreator().fromPath(srcPath, thumbPath, deleteSrcFile);
    }

    public static IMessageCreator createSmileyMessage(String contentID, String packageID, String packageMD5, String thumbnailUrl,
                                                      String videoUrl, int width, int height, boolean isCustom) throws IMException {
        // Every smiley attribute, including width, height and the isCustom flag, is forwarded as
        // given.
        return new SmileyMessageCreator()
                .fromSrc(contentID, packageID, packageMD5, thumbnailUrl, videoUrl, width, height, isCustom);
    }

    public static IMessageCreator createTextMessage (String text) {
        // The string is passed to the creator unchanged.
        return new TextMessageCreator().text(text);
    }

    public static IMessageCreator createSyncMessage (String str) {
        // Seeded the same way as a text message, on a sync creator.
        return new SyncMessageCreator().text(str);
    }

    public static IMessageCreator createTelMessage (String str) {
        // Seeded the same way as a text message, on a tel creator.
        return new TelMessageCreator().text(str);
    }

    /**
     * <p>创建合并转发消息</p>
     *
     * @param originMessages 原始消息
     * @param startTime 消息日志起始时间
     * @param endTime 消息日志终止时间
     * @param title 消息标题
     * @param summary 消息摘要
     * @param sourceEntityType 原始会话类型
     * @return {@link IMessageCreator}
     * @throws IMException 生成消息时发生了异常
     * @see IMessageCreator#create()
     */
    public static IMessageCreator createAssociateMessage (
            List<ForwardMessage> originMessages,
            long startTime,
            long endTime,
            String title,
            String summary,
            int sourceEntityType) throws IMException {
        // A merge needs at least two entries: a null list or a list of size 0 or 1 is rejected.
        if (originMessages == null || originMessages.size() < 2) {
            throw new IMException("the size of forward message list must more than 1");
        }
        // title and summary must be non-null, though an empty string passes.
        if (title == null) {
            throw new IMException("the title of forward message can't be null");
        }
        if (summary == null) {
            throw new IMException("the summary of forward message can't be null");
        }
        // Both times must be at least 1, and start may not follow end. For example, start=end=5
        // passes, while start=0, or start=9 with end=5, throws.
        if (startTime < 1 || endTime < 1 || startTime > endTime) {
            throw new IMException("time less than 1 or startTime bigger than endTime");
        }
        // The creator is built only after all checks pass; sourceEntityType is not checked.
        return new AssociateMessageCreator().fromForwardMessages(originMessages, startTime, endTime, title, summary, sourceEntityType);
    }

    /**
     * <p>创建关联消息</p>
     *
     * @param serializedString {@link ISDPMessage#toString()}
     * @return {@link IMessageCreator}
     * @throws IMException 生成消息时发生了异常
     * @see IMessageCreator#create()
     */
    public static IMessageCreator createAssociateMessage (String serializedString) throws IMException {
        // No checks happen here; any validation of the string is done in the creator.
        return new AssociateMessageCreator().fromSerializedString(serializedString);
    }

    public static IMessageCreator createPspEventMessage(String eventName, String eventParam) {
        // Event name and parameter are forwarded as given.
        return new PspEventMessageCreator().fromEvent(eventName, eventParam);
    }

    public static IMessageCreator createDispatchEventMessage(@NonNull String eventId,
                                                             @NonNull String eventName,
                                                             String eventData) {
        // Only eventId and eventName carry @NonNull, so eventData may be null by its signature;
        // nothing is checked at runtime here.
        return new DispatchEventMessageCreator().fromEvent(eventId, eventName, eventData);
    }
}
