/*
 * Translates transport-layer connection states into the four states this layer reports, and lets a
 * state push itself to MessageDispatcher.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.util.Log;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;

public enum IMConnectionStatus {
    CONNECT(1), // 连接成功
    CONNECTING(2),
    RECEIVING(3), // 连接成功，正在接收离线消息
    DISCONNECT(4);//连接断开

    private int value;

    private IMConnectionStatus(int value){
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Logs the incoming state first; a null argument then makes the switch throw
     * NullPointerException.
     */
    public static IMConnectionStatus translateStatus(IMConnectionLayerStatus imConnectionLayerStatus) {
        Log.d("IMConnectionStatus", "status:" + imConnectionLayerStatus);
        IMConnectionStatus imStatus;
        switch (imConnectionLayerStatus) {
            // A live connection counts as CONNECT only once MessageCompleteManager reports its
            // completion finished; until then it is RECEIVING.
            case Connected:
                if (MessageCompleteManager.INSTANCE.isCompleteFinished()) {
                    imStatus = CONNECT;
                } else {
                    imStatus = RECEIVING;
                }
                break;
            case Connecting:
                imStatus = CONNECTING;
                break;
            case Disconnected:
                imStatus = DISCONNECT;
                break;
            // Any other transport state is reported as DISCONNECT.
            default:
                imStatus = DISCONNECT;
                break;
        }

        return imStatus;
    }

    public int getValue() {
        return value;
    }

    /**
     * Passes this constant to MessageDispatcher.onIMConnectionStatusChanged, so a value from
     * translateStatus is dispatched only when this is called.
     */
    public void notifyConnectStatus() {
        MessageDispatcher.instance.onIMConnectionStatusChanged(this);
    }
}
