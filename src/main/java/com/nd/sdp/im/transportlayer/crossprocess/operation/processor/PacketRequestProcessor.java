/*
 * Turns an SDK request Bundle into the matching request packet and sends it on the connection. The
 * code fixed at construction chooses which packet is built and which keys of the Bundle are read.
 * A packet, once built, goes to the ConnectionListener that LoginInfoManager gets from the
 * transport manager.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation.processor;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.crossprocess.operation.BaseOperationProcessor;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.im.transportlayer.packet.request.GetInboxMsgPacket;
import com.nd.sdp.im.transportlayer.packet.request.GetMaxReadConvMsgIdPacket;
import com.nd.sdp.im.transportlayer.packet.request.MarkConvMsgDeliveredPacket;
import com.nd.sdp.im.transportlayer.packet.request.MarkReadConvMsgPacket;
import com.nd.sdp.im.transportlayer.packet.request.QueryOnlineInfoPacket;
import com.nd.sdp.im.transportlayer.packet.request.QuerySelfLoginDetailPacket;
import com.nd.sdp.im.transportlayer.packet.request.RecallMsgPacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Turns an SDK request into its request packet and sends it on the connection. The codes are
 * those of the SDK's operations (nd.sdp.android.im.core.crossprocess.operation).
 */
public class PacketRequestProcessor extends BaseOperationProcessor {

    public static final int RECALL_MESSAGE = 10004;
    public static final int GET_MAX_READ_CONV_MSG_ID = 10006;
    public static final int MARK_READ_CONV_MESSAGE = 10008;
    public static final int QUERY_SELF_LOGIN_DETAIL = 10009;
    public static final int QUERY_USER_ONLINE_INFO = 10010;
    public static final int GET_INBOX_MESSAGE = 10013;
    public static final int MARK_DELIVERED_CONV_MESSAGE = 10014;

    public PacketRequestProcessor(int operation) {
        super(operation);
        // Boolean.FALSE unboxes to false, so the print never runs; the statement only gives the
        // class a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procRequest(Bundle params) {
        // Stays null when the code matches no case, and the null check below then sends nothing.
        BasePacket packet = null;
        // Switches on the stored code, not on CODE in the Bundle, so the factory's lookup alone
        // decides which branch runs.
        switch (mOperation) {
            case RECALL_MESSAGE:
                // A missing MSG reads as null and is passed on as such; the two cases below read
                // the same key.
                packet = new RecallMsgPacket(params.<BaseSdpMessage>getParcelable("MSG"));
                break;
            case GET_MAX_READ_CONV_MSG_ID:
                packet = new GetMaxReadConvMsgIdPacket(params.<BaseSdpMessage>getParcelable("MSG"));
                break;
            case MARK_READ_CONV_MESSAGE:
                packet = new MarkReadConvMsgPacket(params.<BaseSdpMessage>getParcelable("MSG"));
                break;
            // The only case that reads nothing from params, so a null Bundle fails only in the
            // other cases.
            case QUERY_SELF_LOGIN_DETAIL:
                packet = new QuerySelfLoginDetailPacket();
                break;
            case QUERY_USER_ONLINE_INFO:
                // A missing USERS list reaches the packet as null.
                packet = new QueryOnlineInfoPacket(params.getStringArrayList("USERS"));
                break;
            case GET_INBOX_MESSAGE:
                // Missing keys read as 0, for example INBOX_MSG_ID 0 with COUNT 0.
                packet = new GetInboxMsgPacket(params.getLong("INBOX_MSG_ID"), params.getInt("COUNT"));
                break;
            case MARK_DELIVERED_CONV_MESSAGE:
                // Reads the delivered messages under MSGES and their conversation under CONV_ID;
                // either may be null when absent.
                ArrayList<ConvMsgInfo> infos = params.getParcelableArrayList("MSGES");
                packet = new MarkConvMsgDeliveredPacket(params.getString("CONV_ID"), infos);
                break;
            // Reached only for codes outside the seven constants, which the factory never
            // registers with this class.
            default:
                break;
        }
        if (packet != null) {
            // Each call asks LoginInfoManager for the listener afresh, so the send follows
            // whichever transport manager the factory currently holds.
            LoginInfoManager.getInstance().getConnectionListener().sendPacket(packet);
        }
    }
}
