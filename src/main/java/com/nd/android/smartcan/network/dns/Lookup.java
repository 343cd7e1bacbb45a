/*
 * Sends one DNS query for a host over UDP to a configurable server and returns the addresses in
 * the reply. run builds the query with RequestPacket, exchanges it through UdpClient, and parses
 * the reply with DnsInput and ResponsePacket. A usable answer is stored in DnsCacheManager with
 * the reply's expiry time.
 */
package com.nd.android.smartcan.network.dns;

import com.nd.android.smartcan.network.exception.WireParseException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Dns解析类
 * 
 */
public class Lookup {

  private String dnsServerAddress = "";

  /**
   * 创建使用指定DNS服务器地址的解析器
   */
  public Lookup(String dnsServerAddress) throws UnknownHostException {
    this.dnsServerAddress = dnsServerAddress;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * 用来获得ip地址, 由host获取到对应的地址
   * 
   * @param str IP 或host名称
   * @return InetAddress[] 解析的ip地址
   * @throws IOException socket 异常
   * @throws SocketTimeoutException 超时异常
   * @throws UnknownHostException host 无效异常
   * @throws Exception 其他异常
   */
  public InetAddress[] run(String str) throws IOException, SocketTimeoutException,
      WireParseException,UnknownHostException, Exception {
    InetAddress[] addresses = null;

    RequestPacket packet = new RequestPacket(str);
    byte[] dataSend = packet.getQueryData();
    // getQueryData yields null for a null or blank name; then nothing is sent and null is
    // returned.
    if (dataSend != null) {
      try {
        UdpClient client = new UdpClient();
        byte[] data = client.sendrecv(dnsServerAddress, dataSend);
        if (data != null) {
          DnsInput resData = new DnsInput(data);
          ResponsePacket resPackt = new ResponsePacket(resData, str);
          // A reply whose ID differs from the one this request carried is ignored, so run returns
          // null rather than addresses belonging to another query.
          if (resPackt.getReqId() == packet.getReqId()) {
            addresses = resPackt.getByAddress();
            if (null != addresses && addresses.length > 0) {
              // 放到Cache中
              DnsCacheManager.getInstance().addCache(str, addresses, resPackt.getExpireTime());
            }
          }
        }
      } catch (WireParseException e) {
        throw e;
      } catch (SocketTimeoutException e) {
        throw e;
      } catch (IOException e) {
        throw e;
      }
    }

    return addresses;
  }

  /**
   * 动态修改DNS服务器的地址,线程不安全
   */
  public void setDnsAddress(String serverAddress) {
    this.dnsServerAddress = serverAddress;
  }

}
