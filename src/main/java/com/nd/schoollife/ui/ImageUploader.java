/*
 * Uploads one local image to the content service and returns its stored id and pixel size.
 * uploadImage fetches the shared upload session, copies non-GIF files into a scaled temp file,
 * starts the upload with this object as listener, then blocks on lock until onSuccess or onFail
 * sets finished. The session is cached in a static field shared by all instances, and onFail and
 * onRefreshSession drop it so the next getImageSession2 call fetches a new one. finished and
 * uploadedId belong to the instance, so one instance should run one upload at a time.
 */
package com.nd.schoollife.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.forum.bean.user.ForumImageSession;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.schoollife.bussiness.bean.ForumImageInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;

import utils.CommonSdCardUtils;

public class ImageUploader implements ContentServiceTransmitListener{
		
	/**
	 * Cached upload session shared by every instance; null means the next getImageSession2 call
	 * fetches one from the forum user service.
	 */
	private static ForumImageSession imageSession = null;        
    /**
     * Id from the last onSuccess; onFail resets it to empty, and uploadImage then returns that
     * empty id.
     */
    private String uploadedId = "";
    private Object lock = new Object();
    private boolean finished = false;
        
    public ImageUploader(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
        
    /**
     * Returns the cached session or fetches one. A null result or one with an empty session is not
     * cached and raises DaoException 400, so each call after a failure tries the fetch again.
     */
    public static ForumImageSession getImageSession2() throws DaoException{        
        if(null == imageSession) {
        	imageSession = ForumServiceFactory.INSTANCE.getForumUserService().getImageSession();
        	
            if (imageSession == null || TextUtils.isEmpty(imageSession.getSession())) {
                imageSession = null;
                throw new DaoException(400, "uploadSid is empty");
            }
        }
        return imageSession;
    }

	/**
	 * Uses the external cache dir when an SD card exists and that dir is available, else the
	 * internal cache dir. It appends uploadTemp, creates the folder if missing, and returns null
	 * only when the base path is empty.
	 */
	public static String getUploadTempDir(final Context ctx) {
		StringBuilder sb = new StringBuilder();
		if (CommonSdCardUtils.isSdCardExist() && ctx.getExternalCacheDir() != null) {
			sb.append(ctx.getExternalCacheDir().getAbsolutePath());
		} else {
			sb.append(ctx.getCacheDir().getAbsolutePath());
		}
		if (TextUtils.isEmpty(sb.toString())) return null;
		
		sb.append("/uploadTemp/");
		File path = new File(sb.toString());
		if (!path.exists()) {
			path.mkdirs();
		}
		return path.getAbsolutePath();
	}

	public static void clearCachedSession() {
		imageSession = null;
	}

	/**
	 * Blocks the calling thread until the upload finishes. An empty url, a failed scale or a
	 * failed upload start each return an info with no id or size set. A failure callback returns
	 * the size with an empty id.
	 */
	public ForumImageInfo uploadImage(String url) throws DaoException{
		
		ForumImageInfo imageInfo = new ForumImageInfo();
		finished = false;
		if(!TextUtils.isEmpty(url)){
             ForumImageSession session = getImageSession2();
             
             File f = new File(url);
             boolean isGif = false;
             //检测后缀是否是gif
             if (f.getName().toLowerCase().endsWith("gif")) {
            	 isGif = true;
             }
             Application app = SdkManager.sharedManager().getApp();
             
             if(!isGif) {
            	String tempUploadDir = getUploadTempDir(app);
         		if (TextUtils.isEmpty(tempUploadDir)) {
         			return null;
         		}
         		
        		// The scaled copy keeps the source file name inside the temp dir, so the uploaded
        		// file name matches the original.
        		String newPath = tempUploadDir + File.separator + f.getName();
        		f = new File(newPath);
     	        try {
    		        if (!f.exists()) f.createNewFile();
    		    } catch (IOException exe) {
    		    	exe.printStackTrace();
    		    }
    		    
    		    try {
					Utils.scaleImage(app, url, f.getAbsolutePath());
				} catch (ScaleException e) {
					f.delete();
					return imageInfo;
				}
             }
     		    
             
            ContentService_Upload csUpload = new ContentService_Upload();
            ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
            uploadEntity.fileName = f.getName(); 
            uploadEntity.file = f;
            uploadEntity.session = session.getSession();
            uploadEntity.path = session.getPath();
            uploadEntity.isNeedFlashSend = false;
            try {
                 csUpload.doUpload(app, uploadEntity, this);               
            } catch (Exception exe) {
            	exe.printStackTrace();
            	if (!isGif) f.delete();
            	return imageInfo;
            }
            
            // Wait until the upload callback reports success or failure
            synchronized (lock) {
            	while (!finished) {
            		try {
            			lock.wait();
            		} catch (InterruptedException e) {
            			e.printStackTrace();
            			break;
            		}
            	}
            }
     		    
     		    // Only the bounds are decoded, so no bitmap is allocated. For non-GIFs this reads
     		    // the scaled temp file, so it has to run before that file is deleted.
     		    BitmapFactory.Options opts = new BitmapFactory.Options();
     		    opts.inJustDecodeBounds = true;
     		    BitmapFactory.decodeFile(f.toString(), opts);
     		    imageInfo.setHeight(opts.outHeight);
     		    imageInfo.setWidth(opts.outWidth);	
     		    if (!isGif) {
     		    	f.delete();
     		    }
     		    imageInfo.setId(uploadedId);
		}
		
        return imageInfo;
	}

	@Override
	public boolean isCancelled(String ticket) {
		return false;
	}

	@Override
	public void onFail(String ticket, String errormessage, int errorCode) {
		if(lock != null){      
			synchronized (lock) {        
				finished = true;
				uploadedId = "";        
				clearCachedSession();
				lock.notify();      
			}
		}
	}
	
	@Override
	public void onProgressed(String ticket, long current, long total) {	
	}

	@Override
	public void onRefreshSession(ContentServiceUploadEntity entity)
			throws ResourceException {
		// Drops the cache first so getImageSession2 really fetches again; on any failure the
		// entity keeps its old session.
		try {
			clearCachedSession();
             entity.session = getImageSession2().getSession();
         } catch (Exception e) {
        	 e.printStackTrace();
        }
	}

	@Override
	public void onSuccess(String ticket, String dentryId, String extra) {
		        
		// The flag is set under the lock with the id, so the waiter may skip wait() when the callback
		// comes first and still reads the id.
		if(lock != null){      
			synchronized (lock) {        
				finished = true;
				uploadedId = dentryId;        
				lock.notify();      
			}
		}
	}
}
