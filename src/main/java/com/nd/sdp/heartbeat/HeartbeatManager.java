/*
 * Tracks when a session last sent and received traffic and, each time checkIdle is polled, uses
 * the configured idle mode to report a heartbeat timeout or send a heartbeat. Sent heartbeats wait
 * in a pending list, filled by onHeartbeatSent. handleSendIdle checks the oldest pending
 * heartbeat, and reset acknowledges the heartbeat and clears the list. Received heartbeats go to
 * the observer and refresh the receive time.
 */
package com.nd.sdp.heartbeat;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.buffer.HeartbeatPacket;
import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.transport.tcp.util.SessionLog;
import com.nd.sdp.transport.tcp.state.IdleMode;
import com.nd.sdp.transport.tcp.session.ConnectionListener;
import com.nd.sdp.transport.tcp.session.HeartbeatConfig;
import com.nd.sdp.transport.tcp.session.Session2;

import java.util.ArrayList;
import java.util.List;

public class HeartbeatManager implements HeartbeatHandler {
	private Session2	session;						// session
	private HeartbeatObserver	observer;				// observer
	private HeartbeatConfig	config	= null;					// config
	private long			lastRecvTime;
	private long			lastSendTime;

	private List<OutgoingPacket>	pendingPackets;

	private ConnectionListener	listener = null;

	public HeartbeatManager(Session2 session, HeartbeatObserver observer, ConnectionListener listener) {
		this.session = null;
		this.observer = null;
		this.config = null;
		lastRecvTime = System.currentTimeMillis();
		lastSendTime = System.currentTimeMillis();
		this.pendingPackets = new ArrayList<OutgoingPacket>();
		this.listener = null;
		// Fields hold their defaults until this check passes, so a null session or observer throws
		// before anything is stored.
		if (session == null || observer == null) {
			throw new IllegalArgumentException("Wrong Argument, Session:" + session + ", HeartbeatObserver:"
					+ observer);
		}

		// Both clocks start at construction, so idle time is measured from creation until traffic
		// is marked.
		this.lastSendTime = this.lastRecvTime = System.currentTimeMillis();
		this.session = session;
		this.config = session.getOptions();
		this.observer = observer;
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void onRecvIdle() {
		observer.onHeartbeatTimeout();
	}

	// Reports a pending heartbeat that timed out, or sends a new one when none is pending.
	private void handleSendIdle() {
		// No new heartbeat is sent while any heartbeat is pending; only the oldest one is checked
		// for expiry.
		if (this.pendingPackets.size() > 0) {
			OutgoingPacket packet = this.pendingPackets.get(0);
			if (packet.isTimeout()) {
				this.observer.onHeartbeatTimeout();
				// Restarting the send clock makes the next send-idle check wait a full timeout
				// before acting again.
				markSend();
				this.pendingPackets.remove(packet);
			}
		}
		else {
			OutgoingPacket packet = session.getPacketProcessor().createHeartbeatJob();
			session.sendPacket(packet);
		}
	}

	private boolean isRecvIdle() {
		// The comparison is strict: with a 30000 ms timeout, 30000 ms of silence is not idle, but
		// 30001 ms is.
		return System.currentTimeMillis() - lastRecvTime > config.getRecvIdleTimeout();
	}

	private boolean isSendIdle() {
		return System.currentTimeMillis() - lastSendTime > config.getSendIdleTimeout();
	}

	@Override
	public void checkIdle() {
		if (config.getIdleMode() == IdleMode.None) {

		}
		else if (config.getIdleMode() == IdleMode.Recv) {
			if (isRecvIdle()) {
				SessionLog.log("in stream both idled:" + getIdleTime());
				onRecvIdle();
				// Restarting the receive clock reports the timeout once per period instead of on
				// every poll.
				markRecv();
			}
		}
		else if (config.getIdleMode() == IdleMode.Send) {
			if (isSendIdle()) {
				SessionLog.log("out stream both idled:" + getIdleTime());
				handleSendIdle();
			}
		}
		else if (config.getIdleMode() == IdleMode.Both) {
			// Both mode acts only when neither direction has had traffic within its own timeout.
			if (isSendIdle() && isRecvIdle()) {
				SessionLog.log("in and out stream both idled:" + getIdleTime());
				handleSendIdle();
			}
		}
	}

	@Override
	public void onHeartbeatReceived(HeartbeatPacket packet) {
		observer.onHeartbeatRequest(packet);
		this.markRecv();
	}

	@Override
	public void onHeartbeatSent(OutgoingPacket packet) {
		this.pendingPackets.add(packet);
	}

	@Override
	public void reset(Object reason) {
		// Any reset, whatever its reason, counts as an acknowledgement and drops all pending
		// heartbeats.
		observer.onHeartbeatAck();
		markSend();
		this.pendingPackets.clear();
	}

	@Override
	public void markRecv() {
		lastRecvTime = System.currentTimeMillis();
	}

	public void markSend() {
		lastSendTime = System.currentTimeMillis();
	}

	public long getIdleTime() {
		long idleTime = 0;
		if (config.getIdleMode() == IdleMode.Recv) {
			idleTime = System.currentTimeMillis() - lastRecvTime;
		}
		else if (config.getIdleMode() == IdleMode.Send) {
			idleTime = System.currentTimeMillis() - lastSendTime;
		}
		else if (config.getIdleMode() == IdleMode.Both) {
			// Both mode reports the smaller idle time. With 5000 ms since the last send and 8000
			// ms since the last receive, it returns 5000.
			idleTime = System.currentTimeMillis() - lastSendTime;
			long temp = System.currentTimeMillis() - lastRecvTime;
			if(idleTime < temp){
				
			}
			else{
				idleTime = temp;
			}
		}
		else {
			idleTime = 0;
		}

		return idleTime;
	}

}
