/*
 * Builds the login frame from uri, svn, token and payload. It turns the server's answer into one
 * login callback on the listener: success, denial or failure.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.UserAccess;
import com.nd.sdp.im.transportlayer.Utils.Priority2;
import com.nd.sdp.im.transportlayer.listener.ConnectionListener;
import com.nd.sdp.im.transportlayer.observer.ISessionAuth;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.PacketWriter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The login request, the first frame on a new connection. It is not encrypted: it carries the
 * key (inside the RSA token) that the later frames are encrypted with.
 */
public class TcpConnection extends BasePacket {

    public static final int METHOD_LOGIN = 16385;

    private final String url;
    private final int svn;
    private final String token;
    private final String payload;
    private final ConnectionListener messageHandler;
    private final ISessionAuth connAuth;

    public TcpConnection(String url, int svn, String token, String payload,
                         ConnectionListener messageHandler, ISessionAuth connAuth) {
        // High priority, a total timeout of 20 and one retry time, in BasePacket's terms.
        super(Priority2.HIGH, 20, 1);
        this.url = url;
        this.svn = svn;
        this.token = token;
        this.payload = payload;
        this.messageHandler = messageHandler;
        this.connAuth = connAuth;
        // The login carries one connection's key, so it is not marked persistent.
        persistent = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public byte[] buildRequest() {
        UserAccess.LoginRequest request = UserAccess.LoginRequest.newBuilder().setUri(url).setSvn(svn)
                .setToken(token).setPayload(payload).build();
        // The login request is wrapped in a RequestMsg with the login method id and this packet's
        // seq, so the answer can be matched by seq; that goes into a Body.
        RequestMsg requestMsg = RequestMsg.newBuilder().setMethodId(METHOD_LOGIN).setSeq(getSeq())
                .setData(request.toByteString()).build();
        Body body = Body.newBuilder().addMsgs(requestMsg.toByteString()).build();
        PacketWriter writer = new PacketWriter();
        // Written straight with PacketWriter rather than through the codec, so the frame is not
        // encrypted.
        writer.writePacket(1, body.toByteArray());
        return writer.getBuffer();
    }

    @Override
    public void handleResponse(Packet packet) {
        logResponse(packet);
        int code = packet.getStatusCode();
        // For example, 200 calls onLoginSuccess, 403 calls onLoginDenied, and 500 or 404 calls
        // onLoginFailed.
        if (code == 200) {
            messageHandler.onLoginSuccess();
        } else if (code == 401 || code == 403) {
            messageHandler.onLoginDenied();
        } else {
            messageHandler.onLoginFailed();
        }
    }

    @Override
    public void notifyFailure() {
        // Reported like any status code other than 200, 401 or 403.
        messageHandler.onLoginFailed();
    }
}
