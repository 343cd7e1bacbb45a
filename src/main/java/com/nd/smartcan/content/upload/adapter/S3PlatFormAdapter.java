/*
 * Uploads a local file to S3 through an application server that hands out signed request headers.
 * upload sends the whole file in one put after fetching a token with getUploadToken, then confirms
 * it with a commit request to the content service. multipartUpload splits the file into chunks and
 * fetches a token from the same URL before the initiate step, before each part and before the
 * complete step, using the three chunkType-tagged helpers. Its progress (upload id, init token and
 * part etags) is saved in SharedPreferences under a key derived from the file and chunk size. A
 * stopped, paused or part-failed call can therefore resume from the last finished chunk.
 */
package com.nd.smartcan.content.upload.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.content.s3.upload.IUpLoader;
import com.nd.smartcan.content.s3.upload.UpLoaderImpl;
import com.nd.smartcan.content.upload.ExtraUploadParam;
import com.nd.smartcan.content.upload.GetFileImpl;
import com.nd.smartcan.content.utils.LogUtil;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.content.utils.Utils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;

/**
 * S3云平台的上传逻辑
 */
public class S3PlatFormAdapter extends PlatformAdapter {
	private final static String TAG = S3PlatFormAdapter.class.getSimpleName();

	/**
	 * Default chunk size; multipartUpload replaces it with ExtraUploadParam.maxUploadLength when
	 * that value is positive.
	 */
	private final static int DEFAULT_MAX_UPLOAD_LENGTH = 5 * 1024 * 1024; // s3分块上传,块的最大限制为5M
	/**
	 * Bounds the commit loop in upload and the token and chunk retry loops in multipartUpload.
	 */
	private final static int MAX_RETRY_TIME = 3; // 最大尝试次数

	/**
	 * Applied, in milliseconds, to every token request and to the commit request.
	 */
	private final static int DEFAULT_MAX_CONNECT_TIME = 10000; // 最大连接时间10秒
	private final static int DEFAULT_MAX_READ_TIME = 60000; // 最大读取时间60秒

	/**
	 * Performs the actual S3 requests (put, initiate, part, complete) with the header maps built
	 * in this class.
	 */
	private IUpLoader mS3UpLoader = null;
	/**
	 * Copies byte ranges of the source file into temporary files and deletes them after each
	 * chunk.
	 */
	private GetFileImpl mIGetFile = null;

	public S3PlatFormAdapter() {
		mS3UpLoader = new UpLoaderImpl();
		 mIGetFile = new GetFileImpl();
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 上传的方法
	 * 
	 * @param session
	 *            :UUID 上传用户身份
	 * @param dentry
	 *            : 当前的上传信息
	 * @param getUploadTokenUrl
	 *            :获取Token的API
	 * @param externParams
	 *            : 用户自定义的参数
	 * @param file
	 *            : 上传的文件
	 * @return :Dentry
	 * @throws Exception
	 */
	@Override
	public Dentry upload(UUID session, Dentry dentry, String getUploadTokenUrl, Map<String, Object> externParams, File file) throws Exception {

		// 向应用服务的上传地址获取response结果
		String getTokenStr = getUploadToken(getUploadTokenUrl, dentry.getName(), dentry.getPath(), Md5.getFileMD5(file), file.length(), externParams, session);

		S3UpLoadToken uploadToken = null;

		try {
			// The token response carries both the S3 request headers (mUpLoadParams) and the
			// server-side path and dentry id used for the commit below.
			uploadToken = ClientResourceUtils.stringToObj(getTokenStr, S3UpLoadToken.class);
		} catch (ResourceException e) {
			if (e != null){
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}

		// These four keys are the map layout IUpLoader receives; multipartUpload builds the same
		// layout for each of its steps.
		Map<String, Object> upLoadParams = new HashMap<String, Object>();
		upLoadParams.put("Date", uploadToken.mUpLoadParams.getmUploadDate()); // 上传本地时间
		upLoadParams.put("Authorization", uploadToken.mUpLoadParams.getmUploadToken()); // token
		upLoadParams.put("Url", uploadToken.mUpLoadParams.getmUploadUrl()); // s3url
		upLoadParams.put("Host", uploadToken.mUpLoadParams.getmUploadHost()); // 上传行为H字段

		String putResult = mS3UpLoader.putObject(upLoadParams, file);

		// Only the literal result "success" leads to the commit; any other result falls through to
		// the exception below.
		if (putResult.equals("success")) {
			// Up to MAX_RETRY_TIME commit attempts; a null body or a ResourceException both move
			// on to the next attempt, and the first non-null Dentry is returned.
			for (int i = 0; i < MAX_RETRY_TIME; i++) {
				String commitPath = Utils.urlEncode(uploadToken.mPath);
				// The ${ContentBaseUrl} placeholder is passed unchanged to ClientResource;
				// session, encoded path and dentry id identify the object being validated.
				final String commitUrl = "${ContentBaseUrl}" +  "dentries/actions/valid?session=" + session + "&path=" + commitPath + "&dentryid=" + uploadToken.mDentryId;
				final ClientResource _cr = new ClientResource(commitUrl);
				_cr.setConnectionTimeout(DEFAULT_MAX_CONNECT_TIME);
				_cr.setReadTimeout(DEFAULT_MAX_READ_TIME);
				
				try {
					Dentry entryInfo = _cr.put(Dentry.class);
					if (entryInfo != null) {
						return entryInfo;
					}
				} catch (ResourceException e) {
					if (e != null){
						try{
							Log.e(TAG, Log.getStackTraceString(e));
					    	// Reporting is wrapped so that an error while logging cannot break out
					    	// of the retry loop.
					    	LogUtil.sendErrorLog(commitUrl, null, _cr.getHeader(), null, 0,
									"failure", Log.getStackTraceString(e), session);
						}catch(Exception exception){
						}
					}
				}
				
			}
		}

		// Reached when the put did not succeed or when every commit attempt gave no Dentry.
		Exception e = new Exception("上传失败");
		Log.e(TAG, Log.getStackTraceString(e));
		throw e;
	}

	/**
	 * 向应用服务的上传地址获取response结果
	 * 
	 * @param getTokenUrl
	 *            :String
	 * @param fileName
	 *            ：String UTF-8编码以后的文件名
	 * @param path
	 *            ：String UTF-8编码以后的上传路径
	 * @param fileMd5
	 *            : String MD5
	 * @param fileSize
	 *            ：long 文件长度
	 * @param externParams
	 *            ：Map<String, Object> 用户自定义的参数
	 * @param session
	 *            ：UUID 上传身份
	 * @return ：String 返回的结果
	 * @throws Exception
	 */
	private String getUploadToken(String getTokenUrl, String fileName, String path, String fileMd5, long fileSize, Map<String, Object> externParams, UUID session)
			throws Exception {
		NetworkClientOkImpl mNetworkClientApi = new NetworkClientOkImpl();
		NetworkRequest mNetworkRequest = new NetworkRequest();
		mNetworkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
		mNetworkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
		// Retries are turned off at the network layer in all four token requests; multipartUpload
		// retries at its own level.
		mNetworkRequest.getRetryPolicy().setMaxNumRetries(0);
		mNetworkRequest.resetUrl(getTokenUrl);
		mNetworkRequest.method(1); // POST

		Map<String, Object> body = new HashMap<String, Object>();

		// 先放用户自定义参数
		body.putAll(externParams);

		// 放系统参数，覆盖同名的自定义参数
		body.put("name", fileName);
		body.put("path", path);
		body.put("md5", fileMd5);
		body.put("size", fileSize);
		body.put("tokenParams", mS3UpLoader.getTokenParams(0));

		TypedMultipart typedOutput = new TypedMultipart();

		if (body != null) {
			for (String key : body.keySet()) {
				// Every value, numbers such as size included, is sent as a string part through
				// toString.
				typedOutput.addPart(key, new TypedString(body.get(key).toString()));
			}
		}

		mNetworkRequest.output(typedOutput);

		HttpResponse response = null;
		try {
			response = mNetworkClientApi.performRequest(mNetworkRequest);
		} catch (PerformException e) {
			if (e != null){
				try{
					Log.e(TAG, Log.getStackTraceString(e));
			    	LogUtil.sendErrorLog(getTokenUrl, null, mNetworkRequest.getHeaders(), null, 0,
							"failure", Log.getStackTraceString(e), session);
				}catch(Exception exception){				
				}
			}
			// Unlike the three multipart token helpers, this one rethrows after reporting, so
			// upload fails at once when the token request fails.
			throw e;
		}

		// Returns the raw response body; upload parses it into S3UpLoadToken.
		return ClientResourceUtils.readFromInputStream(response);
	}

	@Override
	/**
	 * 大文件的分块上传
	 * @param context: 上下文
	 * @param dataListener: 上传进度及停止、暂停状态的监听
	 * @param session: 上传用户身份
	 * @param dentry: 上传的dentry信息
	 * @param getTokenUrl: 获取Token的API
	 * @param JsonNode: 额外的上传参数（ExtraUploadParam）
	 * @param externParams: 用户自定义的参数
	 * @param file: 上传的文件
	 * @return Dentry: 上传完成后的dentry信息，停止或暂停时为null
	 */
	public Dentry multipartUpload(Context context, IDataProcessListenerForAdapter dataListener, UUID session, Dentry dentry, String getTokenUrl, Object JsonNode,
			Map<String, Object> externParams, File file) throws Exception {
		
		
		// srcName stays empty when the file does not exist; it only names the temporary chunk
		// copies.
		String srcName = "";
		if (file.exists()) {
			srcName = file.getName();
		}

		// A custom "name" parameter changes only the temporary file name; the server requests
		// still use dentry.getName().
		String fileName = srcName;
		// 获取用户自定义的上传的文件名
		if (externParams != null && !TextUtils.isEmpty(((String) externParams.get("name")))) {
			fileName = (String) externParams.get("name");
		}

		// 获取用户设置的块长度
		int maxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;
		if (JsonNode != null && JsonNode instanceof ExtraUploadParam) {
			ExtraUploadParam obj = (ExtraUploadParam) JsonNode;
			// Values of zero or below keep the 5 MB default.
			if (obj.maxUploadLength > 0) {
				maxUploadLength = obj.maxUploadLength;
			}
		}		
		
		String errorStr = "尝试次数超过三次，返回失败";
		// Thrown if one chunk fails MAX_RETRY_TIME times in a row; a later file open or close
		// error replaces it.
		Exception exception = new DaoException(1000, errorStr);

		// 已上传的分块数
		int lastUpPart = 0;
		// 当前上传位置
		long upPoint = 0;
		long fileLength = file.length();

		// 分块,总共需要分chunkCount的块
		float shadyPart = 1.0f;
		// shadyPart makes the division floating-point so that a partial last chunk counts: a 12 MB
		// file with 5 MB chunks gives ceil(2.4) = 3 chunks of 5, 5 and 2 MB. An empty file gives
		// 0, skips the chunk loop and goes straight to the complete step.
		int chunkCount = (int) Math.ceil(fileLength * shadyPart / maxUploadLength);
		S3UpLoadToken initToken = null;

		String md5 = Md5.getFileMD5(file);
		// The cache key depends on content MD5, chunk count, target path, name and chunk size, so
		// changing any of these starts a new multipart upload instead of resuming an older one.
		String signString = md5 + chunkCount + dentry.getPath() + dentry.getName() + maxUploadLength;
		String fileKey = MD5.getMD5(signString) + "_" + dentry.getName();

		SharedPreferencesUtil utils = new SharedPreferencesUtil(context);
		// An empty string is how this method clears an entry, so it is treated the same as no
		// entry.
		String jsonStatus = utils.getString(fileKey);
		S3PlatformUploadStatus upRet = null;

		// 是否有缓存，有，将缓存的上次已经上传的信息取出来
		if (jsonStatus == null || jsonStatus.equals("")) {
			upRet = new S3PlatformUploadStatus();
		} else {
			upRet = ClientResourceUtils.stringToObj(jsonStatus, S3PlatformUploadStatus.class);
		}

		// 获取文件上传中是否的初始上传返回结果
		String uploadId = null;		
		// No cached init token means no multipart upload has been started for this key.
		if (upRet.getInit_token() == null) {
			Map<String, Object> initUpRet = new HashMap<String, Object>();
			// The token request and its parsing are tried up to three times; only a
			// ResourceException from parsing leads to the next try.
			for (int i = 0; i < MAX_RETRY_TIME; i++) {
				String retStr = getInitiateMultipartUploadToken(getTokenUrl, dentry.getName(), dentry.getPath(), md5, file.length(), externParams, session);
				try {
					initToken = ClientResourceUtils.stringToObj(retStr, S3UpLoadToken.class);

					initUpRet.put("Date", initToken.mUpLoadParams.getmUploadDate());
					initUpRet.put("Authorization", initToken.mUpLoadParams.getmUploadToken());
					initUpRet.put("Url", initToken.mUpLoadParams.getmUploadUrl());
					initUpRet.put("Host", initToken.mUpLoadParams.getmUploadHost());

					break;
				} catch (ResourceException e) {
					if (e != null){
						try{
							Log.e(TAG, Log.getStackTraceString(e));
						}catch(Exception e2){
						}
					}
					continue;
				}

			}

			if (initToken == null) {
				Exception e = new Exception("初始化分块上传的Token信息获取");
				Log.e(TAG, Log.getStackTraceString(e));
				throw e;
			}

			// The initiate request goes to S3 with the token headers; the returned upload id ties
			// all later chunks together.
			uploadId = mS3UpLoader.initiateMultipartUpload(initUpRet);
			Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);
			// uploadId保存在S3PlatformUploadStatus中
			if (uploadId == null || TextUtils.isEmpty(uploadId)) {
				Exception e = new Exception("初始化分块上传失败");
				Log.e(TAG, Log.getStackTraceString(e));
				throw e;
			}
			upRet.setUpload_id(uploadId);
			upRet.setInit_token(initToken);
			// Saved right away so that a later call resumes with the same upload id instead of
			// initiating again.
			utils.putString(fileKey, ClientResourceUtils.turnObjectToJsonParams(upRet));

		} else {
			initToken = upRet.getInit_token();
			uploadId = upRet.getUpload_id();
			Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
		}

		// Covers a cached entry whose upload id is empty: the entry is cleared so that the next
		// call initiates again.
		if (TextUtils.isEmpty(uploadId)) {
			utils.putString(fileKey, "");
			Exception e = new Exception("初始化分块上传失败");
			if (e != null){
				try{
					Log.e(TAG, Log.getStackTraceString(e));
				}catch(Exception e2){
				}
			}
			throw e;
		}

		// 当前是第一次上传
		ArrayList<String> etagList = null;
		// etags is null only before the first chunk; an existing list means earlier chunks already
		// finished.
		if (upRet.getEtags() == null) {
			etagList = new ArrayList<String>();
			upRet.setEtags(etagList);
			jsonStatus = ClientResourceUtils.turnObjectToJsonParams(upRet);
			utils.putString(fileKey, jsonStatus);
		} else {
			// 从缓存中取上次上传的结果
			etagList = upRet.getEtags();
		}
		int upLength = 0; // 从上传位置开始，前进的上传长度		

		/**
		 * 开始分块
		 */
		int _retryTime = 0;
		// Each pass handles one chunk. _retryTime counts consecutive failures of the current chunk
		// and resets on success, so the loop ends after the last chunk or after three failures of
		// the same chunk.
		while (upPoint < fileLength && _retryTime < MAX_RETRY_TIME) {
			upLength = maxUploadLength;
			// Clamps the last chunk: for a 12 MB file with upPoint at 10 MB, upLength becomes 2
			// MB.
			if (upPoint + upLength > fileLength) {
				upLength = (int) (fileLength - upPoint);
			}

			Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + upPoint + " endPos=" + (upPoint + upLength));

			RandomAccessFile rand_file = null;
			try {
				rand_file = new RandomAccessFile(file.getPath(), "r");
			} catch (FileNotFoundException e) {
				if (e != null){
					try{
						Log.e(TAG, Log.getStackTraceString(e));
					}catch(Exception e2){
					}
				}
				exception = e;
			}

			// The bytes from upPoint to upPoint + upLength are copied into a temporary file named
			// after fileName; this happens for already uploaded chunks too.
			File iFile = mIGetFile.getCopyFileWithName(context, fileName, rand_file,
					upPoint, upPoint + upLength);

			try {
				rand_file.close();
			} catch (IOException e1) {
				if (e1 != null){
					try{
						Log.e(TAG, Log.getStackTraceString(e1));
					}catch(Exception e2){
					}
				}
				exception = e1;
			}
			Log.d(TAG, "拷贝获取上传的文件");

			// A null copy is reported as a lack of local storage.
			if (iFile == null) {
				Exception e = new Exception("分包失败，本地存储空间不足");
				if (e != null){
					try{
						Log.e(TAG, Log.getStackTraceString(e));
					}catch(Exception e2){
					}
				}
				throw e;
			}

			// 允许在任意的位置上中断或暂停上传
			if (dataListener.isStop()) {
				mIGetFile.dealWithAfterUpLoad(iFile);
				Log.d(TAG, "停止上传,删除临时文件 ");
				return null;
			} else if (dataListener.isPause()) {
				return null;
			}else {
				// A chunk counts as uploaded when its 1-based index lies within the cached etag
				// list: with 2 etags cached, chunks 1 and 2 are skipped and chunk 3 is uploaded.
				if (lastUpPart + 1 > etagList.size()) {
					// 获取本分块上传的token
					Map<String, Object> initUpRet = new HashMap<String, Object>();
					// chunkNum is 1-based (lastUpPart + 1) and matches the position this chunk's
					// etag will take in etagList.
					String allTokenParams = "{\"uploadId\":\"" + uploadId + "\"," + "\"objectName\":\"" + initToken.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":"
							+ (lastUpPart + 1) + "}";	
					
					S3UpLoadToken partToken = null;

					int tokenRetryTime = 0;
					while (tokenRetryTime < MAX_RETRY_TIME) {
						String retStr = getMultipartUploadPartToken(getTokenUrl, dentry.getName(), dentry.getPath(), allTokenParams, externParams, session);
						try {
							partToken = ClientResourceUtils.stringToObj(retStr, S3UpLoadToken.class);

							initUpRet.put("Date", partToken.mUpLoadParams.getmUploadDate());
							initUpRet.put("Authorization", partToken.mUpLoadParams.getmUploadToken());
							initUpRet.put("Url", partToken.mUpLoadParams.getmUploadUrl());
							initUpRet.put("Host", partToken.mUpLoadParams.getmUploadHost());

							break;
						} catch (ResourceException e) {
							if (e != null){
								try{
									Log.e(TAG, Log.getStackTraceString(e));
								}catch(Exception e2){
								}
							}
							tokenRetryTime++;
							continue;
						}
					}

					// Three failed parses of the part token end the whole upload, whereas a failed
					// chunk upload is retried.
					if (partToken == null) {
						Exception e = new Exception("第N个分块上传的Token信息获取失败：" + allTokenParams);
						Log.e(TAG, Log.getStackTraceString(e));
						throw e;
					} 

					// 获取本次块的上传返回etag
					String etag = mS3UpLoader.multipartUploadPartByFile(initUpRet, uploadId, iFile);
					Log.d(TAG, "第{" + String.valueOf(lastUpPart + 1) + "}分块上传结果：" + etag);

					// 上传成功
					if (etag != null && !TextUtils.isEmpty(etag)) {
						// Progress is reported before upPoint advances, so upPoint + upLength is
						// the byte count now uploaded, for example 10 MB of 12 MB after chunk 2.
						dataListener.onNotifyProgress(upPoint + upLength, fileLength);
						//记录本次分块的返回值
						etagList.add(etag);
						
						// 接收当前分块成功，就直接向前推upLength长度
						upPoint += upLength;

						// 更新已经上传完成的块个数，upLength长度
						jsonStatus = ClientResourceUtils.turnObjectToJsonParams(upRet);
						// etagList is the list held by upRet, so this write persists the new etag
						// and a resumed call skips this chunk.
						utils.putString(fileKey, jsonStatus);
						lastUpPart++;
						_retryTime = 0;
						mIGetFile.dealWithAfterUpLoad(iFile);
						Log.d(TAG, "第{" + String.valueOf(lastUpPart) + "}分块上传成功，并删除第{" + String.valueOf(lastUpPart) + "}分块的临时文件");
					} else {
						// The failed chunk is retried in the next pass with the same upPoint and
						// lastUpPart.
						_retryTime++;
						mIGetFile.dealWithAfterUpLoad(iFile);
						Log.d(TAG, "第{" + String.valueOf(lastUpPart + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(lastUpPart + 1) + "}分块的临时文件");
					}
				} else {
					// 如果已经请求上传返回过结果，则表示已经上传了
					lastUpPart++;
					// Skipped chunks still advance position and index so that later chunks line up
					// with the cached etags.
					upPoint += upLength;
					_retryTime = 0;

					mIGetFile.dealWithAfterUpLoad(iFile);
					Log.d(TAG, "第{" + String.valueOf(lastUpPart) + "}分块已经上传服务端，无需再次上传");
				}
			}
		}

		// 重试多次已经失败
		if (_retryTime >= MAX_RETRY_TIME) {
			// The cache is not cleared here, so a later call resumes after the last saved chunk.
			throw exception;
		} else {
			Map<String, Object> completeRet = new HashMap<String, Object>();
			// Completion uses the upload id and the object name from the init token, without a
			// chunk number.
			String allTokenParams = "{\"uploadId\":\"" + uploadId + "\"," + "\"objectName\":\"" + initToken.mUpLoadParams.getmObjectName() + "\"}";

			S3UpLoadToken completeToken = null;
			_retryTime = 0;
			while (_retryTime < MAX_RETRY_TIME) {
				String retStr = getCompleteMultipartUploadToken(getTokenUrl, dentry.getName(), dentry.getPath(), allTokenParams, externParams, session);
				try {
					completeToken = ClientResourceUtils.stringToObj(retStr, S3UpLoadToken.class);

					completeRet.put("Date", completeToken.mUpLoadParams.getmUploadDate());
					completeRet.put("Authorization", completeToken.mUpLoadParams.getmUploadToken());
					completeRet.put("Url", completeToken.mUpLoadParams.getmUploadUrl());
					completeRet.put("Host", completeToken.mUpLoadParams.getmUploadHost());

					break;
				} catch (ResourceException e) {
					if (e != null){
						try{
							Log.e(TAG, Log.getStackTraceString(e));
						}catch(Exception e2){
						}
					}
					_retryTime++;
					continue;
				}
			}

			if (completeToken == null) {
				// Clearing the cache here and on the complete failure below makes the next call
				// start a new multipart upload.
				utils.putString(fileKey, "");
				Exception e = new Exception("完成分块上传的Token信息获取失败：" + allTokenParams);
				if (e != null){
					try{
						Log.e(TAG, Log.getStackTraceString(e));
					}catch(Exception e2){
					}
				}
				throw e;
			}

			try {
				// The etags are passed in the order they were appended, which is chunk order.
				mS3UpLoader.completeMultipartUpload(completeRet, uploadId, etagList);
			} catch (Exception e) {
				utils.putString(fileKey, "");
				if (e != null){
					try{
						Log.e(TAG, Log.getStackTraceString(e));
					}catch(Exception e2){
					}
				}
				throw e;
			}
			// A successful completion clears the cache entry.
			utils.putString(fileKey, "");

			// The ids come from the init token, which may have been cached by an earlier call.
			dentry.setDentryId(initToken.mDentryId);
			dentry.setParentId(initToken.mParentId);

			return dentry;
		}

	}

	/**
	 * 初始化分块上传的方法
	 * 
	 * @param uploadUrl
	 *            :String application的URL
	 * @param fileName
	 *            :String 上传的文件名称
	 * @param path
	 *            :String 上传到云平台的路径
	 * @param md5
	 *            :String 文件的MD5
	 * @param size
	 *            :long 文件大小
	 * @param externParams
	 *            :Map<String, Object> 用户自定义的参数
	 * @param session
	 *            :UUID 上传用户
	 * @return: String 返回结果Json
	 */
	private String getInitiateMultipartUploadToken(String uploadUrl, String fileName, String path, String md5, long size,
			Map<String, Object> externParams, UUID session) {

		NetworkClientOkImpl mNetworkClientApi = new NetworkClientOkImpl();
		NetworkRequest mNetworkRequest = new NetworkRequest();
		mNetworkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
		mNetworkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
		mNetworkRequest.getRetryPolicy().setMaxNumRetries(0);
		mNetworkRequest.resetUrl(uploadUrl);
		mNetworkRequest.method(1); // POST

		Map<String, Object> body = new HashMap<String, Object>();

		// 先放用户自定义参数
		if (externParams != null) {
			body.putAll(externParams);
		}

		// 放系统参数，覆盖同名的自定义参数
		body.put("name", fileName);
		body.put("path", path);
		body.put("md5", md5);
		body.put("size", size);
		// direct is sent as 1 in the initiate and part requests but not in the complete request.
		body.put("direct", 1);
		body.put("chunkType", 1); // 初始化分块上传
		body.put("tokenParams", mS3UpLoader.getTokenParams(1));

		TypedMultipart typedOutput = new TypedMultipart();
		if (body != null) {
			for (String key : body.keySet()) {
				typedOutput.addPart(key, new TypedString(body.get(key).toString()));
			}
		}
		mNetworkRequest.output(typedOutput);

		HttpResponse response = null;
		try {
			response = mNetworkClientApi.performRequest(mNetworkRequest);
		} catch (PerformException e) {
			// The failure is reported but not rethrown here, and the null response is passed on to
			// be read.
			if (e != null){
				try{
					Log.e(TAG, Log.getStackTraceString(e));
			    	LogUtil.sendErrorLog(uploadUrl, null, mNetworkRequest.getHeaders(), null, 0,
							"failure", Log.getStackTraceString(e), session);
				}catch(Exception exception){				
				}
			}
		}

		return ClientResourceUtils.readFromInputStream(response);
	}

	/**
	 * 上传分块的token信息
	 * 
	 * @param tokenUrl
	 *            :String
	 * @param fileName
	 *            :String 上传的文件名称
	 * @param path
	 *            :String UTF-8编码以后的上传路径
	 * @param tokenPart
	 *            :String 需要传递给服务端的参数信息
	 * @param ExternParams
	 *            :Map<String, Object> 用户上传自定义参数
	 * @param session
	 *            :UUID 用户身份
	 * @return :String 上传的token
	 */
	private String getMultipartUploadPartToken(String tokenUrl, String fileName, String path, String tokenPart, Map<String, Object> ExternParams, UUID session) {

		// Part token request: the server receives the chunk description in tokenParams, with no
		// md5 or size.
		NetworkClientOkImpl mNetworkClientApi = new NetworkClientOkImpl();
		NetworkRequest mNetworkRequest = new NetworkRequest();
		mNetworkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
		mNetworkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
		mNetworkRequest.getRetryPolicy().setMaxNumRetries(0);
		mNetworkRequest.resetUrl(tokenUrl);
		mNetworkRequest.method(1); // POST

		Map<String, Object> body = new HashMap<String, Object>();
		if (ExternParams != null) {
			body.putAll(ExternParams);
		}
		body.put("name", fileName);
		body.put("path", path);
		body.put("direct", 1);
		body.put("chunkType", 2); // 上传分块
		body.put("tokenParams", tokenPart);

		TypedMultipart typedOutput = new TypedMultipart();
		if (body != null) {
			for (String key : body.keySet()) {
				typedOutput.addPart(key, new TypedString(body.get(key).toString()));
			}
		}
		mNetworkRequest.output(typedOutput);

		HttpResponse response = null;
		try {
			response = mNetworkClientApi.performRequest(mNetworkRequest);
		} catch (PerformException e) {
			if (e != null){
				try{
					Log.e(TAG, Log.getStackTraceString(e));
			    	LogUtil.sendErrorLog(tokenUrl, null, mNetworkRequest.getHeaders(), null, 0,
							"failure", Log.getStackTraceString(e), session);
				}catch(Exception exception){				
				}
			}
		}

		return ClientResourceUtils.readFromInputStream(response);
	}

	/**
	 * 完成分块上传的token信息
	 * 
	 * @param tokenUrl
	 *            :String : application服务地址
	 * @param fileName
	 *            :String 上传的文件名称
	 * @param path
	 *            :String UTF-8编码以后的上传路径
	 * @param tokenPart
	 *            :String 需要传递给服务端的参数信息
	 * @param ExternParams
	 *            :Map<String, Object> 用户上传自定义参数
	 * @param session
	 *            :UUID 用户身份
	 * @return :String 上传完成以后的返回信息
	 */
	private String getCompleteMultipartUploadToken(String tokenUrl, String fileName, String path, String tokenPart, Map<String, Object> ExternParams, UUID session) {

		// Complete token request: only name, path, chunkType and tokenParams are sent beside the
		// custom parameters.
		NetworkClientOkImpl mNetworkClientApi = new NetworkClientOkImpl();
		NetworkRequest mNetworkRequest = new NetworkRequest();
		mNetworkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
		mNetworkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
		mNetworkRequest.getRetryPolicy().setMaxNumRetries(0);
		mNetworkRequest.resetUrl(tokenUrl);
		mNetworkRequest.method(1); // POST

		Map<String, Object> body = new HashMap<String, Object>();
		if (ExternParams != null) {
			body.putAll(ExternParams);
		}
		body.put("name", fileName);
		body.put("path", path);
		body.put("chunkType", 3); // 完成分块上传
		body.put("tokenParams", tokenPart);

		TypedMultipart typedOutput = new TypedMultipart();

		if (body != null) {
			for (String key : body.keySet()) {
				typedOutput.addPart(key, new TypedString(body.get(key).toString()));
			}
		}

		mNetworkRequest.output(typedOutput);

		HttpResponse response = null;
		try {
			response = mNetworkClientApi.performRequest(mNetworkRequest);
		} catch (PerformException e) {
			if (e != null){
				try{
					Log.e(TAG, Log.getStackTraceString(e));
			    	LogUtil.sendErrorLog(tokenUrl, null, mNetworkRequest.getHeaders(), null, 0,
							"failure", Log.getStackTraceString(e), session);
				}catch(Exception exception){				
				}
			}
		}

		return ClientResourceUtils.readFromInputStream(response);
	}
	
}
