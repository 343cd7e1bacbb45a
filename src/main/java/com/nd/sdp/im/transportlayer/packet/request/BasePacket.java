/*
 * Base for request packets: each packet gets a sequence number, a priority and a persistence flag,
 * and subclasses supply buildRequest to encode the request, handleResponse to consume the reply
 * and notifyFailure for when sending fails. Constructors without an explicit seq draw one from
 * SeqGenerator and register it in the login session's SeqCache, retrying until the cache accepts
 * it. Packets are ordered by priority through compareTo. The notification sender is taken from
 * TransportLayerFactory when the packet is created, and subclasses report their results through
 * it.
 */
package com.nd.sdp.im.transportlayer.packet.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.im.transportlayer.MessageOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority2;
import com.nd.sdp.im.transportlayer.Utils.SeqGenerator;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.cache.SeqCache;
import com.nd.sdp.im.transportlayer.observer.INotificationSender;
import com.nd.sdp.im.transportlayer.observer.LoginInfoManager;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 请求包基类
 * 
 */
public abstract class BasePacket extends TransportTask implements Comparable<Object> {

	/**
	 * Sequence number written into each RequestMsg; it stays zero only until a constructor assigns
	 * it.
	 */
	@Expose
	@SerializedName("packet_seq")
	protected int seq = 0;

	// 消息发送时间
	protected long sendTime = 0;

	/**
	 * True by default; packets that need no local storage set it to false in their own
	 * constructors.
	 */
	protected boolean persistent = true;

	protected Priority2 priority = Priority2.NORMAL;

	// 消息操作通知接口
	protected MessageOperator messageTransportOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
	/**
	 * Both fields are read from the factory singleton at construction, so the factory must be set
	 * up before any packet is built.
	 */
	protected INotificationSender operateNotification = TransportLayerFactory.getInstance().getOperateNotification();

	/**
	 * Uses the parent's no-argument constructor, so priority stays NORMAL and the seq comes from
	 * generateSeq.
	 */
	public BasePacket() {
		generateSeq();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 构造请求包，并指定包的序列号、重要级别、默认超时时间和重试时间
	 * 
	 * @param seq 包序列号
	 * @param priority 包重要级别
	 * @param totalTimeout 默认超时时间
	 * @param retryTimes 重试次数
	 */
	public BasePacket(int seq, Priority2 priority, int totalTimeout, int retryTimes) {
		super(totalTimeout, retryTimes);

		// The given seq is used as is, without passing through the seq cache.
		if (seq <= 0) {
			throw new IllegalArgumentException("Packet seq must be positive.");
		}
		if (priority == null) {
			throw new IllegalArgumentException("Priority can not be null.");
		}

		this.seq = seq;
		this.priority = priority;
	}

	/**
	 * 构造请求包，并指定包的重要级别、默认超时时间和重试时间
	 * 
	 * @param priority 包重要级别
	 * @param totalTimeout 默认超时时间
	 * @param retryTimes 重试次数
	 */
	public BasePacket(Priority2 priority, int totalTimeout, int retryTimes) {
		super(totalTimeout, retryTimes);

		if (priority == null) {
			throw new IllegalArgumentException("Priority can not be null.");
		}

		this.priority = priority;

		generateSeq();
	}

	/**
	 * Keeps drawing numbers until SeqCache.add reports success, so the chosen seq is one the cache
	 * did not already hold.
	 */
	private void generateSeq() {
		SeqCache seqCache = LoginInfoManager.getInstance().getSeqCache();

		do {
			seq = SeqGenerator.generate();
		} while (!seqCache.add(seq));  // 生成的Seq是存在的，那么重新生成
	}

	/**
	 * 处理请求包的回复包。
	 * 
	 * @param packet 回复包
	 */
	public abstract void handleResponse(Packet packet);

	/**
	 * 请求包发送失败时调用
	 */
	public abstract void notifyFailure();

	@Override
	public boolean isExpired() {
		// Example: started at 1000 and now 7000 gives a span of 6000; the packet is expired only
		// if that strictly exceeds timeout, so an equal span is not expired.
		long span = System.currentTimeMillis() - startTime;
		TransportLogUtils.I(" Span:" + span);
		return span > timeout;
	}

	public int getSeq() {
		return seq;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public boolean isPersistent() {
		return persistent;
	}

	public Priority2 getPriority() {
		return priority;
	}

	/**
	 * A larger ordinal sorts first: this ordinal 2 against another's 0 gives 0 - 2 = -2, so this
	 * packet comes before; a null argument returns 1 and places this packet after.
	 */
	public int comparePriority(BasePacket packet) {
		if (packet == null) {
			return 1;
		}

		return packet.getPriority().ordinal() - getPriority().ordinal();
	}

	@Override
	public int compareTo(Object another) {
		// Throws ClassCastException if the argument is not a BasePacket.
		return comparePriority((BasePacket)another);
	}

	protected void logSeq() {
		TransportLogUtils.UploadLogW(getClass().getSimpleName(), "Generate Packet Seq:" + getSeq()+" test");
	}

	protected void logResponse(Packet packet) {
		if (packet != null) {
			MessageUtils.logResponse(getClass().getSimpleName(), packet);
		}
	}
}
