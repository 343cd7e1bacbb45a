/*
 * Holds one transport-layer frame: its type, a copied payload, addressing values (uri, from,
 * address, handler), timing values and a result code. Most accessors are plain field access. The
 * exceptions are that setPayload copies its input, setFrom also replaces uri, and the result-code,
 * method-id and status accessors all share one field. isTypeThree and isTypeFour implement
 * HeartbeatPacket by testing the type; 4 is the type HeartbeatJob writes.
 */
package com.nd.sdp.im.transportlayer.packet;

import com.google.protobuf.ByteString;
import com.nd.sdp.buffer.HeartbeatPacket;
import com.nd.sdp.buffer.PacketHeader;
import com.nd.sdp.transport.tcp.session.Session2;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 总线层包
 *
 */
public class Packet implements HeartbeatPacket{
	private int type;
	private byte[] payload;
	private int index;
	/**
	 * Defaults to 200 unless setMaxSize changes it. This class only stores the value.
	 */
	private int maxSize = 200;
	/**
	 * 单个包的发送时间
	 */
	private long timestamp = 0;
	
	private ByteString data;
	/**
	 * 发送包的回调处理方式
	 */
	private PacketHeader callback = null;
	/**
	 * 用于区分消息的发送源，用于callback进行消息回执操作 
	 */
	private Session2 handler = null;
	private com.nd.sdp.im.protobuf.rpc.Package.Uri uri;
	private String address;
	/**
	 * 返回结果码
	 */
	private int resultCode;
	/**
	 * 请求超时时间
	 */
	private int timeout;

	public Packet() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setType(int type) {
		this.type = type;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setData(ByteString data) {
		this.data = data;
	}
	public void setCallback(PacketHeader callback) {
		this.callback = callback;
	}
	public void setHandler(Session2 handler) {
		this.handler = handler;
	}
	public void setUri(com.nd.sdp.im.protobuf.rpc.Package.Uri uri) {
		this.uri = uri;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setPayload(byte[] payload) {
		// Copies the array so that later changes by the caller do not reach the packet, and a null
		// argument throws NullPointerException. getPayload and getBodyData both return this
		// internal copy itself.
		this.payload = new byte[payload.length];
		System.arraycopy(payload, 0, this.payload, 0, payload.length);
	}
	
	public byte[] getPayload() {
		return payload;
	}

	public int getType() {
		return type;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	public com.nd.sdp.im.protobuf.rpc.Package.Uri getUri() {
		return uri;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	
	public int getMaxSize() {
		return maxSize;
	}
	
	/**
	 * 设置消息体返回码
	 */
	public void setResultCode(int resultCode){
		this.resultCode = resultCode;
	}
	
	/**
	 * 获取消息体返回码
	 * @return 消息体返回码
	 */
	public int getResultCode(){
		return resultCode;
	}
	
	/**
	 * 设置消息请求超时时间
	 * @param timeout
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * 获取消息请求超时时间
	 * @return 消息请求超时时间
	 */
	public int getTimeout() {
		return timeout;
	}
	
	public String getUriString() {
		// Derived from the current uri, so after setFrom it reflects the sender's uri.
		return MessageUtils.getConversationId(uri);
	}
	
	public String getAddress() {
		return address;
	}
	
	public ByteString getData() {
		return data;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	@Override
	public boolean isTypeThree() {
		return type == 3;
	}
	
	@Override
	public boolean isTypeFour() {
		return type == 4;
	}
	
	public Session2 getHandler() {
		return handler;
	}

	private com.nd.sdp.im.protobuf.rpc.Package.Uri from;
	private int seq;
	private String errorMsg;

	/**
	 * The decoded body of the frame.
	 */
	public byte[] getBodyData() {
		return payload;
	}

	public void setFrom(com.nd.sdp.im.protobuf.rpc.Package.Uri from) {
		this.from = from;
		// uri is overwritten as well, so getUri and getUriString follow whichever of setUri or
		// setFrom ran last.
		this.uri = from;
	}

	public com.nd.sdp.im.protobuf.rpc.Package.Uri getFrom() {
		return from;
	}

	/**
	 * A push carries its method id where a response carries its status, so receivers are found by
	 * getResultCode.
	 */
	public void setMethodId(int methodId) {
		this.resultCode = methodId;
	}

	public void setStatusCode(int statusCode) {
		// Writes the same field as setResultCode and setMethodId, so the last call wins, and
		// getStatusCode and getResultCode return the same value.
		this.resultCode = statusCode;
	}

	public int getStatusCode() {
		return resultCode;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getSeq() {
		return seq;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
