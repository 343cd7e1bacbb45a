/*
 * Builds the login packet shared by the auth providers. createLoginPacket checks its arguments and
 * has the session auth sign itself. It then asks the subclass for a payload and a token and wraps
 * both in a TcpConnection bound to the global connection listener. Subclasses decide how token and
 * payload are encoded, and buildJson and createPacket are helpers for them.
 */
package com.nd.sdp.im.transportlayer.auth;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.listener.ConnectionListener;
import com.nd.sdp.im.transportlayer.packet.request.TcpConnection;
import com.nd.sdp.im.transportlayer.observer.ISessionAuth;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.buffer.OutgoingPacket;

public abstract class AuthProviderBase implements IAuthProvider {

    public AuthProviderBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected OutgoingPacket createConnection(final String url, final int svn, final String token, final String payload,
                                              final ConnectionListener messageHandler, final ISessionAuth connAuth) {
        return new TcpConnection(url, svn, token, payload, messageHandler,connAuth);
    }

    @Override
    public OutgoingPacket createLoginPacket(final String url, final ISessionAuth connAuth) {
        // An empty url or missing auth is a caller error and throws. An auth that reports itself
        // invalid instead yields null, so callers must handle both outcomes.
        if (TextUtils.isEmpty(url) || null == connAuth) {
            throw new IllegalArgumentException("");
        }

        if(connAuth.isValid()) {
            // The signature is generated before buildToken, which reads it through getSignature.
            connAuth.generateSignature();
        }else{
            return null;
        }
        OutgoingPacket result = null;
        {
            String payload = buildPayload(connAuth.getPlatform(), connAuth.getProtocolVersion(), connAuth.getNetworkType());
            String token = buildToken(connAuth.getAccessKey(), connAuth.getSignature(), connAuth.getTimestampNonce());
            // If either string is empty no packet is made and null is returned; rsaEncrypt yields
            // null on failure, which lands here.
            if (!TextUtils.isEmpty(payload)
                    && !TextUtils.isEmpty(token)) {
                int svn = 3;
                result = createConnection("" + url, svn, token, payload, getListener(), connAuth);
            }
        }
        return result;
    }

    protected abstract String buildToken(final String t, final String n, final String m);

    protected abstract String buildPayload(final String t, final String n, final String m);


    protected String buildJson(final String t, final String n, final String m, final int type) {
        // Missing values fall back to defaults. For example, empty t and n with m "4G" and type 2
        // give {"device_name":"android","network_type":"4G","version":"1.0","encrypt":"2"}. Type 0
        // leaves out the encrypt field.
        String t1 = TextUtils.isEmpty(t) ? "android" : t;
        String t4 = TextUtils.isEmpty(n) ? "1.0" : n;
        String t5 = TextUtils.isEmpty(m) ? IMNetwokType.WIFI.getDesc() : m;
        if (0 != type) {
            return String.format("{\"device_name\":\"%s\",\"network_type\":\"%s\",\"version\":\"%s\",\"encrypt\":\"%s\"}",
                    t1, t5, t4, type);
        } else {
            return String.format("{\"device_name\":\"%s\",\"network_type\":\"%s\",\"version\":\"%s\"}",
                    t1, t5, t4);
        }
    }

    protected Packet createPacket(byte opCode, byte[] buffer, int aLength) {
        Packet result = new Packet();
        result.setType(opCode);
        // The buffer is passed through unchanged, with index set to the given length.
        result.setIndex(aLength);
        result.setPayload(buffer);
        return result;
    }

    protected ConnectionListener getListener() {
        return LoginInfoManager.INSTANCE.getConnectionListener();
    }
}
