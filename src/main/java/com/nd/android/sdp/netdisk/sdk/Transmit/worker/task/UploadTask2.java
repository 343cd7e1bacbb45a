/*
 * Runs one transfer on a background thread by calling DentryApi.downloadFile with the record's
 * local path, dentry id and remote path, taking progress, completion and failure from the
 * library's callbacks. Progress is reported only in steps of at least one fortieth of the total.
 * Completion sets the success state without calling onSuccess.
 */
package com.nd.android.sdp.netdisk.sdk.Transmit.worker.task;

import android.os.Message;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.common.dentry.DentryApi;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

public class UploadTask2 extends BaseTransmitTask implements IDataProcessListener{
	
	private UploadThread thread;
	/**
	 * Bytes written at the last reported progress, used as the baseline for throttling.
	 */
	private long lastProgress = 0;
	
	public UploadTask2(TransmitDentry dentry) {
		super(dentry);
		if (Boolean.FALSE)
			System.out.println(Hack.class);
	}

	@Override
	public boolean start(){
		
		// Only the first call starts the thread; later calls return true without restarting it.
		if (thread == null){
			
			thread = new UploadThread();
			thread.start();
		}
			
		return true;
	}
	
	@Override
	public void cancel(){
		
		if (thread != null)
			thread.interrupt();
		
		if(dentry.getState() == TransmitDentry.TRANSMIT_STATE_TRANSMITING) 
			updateState(TransmitDentry.TRANSMIT_STATE_FAILD);
	}

	@Override
	public void onNotifyBeginExecute(String arg0,String arg1,boolean arg2) {
		
	}

	@Override
	public void onNotifyPostExecute(String arg0,String arg1,boolean arg2,Object arg3){
		
		updateState(TransmitDentry.TRANSMIT_STATE_SUCCESS);
	}

	@Override
	public void onNotifyPostFail(String arg0,String arg1,boolean arg2,Exception arg3){
		
		if (arg3 != null && listener != null){
			listener.onFailure(dentry,arg3);
		}
		updateState(TransmitDentry.TRANSMIT_STATE_FAILD);
	}
	
	@Override
	public void onNotifyProgress(String arg0,String arg1,boolean arg2,long written,long total){
		
		// Reports only after at least total/40 more bytes; e.g. total 4,000,000 gives a step of
		// 100,000, so 120,000 is reported and becomes the new baseline. With a total under 40 the
		// step is 0 and every callback passes.
		if(written - lastProgress >= (total/40)){
			lastProgress = written;
			updateProgress(written,total);
		}
	}
	
	private class UploadThread extends Thread{

		private UploadThread(){
			if (Boolean.FALSE)
				System.out.println(Hack.class);
		}

		@Override
		public void run(){
			
			try{
				DentryApi.downloadFile(dentry.getLocalPath(),
					dentry.getDentryId(),dentry.getRemotePath(),UploadTask2.this);
				
			}catch(Exception ex){
				// Exceptions from the call reach TaskHandler as code 111111, which calls onFailure
				// and then marks the record failed.
				Message msg = handler.obtainMessage();
				msg.what = 111111;
				msg.obj = ex;
				handler.sendMessage(msg);
				ex.printStackTrace();
			}
		}
		
	};

	
}
