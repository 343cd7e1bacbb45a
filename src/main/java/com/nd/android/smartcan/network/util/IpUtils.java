package com.nd.android.smartcan.network.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class IpUtils {

	private static final String TAG = IpUtils.class.getSimpleName();

	public IpUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * convert ipv4 binary array to ip address string
	 * 
	 * @param ipv4
	 * @return
	 */
	public static String binaryArray2Ipv4Address(byte[] ipv4) {
		String retStr = "";

		for (int i = 0; i < ipv4.length; i++) {
			retStr = retStr + (ipv4[i] & 255) + ".";
		}

		return retStr.substring(0, retStr.length() - 1);
	}

	/**
	 * convert ipv4 address string to binary array
	 * 
	 * @param text
	 * @return
	 */
	public static byte[] ipv4Address2BinaryArray(String text) {
		byte[] intIPv4 = new byte[4];
		String[] parts = text.split("\\.");
		for (int i = 0; i < parts.length; i++) {
			try {
				intIPv4[i] = (byte) Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				// an unparsable component is left at 0
			}
		}

		return intIPv4;

	}

	/**
	 * check if the input string is ip address
	 * 
	 * @param agent
	 * @return
	 */
	public static boolean isIpFormat(String agent) {
		String strPattern = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
		return agent.matches(strPattern);
	}

	/**
	 * conver long to ip address
	 * 
	 * @param ipAddress
	 * @return
	 */
	public static String longToIP(long ipAddress) {
		StringBuffer sb = new StringBuffer("");
		sb.append(String.valueOf((ipAddress >>> 24)));
		sb.append(".");
		sb.append(String.valueOf((ipAddress & 0x00FFFFFF) >>> 16));
		sb.append(".");
		sb.append(String.valueOf((ipAddress & 0x0000FFFF) >>> 8));
		sb.append(".");
		sb.append(String.valueOf((ipAddress & 0x000000FF)));
		return sb.toString();
	}

	/**
	 * Parse ip address
	 * 
	 * @param ipAddress
	 *            ipAddress
	 * @return the parsed Ip address.
	 */
	public static long parseIpAddress(String ipAddress) {
		long result = 0;

		if (ipAddress != null && !ipAddress.equals("0")
				&& !TextUtils.isEmpty(ipAddress)) {
			String ip = ipAddress.trim();

			long[] ips = { 0, 0, 0, 0 };

			int tmpIndex = 0;
			int index = ip.indexOf(".");
			try {
				ips[0] = Long.parseLong(ip.substring(tmpIndex, index));

				tmpIndex = (index + 1);
				index = ip.indexOf(".", tmpIndex);
				ips[1] = Long.parseLong(ip.substring(tmpIndex, index));

				tmpIndex = (index + 1);
				index = ip.indexOf(".", tmpIndex);
				ips[2] = Long.parseLong(ip.substring(tmpIndex, index));

				tmpIndex = (index + 1);
				ips[3] = Long.parseLong(ip.substring(tmpIndex));
			} catch (NumberFormatException nfe) {
				Log.e(TAG, nfe.getMessage(), nfe);
			}
			result = (ips[0] << 24) + (ips[1] << 16) + (ips[2] << 8)
					+ ips[3];
		}
		return result;

	}

}
