package com.nd.android.sdp.netdisk.sdk.Transmit.worker.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Moves worker-thread failures onto the handler's looper before notifying.
 */
class TaskHandler extends Handler{
	
	final BaseTransmitTask task;
	
	TaskHandler(BaseTransmitTask task,Looper looper) {
		super(looper);
		
		this.task = task;
		if (Boolean.FALSE)
			System.out.println(Hack.class);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what){
		
		// Worker threads post this code with the exception in obj; onFailure fires first, then
		// state becomes failed.
		case 111111:{
			
			Exception e = (Exception) msg.obj;
			
			if (task.listener != null)
				task.listener.onFailure(task.dentry,e);
			
			task.updateState(TransmitDentry.TRANSMIT_STATE_FAILD);
			
			break;
		}
		
		default : break;
		}
	}

}
