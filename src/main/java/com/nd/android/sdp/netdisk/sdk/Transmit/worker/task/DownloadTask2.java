/*
 * Runs one transfer on a background thread by calling DentryApi.uploadFile with the record's local
 * path, remote path and file name, passing this task as the progress listener. The library's
 * callbacks then drive progress, success and failure. Exceptions thrown by the call itself are
 * posted to the base handler instead.
 */
package com.nd.android.sdp.netdisk.sdk.Transmit.worker.task;

import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.common.dentry.DentryApi;
import com.nd.android.sdp.netdisk.sdk.common.dentry.DentryJsonParser;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

public class DownloadTask2 extends BaseTransmitTask implements IDataProcessListener{
	
	private DownloadThread2 thread;
	
	public DownloadTask2(TransmitDentry dentry) {
		super(dentry);
		if (Boolean.FALSE)
			System.out.println(Hack.class);
	}

	@Override
	public boolean start(){
		
		// Only the first call creates and starts the thread; later calls start nothing and still
		// return true.
		if (thread == null){
			
			thread = new DownloadThread2();
			thread.start();
		}
		
		return true;
	}
	
	@Override
	public void cancel(){
		
		if (thread != null)
			thread.interrupt();
		
		// A finished or failed record keeps its state; only an active transfer is marked failed.
		if(dentry.getState() == TransmitDentry.TRANSMIT_STATE_TRANSMITING) 
			updateState(TransmitDentry.TRANSMIT_STATE_FAILD);
	}

	@Override
	public void onNotifyBeginExecute(String arg0,String arg1,boolean arg2) {
		
	}

	@Override
	public void onNotifyPostExecute(String arg0,String arg1,boolean arg2,Object arg3){
		
		// The result string is parsed as a Dentry with Jackson, falling back to DentryJsonParser;
		// if the fallback yields null, onSuccess is not called.
		if(arg3 != null && arg3 instanceof String){
			try {
				ObjectMapper mapper = new ObjectMapper();
				Dentry ndDentry = mapper.readValue((String)arg3,Dentry.class);
				NetDiskDentry destDentry = new NetDiskDentry();
				destDentry.setFromDentry(ndDentry);
				if(listener != null){
					listener.onSuccess(dentry,destDentry);
				}
			} catch (Exception ex){
				ex.printStackTrace();
				//ObjectMapper解析失败时改用备用JSON解析
				Dentry ndDentry = DentryJsonParser.parseDentry((String)arg3);
				if(ndDentry != null){
					NetDiskDentry destDentry = new NetDiskDentry();
					destDentry.setFromDentry(ndDentry);
					if(listener != null){
						listener.onSuccess(dentry,destDentry);
					}
				}
			}
		}
		
		// Runs even when the result is missing or unparsable, so the state becomes success in
		// those cases too.
		updateState(TransmitDentry.TRANSMIT_STATE_SUCCESS);
	}

	@Override
	public void onNotifyPostFail(String arg0,String arg1,boolean arg2,Exception arg3){
		
		// A null exception skips onFailure, but the state still becomes failed.
		if (arg3 != null && listener != null){
			listener.onFailure(dentry,arg3);
		}
		updateState(TransmitDentry.TRANSMIT_STATE_FAILD);
		
	}
	
	@Override
	public void onNotifyProgress(String taskId,String name,boolean arg2,long arg3,long arg4){
		
		updateProgress(arg3,arg4);
	}
	
	private class DownloadThread2 extends Thread{

		private DownloadThread2(){
			if (Boolean.FALSE)
				System.out.println(Hack.class);
		}

		@Override
		public void run(){
			
			try{
				String localPath = dentry.getLocalPath();
				// The name passed on is the last path segment, e.g. /sdcard/docs/a.pdf gives
				// a.pdf; a path without a slash is used whole.
				String [] localPaths = localPath.split("/");
				
				DentryApi.uploadFile(localPath,dentry.getRemotePath(),
						localPaths[localPaths.length-1],DownloadTask2.this);
				
			}catch(Exception ex){
				// Code 111111 is the one TaskHandler turns into onFailure followed by the failed
				// state.
				Message msg = handler.obtainMessage();
				msg.what = 111111;
				msg.obj = ex;
				handler.sendMessage(msg);
				ex.printStackTrace();
			}
		}
		
	};

	
}
