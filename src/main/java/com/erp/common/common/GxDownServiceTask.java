/*
 * Controls one file download run by CommonDownService and passes its progress to a listener.
 * Start, pause and stop each send a service intent with the task id, which is derived from
 * serverUrl and localPath, plus an order code. The service replies with broadcasts whose action is
 * that task id. Setting a non-null listener registers a receiver for that action; setting null or
 * calling release unregisters it. The receiver maps each DOWNLOAD_STATUS to one listener callback
 * tagged with mKey.
 */
package com.erp.common.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.downservice.CommonDownService;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant;
import com.nd.smartcan.frame.downservice.CommonDownServiceUtils;

public class GxDownServiceTask {
	private String serverUrl ;
	private String localPath ;
	/**
	 * The key given to every listener callback; it starts equal to the task id and setMyKey can
	 * replace it.
	 */
	private String mKey;
	private String mTaskId;
	/**
	 * Sent as key_broadcast_time, and only when the download starts.
	 */
	private Long broadcastTime=2000l;
	private Context mContext;
	private OnDownLoadListener mOnDownLoadListener;
	/**
	 * Stops the receiver from being registered twice, or unregistered when it was never
	 * registered.
	 */
	private boolean isReceiverRegistered=false;
	public String getmTaskId() {
		return mTaskId;
	}
	
	public GxDownServiceTask(Context context,String serverUrl,String localPath){
		this.serverUrl=serverUrl;
		this.localPath=localPath;
		this.mContext=context;
		// This one id serves as the service's task id and as the action the receiver filters on.
		mTaskId= CommonDownServiceUtils.generateTaskId(serverUrl,localPath);
		mKey=mTaskId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * isInNotWifi goes to the service as key_is_down_in_not_wifi. A later setBroadcaseTime call
	 * does not reach a download already started.
	 */
	public void startDownFile(boolean isInNotWifi){
	     Intent intentByValue = new Intent(mContext,CommonDownService.class);
         intentByValue.putExtra("key_remote_down_url",serverUrl);
         intentByValue.putExtra("key_remote_down_file_path",localPath);
         intentByValue.putExtra("key_down_order_task_id",mTaskId);
         intentByValue.putExtra("key_is_down_in_not_wifi",isInNotWifi);
         intentByValue.putExtra("key_down_order_code","value_order_code_status_create");
         intentByValue.putExtra("key_broadcast_time", broadcastTime);
         mContext.startService(intentByValue);
	}
	/**
	 * Stop and pause carry only the task id and an order code, without the url or path.
	 */
	public void stopDownFile(){
		 Intent stopIntent = new Intent(mContext, CommonDownService.class);
		 stopIntent.putExtra("key_down_order_task_id", mTaskId);
		 stopIntent.putExtra("key_down_order_code", "value_order_code_status_stop");
		 mContext.startService(stopIntent);
	}
	public void pauseDownFile(){
		 Intent stopIntent = new Intent(mContext, CommonDownService.class);
		 stopIntent.putExtra("key_down_order_task_id", mTaskId);
		 stopIntent.putExtra("key_down_order_code", "value_order_code_status_pause");
		 mContext.startService(stopIntent);
	}
	/**
	 * Swapping one non-null listener for another keeps the existing registration, because the
	 * receiver always reads the current field.
	 */
	public void setmOnDownLoadListener(OnDownLoadListener mOnDownLoadListener) {
		this.mOnDownLoadListener = mOnDownLoadListener;
		if(mOnDownLoadListener!=null&&!isReceiverRegistered){
			mContext.registerReceiver(mDownLoadReceiver, new IntentFilter(mTaskId));
			isReceiverRegistered=true;
		}
		else if(mOnDownLoadListener==null&&isReceiverRegistered){
			mContext.unregisterReceiver(mDownLoadReceiver);
			isReceiverRegistered=false;
		}
	}	
	private BroadcastReceiver mDownLoadReceiver =new BroadcastReceiver() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with another action, or arriving after the listener was cleared, are
			// ignored; a status matching no branch, null included, triggers nothing.
			if(mOnDownLoadListener!=null&&intent.getAction().equals(mTaskId)){
				CommonDownServiceConstant.DOWNLOAD_STATUS status = (CommonDownServiceConstant.DOWNLOAD_STATUS) intent.getSerializableExtra("broadcast_download_status");
				
				if(status==CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING){
					long curSize= intent.getLongExtra("broadcast_long_progress", 0);
					// Missing extras default to 0 progress and a total of 100, so a broadcast
					// without them reports 0 of 100.
					long totalSize=intent.getLongExtra("broadcast_long_total", 100);
					mOnDownLoadListener.downLoadProcess(mKey,curSize,totalSize);
				}
				else if(status==CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN){
					mOnDownLoadListener.startDownLoad(mKey);
				}
				else if(status==CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL){
					mOnDownLoadListener.downLoadFailed(mKey);
					}
				
				else if(status==CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH){
					mOnDownLoadListener.downLoadFinished(mKey);
					}
				else if(status==CommonDownServiceConstant.DOWNLOAD_STATUS.AUTO_PAUSE){
					mOnDownLoadListener.autoPauseDownLoad(mKey);
						}
				else if(status==CommonDownServiceConstant.DOWNLOAD_STATUS.MANUAL_PAUSE){
					mOnDownLoadListener.manualPauseDownLoad(mKey);
				}
				else if(status==CommonDownServiceConstant.DOWNLOAD_STATUS.STOP){
					mOnDownLoadListener.manualStopDownLoad(mKey);
				}
				else if(status==CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN_FAIL){
					mOnDownLoadListener.startDownLoadFailued(mKey);
				}
			}
		}
	};
	public void setBroadcaseTime(Long broadcaseTimeLong) {
		broadcastTime = broadcaseTimeLong;
	}
	public void setMyKey(String key) {
		mKey = key;
	}
	/**
	 * Unregisters the receiver if it is registered but keeps mOnDownLoadListener. Setting a
	 * non-null listener afterwards registers the receiver again.
	 */
	public void release(){
		if(isReceiverRegistered){
			mContext.unregisterReceiver(mDownLoadReceiver);
			isReceiverRegistered=false;
		}
	}
	public  interface OnDownLoadListener{
		 void startDownLoad(String key);
		 void downLoadProcess(String key,Long current,Long total);
		 void autoPauseDownLoad(String key);
		 void downLoadFailed(String key);
		 void downLoadFinished(String key);
		 void startDownLoadFailued(String key);
		 void manualPauseDownLoad(String key);
		 void manualStopDownLoad(String key);
	}
}
