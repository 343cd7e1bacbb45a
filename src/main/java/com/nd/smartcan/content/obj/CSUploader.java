/*
 * Starts file uploads to a content service and tracks who is listening to them. `upload` and
 * `uploadCover` check their arguments, build a request-property map and a token- or session-based
 * data processor, then hand the job to the `DataTransfer` singleton. Each task key maps to one
 * `UploadDataProcessListener` in the static synchronized `mDataProcessListenerMap`, which fans
 * events out to every `IUploadProcessListener` added to it. A caller that reaches a running task
 * gets attached to it instead of starting a new upload. `uploadSync` and `uploadCoverSync` run the
 * same processors directly on the calling thread. `tryQuickUploadByMd5` asks the server to create
 * the entry from an MD5 alone, with no file transfer.
 */
package com.nd.smartcan.content.obj;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.content.obj.listener.UploadDataProcessListener;
import com.nd.smartcan.content.obj.upload.UploadCoverDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadCoverDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.UploadDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 上传
 */
public class CSUploader {

	public static final String TAG = CSUploader.class.getSimpleName();
	
	// 进度、结果监听器map
	public static final Map<String, UploadDataProcessListener> mDataProcessListenerMap = Collections
			.synchronizedMap(new HashMap<String, UploadDataProcessListener>());
	
	/**
	 * Shared lazily created instance, read and written only through `getInstance`; `volatile`
	 * makes sure a thread that sees a non-null value also sees it fully built.
	 */
	private volatile static CSUploader instance;
	
	public CSUploader() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	protected static CSUploader getInstance() {
		// Double-checked locking: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both passed the outer test from each creating one.
		if(instance == null) {
			synchronized (CSUploader.class) {
				if(instance == null) {
					instance = new CSUploader();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 根据 key 添加监听器
	 * @param key
	 * @param listener
	 * @throws Exception
	 * @return
	 */
	protected  boolean addUploadProcessListener( String key, IUploadProcessListener listener )
			throws Exception {
		// True only when the key already has an aggregating listener; for an unknown key the
		// listener is not stored anywhere and false is returned.
		boolean hadExist = false;

		// Checked before the map lookup, so a null listener throws even for an unknown key.
		if(listener == null) {
			throw new Exception("listener must not be null");
		}
		
		if(mDataProcessListenerMap.containsKey(key)) {
			mDataProcessListenerMap.get(key).addProcessListener(listener);
			hadExist = true;
		}
		return hadExist;
	}

	/**
	 * 根据 key 移除监听器
	 * @param key
	 * @param listener
	 * @throws Exception
	 * @return
	 */
	protected  boolean removeUploadProcessListener(String key, IUploadProcessListener listener)
			throws Exception {
		// Mirrors `addUploadProcessListener`: true means the key was found and removal was passed
		// to its aggregator, even if that listener was never registered there.
		boolean hadExist = false;
		
		if(listener == null) {
			throw new Exception("listener must not be null");
		}
		
		if(mDataProcessListenerMap.containsKey(key)) {
			mDataProcessListenerMap.get(key).removeProcessListener(listener);
			hadExist = true;
		}
		return hadExist;
	}

	/**
	 * 尝试通过 md5 秒传
	 * 
	 * @param serviceName			服务名称
	 * @param md5					要秒传的文件的md5
	 * @param remoteDstPath         文件全路径，如：/csapi/test/test.png
	 * @param scope                 作用域
	 *            CsConst.CS_PUBLIC_SCOPE,CsConst.CS_MANAGE_SCOPE,
	 *            CsConst.CS_PRIVATE_SCOPE
	 * @param iGetToken
	 *            token认证回调接口
	 * @param iGetSession
	 *            session认证回调接口
	 * @return 秒传成功返回 Dentry，否则返回 null
	 * @throws Exception
	 *             传入参数iGetToken\iGetSession必须同时有一个不为null（即必须有一个存在）
	 */
	protected Dentry tryQuickUploadByMd5(String serviceName, String md5, String remoteDstPath, int scope, IGetToken iGetToken, IGetSession iGetSession)
            throws Exception {
		// Bad arguments throw here, but failures during the server call are only logged further
		// down and give null.
		if (TextUtils.isEmpty(serviceName)) {
			throw new Exception("serviceName must not be null");
		}
		
		if (TextUtils.isEmpty(md5)) {
			throw new Exception("md5 must not be null");
		}
		
		if (TextUtils.isEmpty(remoteDstPath)){
			throw new Exception("remoteDstPath must not be null");
		}
		
		if(iGetSession == null && iGetToken == null){
			throw new Exception("iGetToken、iGetSession must not all null");
		}
		
		// Splits the remote path into parent folder and file name, e.g. "/csapi/test/test.png"
		// splits to ["", "csapi", "test", "test.png"], so name is "test.png" and the loop builds
		// "/csapi/test/". Trailing empty parts are dropped by `split`, so "/a/b/" gives name "b"
		// and folder "/a".
		String paths[] = remoteDstPath.split("/");
		String name = paths[paths.length - 1].toString();
		StringBuffer filePath = new StringBuffer();
		for (int i = 0; i < paths.length - 1; i++) {
			filePath.append(paths[i]).append("/");
		}
		// Drops the trailing slash, turning "/csapi/test/" into "/csapi/test". A path with no "/"
		// leaves the buffer empty, and `deleteCharAt(-1)` then throws
		// `StringIndexOutOfBoundsException`, which reaches the caller because this happens outside
		// the try.
		filePath.deleteCharAt(filePath.length() - 1);
		
		if (!TextUtils.isEmpty(md5)) {
			try {
                Map<String, Object> properties = new HashMap<String, Object>();
				properties.put("path", filePath);
				properties.put("name", name);
				properties.put("md5", md5);
                properties.put("scope", scope);
				
				Object obj = null;
				// A token callback wins when both are given; the session callback is asked for its
				// session only when there is no token.
				if (iGetToken != null) {
					obj = new UploadRestDAO().tryQuickUpload(serviceName, properties, iGetToken);
				} else {
					obj = new UploadRestDAO().tryQuickUpload(serviceName, properties, iGetSession.getSession());
				}
				
				// The DAO can return this marker instead of a `Dentry`; it is turned into null,
				// which is the same result as a file the server does not already have.
				if (obj != null && obj.toString().equals("CS/SESSION_NOT_FOUND")) {
					return null;
				}
				
				if (obj != null && obj instanceof Dentry){
					return (Dentry) obj;
				}
				
			} catch (Exception e) {
				// Any exception from the request is logged under `TAG` and swallowed, so the
				// caller sees null just as for a miss.
				Log.e(TAG,
						"秒传失败，异常信息：" + e.getMessage());
			}
		}
		return null;
	}

	/**
	 * 文件全路径
	 * 上传，返回任务id
	 * 
	 * @param serviceName		服务名称
	 * @param filePath
	 * @param fullHostPath
	 * @param serverUrl
	 * @param scope
	 * @param uploadProcessListener
	 * @param token
	 * @param session
	 * @return
	 */
	protected String upload(String serviceName, String filePath, String fullHostPath, String serverUrl, int scope, IUploadProcessListener uploadProcessListener, IGetToken token, IGetSession session){
		// An empty string is the "no task" result for every early return below.
		String taskId = "";
		// With no listener there is nowhere to report failure, so the call quietly returns "".
		if (uploadProcessListener == null) {
			return taskId;
		}
		
		if (TextUtils.isEmpty(serviceName)){
			uploadProcessListener.onNotifyFail(new Exception("serviceName must not be null"));
			return taskId;
		}
		
        if (TextUtils.isEmpty(filePath)) {
            uploadProcessListener.onNotifyFail(new Exception("localPath must not be null"));
            return taskId;
        }

        if (TextUtils.isEmpty(fullHostPath)) {
            uploadProcessListener.onNotifyFail(new Exception("remoteDstPath must not be null"));
            return taskId;
        }
		
		// From here on, failures go to the listener's `onNotifyFail` and "" is returned, rather
		// than throwing.
		if(session == null && token == null){
			uploadProcessListener.onNotifyFail(new Exception("iGetToken、iGetSession must not all null"));
			return taskId;
		}
		
		// key = remotePath + localPath 
		String key= new DefaultKeyGenerator().generate(fullHostPath,filePath,false);	
		// The key comes from the remote and local paths, so a second call for the same pair finds
		// the same task.
		taskId = key;
		
		// For a running task no new transfer starts; the caller's listener joins the existing
		// aggregator, or a new aggregator is made if the map has lost it.
		if(DataTransfer.getInstance().isTaskExist(key)) {	// 任务已存在
			if(mDataProcessListenerMap.containsKey(key)) {	
				mDataProcessListenerMap.get(key).addProcessListener(uploadProcessListener);
			} else {
				UploadDataProcessListener l = new UploadDataProcessListener();
				l.addProcessListener(uploadProcessListener);
				mDataProcessListenerMap.put(key, l);
			}
		} else {
			// No live task exists, so any aggregator still stored under this key is left over and
			// is dropped before a fresh one replaces it.
			if(mDataProcessListenerMap.containsKey(key)) {
				mDataProcessListenerMap.remove(key);
			}
			
			// Same folder/name split as in `tryQuickUploadByMd5`, and it throws the same way for a
			// path without "/"; the processor receives the folder as a plain string.
			String paths[] = fullHostPath.split("/");
			String name = paths[paths.length - 1].toString();
			StringBuffer filePathStr = new StringBuffer();
			for (int i = 0; i < paths.length - 1; i++) {
				filePathStr.append(paths[i]).append("/");
			}
			filePathStr.deleteCharAt(filePathStr.length() - 1);
			
			Map<String, Object> attachMap = new HashMap<String, Object>();
			attachMap.put("scope", scope);
			attachMap.put("name", name);
			attachMap.put("path", filePathStr.toString());
			attachMap.put("serviceName", serviceName);
			
			DataProcessOptions option = null;
			// token直接上传
			if (token != null) {
				// Token auth takes priority over session auth when both callbacks are supplied.
				UploadDataProcessorByToken uploadDataProcessorByToken = new UploadDataProcessorByToken(serverUrl, token);
				option = new DataProcessOptions.Builder().dataProcessor(uploadDataProcessorByToken).requestPropertyHashMap(attachMap).build();
			} else {
				UploadDataProcessorBySession uploadDataProcessorBySession = new UploadDataProcessorBySession(serverUrl, session);
				option = new DataProcessOptions.Builder().dataProcessor(uploadDataProcessorBySession).requestPropertyHashMap(attachMap).build();
			}
			
			UploadDataProcessListener l = new UploadDataProcessListener();
			l.addProcessListener(uploadProcessListener);
			// The listener map entry is stored under the id returned by `upFile`, and that id is
			// also what the caller gets back.
			taskId = DataTransfer.getInstance().upFile(fullHostPath, filePath, l, option, false);
			
			// 保存监听器
			mDataProcessListenerMap.put(taskId, l);
		}
		return taskId;
	}

	/**
	 * 上传封面，返回任务id
	 * @param serviceName
	 * @param filePath
	 * @param dentryId
	 * @param serverUrl
	 * @param scope
	 * @param uploadProcessListener
	 * @param iGetToken
	 * @param iGetSession
	 * @return
	 */
	protected String uploadCover(String serviceName, String filePath, UUID dentryId, String serverUrl, int scope, IUploadProcessListener uploadProcessListener, IGetToken iGetToken, IGetSession iGetSession){
		// Same flow as `upload`, but the existing entry is named by `dentryId` instead of a remote
		// path.
		String taskId = "";
		if (uploadProcessListener == null) {
			return taskId;
		}
		
		if (TextUtils.isEmpty(serviceName)){
			uploadProcessListener.onNotifyFail(new Exception("serviceName must not be null"));
			return taskId;
		}
		
        if (TextUtils.isEmpty(filePath)) {
            uploadProcessListener.onNotifyFail(new Exception("localPath must not be null"));
            return taskId;
        }

        // A `UUID`'s `toString` is never empty, so in practice only the null test can fail here.
        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            uploadProcessListener.onNotifyFail(new Exception("dentryId must not be null"));
            return taskId;
        }
		
		if(iGetSession == null && iGetToken == null){
			uploadProcessListener.onNotifyFail(new Exception("iGetToken、iGetSession must not all null"));
			return taskId;
		}
		
		// key = dentryId + localPath 
		String key= new DefaultKeyGenerator().generate(dentryId.toString(),filePath,false);	
		taskId = key;
		
		// The key combines the dentry id with the local path, so re-uploading the same cover for
		// the same entry reuses the running task.
		if(DataTransfer.getInstance().isTaskExist(key)) {	// 任务已存在
			if(mDataProcessListenerMap.containsKey(key)) {	
				mDataProcessListenerMap.get(key).addProcessListener(uploadProcessListener);
			} else {
				UploadDataProcessListener l = new UploadDataProcessListener();
				l.addProcessListener(uploadProcessListener);
				mDataProcessListenerMap.put(key, l);
			}
		} else {
			if(mDataProcessListenerMap.containsKey(key)) {
				mDataProcessListenerMap.remove(key);
			}
			
			// Here `dentryId` is stored as a `UUID` object, whereas `uploadCoverSync` stores its
			// string form; the cover processors receive whichever type was put in the map.
			Map<String, Object> attachMap = new HashMap<String, Object>();
			attachMap.put("scope", scope);
			attachMap.put("dentryId", dentryId);
			attachMap.put("serviceName", serviceName);
			DataProcessOptions option = null;
			// token直接上传
			if (iGetToken != null) {
				UploadCoverDataProcessorByToken uploadDataProcessorByToken = new UploadCoverDataProcessorByToken(serverUrl, iGetToken);
				option = new DataProcessOptions.Builder().dataProcessor(uploadDataProcessorByToken).requestPropertyHashMap(attachMap).build();
			} else {
				UploadCoverDataProcessorBySession uploadDataProcessorBySession = new UploadCoverDataProcessorBySession(serverUrl, iGetSession);
				option = new DataProcessOptions.Builder().dataProcessor(uploadDataProcessorBySession).requestPropertyHashMap(attachMap).build();
			}
			
			UploadDataProcessListener l = new UploadDataProcessListener();
			l.addProcessListener(uploadProcessListener);
			// The dentry id string takes the place of the remote path when the transfer is
			// registered.
			taskId = DataTransfer.getInstance().upFile(dentryId.toString(), filePath, l, option, false);
			
			// 保存监听器
			mDataProcessListenerMap.put(taskId, l);
		}
		return taskId;
	}

	/**
	 * 上传封面，同步
	 * @param serviceName
	 * @param filePath
	 * @param dentryId
	 * @param serverUrl
	 * @param scope
	 * @param iGetToken
	 * @param iGetSession
	 * @return
	 * @throws Exception
	 */
	protected Dentry uploadCoverSync(String serviceName, String filePath, UUID dentryId, String serverUrl, int scope,
                                     IGetToken iGetToken, IGetSession iGetSession) throws Exception {
		
		// Unlike `uploadCover`, invalid arguments throw instead of being reported to a listener,
		// and no task or listener map entry is created.
		if (TextUtils.isEmpty(serviceName)){
			throw new Exception("serviceName must not be null");
		}
		
        if (TextUtils.isEmpty(filePath)) {
            throw new Exception("localPath must not be null");
        }

        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            throw new Exception("dentryId must not be null");
        }
		
		if(iGetSession == null && iGetToken == null){
			throw new Exception("iGetToken、iGetSession must not all null");
		}
		
		Map<String, Object> attachMap = new HashMap<String, Object>();
		attachMap.put("scope", scope);
		attachMap.put("dentryId", dentryId.toString());
		attachMap.put("serviceName", serviceName);
		if (iGetToken != null) {
			UploadCoverDataProcessorByToken uploadCoverDataProcessorByToken = new UploadCoverDataProcessorByToken(serverUrl, iGetToken);
			
			// Runs the upload on the calling thread; anything `processData` throws reaches the
			// caller, since nothing here catches it.
			Object obj = uploadCoverDataProcessorByToken.processData(dentryId.toString(), filePath, null, null, attachMap, null);
			
			if (obj instanceof Dentry){
				return (Dentry)obj;
			}
		} else {
			UploadCoverDataProcessorBySession uploadCoverDataProcessorBySession = new UploadCoverDataProcessorBySession(serverUrl, iGetSession);
			
			Object obj = uploadCoverDataProcessorBySession.processData(dentryId.toString(), filePath, null, null, attachMap, null);
			
			if (obj instanceof Dentry){
				return (Dentry)obj;
			}
		}

		// Reached when the processor returns something other than a `Dentry`, including null.
		return null;
	}


	/**
	 * 上传同步
	 * @param serviceName
	 * @param localFilePath
	 * @param fullHostPath
	 * @param serverUrl
	 * @param scope
	 * @param iGetToken
	 * @param iGetSession
	 * @return
	 * @throws Exception
	 */
	protected  Dentry uploadSync(String serviceName, String localFilePath, String fullHostPath, String serverUrl, int scope, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
		
		// Blocking form of `upload`: it does the same checks and folder/name split but skips
		// `DataTransfer` and the listener map.
		if (TextUtils.isEmpty(serviceName)){
			throw new Exception("serviceName must not be null");
		}
		
        if (TextUtils.isEmpty(localFilePath)) {
            throw new Exception("localPath must not be null");
        }

        if (TextUtils.isEmpty(fullHostPath)) {
            throw new Exception("remoteDstPath must not be null");
        }
		
		if(iGetSession == null && iGetToken == null){
			throw new Exception("iGetToken、iGetSession must mot all null");
		}
		
    	// Same folder/name split as `upload`, e.g. "/x/y.png" gives path "/x" and name "y.png"; a
    	// path without "/" throws here.
    	String paths[] = fullHostPath.split("/");
    	String name = paths[paths.length - 1].toString();
    	StringBuffer filePath = new StringBuffer();
    	for (int i = 0; i < paths.length - 1; i++) {
    		filePath.append(paths[i]).append("/");
		}
    	filePath.deleteCharAt(filePath.length() - 1);
    	
    	
		Map<String, Object> attachMap = new HashMap<String, Object>();
		attachMap.put("scope", scope);
		attachMap.put("name", name);
		attachMap.put("path", filePath.toString());
		attachMap.put("serviceName", serviceName);
		// Token callback is preferred; the session processor is built only when no token callback
		// is given.
		if (iGetToken != null) {
			UploadDataProcessorByToken uploadDataProcessorByToken = new UploadDataProcessorByToken(serverUrl, iGetToken);
			
            Object obj = uploadDataProcessorByToken.processData(fullHostPath, localFilePath, null, null, attachMap, null);
			
			if (obj instanceof Dentry){
				return (Dentry)obj;
			}
		} else {
			UploadDataProcessorBySession uploadDataProcessorBySession = new UploadDataProcessorBySession(serverUrl, iGetSession);
			
			Object obj = uploadDataProcessorBySession.processData(fullHostPath, localFilePath, null, null, attachMap, null);
			
			if (obj instanceof Dentry){
				return (Dentry)obj;
			}
		}

		// Null means the processor finished without producing a `Dentry`.
		return null;
	}


}
