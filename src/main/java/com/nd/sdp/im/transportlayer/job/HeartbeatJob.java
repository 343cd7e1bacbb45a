/*
 * Builds the heartbeat packet: a high-priority BasePacket stamped with its creation time, encoded
 * as a bodiless frame of type 4, which is the type Packet.isTypeFour tests for. It never reports
 * itself expired and does nothing on a response or failure.
 */
package com.nd.sdp.im.transportlayer.job;

import com.nd.sdp.im.transportlayer.Utils.Priority2;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.PacketWriter;
import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 心跳发送
 */
public class HeartbeatJob extends BasePacket {
	public static final String TAG = HeartbeatJob.class.getSimpleName();

	public HeartbeatJob() {
		// 默认设置心跳包的优先级为高
		super(Priority2.HIGH, 10, 1);
		setSendTime(System.currentTimeMillis());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleResponse(Packet packet) {
		//心跳没有回复
	}

	@Override
	public void notifyFailure() {
	}

	/**
     * type-four 连接断开探测报文
     * 即空包
     */
	@Override
	public byte[] encode() {
		PacketWriter pw = new PacketWriter();
		// Produces only the 8-byte header, with the length field 0.
		pw.writeEmptyPacket(4);
		return pw.getBuffer();
	}

	@Override
	public boolean isExpired() {
		return false;
	}

}
