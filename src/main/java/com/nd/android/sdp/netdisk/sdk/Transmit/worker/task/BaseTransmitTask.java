/*
 * Shared base for transfer tasks: it keeps the record and the listener, and writes state and
 * progress changes into the record before notifying the listener, which may be null.
 */
package com.nd.android.sdp.netdisk.sdk.Transmit.worker.task;

import android.os.Handler;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.Transmit.worker.TransmitTask;
import com.nd.android.sdp.netdisk.sdk.NetdiskSession;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseTransmitTask implements TransmitTask{
	
	protected TransmitDentry dentry;

	protected Handler handler;
	
	protected TaskCallback listener;
	
	public BaseTransmitTask(final TransmitDentry dentry){
		// Bound to the main looper, so failures that worker threads post through this handler
		// reach the listener on the main thread.
		this.handler = new TaskHandler(this,
			NetdiskSession.getContext().getMainLooper());
		this.dentry = dentry;
		if (Boolean.FALSE)
			System.out.println(Hack.class);
	}

	protected void updateState(int newState){
		
		// The old state is read before it is overwritten so the callback receives both values.
		int lastState = dentry.getState();
		dentry.setState(newState);

		if (listener != null)
			listener.onStateChanged(dentry,lastState,newState);
	}
	
	protected void updateProgress(long transfered,long total){
		
		dentry.setTransmitSize(transfered);		
		if (listener != null)
			listener.onProgress(dentry,transfered,total);
	}

	@Override
	public void setListener(TaskCallback listener){
		
		this.listener = listener;
	}
	
	@Override
	public TransmitDentry getDentry() {
		
		return dentry;
	}

}
