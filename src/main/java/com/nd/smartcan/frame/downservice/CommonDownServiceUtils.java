/*
 * Exposes the helper's task-id rule so callers build the same map keys.
 */
package com.nd.smartcan.frame.downservice;

public final class CommonDownServiceUtils {
	
	public CommonDownServiceUtils() {
		
	}
	
	public static String generateTaskId(String downUrl,String localPath) {
		return CommonDownServiceHelper.generateTaskId(downUrl, localPath);
	}
}
