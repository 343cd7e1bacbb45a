/*
 * Connects a Session2 by trying addresses in a fixed order and remembering the one that worked.
 * The in-memory last address is tried first. Failing that, the host name is resolved and each
 * address is tried in turn, and a success is both kept in memory and persisted through the
 * cross-process config. When nothing resolves or every resolved address fails, the IP and port
 * persisted from an earlier success are tried last, and that pair is cleared if it fails too.
 */
package com.nd.sdp.transport.session;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.BaseConnector;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.CrossProcessConfig;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.tcp.session.RollRetryConnectorInterface;
import com.nd.sdp.transport.tcp.session.Session2;
import com.nd.sdp.transport.tcp.util.SessionLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class RollRetryConnector extends BaseConnector implements RollRetryConnectorInterface {
    
    /**
     * Address of the most recent successful connect. It is set to null after a failed attempt, so
     * the next call goes straight to name resolution.
     */
    private InetAddress lastAddress = null;
    
    public RollRetryConnector() {
        /**
         * 强制打开的
         */
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private CrossProcessConfig getPrefs() {
        return CrossProcessConfig.getInstance(TransportLayerFactory.getInstance().getAppContext());
    }
    
    /**
     * Persists the pair for connectWithSavedAddress. Passing an empty host and port zero is how a
     * stale entry is cleared, because connectWithSavedAddress skips an empty IP or a non-positive
     * port.
     */
    private void saveAvailableAddress(String hostAddress, int port) {
        TransportLogUtils.TestE("RollRetryTrantorSessionConnector",
                "saveAvailableIPAddressToFile IP:" + hostAddress + " Port:" + port);
        getPrefs().setVerifyServerIp(hostAddress);
        getPrefs().setServerPort(port);
    }
    
    private boolean connectWithSavedAddress(Session2 session) {
        boolean ret = false;
        String lastIP = getPrefs().getVerifyServerIp();
        int port = getPrefs().getServerPortFromConfig();
        if (!TextUtils.isEmpty(lastIP) && port > 0) {
            TransportLogUtils.TestE("RollRetryTrantorSessionConnector",
                    "connectWithSavedIPAndPort IP:" + lastIP + " Port:" + port);
            try {
                InetAddress address = InetAddress.getByName(lastIP);
                if (session.connect(toSocketAddress(address, port))) {
                    ret = true;
                    lastAddress = address;
                }
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
            // Any failure here, including an unparsable IP or an exception from session.connect,
            // clears both the in-memory address and the persisted pair, so the same address is not
            // tried again on later calls.
            if (!ret) {
                lastAddress = null;
                saveAvailableAddress("", 0);
            }
        }
        return ret;
        
    }
    
    /**
     * 允许外部控制连接服务器重试的逻辑，包括用上次的链接地址，循环IP等等，返回是否连接成功。
     */
    @Override
    public boolean connect(Session2 session, String serverAddr, int port, int maxCount) {
        boolean ret = false;
        // An empty address, a non-positive port or count, or a null session returns false without
        // any connection attempt.
        if (!TextUtils.isEmpty(serverAddr) && port > 0 && maxCount > 0 && session != null) {
            
            SessionLog.log("ServerAddr:" + serverAddr + " port:" + port);
            // 优先采用上次连接使用的地址
            if (lastAddress != null) {
                // The remembered address is paired with the port passed in now, not with the port
                // it last succeeded on.
                InetSocketAddress address = toSocketAddress(lastAddress, port);
                try {
                    if (session.connect(address)) {
                        return true;
                    }
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // 上次存在，但是连接失败的情况
            lastAddress = null;
            
            System.currentTimeMillis();
            
            InetAddress[] dnsAddressList = resolveHost(serverAddr);
            // 部分地址连接失败，则用存在文件中的ip和port
            if (dnsAddressList == null || dnsAddressList.length <= 0) {
                ret = connectWithSavedAddress(session);
            }
            else {
                // Addresses are tried in resolution order. An exception from one attempt is
                // printed and swallowed, so the next address still gets its try.
                for (InetAddress addr : dnsAddressList) {
                    try {
                        if (session.connect(toSocketAddress(addr, port))) {
                            lastAddress = addr;
                            ret = true;
                            break;
                        }
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // On success lastAddress holds the address that connected, so its textual IP is
                // what gets persisted alongside the port.
                if (ret) {
                    // 确保连接成功的ip和port
                    saveAvailableAddress(lastAddress.getHostAddress(), port);
                }
                else {
                    ret = connectWithSavedAddress(session);
                }
            }
            
        }
        return ret;
    }
}
