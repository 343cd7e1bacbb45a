/*
 * Resolves a host name to every address the system resolver returns, as textual IP strings,
 * through one static method.
 */
package com.nd.smartcan.content.s3.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class S3Util {
	public S3Util() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 功能：根据域名获取ip列表
	 * 
	 * @param domain
	 *            域名
	 */
	public static ArrayList<String> getDomainIps(String domain) {
		InetAddress[] ips = null;
		ArrayList<String> ipsList = new ArrayList<String>();
		try {
			// 根据域名返回一个InetAddress对象的数组
			ips = InetAddress.getAllByName(domain);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		// An unknown host leaves ips null, so the caller gets an empty list rather than an
		// exception.
		if (ips != null) {
			for (InetAddress ip : ips) {
				ipsList.add(ip.getHostAddress());
			}
		}

		return ipsList;
	}
}
