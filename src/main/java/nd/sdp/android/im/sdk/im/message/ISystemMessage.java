package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/**
 * 系统消息的接口，继承自{@link ISDPMessage}
 *
 * @see ISDPMessage
 */
public interface ISystemMessage extends ISDPMessage {

    /**
     * <p>获取系统消息的通知类型</p>
     *
     * @return {@link SystemNotify}, 系统通知类型
     */
    public SystemNotify getSystemNotify();

    /**
     * <p>获取群id，需要系统消息的类型为群相关通知类型</p>
     *
     * @return long, 群id, 需要通过 {@link #getSystemNotify()} 判断当前通知类型
     */
    public long getGid();
}
