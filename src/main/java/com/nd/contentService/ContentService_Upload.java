/*
 * Uploads a local file to a content service through a Dentry built from the upload entity, getting
 * a session UUID from the caller's listener when needed and retrying after session errors. The
 * deprecated doUpload overloads start a thread that calls uploadFile. uploadFile checks the
 * session with checkSessionValid, validates the name and path, attaches an MD5 and picks one of
 * three Dentry.upload variants. Results arrive through the inner DataProcessListener, which turns
 * a returned Dentry or its JSON text into onSuccess with the dentry id and MD5, and forwards
 * progress. On a session failure it clears the session and restarts the upload on a new thread.
 * The instance fields mRetryCount and mCurMD5 are shared by every upload run on the same object,
 * so the retry limit counts across all of them and the success callback reads the MD5 of the
 * latest uploadFile call.
 */
package com.nd.contentService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class ContentService_Upload {

	/**
	 * Bytes per upload chunk, 1024 * 1024 = 1048576. It replaces a non-positive maxUploadLength
	 * only on the sized upload path, which is taken when connectTime or maxUploadLength is
	 * positive.
	 */
	public final static int DEFAULT_MAX_UPLOAD_LENGTH = 1024 * 1024;	// 每次上传的最大长度，1M
	/**
	 * Milliseconds; replaces a non-positive connectTime on the same sized upload path.
	 */
	public final static int DEFAULT_MAX_CONNECT_TIME = 20000;	// 最大的连接时间，20S
	/**
	 * Milliseconds; replaces a non-positive maxReadTime in the same way.
	 */
	public final static int DEFAULT_MAX_READ_TIME = 60 * 1000; // 最大读取数据的时间，60S
	/**
	 * Passed unchanged to ExtendUploadData.setExpireDays for every upload.
	 */
	public final static int EXPIREDAYS = 0;			// 文件存储时间
	
	private static final String TAG = "ContentService_Upload";
	/** 错误重试次数 */
	private static final int MAX_RETRY_COUNT = 2;	
	/**
	 * Counts session refresh retries and is incremented only in checkSessionValid. The guards in
	 * checkSessionValid, uploadFile and onNotifyPostFail all compare it with MAX_RETRY_COUNT.
	 * Because it lives on the instance, the limit of two counts across every upload started
	 * through the same object.
	 */
	private int mRetryCount = 0;

	/**
	 * MD5 used by the latest uploadFile call; onNotifyPostExecute falls back to it when the
	 * server's INode carries no MD5.
	 */
	private String mCurMD5 = "";

	/**
	 * Only a DaoException or ResourceException counts as a session failure, and only when its
	 * status is 403 and its extra error code, upper-cased, contains "SESSION", so a lower-case
	 * code matches too. A null exception, any other type, or a 403 without extra info returns
	 * false.
	 */
	private boolean checkIsSessionInValid(Exception ex) {
		boolean isSessionInvalid = false;
		if (ex != null) {
			if (ex instanceof DaoException) {
				DaoException daoEx = (DaoException) ex;
				if (null != daoEx.getStatus() && 403 == daoEx.getStatus().getCode()) {
					if (daoEx.getExtraErrorInfo() != null) {

						String code = daoEx.getExtraErrorInfo().getCode();
						if (!TextUtils.isEmpty(code) && code.toUpperCase().contains("SESSION")) {
							isSessionInvalid = true;
						}
					}
				}
			} else if (ex instanceof ResourceException) {
				ResourceException resEx = (ResourceException) ex;
				if (null != resEx.getStatus() && 403 == resEx.getStatus().getCode()) {
					if (resEx.getExtraErrorInfo() != null) {
						String code = resEx.getExtraErrorInfo().getCode();
						if (!TextUtils.isEmpty(code) && code.toUpperCase().contains("SESSION")) {
							isSessionInvalid = true;
						}
					}
				}
			}
		}
		return isSessionInvalid;

	}

	/**
	 * Reads the whole file into memory in reads of up to 1000 bytes; opening a missing path throws
	 * FileNotFoundException.
	 */
	private byte[] getBytes(String filePath) throws IOException {
		byte[] buffer = null;
		File file = new File(filePath);
		FileInputStream fis = new FileInputStream(file);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
		byte[] b = new byte[1000];
		int n;
		while ((n = fis.read(b)) != -1) {
			bos.write(b, 0, n);
		}
		fis.close();
		buffer = bos.toByteArray();
		bos.close();
		return buffer;
	}

		
	/**
	 * 获取文件MD5
	 * @param updateFile
	 * @return
	 * @throws IOException 
	 */
	@Deprecated
	public static String getFileEncryptString(File updateFile) throws IOException {
		// Streams the file through MD5 in 1024-byte blocks, so the file is never held whole in
		// memory. A missing MD5 provider becomes an unchecked RuntimeException, while read errors
		// reach the caller as IOException.
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException nsaex) {
			Logger.e(TAG, "getFileEncryptString : No MD5 algorithm.");
			throw new RuntimeException("No MD5 algorithm.");
		}
		FileInputStream fis = new FileInputStream(updateFile);
		byte[] buffer = new byte[1024];
		int len;
		while (true) {
			len = fis.read(buffer, 0, 1024);
			if (len == -1) {
				fis.close();
				break;
			}
			messagedigest.update(buffer, 0, len);
		}
		return getHashString(messagedigest);
	}

	/**
	 * Writes each digest byte as two lowercase hex digits, high nibble first; MD5's 16 bytes give
	 * 32 characters. Example: 0x3A gives (58 >> 4) & 0xf = 3 and 58 & 0xf = 10, so "3a". A
	 * negative byte is masked too, so -1 gives "ff".
	 */
	private static String getHashString(MessageDigest digest) {
		StringBuilder builder = new StringBuilder();
		for (byte b : digest.digest()) {
			builder.append(Integer.toHexString((b >> 4) & 0xf));
			builder.append(Integer.toHexString(b & 0xf));
		}
		return builder.toString();
	}

	/**
	 * 通知异常错误
	 *
	 */
	private void noticeException(Context context, Exception ex, final ContentServiceUploadEntity uploadEntity, ContentServiceTransmitListener listener, ContentServiceExceptionListener exceptionListener) {
		ex.printStackTrace();
		// When an exception listener is present, only it is told, with the entity url, an empty
		// local path and isUpLoad true. Otherwise onFail receives the server's extra error message
		// when the exception carries one, else the localized failure text, always with 0 as the
		// last argument.
		if (null != exceptionListener) {
			exceptionListener.onException(uploadEntity.url, "", true, ex);
		} else {
			if (listener != null) {
				if (ex instanceof DaoException) {
					if (((DaoException) ex).getExtraErrorInfo() != null) {
						Logger.e(TAG, "onNotifyPostFail DaoException:" + ((DaoException) ex).getExtraErrorInfo().getMessage());
						listener.onFail(uploadEntity.url, ((DaoException) ex).getExtraErrorInfo().getMessage(), 0);
					} else {
						Logger.e(TAG, "onNotifyPostFail ResourceException:" + ex.toString());
						listener.onFail(uploadEntity.url, getFailMsg(context), 0);
					}
				} else if (ex instanceof ResourceException) {
					if (((ResourceException) ex).getExtraErrorInfo() != null) {
						Logger.e(TAG, "onNotifyPostFail ResourceException:" + ((ResourceException) ex).getExtraErrorInfo().getMessage());
						listener.onFail(uploadEntity.url, ((ResourceException) ex).getExtraErrorInfo().getMessage(), 0);
					} else {
						Logger.e(TAG, "onNotifyPostFail ResourceException:" + ex.toString());
						listener.onFail(uploadEntity.url, getFailMsg(context), 0);
					}
				} else {
					String errMsg = getFailMsg(context);
						Logger.e(TAG, "doUpload error : " + errMsg);
					listener.onFail(uploadEntity.url, errMsg, 0);
				}
			}
		}
	}
	
	/***
	 * 检测session是否有效，如果监听中会重新获取session，则因session无效导致的报错，会重新获取session，并且上传。对于调用ND的异常，根据错误码，应该认为session不可用
	 * @param context
	 * @param uploadEntity
	 * @param listener
	 * @param exceptionListener
	 * @param isAnew 是否重新获取
	 * @return 是否验证通过，sessio是否可用
	 * @throws ContentServiceException
	 * @throws ResourceException
	 * @throws DaoException
	 * @throws IOException
	 */
	public boolean checkSessionValid(Context context, final ContentServiceUploadEntity uploadEntity, ContentServiceTransmitListener listener, final ContentServiceExceptionListener exceptionListener, boolean isAnew) throws ContentServiceException, ResourceException, DaoException, IOException {
		// The transmit listener is required because it is the only source of a refreshed session.
		if (null == listener) {
			throw new ContentServiceException(getFailMsg(context));
		} 
		// With isAnew, the listener is asked once for a session if none was supplied. A failure
		// here is reported and also rethrown, which ends the upload.
		if (isAnew && TextUtils.isEmpty(uploadEntity.session)) {
			try {
				listener.onRefreshSession(uploadEntity);
			} catch (Exception e1) {
				e1.printStackTrace();
				noticeException(context, e1, uploadEntity, listener, exceptionListener);
				throw e1;
			}
		}
		// With the session still empty, a retry goes through the listener, up to MAX_RETRY_COUNT
		// per instance. Trace: mRetryCount 0 becomes 1 and the listener is called; after a second
		// retry it is 2, and the next empty session throws at once.
		if (TextUtils.isEmpty(uploadEntity.session)) {
			if (mRetryCount >= MAX_RETRY_COUNT) {
				Logger.e(TAG, "onRefreshSession , session is empty ， mRetryCount = " + mRetryCount);
				throw new ContentServiceException(getFailMsg(context));
			} else {
				mRetryCount++;
				// The session is made non-empty before the call, so it is empty afterwards only if
				// the listener cleared it. Unlike the first refresh, an exception here is reported
				// but not rethrown, so the check below decides.
				uploadEntity.session = "session";
				try {
					listener.onRefreshSession(uploadEntity);
				} catch (Exception e1) {
					e1.printStackTrace();
					noticeException(context, e1, uploadEntity, listener, exceptionListener);
				} 
			}
		}
		// The method returns only true; every failure is signalled by an exception.
		if (TextUtils.isEmpty(uploadEntity.session)) {
			Logger.e(TAG, "after onRefreshSession , session is empty");
			throw new ContentServiceException(getFailMsg(context));
		}
		
		return true;
	}
	
	/**
	 * @Deprecated
	 * 用新版本的ND上传接口。增加进度监听，不能用作线程管理
	 * @param uploadEntity 上传数据体
	 * @param maxUploadLength 最大上传数据长度。
	 * @param connectTime	最大链接时间
	 * @param maxReadTime	最大数据间隔时间
	 * @param listener	上传监听，包括进度，下载完成
	 * @param exceptionListener	session获取异常
	 * @param refresh 重连之后是否调用onRefreshSession
	 */
	@Deprecated
	public void doUpload(final Context context, final ContentServiceUploadEntity uploadEntity, final int maxUploadLength, final int connectTime, final int maxReadTime, final ContentServiceTransmitListener listener,final ContentServiceExceptionListener exceptionListener, final boolean refresh) {
		// Runs the upload on a new thread, so the caller returns at once. Any exception escaping
		// uploadFile, including a session failure it could not recover from, goes to
		// noticeException.
		new Thread(new Runnable() {
			
			public void run() {
				try {
					uploadFile(context, uploadEntity, maxUploadLength, connectTime, maxReadTime, listener, exceptionListener, refresh);
				} catch (Exception ex) {
					noticeException(context, ex, uploadEntity, listener, exceptionListener);
				}
				
			}
		}).start();
		
	}
	
	/**
	 * 
	 * 其他的同上
	 * @param uploadEntity 上传数据体
	 * @param maxUploadLength 最大上传数据长度。
	 * @param connectTime	最大链接时间
	 * @param listener	上传监听，包括进度，下载完成
	 * @param exceptionListener	session获取异常
	 */
	@Deprecated
	public void doUpload(Context context, ContentServiceUploadEntity uploadEntity, int maxUploadLength, int connectTime, ContentServiceTransmitListener listener, ContentServiceExceptionListener exceptionListener) {
		// Passes maxReadTime -1, so DEFAULT_MAX_READ_TIME applies on the sized path. It also
		// passes refresh false, so uploadFile neither checks the session first nor retries after a
		// session error.
		doUpload(context, uploadEntity, maxUploadLength, connectTime, -1, listener, exceptionListener, false);
	}
	
	/**
	 * @Deprecated
	 * 采用ND上传。不进行间隔时间监听，能够用作线程管理
	 * @param uploadEntity 上传数据体
	 * @param listener 上传监听，包括进度和下载完成
	 */
	@Deprecated
	public void doUpload(final Context context, final ContentServiceUploadEntity uploadEntity, final ContentServiceTransmitListener listener) {
		// All limits are -1, which selects the upload variant without chunk size or timeouts;
		// there is no exception listener and refresh is true. Failures are reported by the file's
		// absolute path rather than the entity url that noticeException uses.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					uploadFile(context, uploadEntity, -1, -1, -1, listener, null, true);
				} catch (ContentServiceException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onFail(uploadEntity.file.getAbsolutePath(), e.getMessage(), 0);
						Log.e(TAG, "notify upload fail");
					}
				} catch (ResourceException e) {
					// A server error may carry an extra error message, which is preferred over the
					// localized fallback text.
					if (e.getExtraErrorInfo() != null) {
						listener.onFail(uploadEntity.file.getAbsolutePath(),e.getExtraErrorInfo().getMessage(), 0);
					} else {
						listener.onFail(uploadEntity.file.getAbsolutePath(), getFailMsg(context), 0);
					}
				} catch (DaoException e) {
					if (e.getExtraErrorInfo() != null) {
						listener.onFail(uploadEntity.file.getAbsolutePath(),e.getExtraErrorInfo().getMessage(), 0);
					} else {
						listener.onFail(uploadEntity.file.getAbsolutePath(), getFailMsg(context), 0);
					}
				} catch(Exception e) {
					// An exception without a message still produces a non-empty failure text for
					// onFail.
					String errMsg = e.getMessage();
					if (TextUtils.isEmpty(errMsg)) {
						Logger.e(TAG, "doUpload Runnable error : message is null");
						listener.onFail(uploadEntity.file.getAbsolutePath(), "doUpload Runnable error : message is null", 0);
					} else {
						Logger.e(TAG, "doUpload Runnable error : " + errMsg);
						listener.onFail(uploadEntity.file.getAbsolutePath(), errMsg, 0);
					}
				}
			}
		}).start();
	}
	
	/**
	 * 
	 * 其他同上，其中maxUploadLength、connectTime、maxReadTime 将使用默认值
	 * @param listener 上传监听，包括进度和下载完成
	 * @param exceptionListener	session获取异常
	 */
	@Deprecated
	public void doUpload(final Context context, final ContentServiceUploadEntity uploadEntity, final ContentServiceTransmitListener listener, final ContentServiceExceptionListener exceptionListener) {
		// With -1 for both sizes, the six-argument overload reaches uploadFile with connectTime
		// and maxUploadLength non-positive. That selects the unlimited upload variant, with
		// refresh false.
		doUpload(context, uploadEntity, -1, -1, listener, exceptionListener);
	}

	public String getFailMsg(Context context) {
		String errMsg = "";
		try {
			// A null context falls back to the application context from SdkManager. If that lookup
			// or the string read throws, the exception's message is returned instead, and it may
			// be null.
			if (context == null) {
				context = SdkManager.sharedManager().getApp().getApplicationContext();
				
			}
			errMsg = context.getString(R.string.contentservicesdk_is_upload_fail);
		} catch (Exception ex) {
			errMsg = ex.getMessage();
		}
		return errMsg;
	}

	/**
	 * 执行上传任务，使用ND接口。 
	 * 
	 * @param uploadEntity 文件上传实体
	 * @param maxUploadLength 最大上传数据长度
	 * @param connectTime 最大链接时间 
	 * @param maxReadTime 最大读取数据的时间
	 * @param listener 文件上传的返回监听器，包括进度和结果
	 * @param exceptionListener session的获取监听
	 * @param refresh 连接异常中，session无效时是否重新调用onRefreshSession
	 * @throws ContentServiceException
	 * @throws ResourceException
	 * @throws DaoException
	 * @throws IOException
	 */
	void uploadFile(final Context context, final ContentServiceUploadEntity uploadEntity, int maxUploadLength, int connectTime, int maxReadTime, final ContentServiceTransmitListener listener, final ContentServiceExceptionListener exceptionListener, final boolean refresh) throws ContentServiceException, ResourceException, DaoException, IOException {
		// session有两种获取方法，在监听中获取、通过直接传入。
		// 如果传入那就sessonId不为空，直接执行。如果为空，则调用listener.onRefreshSession，然后等待刷新
		if (refresh && !checkSessionValid(context, uploadEntity, listener, exceptionListener, true)) {
			Logger.e(TAG, "checkSessionValid error");
			throw new ContentServiceException(getFailMsg(context));
		}
		
		// Name and path build the Dentry below, so both are required. The error text is read from
		// SdkManager's application context, not from the context parameter.
		if (TextUtils.isEmpty(uploadEntity.fileName) || TextUtils.isEmpty(uploadEntity.path)) {
			String errMsg = SdkManager.sharedManager().getApp().getApplicationContext().getString(R.string.contentservicesdk_upload_file_name_path_empty);
			if (TextUtils.isEmpty(errMsg)) {
				Logger.e(TAG, "file is empty");
			} else {
				Logger.e(TAG, "getFileEncryptString error : " + errMsg);
			}
			throw new ContentServiceException(errMsg);
		}
		
		Dentry.DentryBuilder mBuilder = new Dentry.DentryBuilder();
		// The file name is used as both the name and the other name of the entry.
		Dentry mDentry = mBuilder.setName(uploadEntity.fileName).setOtherName(uploadEntity.fileName).setScope(uploadEntity.scope).setPath(uploadEntity.path).build();
		try {
			INode iNode = new INode();
			// A caller-supplied MD5 skips hashing the file. Either value is kept in mCurMD5 for
			// the success callback.
			mCurMD5 = uploadEntity.fileMd5;
			if (TextUtils.isEmpty(mCurMD5)) {
				mCurMD5 = getFileEncryptString(uploadEntity.file);
			}
			// The MD5 goes on the INode only when isNeedFlashSend is set; otherwise the INode is
			// attached without it.
			if (uploadEntity.isNeedFlashSend) {
				iNode.setMd5(mCurMD5);
			}
			Log.e(TAG, "md5 : " + iNode.getMd5() );
			mDentry.setINode(iNode);
		} catch (IOException e) {
			String errMsg = e.getMessage();
			if (TextUtils.isEmpty(errMsg)) {
				Logger.e(TAG, "getFileEncryptString error : message is null" );
			} else {
				Logger.e(TAG, "getFileEncryptString error : " + errMsg);
			}
		}

		ExtendUploadData oExtendUploadData = new ExtendUploadData();
		oExtendUploadData.setExpireDays(EXPIREDAYS);	// 文件保存时限
		oExtendUploadData.setMetaJson(uploadEntity.metaJson);
		oExtendUploadData.setInfoJson(uploadEntity.infoJson);
		try {
			// When both connectTime and maxUploadLength are non-positive, the upload takes no size
			// or timeout arguments, and direct equal to 1 adds the service name and direct flag.
			// UUID.fromString throws for a session not in UUID form, and that exception reaches
			// the catch below.
			if (connectTime <= 0 && maxUploadLength <= 0) {
				if (uploadEntity.direct == 1) {
					mDentry.upload(uploadEntity.file.getAbsolutePath(), oExtendUploadData, context, UUID.fromString(uploadEntity.session), new DataProcessListener(context, uploadEntity, maxUploadLength, connectTime, maxReadTime, listener, exceptionListener, refresh), uploadEntity.serviceName, uploadEntity.direct);
				} else {
					mDentry.upload(uploadEntity.file.getAbsolutePath(), oExtendUploadData, context, UUID.fromString(uploadEntity.session), new DataProcessListener(context, uploadEntity, maxUploadLength, connectTime, maxReadTime, listener, exceptionListener, refresh));
				}
			} else {
				// With no file object the path passed is an empty string, whether or not fileMd5
				// is set.
				String curPath = (uploadEntity.file == null && !TextUtils.isEmpty(uploadEntity.fileMd5)) ? "" 
						: (uploadEntity.file == null ? "" : uploadEntity.file.getAbsolutePath());
				
				// Each non-positive limit takes its default on its own. Example: connectTime 5000
				// with the other two at -1 gives 5000 ms, 1048576 bytes and 60000 ms. The listener
				// keeps the raw values, so a restarted upload makes the same choice again.
				int curConnectTime = connectTime > 0 ? connectTime : DEFAULT_MAX_CONNECT_TIME;
				int curMaxUploadLength = maxUploadLength > 0 ? maxUploadLength : DEFAULT_MAX_UPLOAD_LENGTH;
				int curMaxReadTime = maxReadTime > 0 ? maxReadTime : DEFAULT_MAX_READ_TIME;
				mDentry.upload(curPath, oExtendUploadData, context, UUID.fromString(uploadEntity.session), new DataProcessListener(context, uploadEntity, maxUploadLength, connectTime, maxReadTime, listener, exceptionListener, refresh), curMaxUploadLength, curConnectTime, curMaxReadTime);
				
			}
		} catch (Exception ex) {
			// Runs only when the failure is a session error, refresh is set and mRetryCount is
			// still below MAX_RETRY_COUNT. The last test always passes; it exists to clear
			// uploadEntity.session so checkSessionValid takes its refresh branch, after which the
			// upload runs again.
			if (checkIsSessionInValid(ex) && mRetryCount < MAX_RETRY_COUNT && refresh
					&& (uploadEntity.session = "") != null) {
				// isAnew false sends checkSessionValid straight to its retry branch, which counts
				// the retry and asks the listener for a new session. The upload then restarts
				// recursively with the same arguments.
				if (checkSessionValid(context, uploadEntity, listener, exceptionListener, false)) {
					uploadFile(context, uploadEntity, maxUploadLength, connectTime, maxReadTime, listener, exceptionListener, refresh);
				}
			} else {
				if (ex != null) {
					// Other failures go back to the caller, and so do session failures once
					// retries are used up or refresh is off; for doUpload that caller is the
					// thread's catch.
					throw ex;
				} else {
					throw new ContentServiceException(getFailMsg(context)); 
				}
			}	
		}
	}
	
	/**
	 * Receives the callbacks for one upload attempt and keeps every uploadFile argument, so a
	 * session failure can start an identical attempt.
	 */
	private class DataProcessListener implements IDataProcessListener {

		private Context context;
		private int maxUploadLength;
		private int connectTime;
		private int maxReadTime;
		private boolean refresh;
		private ContentServiceUploadEntity uploadEntity;
		private ContentServiceTransmitListener listener;
		private ContentServiceExceptionListener exceptionListener;

		/**
		 * 构造传输监听实体类
		 * 
		 * @param context            
		 * @param uploadEntity
		 * @param maxUploadLength  最大上传数据长度
		 * @param connectTime      最大链接时间 
		 * @param maxReadTime      最大读取数据的时间
		 * @param listener         文件数据上传回调监听
		 * @param exceptionListener session获取监听
		 * @param refresh          连接异常中，session无效时是否重新调用onRefreshSession
		 */
		public DataProcessListener(Context context, final ContentServiceUploadEntity uploadEntity, int maxUploadLength, int connectTime, int maxReadTime, final ContentServiceTransmitListener listener,final ContentServiceExceptionListener exceptionListener, final boolean refresh) {
			this.context = context;
			this.uploadEntity = uploadEntity;
			this.maxUploadLength = maxUploadLength;
			this.connectTime = connectTime;
			this.maxReadTime = maxReadTime;
			this.refresh = refresh;
			this.listener = listener;
			this.exceptionListener = exceptionListener;
		}

		/**
		 * 开始执行时的通知
		 */
		@Override
		public void onNotifyBeginExecute(String serverUrl, String localFilePath, boolean isUpLoad) {
			Log.v(TAG, "onNotifyBeginExecute");
		}

		/**
		 * 正常执行成功之后的通知，返回Dentry或Dentry字符串
		 */
		@Override
		public void onNotifyPostExecute(String serverUrl, String localFilePath, boolean isUpLoad, Object objResult) {
			Log.v(TAG, "onNotifyPostExecute");
			ObjectMapper mapper = new ObjectMapper();
			// Unknown JSON fields are ignored, so a response with extra properties still maps to
			// Dentry.
			mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			try {
				Dentry downDentry = null;
				// The result may be a Dentry, its JSON text or a Boolean. A false Boolean is
				// reported as a failure at once, and any other result leaves downDentry null.
				if (objResult instanceof Dentry) {
					Log.e("onNotifyPostExecute", "result is Dentry");
					downDentry = (Dentry) objResult;
				} else if (objResult instanceof String) {
					Log.e("onNotifyPostExecute", "result is String " + objResult + "---" + objResult.toString());
					downDentry = mapper.readValue(objResult.toString(), Dentry.class);
				} else if (objResult instanceof Boolean) {
					if(!(Boolean) objResult) {
						Logger.e(TAG, "onNotifyPostExecute result is false");
						String error = getFailMsg(null);
						// As in noticeException, an exception listener, when present, is told
						// instead of onFail.
						if (exceptionListener != null) {
							exceptionListener.onException(serverUrl, localFilePath, isUpLoad, new ContentServiceException(error));
						} else {
							if (listener != null) {
								listener.onFail(uploadEntity.file.getAbsolutePath(), error,0);
							}
						}
						return;
					}
				} 
				if (downDentry != null) {
					Log.e(TAG, "dentry :" + downDentry.toString());

					// Success needs a dentry id. The MD5 passed to onSuccess is the server's INode
					// value if set, else mCurMD5, the outer field set by the latest uploadFile on
					// this instance.
					if (downDentry.getDentryId() != null) {
						String dentryId = downDentry.getDentryId().toString();
						String md5 = downDentry.getINode().getMd5();
						if (TextUtils.isEmpty(md5)) {
							md5 = mCurMD5;
						}
						Log.e(TAG, "onNotifyPostExecute : md5 = " + md5);
						// dentryId传出去，则记录dentryId和文件local路径
						if (listener != null) {
							listener.onSuccess(localFilePath, dentryId, md5);
						}
					} else {
						Logger.e(TAG, "onNotifyPostExecute dentryId is null");
						String onFileUploadFail = getFailMsg(null);
						if (exceptionListener != null) {
							exceptionListener.onException(serverUrl, localFilePath, isUpLoad, new ContentServiceException(onFileUploadFail));
						} else { 
							if (listener != null) {
								listener.onFail(uploadEntity.file.getAbsolutePath(), onFileUploadFail, 0);
							}
						}
					}					
				} else {
					Logger.e(TAG, "onNotifyPostExecute dentry is null");
					String onFileUploadFail = getFailMsg(null);
					if (exceptionListener != null) {
						exceptionListener.onException(serverUrl, localFilePath, isUpLoad, new ContentServiceException(onFileUploadFail));
					} else { 
						if (listener != null) {
							listener.onFail(uploadEntity.file.getAbsolutePath(), onFileUploadFail, 0);
						}
					}
				}
			} catch (IOException e) {
				// readValue throws this when the string is not valid Dentry JSON; it is reported
				// like any other failed result.
				String errMsg = e.getMessage();
				if (TextUtils.isEmpty(errMsg)) {
					Logger.e(TAG, "onNotifyPostExecute IOException : message is null" );
				} else {
					Logger.e(TAG, "onNotifyPostExecute IOException : " + errMsg);
				}
				String onFileUploadFail = getFailMsg(null);
				if (exceptionListener != null) {
					exceptionListener.onException(serverUrl, localFilePath, isUpLoad, new ContentServiceException(onFileUploadFail));
				} else { 
					if (listener != null) {
						listener.onFail(uploadEntity.file.getAbsolutePath(), onFileUploadFail, 0);
					}
				}
			}
		}

		/**
		 * 执行失败的通知，session无效时重新获取session并上传
		 */
		@Override
		public void onNotifyPostFail(String serverUrl, String localFilePath, boolean isUpLoad, Exception ex) {
			Log.v(TAG, "onNotifyPostFail");
			if (ex != null) {
				// Only session errors with refresh set are retried. Clearing the session makes
				// checkSessionValid fetch a new one.
				if (checkIsSessionInValid(ex) && refresh) {
					uploadEntity.session = "";
					if (mRetryCount < MAX_RETRY_COUNT) {
						// The retry runs on a new thread instead of inside this callback, and
						// uploadFile builds a fresh DataProcessListener for it. Once mRetryCount
						// reaches MAX_RETRY_COUNT, the original error is reported instead.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									if (checkSessionValid(context, uploadEntity, listener, exceptionListener, false)) {
											uploadFile(context, uploadEntity, maxUploadLength, connectTime, maxReadTime, listener, exceptionListener, refresh);
									}
								} catch (Exception e1) {
									noticeException(context, e1, uploadEntity, listener, exceptionListener);
								}
							}
						}).start();
					} else {
						noticeException(context, ex, uploadEntity, listener, exceptionListener);
					}
				} else {
					noticeException(context, ex, uploadEntity, listener, exceptionListener);
				}			 
			} else {
				// A null exception is only logged; neither listener is notified.
				Logger.e(TAG, "onNotifyPostFail : message is null");
			}

		}

		@Override
		public void onNotifyProgress(String serverUrl, String localFilePath, boolean isUpLoad, long nCurLength, long nTotalLength) {
			Log.v(TAG, ("localFilePath:" + localFilePath) + (" onNotifyProgress:" + nCurLength) + ("total:" + nTotalLength));
			// Progress is passed to the transmit listener unchanged, keyed by the local file path.
			if (null != listener) {
				listener.onProgressed(localFilePath, nCurLength, nTotalLength);
			}
		
		}

	}

}
