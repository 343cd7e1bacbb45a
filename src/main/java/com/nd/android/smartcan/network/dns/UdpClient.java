/*
 * Sends one DNS query datagram to a server on port 53 and waits for a single reply. It returns
 * exactly the bytes received. A new socket is opened and closed for each call.
 */
package com.nd.android.smartcan.network.dns;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends one DNS query over UDP (port 53) and returns the answer datagram.
 */
public class UdpClient {

	private static final int PORT = 53;
	/**
	 * receive blocks for at most 3 seconds, then throws SocketTimeoutException, an IOException.
	 */
	private static final int TIMEOUT_MS = 3000;
	/**
	 * 512 bytes is the usual size limit of a DNS message over UDP. A longer datagram is cut to
	 * this buffer.
	 */
	private static final int MAX_SIZE = 512;

	public UdpClient() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public byte[] sendrecv(String server, byte[] data) throws IOException {
		DatagramSocket socket = new DatagramSocket();
		try {
			socket.setSoTimeout(TIMEOUT_MS);
			// server may be a literal IP address or a host name. A host name is resolved through
			// the system resolver first.
			InetAddress address = InetAddress.getByName(server);
			socket.send(new DatagramPacket(data, data.length, address, PORT));
			byte[] buffer = new byte[MAX_SIZE];
			DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
			socket.receive(answer);
			// Only the received length is copied, so the caller gets no trailing zero bytes.
			byte[] result = new byte[answer.getLength()];
			System.arraycopy(buffer, 0, result, 0, result.length);
			return result;
		} finally {
			// The socket is closed on success, on timeout and on any other error.
			socket.close();
		}
	}
}
