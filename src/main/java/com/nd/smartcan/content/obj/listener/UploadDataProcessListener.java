/*
 * Relays upload events from the data-transfer layer to registered upload listeners. Only a Dentry
 * result counts as success, and failures pass their exception straight through. On either outcome,
 * it removes the transfer's entry from CSUploader's shared listener map. Progress speed uses
 * timing fields that every call on the instance reads and updates.
 */
package com.nd.smartcan.content.obj.listener;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSUploader;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.ArrayList;
import java.util.List;

public class UploadDataProcessListener implements IDataProcessListener {

	/**
	 * Kept free of null and duplicate entries by the add and remove guards, and notified in
	 * insertion order.
	 */
	private List<IUploadProcessListener> listenerList = new ArrayList<IUploadProcessListener>();
	private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
	
	public UploadDataProcessListener() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void addProcessListener(IUploadProcessListener listener) {
		if (listener != null && !listenerList.contains(listener)) {
			listenerList.add(listener);
		}
	}

	public void removeProcessListener(IUploadProcessListener listener) {
		if (listener != null && listenerList.contains(listener)) {
			listenerList.remove(listener);
		}
	}

	@Override
	public void onNotifyBeginExecute(String sessionId, String dataID, boolean binnerCache) {

	}

	@Override
	public void onNotifyPostExecute(String sessionId,String dataID, boolean binnerCache, Object data) {
		for(int i=0; i<listenerList.size(); i++){
			// With a null or non-Dentry result, no listener hears of the end, though the map
			// cleanup below still runs.
			if(data!=null && data instanceof Dentry){
				// 通知ContentServer返回上传内容
				listenerList.get(i).onNotifySuccess((Dentry)data);
			}
		}
		
		// The key is built from the same three callback arguments. Removal happens only after
		// notification and is skipped when no entry exists.
		String key = keyGenerator.generate(sessionId, dataID, binnerCache);
    	if(CSUploader.mDataProcessListenerMap.containsKey(key)) {
    		CSUploader.mDataProcessListenerMap.remove(key);
    	}
	}

	@Override
	public void onNotifyPostFail(String sessionId, String dataID, boolean binnerCache, Exception e) {
		// 通知ContentServer上传失败
		for(int i=0; i<listenerList.size(); i++){
			listenerList.get(i).onNotifyFail(e);
		}
		
		String key = keyGenerator.generate(sessionId, dataID, binnerCache);
    	if(CSUploader.mDataProcessListenerMap.containsKey(key)) {
    		CSUploader.mDataProcessListenerMap.remove(key);
    	}
	}
	
	// 计算上传相关
    long tmpTime;    
    long tmpProgress;
    float tmpSpeed;

	@Override
	public void onNotifyProgress(String sessionId, String dataID, boolean binnerCache, long progress, long total) {
		float speed = 0;
		try{
			long curTime = System.currentTimeMillis();
			// Elapsed time is truncated to whole seconds, so calls less than a second apart reuse
			// tmpSpeed. On the first call tmpTime is 0, so the divisor is seconds since the epoch.
			long deltaTime = (curTime-tmpTime)/1000;
			long deltaProgress = progress - tmpProgress;
			
			if(deltaTime >= 1){
				// Integer division comes before the float widening: 5000 over 3 seconds gives
				// 1666, not 1666.67.
				speed = deltaProgress/deltaTime;
				tmpSpeed = speed;
				tmpTime = curTime;
				tmpProgress = progress;
			}else{
				speed = tmpSpeed;
			}
			
		}catch(Exception e){
			
		}
		
		
		for(int i=0; i<listenerList.size(); i++){
			// 通知ContentServer上传进度
			listenerList.get(i).onNotifyProgress(progress, total, speed);
		}

	}

}
