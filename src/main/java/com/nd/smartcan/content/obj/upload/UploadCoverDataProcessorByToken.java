/*
 * Uploads a local file for a content entry, either in 1 MiB chunks to the content service or
 * through a platform adapter when the service's "direct" strategy is on. processData is the entry
 * point: it checks the file, records a TaskRecord, reads the service config and picks a path. The
 * chunked path asks the server which chunks it already holds and skips them. It then posts each
 * remaining chunk as a temporary fragment file, updating the TaskRecord and listener progress
 * after each one. Each chunk post fetches a fresh token, and failed posts are reported through
 * sendErrorLog.
 */
package com.nd.smartcan.content.obj.upload;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.content.obj.upload.adapter.S3AdapterByToken;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传Cover文件
 */
@SuppressWarnings("PMD.GodClass")
public class UploadCoverDataProcessorByToken implements IDataProcessor {
	
	private static final String TAG = UploadCoverDataProcessorByToken.class.getSimpleName();
	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
	/**
	 * Supplies the token, policy and date that every upload request carries, fetched anew for each
	 * request.
	 */
	private IGetToken tokenGetter;
	/**
	 * Copied into each TaskRecord this processor creates, so its tasks can be told apart.
	 */
	private String tag;
	/**
	 * Decides whether a file may be uploaded, copies byte ranges into fragment files and removes
	 * fragments after use.
	 */
	private IGetFile fileGetter = new GetFileImpl();
	/**
	 * Derives the task id from the dentry id and file path, so the same pair maps to the same
	 * TaskRecord.
	 */
	private IKeyGenerator keyGenerator = new DefaultKeyGenerator();

	public UploadCoverDataProcessorByToken(String tag, IGetToken tokenGetter) {
		this.tag = tag;
		this.tokenGetter = tokenGetter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Posts one chunk as a multipart form and returns the server's response body. param must be
	 * non-null, because its "dentryId" is read for the token before the later null check.
	 */
	private String doUpload(String localServiceName, Map<String, Object> param, int retry) throws Exception {
		// The token is requested per chunk, so each chunk post uses its own token, policy and
		// date.
		TokenInfo obj = this.tokenGetter.getToken(IGetToken.TokenType.UPLOAD_NORMAL, null, param.get("dentryId").toString(), "serviceName="+localServiceName);
		String token = obj.token;
		String policy = obj.policy;
		String data = obj.dateTime;
		// A null or empty token, policy or date aborts the chunk with an exception, which upload
		// counts as one retry.
		if(token==null || token.equals("")) {
			throw new Exception("token must not be null");
		}
		if(policy==null || policy.equals("")) {
			throw new Exception("policy must not be null");
		}
		if(data==null || data.equals("")) {
			throw new Exception("date must not be null");
		}
		
		String baseUrl = "${ContentBaseUrl}";
		// Only the date is URL-encoded; the token and policy are appended as returned.
		String getUrl = baseUrl+"upload?serviceName="+localServiceName+"&token="+token+"&policy="+policy+"&date="+Utils.urlEncode(data);

		ClientResource resource = new ClientResource(getUrl.toString());
		
		// 10 s to connect and 60 s to read, enough for a 1 MiB chunk on a slow link.
		resource.setConnectionTimeout(10*1000);
		resource.setReadTimeout(60*1000);
		
		if(param!=null) {
			Iterator it = param.entrySet().iterator();
			while (it.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry pairs = (Map.Entry) it.next();
				// File values become file parts and everything else is sent as text, so the
				// Integer scope goes as its decimal string.
				if (pairs.getValue() instanceof File) {
					resource.addField((String) pairs.getKey(),
							(File) pairs.getValue());
				}
				else {
					resource.addField((String) pairs.getKey(), String.valueOf(pairs.getValue()));
				}
			}
		}
		
		try {
			return resource.post();
		}
		catch (ResourceException e1) {
			String message = e1.getMessage();
			Log.e(TAG, "upload, message=" + message);
			// A failing error report is swallowed so that the original upload failure still
			// reaches the caller.
			try {
				UploadCoverDataProcessorByToken.sendErrorLog(resource.getURI(), String.valueOf(param), resource.getHeader(),
						null, retry, "failure", Log.getStackTraceString(e1), token, policy, Utils.urlEncode(data));
			}
			catch (Exception ex) {
				// 错误日志上报失败时忽略
			}
			// Wrapped so the retry loop in upload catches it as a plain Exception and counts a
			// retry.
			throw new Exception(e1);
		}
	}
	
	/**
	 * Builds a diagnostic event from device, app, network and request details and hands it to
	 * EventUtil as an error event. It is static, so it needs no processor instance.
	 */
	public static void sendErrorLog(String requestUrl, Object requestParams, List<Header> requestHeader,
			Map<String, String> responseData, int retryTimes, String status, String errorMsg, String token, String policy, String date) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("time", DateUtil.getDateString(DateUtil.NOW_TIME_SEC));
		params.put("ip", Tools.getHostIp());
		// uid, service_name and elapsed_time are always sent blank.
		params.put("uid", "");
		params.put("platform", SystemInfoUtil.getModel());
		params.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
		params.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
		params.put("service_name", "");
		params.put("elapsed_time", "");
		params.put("deviceId", Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
		params.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
		params.put("token", token);
		params.put("policy", policy);
		params.put("date", date);
        params.put("status", status);
        params.put("retry_times", retryTimes);

        Map<String, Object> request = new HashMap<String, Object>();
        request.put("url", requestUrl);
        request.put("header", requestHeader);
        request.put("body", String.valueOf(requestParams));
        params.put("request", request);

        // The "response" key is added only when a response map is given; doUpload passes null, so
        // its reports have none.
        if (responseData != null) {
        	params.put("response", responseData);
		}
        
        params.put("error", errorMsg);
        
        EventUtil.e(AppContextUtils.getContext(), "appfactoryfile", TAG, params);
	}
	
	/***
	 * 
	 * 上传文件封面
	 * @param file
	 * @return
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	private Object upload(File file, String localServiceName, String dentryId,
						  IDataProcessListenerForAdapter dataProcessListener, String taskId, String fileMD5, int scope) throws Exception {
		// Chunked upload loop. Each chunk is retried until three consecutive failures, and the
		// last exception seen is then thrown. It returns the parsed Dentry when a response carries
		// "dentry_id". It returns null when every chunk is sent without such a response, or when
		// an empty file leaves zero chunks.
		Exception exception = new Exception("\u5c1d\u8bd5\u6b21\u6570\u8d85\u8fc7\u4e09\u6b21\uff0c\u8fd4\u56de\u5931\u8d25");
		long lastUpFilePos = 0L;
		long fileLength = file.length();
		
		int retry = 0;
		
		int chunkSize = 1*1024*1024; //1M
		// Example: a 2,621,440-byte file gives ceil(2.5) = 3 chunks, covering 0–1,048,576,
		// 1,048,576–2,097,152 and 2,097,152–2,621,440; the last chunk's chunkSize is 524,288.
		int chunks = (int) Math.ceil(fileLength * 1.0f / chunkSize);
		int chunk = 0;
		
		Log.d(TAG, "\u5f00\u59cb\u83b7\u53d6\u5206\u5757\u7684\u72b6\u6001");
		Map<String, Object> uploadState = new HashMap<String, Object>();
		try {
			UploadRestDAO uploadDao = new UploadRestDAO();
			// The returned map is keyed by the chunk index as a string, and its value is reused as
			// that chunk's response.
			Map tmpData = uploadDao.getUploadStatus(localServiceName, dentryId, chunks, this.tokenGetter);
			if(tmpData!=null && !tmpData.isEmpty()){
				uploadState.putAll(tmpData);
			}
		}
		catch (Exception e) {
			// A failed status query is only logged, and every chunk is then uploaded.
			Log.e(TAG, "\u83b7\u53d6\u5206\u5757\u7684\u72b6\u6001\u5931\u8d25\uff0c\u5f02\u5e38\u4fe1\u606f\uff1a" + e.getMessage());
		}

		// retry is reset only after a chunk succeeds, so three failures in a row on any chunk end
		// the loop.
		while (lastUpFilePos < fileLength && retry < 3) {
			long endPos = lastUpFilePos + chunkSize;
			if (endPos > fileLength) {
				endPos = fileLength; 
			}
			
			Log.d(TAG, "\u8bfb\u53d6\u5206\u5757\u4f4d\u7f6e lastUpFilePos="+lastUpFilePos+" endPos="+endPos);
			
			File fragmentFile = null;
			RandomAccessFile rfile = null;
			try {
				rfile = new RandomAccessFile(file.getAbsolutePath(), "r");
			} catch (FileNotFoundException e) {
				exception = e;
				Log.e(TAG, e.getMessage());
			}
			// 获取拷贝后的分块文件
			fragmentFile = fileGetter.getCopyFileWithName(AppContextUtils.getContext(), dentryId, rfile, lastUpFilePos, endPos);
			try {
				rfile.close();
			} 
			catch (IOException e) {
				exception = e;
				Log.e(TAG, e.getMessage());
			}
			Log.d(TAG, "\u62f7\u8d1d\u5206\u5757\u6587\u4ef6");
			// A null fragment, for example when the copy cannot be written locally, stops the
			// whole upload at once instead of retrying.
			if (fragmentFile == null) {
				throw new Exception("\u5206\u5305\u5931\u8d25\uff0c\u672c\u5730\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3");
			}
			
			// 判断是否停止上传
			if (dataProcessListener != null) {
				// Stop and pause are checked once per chunk, after the fragment is copied, so a
				// chunk already posted is not interrupted. Stop sets status 6, deletes the
				// fragment and throws.
				if (dataProcessListener.isStop()) {
					Log.d(TAG, "\u505c\u6b62\u4e0a\u4f20,\u5220\u9664\u4e34\u65f6\u6587\u4ef6 ");
					TaskRecord curTr = TaskOrmDao.queryByTaskId(taskId, 1);
					if (curTr != null) {
						curTr.setStatus(6);
						TaskOrmDao.updateData(curTr);
					}
					
					fileGetter.dealWithAfterUpLoad(fragmentFile);
					throw new Exception("upload task is stop");
				}
				
				// 判断是否暂停上传
				if (dataProcessListener.isPause()) {
					// Pause sets status 5 and throws. The loop keeps no position of its own, so a
					// later run depends on the server's chunk status to skip finished chunks.
					Log.d(TAG, "\u6682\u505c\u4e0a\u4f20");
					TaskRecord curTr = TaskOrmDao.queryByTaskId(taskId, 1);
					if (curTr != null) {
						curTr.setStatus(5);
						TaskOrmDao.updateData(curTr);
					}
					
					throw new Exception("upload task is pause");
				}
			}

			
			// The server receives the total chunk count, this chunk's index, its byte length, the
			// total size and its start offset.
			Map<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("scope", scope);
			parameter.put("file", fragmentFile);
			parameter.put("dentryId", dentryId);
			//分块总数
			parameter.put("chunks", String.valueOf(chunks));
			//当前分块位置
			parameter.put("chunk", String.valueOf(chunk));
			// 分块大小
			parameter.put("chunkSize", String.valueOf(endPos-lastUpFilePos));
			//总大小
			parameter.put("size", String.valueOf(fileLength));
			// 分块起始位置
			parameter.put("pos", String.valueOf(lastUpFilePos));
			
			String rtn = null;
			try {
				// A chunk the server already reports is not re-sent; its stored response is parsed
				// below exactly like a fresh one.
				if(uploadState.containsKey(String.valueOf(chunk))) {
					rtn = uploadState.get(String.valueOf(chunk)).toString();
					Log.d(TAG, "\u7b2c{"+String.valueOf(chunk)+"}\u5206\u5757\u5df2\u7ecf\u4e0a\u4f20\u670d\u52a1\u7aef\uff0c\u65e0\u9700\u518d\u6b21\u4e0a\u4f20\uff1a" + rtn);
				}
				else {
					rtn = doUpload(localServiceName, parameter, retry);
				}
			}
			catch (Exception e) {
				exception = e;
				Log.e(TAG, exception.getMessage());
			}
			Log.d(TAG, "\u7b2c{" + String.valueOf(chunk) + "}\u5206\u5757\u4e0a\u4f20\u7ed3\u679c\uff1a" + rtn);
			
			try {
				// An empty or null response, including one left by a failed post, counts as a
				// retry of the same chunk without advancing.
				if (TextUtils.isEmpty(rtn)) {
					retry++;continue;
				}
				// Only a response with a "dentry_id" key marks the whole file as finished, which
				// can happen on any chunk.
				boolean isUploadComplated = new JSONObject(rtn).has("dentry_id") ? true : false;
				// 上传完成(进行解析获取dentryid)
				if (isUploadComplated) {
					Dentry result = null;
					try {
						// 解析返回的结果
						ObjectMapper mapper = new ObjectMapper();
						mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
						result = mapper.readValue(rtn.toString(), Dentry.class);
						// 更新数据库中的TaskRecord
						TaskRecord curTR = TaskOrmDao.queryByTaskId(taskId, 1);
						if (curTR != null) {
							curTR.setStatus(2);
							curTR.setProcessedLength(endPos);
							curTR.setTotalLength(fileLength);
							curTR.setDentryId(result.getDentryId().toString());
							curTR.setDentryInfo(JsonUtils.obj2json(result));
							TaskOrmDao.updateData(curTR);
						}
						// 通知界面上传完成
						if (dataProcessListener != null) {
							dataProcessListener.onNotifyProgress(endPos, fileLength);
						}
						
						Log.d(TAG, "\u5b8c\u6574\u6587\u4ef6\u4e0a\u4f20\u6210\u529f\uff0c\u5220\u9664\u7b2c{"+String.valueOf(chunk)+"}\u5206\u5757\u7684\u4e34\u65f6\u6587\u4ef6");
						
					}
					catch (IOException e) {
						Log.e(TAG, e.getMessage());
						// A response that cannot be mapped to Dentry ends the upload with null
						// rather than a retry; the finally block still removes the fragment.
						return null;
					} 
					finally {
						fileGetter.dealWithAfterUpLoad(fragmentFile);
					}
					return result;
				}
				else {
					// 没上传完整文件
					if (rtn.contains("size") && rtn.contains("pos")) {
						// 更新数据库中的TaskRecord
						TaskRecord curTR = TaskOrmDao.queryByTaskId(taskId, 1);
						if (curTR != null) {
							curTR.setProcessedLength(endPos);
							curTR.setTotalLength(fileLength);
							TaskOrmDao.updateData(curTR);
						}
						// 通知界面上传进度
						if (dataProcessListener != null) {
							dataProcessListener.onNotifyProgress(endPos, fileLength);
						}
						
						// A response with "size" and "pos" counts as an accepted chunk. The next
						// chunk index is used and the failure count restarts.
						chunk++;retry = 0;
					}
					else {
						fileGetter.dealWithAfterUpLoad(fragmentFile);
						Log.d(TAG, "\u7b2c{"+String.valueOf(chunk)+"}\u5206\u5757\u4e0a\u4f20\u5931\u8d25\uff0c\u5c1d\u8bd5\u91cd\u65b0\u4e0a\u4f20...\u540c\u65f6\u5220\u9664\u7b2c{"+String.valueOf(chunk)+"}\u5206\u5757\u7684\u4e34\u65f6\u6587\u4ef6");
						// Any other response discards the fragment and re-copies the same range on
						// the next pass.
						retry++;continue;
					}
				}
			  }
			  catch (JSONException e1) {
				exception = e1;
				Log.e(TAG, e1.getMessage());
				// Unparseable JSON counts as one failed attempt for this chunk.
				retry++;continue;
			  }

			// This point is reached only for an accepted partial chunk, since every other branch
			// continues or returns.
			fileGetter.dealWithAfterUpLoad(fragmentFile);
			
			Log.d(TAG, "\u7b2c{"+String.valueOf(chunk)+"}\u5206\u5757\u4e0a\u4f20\u6210\u529f\uff0c\u5e76\u5220\u9664\u7b2c{"+String.valueOf(chunk)+"}\u5206\u5757\u7684\u4e34\u65f6\u6587\u4ef6");
			
			// Advancing the offset here keeps it in step with the chunk++ above.
			lastUpFilePos = endPos;
		}
	
		// If the loop ends because of failures, the most recent exception is thrown; otherwise the
		// preset message exception is thrown.
		if(retry>=3){
			throw exception;
		}

		return null;
	}
	
	/**
	 * Direct upload through a storage adapter chosen by the service config's platform, using an
	 * UPLOAD_DIRECT token and the "upload/actions/direct" URL.
	 */
	private Object uploadByPlatForm(File file, String localServiceName, String dentryId, IDataProcessListenerForAdapter dataProcessListener, String taskId, String fileMD5, ServiceConfig config, Map<String, Object> param) throws Exception{
		TokenInfo obj = this.tokenGetter.getToken(IGetToken.TokenType.UPLOAD_DIRECT, null, dentryId, "serviceName="+localServiceName);
		String token = obj.token;
		String policy = obj.policy;
		String data = obj.dateTime;
		if(token==null || token.equals("")) {
			throw new Exception("token must not be null");
		}
		if(policy==null || policy.equals("")) {
			throw new Exception("policy must not be null");
		}
		if(data==null || data.equals("")) {
			throw new Exception("date must not be null");
		}
		
		String baseUrl = "${ContentBaseUrl}";
		String getUrl = baseUrl+"upload/actions/direct"
							+ "?serviceName="+localServiceName
							+"&token="+token+"&policy="+policy+"&date="+Utils.urlEncode(data);

		// The base-URL placeholder is swapped for the configured "ContentBaseUrl" argument before
		// the URL goes to the adapter.
		if (getUrl.contains("${ContentBaseUrl}")) {
			getUrl = getUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
		}

		PlatformAdapterBuilder builder = new PlatformAdapterBuilder();
		// The builder's result is cast, so the configured platform must yield an S3AdapterByToken
		// or a ClassCastException follows.
		S3AdapterByToken adapter = (S3AdapterByToken)builder.builder(config.getPlatform(), PlatformAdapterBuilder.Type.TOKEN);
		// Files of 1,048,576 bytes (1 MiB) or more use the adapter's multipart upload; a file of
		// exactly 1 MiB goes multipart.
		if(file.length()>=1048576L) {
			return adapter.multipartUploadCover(localServiceName, tokenGetter, dataProcessListener, dentryId, getUrl, param, file, fileMD5, taskId);
		}
		return adapter.uploadCover(localServiceName, tokenGetter, dentryId, getUrl, param, file, fileMD5, taskId);
	}

	/**
	 * Reads "dentryId", "scope" and "serviceName" from param, registers the task and dispatches to
	 * direct or chunked upload. Its return value is the upload result.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final Object processData(String url, String filePath, IDataProcessListenerForAdapter dataProcessListener,
			Object dataforShow, Map<String, Object> param, Object user)	throws Exception {
		String dentryId = null;
		String localServiceName = null;
		int scope = 0;
		if (param != null) {
			if (param.get("dentryId") != null)
				dentryId = param.get("dentryId").toString();
			// A non-numeric "scope" throws NumberFormatException before any task is recorded.
			if (param.get("scope") != null)
				scope = Integer.parseInt(param.get("scope").toString());
			if (param.get("serviceName") != null) {
				localServiceName = param.get("serviceName").toString();
			}
		}
		
		long startPos = 0;	//从什么地方开始上传

		File file = new File(filePath);
		Log.d(TAG, "\u68c0\u67e5\u662f\u5426\u8981\u4e0a\u4f20\u6587\u4ef6" + filePath);
		// A rejected file stops here, before any MD5 is computed or record written.
		if (!fileGetter.isShouldUpLoad(AppContextUtils.getContext(), file)) {
			throw new Exception("file is not allow to upload");
		}

		String fileMD5 = Md5.getFileMD5(file);
		Log.d(TAG, "\u83b7\u53d6\u8981\u4e0a\u4f20\u7684\u6587\u4ef6\u7684MD5:" + fileMD5);
		
		// Because the id depends only on the dentry id and path, uploading the same file again
		// reuses the same task id.
		String taskId = keyGenerator.generate(dentryId, filePath, false);
		TaskRecord record = new TaskRecord();
		
		record.setTaskId(taskId);
		record.setTaskType(1);
		record.setServiceName(localServiceName);
		record.setDentryId(dentryId);
		record.setScope(scope);
		record.setRemotePath("");
		record.setLocalFilePath(filePath);
		record.setLocalTmpFilePath("");
		record.setSignType("md5");
		record.setSign(fileMD5);
		record.setTotalLength(0);
		record.setProcessedLength(startPos);
		record.setThumbSize(0);
		record.setTag(this.tag);
		// A new task starts with status 1, processed length 0 and total length 0; the upload paths
		// fill in lengths later.
		record.setStatus(1);
		
		record.setAuthType(2);
		record.setErrorInfo("");
		record.setLastModify(System.currentTimeMillis());
		// createOrUpdate overwrites an earlier record with the same task id, resetting its
		// progress fields.
		TaskOrmDao.createOrUpdate(record);
		
		//获取服务配置策略并判断直传是否启用
		UploadRestDAO dao = new UploadRestDAO();
		ServiceConfig config = dao.getServiceConfig(localServiceName);
		boolean isDirect = false;
		// Direct upload is chosen only when strategies.direct.uploadDirect parses to 1; a missing
		// config or strategy falls back to chunked upload.
		if(config!=null){
			Map strategies = config.getStrategies();
			if(strategies!=null&&strategies.containsKey("direct")){
				Map isDir = (Map)strategies.get("direct");
				if(isDir!=null){
					// A missing or non-numeric uploadDirect inside an existing "direct" map throws
					// rather than falling back.
					int direct = Integer.parseInt(isDir.get("uploadDirect").toString());
					if(direct==1){
						isDirect = true;
					}
				}
			}
		}
		if(isDirect){
			return uploadByPlatForm(file, localServiceName, dentryId, dataProcessListener, taskId, fileMD5, config, param);
		}

		// The original param map is not passed on; the chunked path builds its own per-chunk
		// fields.
		return upload(file, localServiceName, dentryId, dataProcessListener, taskId, fileMD5, scope);
	}

	@Override
	public final Object onPreExecute() {
		// No preparation is needed before processData.
		return null;
	}

	@Override
	public final Object onPostExecute(Object classForAdapter) {
        
		// The adapter's result passes through unchanged.
		return classForAdapter;
	}
}
