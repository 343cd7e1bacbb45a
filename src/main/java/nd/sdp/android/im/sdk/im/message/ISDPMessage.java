package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 消息类的接口
 * {@link ISDPMessage} 代表一条消息的内容和属性 其子接口有
 * <ul>
 * <li>{@link ISystemMessage}：系统消息的接口，继承自{@link ISDPMessage}</li>
 * <li>{@link IAssociateMessage}：关联消息的接口，继承自{@link ISDPMessage}</li>
 * </ul>
 *
 */
public interface ISDPMessage extends Serializable,Comparable<ISDPMessage> {

    /**
     * 特定的key,保存回执消息的数据
     */
    String EXT_KEY_RECEIPT = "receipt";

    /**
     * <p> 获取消息的发送者</p>
     *
     * @return 获取消息发送者
     */
    String getSender();

    /**
     * <p> 获取对应的conversationId</p>
     *
     * @return 会话ID
     */
    String getConversationId();

    /**
     * <p> 获取消息的唯一标识</p>
     *
     * @return 消息id
     */
    long getMsgId();

    /**
     * <p> 获取消息的本地标识</p>
     *
     * @return 消息的本地ID
     */
    String getLocalMsgID();

    /**
     * <p> 获取发送或收到的时间</p>
     *
     * @return 时间
     */
    long getTime();

    /**
     * <p> 获取消息类型</p>
     *
     * @return 消息类型的字符串
     */
    String getContentType();

    /**
     * <p> 获取消息编码</p>
     *
     * @return 消息的编码类型字符串
     */
    String getContentEncoding();

    /**
     * 获取消息内容
     *
     * @return 返回消息内容的String表示
     */
    String getSendContent();

    /**
     * 获取消息的原文
     *
     * @return String
     */
    String getRawMessage();

    /**
     * <p>获取消息当前的发送状态</p>
     *
     * @return {@link MessageStatus}
     */
    MessageStatus getStatus();

    /**
     * 设置消息的发送状态
     *
     * @param status {@link MessageStatus}
     */
    void setStatus(MessageStatus status);

    /**
     * <p>判断消息是否是本人发送的</p>
     *
     * @return true：本人发送
     * false：不是本人
     */
    boolean isFromSelf();

    /**
     * <p>获取消息的扩展字段值</p>
     *
     * @param key 获取扩展字段信息的键
     * @return 键对应的扩展字段值
     */
    @Nullable
    String getExtraValue(@NonNull String key);

    /**
     * <p>判断消息是否已被接收者读取</p>
     *
     * @return 如果消息已被接收者读取，则返回true；否则返回false
     */
    boolean isRead();

    /**
     * <p>添加或修改扩展字段</p>
     *
     * @param key         键值
     * @param appendMode  置true后如果发现重复的key时会尝试构造JSON字符串数组
     * @param valueString 对应的值
     */
    void addExtValue(@NonNull String key, @NonNull String valueString, boolean appendMode);

    /**
     * <p>删除消息的扩展字段</p>
     *
     * @param key        删除扩展字段信息的键
     */
    void removeExtraValue(@NonNull String key, boolean appendMode);

    /**
     * 获取消息头
     *
     * @param cls 获取的消息头的类型
     * @param <T> 指定的消息头的类型,T必须为BaseMessageHeader或其子类
     * @return 获取到的消息头
     * @see BaseMessageHeader
     */
    <T extends BaseMessageHeader> T getHeader(Class<T> cls);

    /**
     * 消息是否需要通知
     *
     * @return 是否需要通知标记
     */
    boolean isNeedNotify();

    /**
     * 获取替换消息id(需要替换本地的消息体id)
     *
     * @return id
     */
    String getReplaceId();

    /**
     * <p>是否是阅后即焚消息</p>
     * @return 是否是阅后即焚消息
     */
    boolean isBurn();

    /**
     * <p>消息文本内容全文搜索消息标识</p>
     */
    String RECALL_TEXT = "recall";

    /**
     * <p>@所有人搜索消息标识</p>
     */
    String AT_ALL = "all";

    /**
     * <p>是否支持搜索文本内容</p>
     */
    boolean isSearch();
}
