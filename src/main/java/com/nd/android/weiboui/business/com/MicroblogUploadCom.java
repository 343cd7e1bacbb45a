/*
 * Uploads images and other files to the content service and blocks the caller until the service's
 * callbacks report the result. An upload session is fetched lazily and cached in a static field
 * shared by all instances; failures and session refresh requests clear it, so the next request
 * fetches a new one. uploadImage scales non-GIF images into a temp copy, records width and height,
 * and starts the upload. It then waits on a lock object until onSuccess or onLoadFail sets the
 * finish flag and file id. uploadFile uses the same wait without scaling.
 */
package com.nd.android.weiboui.business.com;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.gif.BitmapToolkit;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonSdCardUtils;

public class MicroblogUploadCom implements ContentServiceExceptionListener, ContentServiceTransmitListener
{
	private final static String TAG = "MicroblogUploadCom";
	/**
	 * Length in milliseconds of each wait slice; the loop waits again after every slice, so there
	 * is no overall upload timeout.
	 */
	private final static int WAIT_DURATION = 3000;
	/**
	 * Guarded by the class lock through the synchronized static methods; null means no session is
	 * cached.
	 */
	private static MicroblogImageSession mSessionInfo = null;
	
	/**
	 * Set by the public upload methods so onRefreshSession can fetch a new session for the same
	 * org pair.
	 */
	private long mOrgId;
	private long mVirtualOrgId;

	public MicroblogUploadCom()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取session
	 * 
	 * @param orgId
	 * @param virtualOrgId
	 * @return
	 * @throws DaoException
	 */
	public static synchronized MicroblogImageSession getImageSession(long orgId, long virtualOrgId)
		throws DaoException
	{
		// Only the first call after a clear reaches the service; later calls return the cached
		// session even if other org ids are passed.
		if (mSessionInfo == null)
		{
			mSessionInfo = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getImageSession(orgId, virtualOrgId);
			if (mSessionInfo == null || TextUtils.isEmpty(mSessionInfo.getSession())) {
				// The field is reset here, so a later call fetches the session again.
				mSessionInfo = null;
				throw new DaoException(400, "uploadSid is empty");
			}
		}
		
		return mSessionInfo;
	}
	
	public static synchronized void clearSession()
	{
		mSessionInfo = null;
	}

	/**
	 * mFid, oWait and isUploadFinish carry one upload's result from the callback back to the
	 * waiting caller. The flag is never set back to false and the lock is set to null after the
	 * wait, so use one instance per upload.
	 */
	private String mFid = "";
	private Object oWait = new Object();
	private boolean isUploadFinish = false;

	/**
	 * 上传图片
	 * 
	 * @param imagePath
	 *            文件路径
	 * @return [fid, 宽, 高]，失败返回null
	 * @throws DaoException 
	 */
	public String[] uploadImage(String imagePath, long orgId, long virtualOrgId) throws DaoException
	{
		// The ids are stored before the session is fetched so that a refresh callback during this
		// upload uses them.
		mOrgId = orgId;
		mVirtualOrgId = virtualOrgId;

		// A missing session makes getImageSession throw DaoException, which reaches the caller
		// before any file work.
		return uploadImage(imagePath, getImageSession(orgId, virtualOrgId));
	}

	private String[] uploadImage(String imagePath, MicroblogImageSession session)
	{
		if (TextUtils.isEmpty(imagePath))
		{
			return null;
		}

		File file = new File(imagePath);

		Application app = SdkManager.sharedManager().getApp();
		boolean isOldFile = false;
		// The suffix check is on the lower-cased name, so photo.GIF and photo.gif are both
		// uploaded as they are and never deleted here; other files are scaled into a temp copy.
		if (!file.getName().toLowerCase().endsWith("gif")){// Gif不缩放，直接上传
			String tempPath = this.getUploadTempDirPath(app);
			if(TextUtils.isEmpty(tempPath)){
				return null;
			}

			// The temp copy keeps the source file name, so /a/x.jpg and /b/x.jpg both map to
			// uploadTemp/x.jpg.
			file = new File(tempPath + File.separator + file.getName());
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}

			try {
				// The scaled image is written into the temp file, and the upload below reads that
				// copy, not the source.
				Utils.scaleImage(app, imagePath, file.getAbsolutePath());
			} catch (ScaleException e) {
				//超大图无法缩放，报错删除上传临时文件。
				if(!file.delete()){
					WeiboLogTool.e(TAG, "delete file failed filepath:" + file.getAbsolutePath() );
				}
				return null;
			}
		}else{
			isOldFile = true;
		}
		
		ContentService_Upload uploadManager = new ContentService_Upload();
		ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
		entity.fileName = file.getName();
		entity.file = file;
		entity.session = session.getSession();
		entity.path = session.getPath();
		entity.isNeedFlashSend = false;
		judgeNeedPangluUpload(entity, session);
		
		//取opitons里的尺寸，上传的时候传入mata_json
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded, so no pixel memory is allocated; if decoding fails,
		// BitmapFactory sets the width and height to -1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.toString(), options);

		// Slots 1 and 2 hold the decoded width and height as strings; slot 0 gets the file id only
		// after a successful upload.
		String[] array = new String[3];
		try {
			JSONObject metaJson = new JSONObject();
			metaJson.put("width", options.outWidth);
			array[1] = String.valueOf(options.outWidth);
			metaJson.put("height", options.outHeight);
			array[2] = String.valueOf(options.outHeight);
			entity.metaJson = metaJson;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// This object is passed as both the exception and the transmit listener, so every
			// outcome callback lands in this instance.
			uploadManager.doUpload(app, entity, this, this);
		} catch (Exception e) {
			e.printStackTrace();
			// Only the scaled temp copy is deleted; a GIF is the caller's own file.
			if (!isOldFile && !file.delete()) {
				WeiboLogTool.e(TAG, "delete file failed filepath:"
						+ file.getAbsolutePath());
			}
			return null;
		}
		// The caller's thread blocks here until a callback sets isUploadFinish under the same
		// lock.
		synchronized (oWait) {
			try {

				WeiboLogTool.d(TAG, "before wait in loop");
				while (isUploadFinish == false) {
					oWait.wait(WAIT_DURATION);
				}

				WeiboLogTool.d(TAG, "after wait in loop");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// After the wait the lock is cleared, so callbacks arriving later find null and skip
			// the notify.
			oWait = null;
		}
		
		if (!isOldFile && !file.delete()) {
			WeiboLogTool.e(TAG, "delete file failed filepath:"
					+ file.getAbsolutePath());
		}

		// onLoadFail sets the fid to empty, so a failed upload returns null even though width and
		// height were computed.
		if (TextUtils.isEmpty(mFid))
		{
			return null;
		}

		array[0] = mFid;
		return array;
	}


	@Override
	public void onException(String key, String reason, boolean flag, Exception exception) {
		WeiboLogTool.d(TAG, " onException =" + exception.getMessage());
		onLoadFail();
	}

	@Override
	public void onFail(String key, String reason, int code)
	{
		WeiboLogTool.d(TAG, " onFail");
		onLoadFail();
	}

	@Override
	public void onProgressed(String key, long current, long total)
	{
	}

	/**
	 * Drops the cached session, fetches a new one for the current upload's org ids and writes it
	 * into the entity; a failure is only printed, and the entity keeps its old session.
	 */
	@Override
	public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException
	{
		try {
			clearSession();
			entity.session = getImageSession(mOrgId, mVirtualOrgId).getSession();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(String key, String fid, String result)
	{
		WeiboLogTool.d(TAG, " onSuccess");
		// Set under the lock together with the fid; the waiting loop rechecks it after every
		// timeout, so a notify missed before the wait began is still seen.
		Object lock = oWait;
		if (lock != null)
		{
			synchronized (lock)
			{
				isUploadFinish = true;
				mFid = fid;
				lock.notify();
			}
		}
	}

	/**
	 * Marks the upload finished with an empty fid and drops the shared session, so the next upload
	 * from any instance fetches a fresh one. oWait is read into a local first so a lock the waiter
	 * has already cleared is never synchronized on.
	 */
	private void onLoadFail()
	{
		Object lock = oWait;
		if (lock != null)
		{
			synchronized (lock)
			{
				isUploadFinish = true;
				mFid = "";
				clearSession();
				lock.notify();
			}
		}
	}

	/**
	 * 上传文件
	 * @param path 文件的本地路径
	 * @param metaJson 文件的元数据
	 * @return
	 */
	public String uploadFile(String path, JSONObject metaJson,long orgId, long virtualOrgId, boolean isNeedDeleteAfterUpload)
			throws DaoException {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		
		mOrgId = orgId;
		mVirtualOrgId = virtualOrgId;
			
		MicroblogImageSession session = getImageSession(orgId, virtualOrgId);
		// Unlike uploadImage, the file is uploaded as given, with the caller's metadata, and with
		// no scaling or bounds decoding.
		File file = new File(path);
		Application app = SdkManager.sharedManager().getApp();
		ContentService_Upload uploadManager = new ContentService_Upload();
		
		ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
		entity.fileName = file.getName();
		entity.file = file;
		entity.session = session.getSession();
		entity.path = session.getPath();
		entity.metaJson = metaJson;
		judgeNeedPangluUpload(entity, session);
		// Nothing here catches an exception from doUpload, so it reaches the caller instead of
		// becoming a null result.
		uploadManager.doUpload(app, entity, this, this);
		
		synchronized (oWait) {
			try {
				WeiboLogTool.d(TAG, "before wait in loop");
				while (isUploadFinish == false) {
					oWait.wait(WAIT_DURATION);
				}
				WeiboLogTool.d(TAG, "after wait in loop");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			oWait = null;
		}
		// The source is deleted only after a successful upload and only when asked; on failure the
		// method returns an empty string, not null.
		if (!TextUtils.isEmpty(mFid) && isNeedDeleteAfterUpload){
			file.delete();
		}
		return mFid;
	}

	@Override
	public boolean isCancelled(String key) {
		// Uploads are never reported as cancelled.
		return false;
	}
	
	/**
	 * 判断是否要走盘路上传图片,视频
	 * @param entity
	 * @param session
	 */
	public static void judgeNeedPangluUpload(ContentServiceUploadEntity entity, MicroblogImageSession session) {
		// A null entity is left untouched; otherwise the component flag chooses direct mode 1 with
		// a service name from the session path, or mode 0 with an empty name.
		if (entity != null) {
			if (WeiboComponent.PROPERTY_NEED_PANGLU_UPDOWN) {
				entity.direct = 1;
				entity.serviceName = getServiceName(session);
			} else {
				entity.direct = 0;
				entity.serviceName = "";
			}
		}

	}
	
	/**
	 * Returns the first segment of the session path after dropping one leading slash; for example
	 * /abc/def gives abc. A null session or an empty path gives an empty string.
	 */
	public static String getServiceName(MicroblogImageSession session) {
		String name = "";
		if (session != null && !TextUtils.isEmpty(session.getPath())) {
			name = session.getPath();
			if (name.startsWith("/")) {
				name = name.substring(1);
			}

			String[] array = name.split("/");
			// The array is empty only when the trimmed path is all slashes: // becomes /, which
			// splits into no parts, so the untrimmed // is returned.
			if (array != null && array.length > 0) {
				name = array[0];
			}else{
				name = session.getPath();
			}
		}
		return name;
	}
	
	/**
	 * 下载图片，并保存本地文件
	 * 
	 * @param shareImgURL
	 * @return 本地文件
	 */
	public static String downloadAndSavePic(String shareImgURL) {

		// Returns an empty string when the URL is invalid, the cache directory path is empty or
		// saving fails; otherwise it returns the saved file's path.
		String filepath = new String();
		if (!WeiboUtil.isValidUrl(shareImgURL)) {
			WeiboLogTool.e("downloadAndSavePic",
					"shareImgURL is not a valid http url");
		} else {
			// Blocks the calling thread until the image loader has fetched and decoded the image.
			Bitmap bm = ImageLoader.getInstance().loadImageSync(shareImgURL);
			StringBuilder filepathStr = new StringBuilder();
			if (CommonSdCardUtils.isSdCardExist()
					&& GlobalSetting.applicationContext.getExternalCacheDir() != null) {
				filepathStr
						.append(GlobalSetting.applicationContext.getExternalCacheDir()
								.getAbsolutePath());
			} else {
				filepathStr
						.append(GlobalSetting.applicationContext.getCacheDir()
								.getAbsolutePath());
			}
			if (TextUtils.isEmpty(filepathStr.toString())) {
				WeiboLogTool.e("downloadAndSavePic",
						"cannot save file on SdCard");
			} else {
				// save file
				filepathStr.append("/weiboTmpPic");
				File filepathDir = new File(filepathStr.toString());
				if (!filepathDir.exists()) {
					filepathDir.mkdir();
				}
				// The file name is the current time in milliseconds with no extension, so two
				// saves in the same millisecond write to the same file.
				filepathStr.append("/").append(System.currentTimeMillis());
				if (BitmapToolkit.saveBitmap(new File(filepathStr.toString()),
						bm)) {
					filepath = filepathStr.toString();
				}
			}
		}
		return filepath;
	}


	/**
	 * 获取上传临时文件目录：sdcard可用时为外部缓存目录下的uploadTemp，否则为应用缓存目录下的uploadTemp。
	 * 
	 * @return 文件绝对路径或者null
	 */
	private String getUploadTempDirPath(Context context) {

		StringBuilder filepathStr = new StringBuilder();
		// External cache is used only when the SD card is present and its cache directory is
		// available; otherwise the internal cache is used.
		if (CommonSdCardUtils.isSdCardExist() && context.getExternalCacheDir() != null) {
			filepathStr.append(context.getExternalCacheDir()
					.getAbsolutePath());
		} else {
			filepathStr.append(context.getCacheDir().getAbsolutePath());
		}
		if (TextUtils.isEmpty(filepathStr.toString())) {
			return null;
		}

		File tmpDir = new File(filepathStr.append("/uploadTemp").toString());
		// A failed mkdirs is only logged and the path is still returned; createNewFile in
		// uploadImage then throws, and the upload returns null.
		if (!tmpDir.exists() && !tmpDir.mkdirs()) {
			WeiboLogTool.e(TAG, "mkdirs failed dir:"
					+ tmpDir.getAbsolutePath());
		}
		return tmpDir.getAbsolutePath();
	}
}
