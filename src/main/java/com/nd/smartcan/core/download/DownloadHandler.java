/*
 * Queues downloads with the system DownloadManager and reports each finished one to a single
 * listener. A lazily created singleton holds the manager, the listener and the ids it has
 * enqueued. Starting a task enqueues a request, adds its id and registers a completion receiver if
 * the list was empty. For each id it owns, the receiver removes it, queries the manager for its
 * status and calls onDownloadFinished with the local URI or onDownloadFailed with the status. It
 * unregisters itself once the list is empty.
 */
package com.nd.smartcan.core.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.util.ArrayList;

public class DownloadHandler {

	/**
	 * Set only when the singleton is built; listeners passed to later getInstance calls are
	 * ignored.
	 */
	private DownloadListener listener;

	private DownloadManager manager;

	private static DownloadHandler sInstance;

	private Context context;
	
	/**
	 * Ids returned by enqueue that have not yet been reported. It is created on the first task,
	 * and whether it is empty decides when the receiver is registered and unregistered.
	 */
	private ArrayList<Long> downloadQueue;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private DownloadHandler(Context context, DownloadListener listener) {
		this.context = context;
		this.listener = listener;
		this.manager =  (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Only the first call builds the instance. Later calls return it unchanged, whatever context
	 * and listener they pass.
	 */
	public static DownloadHandler getInstance(Context context,
			DownloadListener listener) {
		if (null == sInstance) {
			sInstance = new DownloadHandler(context, listener);
		}
		return sInstance;
	}

	/**
	 * Returns the external storage root when its state is MEDIA_MOUNTED, else null; callers only
	 * test for null.
	 */
	private File getSDPath(){ 
        File sdDir = null; 
        boolean sdCardExist = Environment.getExternalStorageState()   
                            .equals(android.os.Environment.MEDIA_MOUNTED);   
        if   (sdCardExist) {                               
            sdDir = Environment.getExternalStorageDirectory(); 
        }   
        return sdDir; 
    } 

	public void destory(Context context) {
		context.unregisterReceiver(downloadReceiver);
		this.context = null;
	}

	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onReceive(Context context, Intent intent) {
			if(null==downloadQueue) return;
			// -1 is the fallback when the intent has no id, so such broadcasts match nothing in
			// the list.
			long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if(downloadQueue.contains(extraDownloadId))
			{	
				// The long argument boxes to Long, so this removes the element equal to the id
				// rather than an element at an index.
				downloadQueue.remove(extraDownloadId);
				DownloadManager.Query query = new DownloadManager.Query();  
				query.setFilterById(extraDownloadId);  
				Cursor c = manager.query(query);  
				// Stays -1 when the cursor has no row, which routes the id to
				// onDownloadFailed(-1).
				int status = -1;
				if(c.moveToFirst()){
					status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)); 
				}
				
				if(DownloadManager.STATUS_SUCCESSFUL==status){
					String savePathString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					if(listener!=null){
						listener.onDownloadFinished(savePathString);
					}
				}
				else{
					if(listener!=null){
						listener.onDownloadFailed(status);
					}
				}	
			}
			
			// Checked on every broadcast, including ids this handler did not enqueue.
			if(downloadQueue.size()==0){
				context.unregisterReceiver(this);
			}
			
		}
	};

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void startNewDownloadTask(String url) throws ResourceException {
		// Passes a null title, so the request keeps DownloadManager's default title.
		startNewDownloadTask(url, null);
	}
	
	private String getFilename(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String filenameString = url.replace("\\", "/").toLowerCase().trim();
		int index = filenameString.lastIndexOf("/");
		if (index < 0)
			return "";
		return filenameString.substring(index + 1);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void startNewDownloadTask(String url, String title) throws ResourceException {

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		
		if(!TextUtils.isEmpty(title)){
			request.setTitle(title);
		}
		long downloadId = manager.enqueue(request);
		if(null==downloadQueue){
			downloadQueue = new ArrayList<Long>();
		}
		// Registers only when nothing is pending, so overlapping downloads share one registration.
		// The check must come before the id is added.
		if(downloadQueue.size()==0){
			context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		downloadQueue.add(downloadId);
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void startNewDownloadTask(Context context, String url, String title) throws ResourceException {

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// Replaces the stored context with the caller's; destory and later two-argument calls use
		// it.
		this.context = context;
		//if sdcard is available, save into the app's external files dir
		if(null != getSDPath()) {
			
			// When storage is mounted, the file goes under the app's external files directory,
			// named by getFilename(url). Otherwise the manager's default destination is kept.
			request.setDestinationInExternalFilesDir(context, null, getFilename(url));
		}
		
		if(!TextUtils.isEmpty(title)){
			request.setTitle(title);
		}
		
		long downloadId = manager.enqueue(request);
		if(null==downloadQueue){
			downloadQueue = new ArrayList<Long>();
		}
		if(downloadQueue.size()==0){
			context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		downloadQueue.add(downloadId);
	}
}
