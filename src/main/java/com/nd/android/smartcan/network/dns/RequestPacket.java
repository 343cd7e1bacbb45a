/*
 * Builds the bytes of a DNS question for one name. A fixed header template and question tail are
 * copied around the name, which is encoded as length-prefixed labels. A random 16-bit request ID
 * chosen at construction is written into the first two bytes, so a reply can be matched through
 * getReqId.
 */
package com.nd.android.smartcan.network.dns;

import com.nd.sdp.imapp.fix.Hack;

import java.security.SecureRandom;

/**
 * Dns 请求包类
 * 
 */
public class RequestPacket {

  private String domain;

  private static byte[] header = { 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0 };
  private static byte[] question = { 0, 0, 1, 0, 1 };

  private static final SecureRandom RANDOM = new SecureRandom();

  private int reqId;

  public RequestPacket(String domain) {
    this.domain = domain;
    // nextInt(0x10000) returns 0 to 65535, exactly the values that fit the two ID bytes.
    this.reqId = RANDOM.nextInt(0x10000);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * 把请求ID写入包头的前两个字节
   */
  private void warpReqId(byte[] data) {
    // The ID is written big-endian: an ID of 0x1234 writes 0x12 then 0x34.
    data[0] = (byte) ((reqId >>> 8) & 0xFF);
    data[1] = (byte) (reqId & 0xFF);
  }

  /**
   * 返回byte类型的dns包数据，data可直接发送出去
   * 
   * @return byte[]
   */
  public byte[] getQueryData() {
    String domain = null;
    byte[] data = null;
    if (this.domain != null) {
      this.domain = this.domain.trim().toLowerCase();
      domain = this.domain;
      if (domain.length() != 0) {
        data = new byte[header.length + question.length + domain.length() + 1];
        String[] vs = domain.split("\\."); // 把域名根据点号分隔成多个部分
        byte[] temp;
        int len = 0;
        int offset = header.length;
        for (int i = 0; i < vs.length; i++) {
          // domain分隔后的长度
          len = vs[i].length();
          data[offset] = (byte) len;
          offset += 1;
          // domain的值
          temp = vs[i].getBytes();
          System.arraycopy(temp, 0, data, offset, temp.length);
          offset += temp.length;
        }
        // 拼接包头
        System.arraycopy(header, 0, data, 0, header.length);
        // 包尾
        System.arraycopy(question, 0, data, offset, question.length);

        // 写入请求ID
        warpReqId(data);
      }
    }

    return data;
  }

  public int getReqId() {
    return reqId;
  }

  /**
   * A record type (short for <i>Address record</i>) is used to map hostnames to an IPv4 address of the host.
   */
  public int getType() {
    return 1;
  }
}
