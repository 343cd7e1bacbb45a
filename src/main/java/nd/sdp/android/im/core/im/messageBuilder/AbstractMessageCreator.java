/*
 * Builds an outgoing message through a fluent creator. A subclass's from method fills mMessage
 * from its own source, the setters only record flags, and create applies those flags to that
 * message and returns it. Flags may be set in any order before create, but create must come after
 * a subclass has assigned mMessage, or it returns null.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

public abstract class AbstractMessageCreator implements IMessageCreator
{

    /**
     * Only subclasses assign this. create returns this same object without resetting it, so
     * calling create twice applies the flags again to one shared instance.
     */
    protected SDPMessageImpl mMessage;
    private boolean burnEnabled = false;
    private boolean timerEnabled = false;
    private boolean sendInOrder = false;

    public AbstractMessageCreator(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISDPMessage create() {
        // If no subclass supplied a message, no flags are applied and the caller gets null.
        if (mMessage == null){
            return null;
        }

        if (burnEnabled){
            mMessage.setBurn();
        }
        if (timerEnabled) {
            // The timer flag takes effect only when the message already carries a timer header.
            // Without one, the flag is silently ignored.
            MessageHeader_Timer header = mMessage.getHeader(MessageHeader_Timer.class);
            if (header != null) {
                header.setValue("true");
            }
        }

        if (offlineEnabled) {
            mMessage.setQosFlag(SDPMessageImpl.SEND_OFFLINE);
        }
        // Unlike the other flags, send-in-order is always written, so a false value overwrites
        // whatever the message held.
        mMessage.setIsSendInOrder(sendInOrder);

        return mMessage;
    }

    private boolean offlineEnabled = false;
    @Override
    public IMessageCreator setIsBurn(boolean value) {
        burnEnabled = value;
        return this;
    }

    @Override
    public IMessageCreator setIsOffline(boolean offline) {
        offlineEnabled = offline;
        return this;
    }

    @Override
    public IMessageCreator setIsSendInOrder(boolean value) {
        sendInOrder = value;
        return this;
    }

    @Override
    public IMessageCreator setIsTimer(boolean value) {
        timerEnabled = value;
        return this;
    }
}
