/*
 * Contract for one transfer job: it exposes its record, starts and cancels the work, and reports
 * state changes, byte progress, success with the resulting remote entry, or failure to a single
 * callback.
 */
package com.nd.android.sdp.netdisk.sdk.Transmit.worker;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

public interface TransmitTask{
	
	TransmitDentry getDentry();
	
	boolean start();
	
	void cancel();
	
	void setListener(TaskCallback listener);
	
	public interface TaskCallback{
		
		void onStateChanged(TransmitDentry dentry,int lastState,int newState);
		
		void onProgress(TransmitDentry dentry,long transfered,long total);
		
		void onSuccess(TransmitDentry dentry,NetDiskDentry desDentry);

		void onFailure(TransmitDentry dentry,Exception e);
	}
}
