/*
 * Builder handed out by MessageFactory: each flag setter returns an IMessageCreator so calls
 * chain, and create() builds the message.
 */
package nd.sdp.android.im.sdk.im.message;

/**
 * <p> 通过消息工厂创建 </p>
 *
 * @see MessageFactory#createTextMessage(String)
 */
public interface IMessageCreator {

    IMessageCreator setIsSendInOrder(boolean isSendInOrder);

    IMessageCreator setIsOffline(boolean isOffline);

    IMessageCreator setIsTimer(boolean isTimer);

    IMessageCreator setIsBurn(boolean isBurn);

    /**
     * <p>创建消息</p>
     * @return 创建的消息
     */
    ISDPMessage create();
}
