/*
 * Uploads a local file to a content service under a session UUID and keeps a task record so that a
 * finished upload can later be returned from storage instead of being sent again. processData
 * checks the caller's parameters and whether the file may be uploaded, computes its MD5, derives a
 * task id, and reuses, replaces or recreates the stored TaskRecord before it gets a session. It
 * then takes one of three routes. A direct platform upload is used when the service config enables
 * it. Otherwise it tries a quick upload by MD5, and if that does not return a Dentry it falls back
 * to uploading 1 MiB chunks with up to three attempts per chunk. Task status is set to 1 on
 * creation, 2 on completion, 5 on pause and 6 on stop, and failed chunk POSTs are reported to the
 * event collector through sendErrorLog.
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
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.content.obj.upload.adapter.S3AdapterBySession;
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
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data processor that returns a Dentry on success, or a stored Dentry when the same file, MD5 and
 * scope were already uploaded.
 */
public class UploadDataProcessorBySession implements IDataProcessor {

    private static final String TAG = UploadDataProcessorBySession.class.getSimpleName();
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    /**
     * Copies byte ranges of the source file into temporary chunk files, decides whether a file may
     * be uploaded, and disposes of chunk files after use.
     */
    private IGetFile iGetFile = new GetFileImpl();
    /**
     * Custom tag written into every TaskRecord this processor creates.
     */
    private String tag;
    /**
     * Supplies the session UUID, and is asked again when a quick upload reports that the session
     * was not found.
     */
    private IGetSession iGetSession;

    public UploadDataProcessorBySession(String customTag, IGetSession iGetSession) {
        this.tag = customTag;
        this.iGetSession = iGetSession;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Posts one chunk as a multipart form and returns the response body. Map values that are Files
     * become file fields and everything else goes through String.valueOf, so an int scope of 0 is
     * sent as "0". The URL keeps the ${ContentBaseUrl} placeholder as written. The count argument
     * is only used as the retry count in the error report.
     */
    private String doUpload(String serviceName,Map<String, Object> params,int count,UUID session) throws Exception {
        String url = "${ContentBaseUrl}upload?serviceName=" + serviceName + "&session="
                + session;

        ClientResource resource = new ClientResource(url.toString());
        // Allows 10 seconds to connect and 60 seconds to read, since a chunk can be up to 1 MiB.
        resource.setConnectionTimeout(10000);
        resource.setReadTimeout(60000);

        // 添加请求参数
        if (params != null) {
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (entry.getValue() instanceof File) {
                    resource.addField((String) entry.getKey(),
                            (File) entry.getValue());
                } else {
                    resource.addField((String) entry.getKey(), String
                            .valueOf(entry.getValue()));
                }
            }
        }
        try {
            return resource.post();
        } catch (ResourceException e) {
            Log.e(TAG, "upload, message=" + e.getMessage());
            // Any failure while reporting is swallowed so that the original upload error is still
            // rethrown.
            try {
                sendErrorLog(resource.getURI(),
                        String.valueOf(params),
                        resource.getHeader(),
                        null, count, "failure",  Log.getStackTraceString(e), session);
            } catch (Exception e2) {}
            throw new Exception(e);
        }

    }

    /**
     * Builds one event map describing a failed request and hands it to EventUtil under the
     * "appfactoryfile" key. The uid, service_name and elapsed_time fields are always sent empty.
     * The body is stringified, and the cookie map is stored under "response" only when it is
     * non-null, so calls from doUpload never include a response.
     */
    public static void sendErrorLog(String url, Object body, List<Header> header, Map<String, String> cookie, int retry_times, String status, String error, UUID session) {
        Map<String, Object> map = new HashMap<>();
        map.put("time",DateUtil.getDateString(DateUtil.NOW_TIME_SEC));
        map.put("ip", Tools.getHostIp());
        map.put("uid", "");
        map.put("platform", SystemInfoUtil.getModel());
        map.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
        map.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
        map.put("service_name", "");
        map.put("elapsed_time", "");
        map.put("deviceId",Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
        map.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
        map.put("session", session);
        map.put("status", status);
        map.put("retry_times", retry_times);
        Map<String, Object> request = new HashMap<>();
        request.put("url", url);
        request.put("header", header);
        request.put("body", String.valueOf(body));
        map.put("request", request);
        if (cookie != null) {
            map.put("response", cookie);
        }
        map.put("error", error);
        EventUtil.e(AppContextUtils.getContext(), "appfactoryfile", TAG, map);
    }

    /**
     * Uploads the file chunk by chunk, skipping chunks the server already holds. Returns a Dentry
     * once a response carries dentry_id. Returns null for an empty file, or when every chunk is
     * accepted but no response contains dentry_id. Stop, pause, a failed chunk copy, or three
     * failed attempts on one chunk all end the upload with an exception.
     */
    private Object upload(UUID session,File file,String serviceName,String name,String path,
                          IDataProcessListenerForAdapter iDataProcessListener,String taskId,String md5,int scope) throws Exception
    {
        //上传出错最多重试次数
        final int UPLOAD_ERROR_TIMES = 3;
        //分片大小
        final long CHUNK_SIZE = 1024 * 1024;

        //描述传递的最后一个异常信息
        Exception errorInfo = new Exception("尝试次数超过三次，返回失败");

        long startPos = 0;

        long endPos = 0;

        long length = file.length();

        final long mainTotalLength = length;

        //获得分块数量
        int chunks = (int)(Math.ceil(length*1.0f/CHUNK_SIZE));

        //查询服务端最新分块状态
        Log.d(TAG, "开始获取分块的状态");
        // Server-side chunk status, keyed by the chunk index as a string. If the query fails the
        // map stays empty and every chunk is posted.
        Map<String, Object> chunksMap = new HashMap<>();
        try {
            Map<String, Object> temp = new UploadRestDAO().getUploadStatus(serviceName, name, path, chunks, session);
            if (temp != null && !temp.isEmpty()) {
                chunksMap.putAll(temp);
            }
        }catch (Exception e) {
            Log.e(TAG, "获取分块的状态失败，异常信息："+e.getMessage());
        }
        //分片序列
        int chunk = 0;
        //分片重试次数
        int chunckTimes = 0;
        // chunckTimes counts consecutive failures of the current chunk and resets to 0 each time a
        // chunk is accepted, so the limit of three applies per chunk, not per file.
        while((startPos<length) && (chunckTimes < UPLOAD_ERROR_TIMES))
        {
            // For a 2621440-byte file, chunk 0 covers [0,1048576), chunk 1 covers
            // [1048576,2097152), and chunk 2 is clamped to [2097152,2621440).
            endPos = startPos + CHUNK_SIZE;
            if(endPos > length)
            {
                endPos = length;
            }

            Log.d(TAG, "读取分块位置 lastUpFilePos="+startPos+" endPos="+endPos);

            RandomAccessFile randomFile = null;
            try{
                // The source file is reopened on each pass, including retries, and closed right
                // after the range is copied out.
                randomFile = new RandomAccessFile(file.getAbsolutePath(),"r");
            }catch (FileNotFoundException e) {
                errorInfo = e;
                Log.e(TAG, e.getMessage());
            }
            File readFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, randomFile, startPos, endPos);
            try {
                randomFile.close();
            }catch (IOException e) {
                errorInfo = e;
                Log.e(TAG, errorInfo.getMessage());
            }
            Log.d(TAG, "拷贝分块文件");

            // A null copy aborts the whole upload instead of counting as a retry.
            if(readFile != null)
            {
                //任务停止
                if(iDataProcessListener!=null && iDataProcessListener.isStop()){
                    Log.d(TAG, "停止上传,删除临时文件 ");
                    TaskRecord t = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (t != null) {
                        t.setStatus(6);
                        TaskOrmDao.updateData(t);
                    }
                    //处理读取文件
                    iGetFile.dealWithAfterUpLoad(readFile);
                    throw new Exception("upload task is stop");
                }

                //任务暂停
                if(iDataProcessListener!=null && iDataProcessListener.isPause()){
                    Log.d(TAG, "暂停上传");
                    TaskRecord t = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (t != null) {
                        t.setStatus(5);
                        TaskOrmDao.updateData(t);
                    }
                    throw new Exception("upload task is pause");
                }

                String retString = null;
                Dentry dentry = null;
                // Every request repeats the whole-file fields (md5, size, chunks) alongside the
                // chunk fields: chunk is the index, pos is startPos, and chunkSize is the actual
                // byte count of this chunk.
                Map<String,Object> params = new HashMap<String,Object>();
                params.put("scope", scope);
                params.put("file",readFile);
                params.put("md5",md5);
                params.put("name", name);
                params.put("path", path);
                params.put("chunks", String.valueOf(chunks));

                params.put("chunk",String.valueOf(chunk));

                params.put("chunkSize", String.valueOf(endPos-startPos));
                params.put("size", String.valueOf(length));
                params.put("pos", String.valueOf(startPos));
                try{
                    // A chunk already recorded on the server reuses the stored value as its
                    // response, so it is parsed by the same rules as a fresh POST.
                    if (chunksMap.containsKey(String.valueOf(chunk))) {
                        retString = chunksMap.get(String.valueOf(chunk)).toString();
                        Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块已经上传服务端，无需再次上传："+retString);
                    }else {
                        retString  = doUpload(serviceName,params,chunckTimes,session);
                    }
                }catch (Exception e)
                {
                    errorInfo = e;
                    Log.e(TAG, errorInfo.getMessage());
                }

                Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传结果："+retString);
                try {
                    // An empty or null response retries the same range, because startPos is not
                    // advanced.
                    if (TextUtils.isEmpty(retString)) {
                        chunckTimes++;
                        continue;
                    }

                    JSONObject temp = new JSONObject(retString);
                    // dentry_id in the response means the server has assembled the whole file.
                    // Unknown JSON properties are ignored, and the record is marked status 2 with
                    // processed length set to endPos, which equals length on the last chunk.
                    if(temp.has("dentry_id")){
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            dentry = mapper.readValue(retString.toString(), Dentry.class);

                            TaskRecord t = TaskOrmDao.queryByTaskId(taskId, 1);
                            if (t != null) {
                                t.setStatus(2);
                                t.setProcessedLength(endPos);
                                t.setTotalLength(length);
                                t.setDentryId(dentry.getDentryId().toString());
                                t.setDentryInfo(JsonUtils.obj2json(dentry));
                                TaskOrmDao.updateData(t);
                            }


                            final long processedLength = endPos;
                            if (iDataProcessListener != null) {
                                iDataProcessListener.onNotifyProgress(processedLength, mainTotalLength);
                            }
                            Log.d(TAG, "完整文件上传成功，删除第{"+String.valueOf(chunk)+"}分块的临时文件");
                        } catch (IOException e) {
                            // If parsing fails the method returns null, but the chunk file is
                            // still disposed in finally.
                            dentry = null;
                            Log.e(TAG, e.getMessage());
                        }finally {
                            iGetFile.dealWithAfterUpLoad(readFile);
                        }
                        return dentry;
                    }else if(retString.contains("size")&&retString.contains("pos"))
                    {
                        //文件分片已经被服务端记录，继续上传之后的分块
                        TaskRecord t = TaskOrmDao.queryByTaskId(taskId, 1);
                        // Reached when the raw response text contains both "size" and "pos" (a
                        // plain substring test). Progress is saved without changing the status,
                        // and the loop moves on to the next range.
                        if (t != null) {
                            t.setProcessedLength(endPos);
                            t.setTotalLength(length);
                            TaskOrmDao.updateData(t);
                        }

                        final long processedLength = endPos;
                        if (iDataProcessListener != null) {
                            iDataProcessListener.onNotifyProgress(processedLength, mainTotalLength);
                        }

                        // Advances the index, clears the retry count, then moves startPos to this
                        // chunk's end.
                        chunk = chunk + 1;
                        chunckTimes = 0;

                        //完成上传一个分块
                        iGetFile.dealWithAfterUpLoad(readFile);
                        Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传成功，并删除第{"+String.valueOf(chunk)+"}分块的临时文件");
                        startPos = endPos;
                        continue;
                    } else {
                        // Any other JSON response counts as a failed attempt on the same chunk,
                        // and its temporary copy is disposed before retrying.
                        chunckTimes++;
                        iGetFile.dealWithAfterUpLoad(readFile);
                        Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传失败，尝试重新上传...同时删除第{"+String.valueOf(chunk)+"}分块的临时文件");
                        continue;
                    }
                }catch (JSONException e)
                {
                    chunckTimes++;
                    errorInfo = e;
                    Log.e(TAG, errorInfo.getMessage());
                }
            }else
            {
                throw new Exception("分包失败，本地存储空间不足");

            }
        }
        // Throws the last recorded exception, which may come from an earlier chunk. If nothing was
        // recorded it throws the default "more than three attempts" exception, for example after
        // three empty responses in a row.
        if(chunckTimes>=UPLOAD_ERROR_TIMES)
        {
            throw errorInfo;
        }

        return null;
    }

    /**
     * Resolves the placeholder from GlobalHttpConfig and delegates to the platform adapter built
     * for sf's platform in SESSION mode. Files of 1048576 bytes or more go multipart, so a file of
     * exactly 1 MiB is sent multipart and one byte less is sent in a single request.
     */
    private Object uploadByPlatForm(UUID session, File file, String serviceName, String name, String path, IDataProcessListenerForAdapter iDataProcessListener,
                                    String taskId, String md5 , ServiceConfig sf, Map<String,Object> userDefineds) throws Exception
    {
        String storeUrl = "${ContentBaseUrl}upload/actions/direct?serviceName=" + serviceName + "&session=" + session;
        if (storeUrl.contains("${ContentBaseUrl}")) {
            storeUrl = storeUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
        }

        new PlatformAdapterBuilder();
        S3AdapterBySession s3Adapter = (S3AdapterBySession)PlatformAdapterBuilder.builder(sf.getPlatform(), PlatformAdapterBuilder.Type.SESSION);

        if (file.length() >= 1048576L) {
            return s3Adapter.multipartUpload(serviceName, session,  iDataProcessListener, name, path, storeUrl, userDefineds, file, md5, taskId);
        }else {
            return s3Adapter.upload(serviceName, session, name, path, storeUrl, userDefineds, file, md5, taskId);
        }
    }

    @Override
    public final Object processData(String remoteUrl, String localFilePath, IDataProcessListenerForAdapter iDataProcessListener, Object objTmp,
                              Map<String,Object> userDefineds,Object objPrivateSpace) throws Exception{
        // When userDefineds is null, serviceName, name and path stay null and scope stays 0.
        String serviceName = null;
        String name = null;

        String path = null;
        int scope = 0;
        if(userDefineds!=null){
            // serviceName, name and path must each be present and non-empty; an empty string
            // raises the matching exception.
            serviceName = userDefineds.get("serviceName").toString();
            if(serviceName==null||serviceName.equals("")){
                throw new Exception("serviceName must not be null");
            }
            name = userDefineds.get("name").toString();
            if(name==null||name.equals("")){
                throw new Exception("name must not be null");
            }

            path = userDefineds.get("path").toString();
            if(path==null||path.equals("")){
                throw new Exception("path must not be null");
            }

            // scope is optional, defaults to 0 and must parse as an int.
            if(userDefineds!=null&&userDefineds.get("scope") != null){
                scope = Integer.parseInt(userDefineds.get("scope").toString());
            }
        }

        File file = new File(localFilePath);

        //判断文件是否允许上传
        Log.d(TAG, "检查是否要上传文件"+localFilePath);
        //是否允许上传
        if( !iGetFile.isShouldUpLoad(AppContextUtils.getContext(), file)){
            throw new Exception("file is not allow to upload");
        }

        String md5 = Md5.getFileMD5(file);
        Log.d(TAG, "获取要上传的文件的MD5:" + md5);
        // The task id depends only on remoteUrl and localFilePath, so the same pair always maps to
        // the same stored record.
        String taskId = keyGenerator.generate(remoteUrl, localFilePath, false);
        TaskRecord t = TaskOrmDao.queryByTaskId(taskId, 1);

        // A record with the same MD5 and scope and status 2 is returned as its stored Dentry with
        // no network call. With the same MD5 and scope but any other status, the record is kept
        // and overwritten below. A different MD5 or scope deletes it.
        if(t !=  null) {
            if(t.getSign().equals(md5) && t.getScope() == scope) {
                if (t.getStatus() == 2) {
                    return JsonUtils.json2pojo(t.getDentryInfo(), Dentry.class);
                }
            }else {
                TaskOrmDao.delete(taskId);
            }
        }

        // A fresh record with status 1 and zero lengths is written before the session is fetched,
        // so a record exists even if the session check fails.
        t = new TaskRecord();
        t.setTaskId(taskId);
        t.setTaskType(1);
        t.setServiceName(serviceName);
        t.setDentryId("");
        t.setScope(scope);
        t.setRemotePath(remoteUrl);
        t.setLocalFilePath(localFilePath);
        t.setLocalTmpFilePath("");
        t.setSignType("md5");
        t.setSign(md5);
        t.setTotalLength(0L);
        t.setProcessedLength(0L);
        t.setThumbSize(0L);
        t.setTag(tag);
        t.setStatus(1);
        t.setAuthType(1);
        t.setErrorInfo("");
        t.setLastModify(System.currentTimeMillis());
        TaskOrmDao.createOrUpdate(t);

        UUID session = iGetSession.getSession();

        // A null session aborts the upload.
        if (session == null || session.equals("")) {
            throw new Exception("session must not be null");
        }

        ServiceConfig sf = new UploadRestDAO().getServiceConfig(serviceName);

        // The direct route is taken only when strategies has a "direct" map whose uploadDirect
        // value parses to 1. It then skips quick upload and chunking entirely.
        if (sf != null && sf.getStrategies() != null && sf.getStrategies().containsKey("direct")){
            Map direct = (Map) sf.getStrategies().get("direct");
            if (direct != null && Integer.parseInt(direct.get("uploadDirect").toString()) == 1) {
                return  uploadByPlatForm(session,file, serviceName, name,path, iDataProcessListener, taskId, md5 , sf, userDefineds);
            }
        }

        // Quick upload asks the server to link an existing file by MD5 and is skipped when no MD5
        // was computed.
        if (!TextUtils.isEmpty(md5)) {
            try {
                Log.d(TAG, "开始秒传尝试");
                Map<String, Object> params = new HashMap<>();
                params.put("path", path);
                params.put("name", name);
                params.put("md5", md5);
                params.put("scope", scope);

                // 会话失效时最多重试三次
                int sessionTime = 3;
                // Runs at most three times (sessionTime 3, 2, 1). Only CS/SESSION_NOT_FOUND loops
                // again, with a fresh session that is then also used by the chunked upload.
                while (sessionTime-- > 0) {
                    Object response = new UploadRestDAO().tryQuickUpload(serviceName, params, session);
                    if (response != null && response.toString().equals("CS/SESSION_NOT_FOUND")) {
                        session = iGetSession.getSession();

                        if (session == null || session.equals("")) {
                            throw new Exception("session must not be null");
                        }
                        continue;
                    }

                    // A Dentry response finishes the task with status 2 and full length, without
                    // sending any bytes.
                    if (response != null && (response instanceof Dentry)) {
                        TaskRecord task = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (task != null) {
                            task.setStatus(2);
                            task.setTotalLength(file.length());
                            task.setProcessedLength(file.length());
                            task.setDentryId(((Dentry) response).getDentryId().toString());
                            task.setDentryInfo(JsonUtils.obj2json((Dentry) response));
                            TaskOrmDao.updateData(task);
                        }
                        return (Dentry) response;
                    }
                    // Any other response, including null, stops trying and falls through to the
                    // chunked upload.
                    break;
                }
            } catch (Exception e) {
                Log.e(TAG, "秒传失败，异常信息：" + e.getMessage());
            }
        }

        //普通上传
        return upload(session, file, serviceName, name,path, iDataProcessListener, taskId, md5, scope);
    }

    /**
     * No setup is needed before processData.
     */
    @Override
    public final Object onPreExecute(){
        return null;
    }

    /**
     * Passes the processData result through unchanged.
     */
    @Override
    public final Object onPostExecute(Object obj){
        return obj;
    }

    /**
     * Derives task ids from remoteUrl and localFilePath. It is initialised with the instance
     * before the constructor body runs, so processData can always use it.
     */
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();

}
