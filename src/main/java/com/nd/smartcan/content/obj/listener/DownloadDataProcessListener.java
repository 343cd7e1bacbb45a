/*
 * Forwards the data-transfer layer's completion, failure and progress events to registered
 * download listeners. When a transfer ends, it drops that transfer's entry from CSDownLoader's
 * shared listener map. Progress speed comes from timing fields on the instance, so every progress
 * call shares that state.
 */
package com.nd.smartcan.content.obj.listener;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSDownLoader;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDataProcessListener implements IDataProcessListener {

	/**
	 * Public and mutable. add and remove keep it free of nulls and duplicates, and listeners are
	 * notified in insertion order.
	 */
	public List<IDownLoadProcessListener> listenerList = new ArrayList<IDownLoadProcessListener>();
	private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
	
	public DownloadDataProcessListener() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void addProcessListener(IDownLoadProcessListener listener) {
		if (listener != null && !listenerList.contains(listener)) {
			listenerList.add(listener);
		}
	}

	public void removeProcessListener(IDownLoadProcessListener listener) {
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
			// A null or non-File result notifies no one, but the map entry below is still removed.
			if(data!=null && data instanceof File){
				// 通知ContentServer返回下载内容
				listenerList.get(i).onNotifySuccess((File)data);
			}
		}
		
		// The key combines session, data id and cache flag. It is removed only after every
		// listener has been called.
		String key = keyGenerator.generate(sessionId, dataID, binnerCache);
		if(CSDownLoader.mDataProcessListenerMap.containsKey(key)) {
    		CSDownLoader.mDataProcessListenerMap.remove(key);
    	}
	}

	@Override
	public void onNotifyPostFail(String sessionId, String dataID, boolean binnerCache, Exception e) {
		// 通知ContentServer返回下载内容
		for(int i=0; i<listenerList.size(); i++){
			listenerList.get(i).onNotifyFail(e);
		}
		
		String key = keyGenerator.generate(sessionId, dataID, binnerCache);
		if(CSDownLoader.mDataProcessListenerMap.containsKey(key)) {
    		CSDownLoader.mDataProcessListenerMap.remove(key);
    	}
	}

	// 计算下载速率相关
    long tmpTime;    
    long tmpProgress;
    float tmpSpeed;
    
	@Override
	public void onNotifyProgress(String sessionId, String dataID, boolean binnerCache, long progress, long total) {
		float speed = 0;
		try{
			long curTime = System.currentTimeMillis();
			// Integer division truncates to whole seconds: 1999 ms gives 1, and 999 ms gives 0,
			// which reuses the last speed. tmpTime starts at 0, so the first call divides by
			// seconds since the epoch and gets a near-zero speed.
			long deltaTime = (curTime-tmpTime)/1000;
			long deltaProgress = progress - tmpProgress;
			
			if(deltaTime >= 1){
				// Long division runs before the float conversion, so the fraction is lost: 3001
				// over 2 seconds gives 1500.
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
			// 通知ContentServer返回下载内容
			listenerList.get(i).onNotifyProgress(progress, total, speed);
		}

	}

}
