/*
 * Uploads a local file to a content service that authenticates by a session UUID, acting as a
 * data-processing step of a transfer framework. processData validates the params, checks that the
 * file may be uploaded, computes its MD5 and a task key, fetches a session and stores a TaskRecord
 * with status 1. It then reads the service config: when direct upload is enabled, a platform
 * adapter takes the file; otherwise upload splits the file into 1048576-byte chunks, skips chunks
 * the server already reports, posts the rest through doUpload, and updates the TaskRecord and
 * listener after each accepted chunk. The TaskRecord found by taskId with type 1 is the state
 * these steps share; they write status 1 on start, 2 on completion, 5 on pause and 6 on stop, and
 * failed posts are reported through sendErrorLog.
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
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCoverDataProcessorBySession implements IDataProcessor {

    private static final String TAG = UploadCoverDataProcessorBySession.class.getSimpleName();
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    /**
     * Copies chunk byte ranges into temp files, decides whether a file may be uploaded, and
     * deletes temp chunk files after use.
     */
    private IGetFile iGetFile;
    /**
     * Written into every TaskRecord this processor creates.
     */
    private String tag;
    /**
     * Asked once per processData call for the session sent with every request.
     */
    private IGetSession iGetSession;
    /**
     * Builds the taskId that keys the TaskRecord for a dentryId and local path.
     */
    private IKeyGenerator keyGenerator;

    /**构造方法
     * @param tag 标签
     * @param iGetSession 获取session接口
     */

    public UploadCoverDataProcessorBySession(String tag, IGetSession iGetSession) {
        // Defaults are fixed here; only the tag and the session source come from the caller.
        iGetFile=new GetFileImpl();
        keyGenerator=new DefaultKeyGenerator();
        this.tag=tag;
        this.iGetSession=iGetSession;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 使用session认证普通方式上传文件
     * @param serviceName 服务名
     * @param values 参数表
     * @param retryTimes 重试次数
     * @param session session
     * @return 服务端返回结果
     * @throws Exception 上传异常
     */
    private String doUpload(String serviceName, Map<String, Object> values,int retryTimes,UUID session) throws Exception {
        // The session is appended in UUID string form, and the ${ContentBaseUrl} placeholder is
        // left in the URL as written.
        StringBuilder url = new StringBuilder("${ContentBaseUrl}upload?serviceName=" + serviceName);
        url.append("&session=").append(session);

        ClientResource cr = new ClientResource(url.toString());
        // A connect timeout of 10000 and a read timeout of 60000 are set for each chunk request.
        cr.setConnectionTimeout(10000);
        cr.setReadTimeout(60000);

        if(values != null){
            Set<Entry<String, Object>> params = values.entrySet();
            for (Entry<String, Object> entry : params) {

                // File values become file parts of the form; every other value, such as the int
                // scope, is sent as its String.valueOf text, so a null value would be sent as
                // "null".
                if(entry.getValue() instanceof File){
                    cr.addField(entry.getKey(), (File) entry.getValue());
                }else{
                    cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }

        try {
            // The response body returned here is what upload parses as the chunk result.
            return cr.post();
        } catch (ResourceException e) {
            Log.e(TAG, "upload, message="+e.getMessage());
            // Any failure while reporting is swallowed, so the caller always sees the original
            // ResourceException wrapped in a plain Exception rather than a logging error.
            try {
                sendErrorLog(cr.getURI(), String.valueOf(values),cr.getHeader(),null, retryTimes, "failure",
                        Log.getStackTraceString(e), session);
            } catch (Exception e1) {
            }
            throw new Exception(e);
        }
    }

    /**
     * 发送错误日志
     */
    public static void sendErrorLog (String url,Object request,List<Header> requestHeader,Map<String,String> response,int retryTimes,String status,String error,UUID session){
        // Builds one event with time, host IP, device model, app name and version, device id,
        // network type, session, status and retry count, then sends it under the "appfactoryfile"
        // event name; uid, service_name and elapsed_time are sent as empty strings.
        Map<String,Object> eventInfo = new HashMap<String,Object>();
        eventInfo.put("time", DateUtil.getDateString(DateUtil.NOW_TIME_SEC));
        eventInfo.put("ip", Tools.getHostIp());
        eventInfo.put("uid", "");
        eventInfo.put("platform", SystemInfoUtil.getModel());
        eventInfo.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
        eventInfo.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
        eventInfo.put("service_name", "");
        eventInfo.put("elapsed_time", "");
        eventInfo.put("deviceId", Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
        eventInfo.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
        eventInfo.put("session", session);
        eventInfo.put("status", status);
        eventInfo.put("retry_times", retryTimes);

        // The request is nested as url, header list and the stringified body, and a response entry
        // is added only when one is given.
        Map<String,Object> request1 = new HashMap<String,Object>();
        request1.put("url", url);
        request1.put("header", requestHeader);
        request1.put("body", String.valueOf(request));
        eventInfo.put("request",request1);
        if(response!=null){
            eventInfo.put("response", response);
        }
        eventInfo.put("error", error);
        EventUtil.e(AppContextUtils.getContext(), "appfactoryfile", TAG, eventInfo);
    }

    /**
     * 以session认证普通方式上传文件
     * @param session  session
     * @param file           源文件
     * @param serviceName        服务名
     * @param dentryId           文档ID
     * @param iDataProcessListener  上传进度条
     * @param taskId       taskID
     * @return 完整文件上传成功时返回Dentry，否则返回null
     * @throws Exception
     */
    private Object upload(UUID session,File file,String serviceName,String dentryId,IDataProcessListenerForAdapter iDataProcessListener,
                         String taskId,String md5,int scope) throws Exception {
        // Preset so that, if no later failure replaces it, running out of retries still throws an
        // exception saying the attempt count went past three.
        Exception ex = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos=0;
        long fileLength=file.length();
        int retryTimes=0;
        // For example, a 2621440-byte file gives 2621440 / 1048576 = 2.5, rounded up to 3 chunks;
        // an empty file gives 0 chunks, the loop never runs and null is returned.
        int chunks= (int) Math.ceil(fileLength * 1.0f / 1048576f );
        int chunk=0;

        //先获取对应taskId的chunk的状态信息，相当于断点记录(此处暂不用taskID，用入参的serviceName和dentryId)
        Map<String,Object> chunkStatus=new HashMap<>();
        Log.d(TAG,"开始获取分块的状态");
        try{
            UploadRestDAO uploadRestDAO = new UploadRestDAO();
            // The server status is keyed by chunk index as a string; if fetching it fails, only a
            // log line is written, the map stays empty and every chunk is sent.
            Map<String, Object> tmp = uploadRestDAO.getUploadStatus(serviceName,dentryId,chunks,session);
            if (tmp!=null&&!tmp.isEmpty()){
                chunkStatus.putAll(tmp);
            }
        }catch (Exception e){
            Log.e(TAG,"获取分块的状态失败，异常信息："+e.getMessage());
        }

        // retryTimes counts consecutive failures of the current chunk only, since it is reset
        // after each accepted chunk, so three failures in a row on one chunk end the loop.
        while(lastUpFilePos < fileLength&&retryTimes<3){
            //计算出上传的大小，块的大小为1m
            long endPos=lastUpFilePos+ 1048576L ;
            if(endPos>fileLength){
                endPos=fileLength;
            }
            RandomAccessFile rndf=null;
            Log.d(TAG,"读取分块位置 lastUpFilePos="+lastUpFilePos+" endPos="+endPos);
            //读取文件
            try {
                // The source is reopened on each pass, including retries, and is closed right
                // after the range has been copied to the temp file.
                rndf = new RandomAccessFile(file.getAbsolutePath(), "r");
            } catch (FileNotFoundException e) {
                ex=e;
                Log.e(TAG,e.getMessage());
            }
            //创建上传文件
            File up=iGetFile.getCopyFileWithName(AppContextUtils.getContext(), dentryId,rndf,lastUpFilePos,endPos);
            try {
                rndf.close();
            } catch (IOException e) {
                ex=e;
                Log.e(TAG,e.getMessage());
            }
            Log.d(TAG,"拷贝分块文件");
            //处理异常中断情况
            if(up==null){
                // A missing chunk copy aborts the whole upload at once instead of counting as a
                // retry.
                throw new Exception("分包失败，本地存储空间不足");
            }
            // Stop and pause are checked only between chunks, after the copy and before the send,
            // so a chunk already in flight is never interrupted.
            if(iDataProcessListener!=null&&iDataProcessListener.isStop()){
                Log.d(TAG,"停止上传,删除临时文件 ");
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(6);
                    TaskOrmDao.updateData(taskRecord);
                }
                // On stop, the temp chunk is deleted before the exception ends the task.
                iGetFile.dealWithAfterUpLoad(up);
                throw new Exception("upload task is stop");
            }
            if(iDataProcessListener!=null&&iDataProcessListener.isPause()){
                Log.d(TAG,"暂停上传");
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(5);
                    TaskOrmDao.updateData(taskRecord);
                }
                throw new Exception("upload task is pause");
            }

            // For the third chunk of the example, this sends chunk=2, chunks=3, pos=2097152,
            // chunkSize=524288 and size=2621440.
            Map<String,Object> fileInfo = new HashMap<String,Object>();
            fileInfo.put("scope", scope);
            fileInfo.put("file", up);
            fileInfo.put("dentryId",dentryId);
            fileInfo.put("chunks",String.valueOf(chunks));  //块总数
            fileInfo.put("chunk",String.valueOf(chunk)); //块索引
            fileInfo.put("chunkSize",String.valueOf(endPos-lastUpFilePos));
            fileInfo.put("size",String.valueOf(fileLength));//文档总大小
            fileInfo.put("pos",String.valueOf(lastUpFilePos));


            String result_tmp;
            try {
                //判断该分块对应的块索引在服务器中存不存在
                if (chunkStatus.containsKey(String.valueOf(chunk))){
                    result_tmp=chunkStatus.get(String.valueOf(chunk)).toString();
                    Log.d(TAG,"第{"+String.valueOf(chunk)+"}分块已经上传服务端，无需再次上传："+result_tmp);
                }else {
                    //上传
                    result_tmp = doUpload(serviceName, fileInfo, retryTimes, session);
                }
            } catch (Exception e) {
                // Any send failure, including the wrapped ResourceException from doUpload, is
                // turned into a null result so that it counts as a retry.
                ex=e;
                Log.e(TAG,e.getMessage());
                result_tmp = null;
            }
            Log.d(TAG,"第{"+String.valueOf(chunk)+"}分块上传结果："+result_tmp);
            try {
                // An empty result keeps lastUpFilePos unchanged, so the next pass copies the same
                // range again.
                if(TextUtils.isEmpty(result_tmp)){ //上传失败或无返回结果
                    retryTimes++;
                    continue;
                }
                JSONObject jsonObject = new JSONObject(result_tmp);
                // A dentry_id in the response means the server has the whole file; this ends the
                // upload with the parsed Dentry, which may come before the last local chunk if the
                // server answers so.
                if(jsonObject.has("dentry_id")){    //完整文件上传成功 返回dentry
                    Dentry dentry=null;
                    try{
                        ObjectMapper mapper = new ObjectMapper();
                        // Unknown response fields are ignored, so extra server keys do not break
                        // mapping to Dentry.
                        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        dentry = mapper.readValue(result_tmp.toString(), Dentry.class);
                        //更新数据库
                        TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (taskRecord != null) {
                            // Status 2 marks the task complete, and the processed length is set to
                            // this chunk's end.
                            taskRecord.setStatus(2);
                            taskRecord.setProcessedLength(endPos);
                            taskRecord.setTotalLength(fileLength);
                            taskRecord.setDentryId(dentry.getDentryId().toString());
                            taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(taskRecord);
                        }
                        if(iDataProcessListener!=null){
                            iDataProcessListener.onNotifyProgress(endPos, fileLength);
                        }
                        Log.d(TAG,"完整文件上传成功，删除第{"+String.valueOf(chunk)+"}分块的临时文件");
                    }catch (IOException e){
                        Log.e(TAG,e.getMessage());
                        // A mapping failure returns null at once instead of retrying; the finally
                        // block still deletes the temp chunk.
                        return null;
                    }finally {
                        iGetFile.dealWithAfterUpLoad(up);
                    }
                    return dentry;
                }else{
                    // This is a plain substring test on the raw text, not a check of JSON keys.
                    if(result_tmp.contains("size")&&result_tmp.contains("pos")) {   //返回结果包含size和pos时，可继续上传下一块
                        //更新数据库
                        TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (taskRecord != null) {
                            taskRecord.setProcessedLength(endPos);
                            taskRecord.setTotalLength(fileLength);
                            TaskOrmDao.updateData(taskRecord);
                        }
                        if(iDataProcessListener!=null){
                            iDataProcessListener.onNotifyProgress(endPos, fileLength);
                        }
                        // Moving forward resets retryTimes, so each chunk gets its own three
                        // attempts.
                        lastUpFilePos = endPos;
                        chunk++;
                        retryTimes=0;
                    }else{//上传发生错误,在重新进行上传
                        // An unrecognised response deletes this attempt's temp chunk and repeats
                        // the same range.
                        iGetFile.dealWithAfterUpLoad(up);   //删去上传失败的临时文件
                        Log.d(TAG,"第{"+String.valueOf(chunk)+"}分块上传失败，尝试重新上传...同时删除第{"+String.valueOf(chunk)+"}分块的临时文件");
                        retryTimes++;
                        continue;
                    }
                }
                // Reached only after a chunk is accepted; the dentry_id and retry paths return or
                // continue before this line.
                iGetFile.dealWithAfterUpLoad(up);
                Log.d(TAG,"第{"+String.valueOf(chunk)+"}分块上传成功，并删除第{"+String.valueOf(chunk)+"}分块的临时文件");
            } catch (JSONException e) {
                // A response that is not valid JSON counts as a failed attempt for the same chunk.
                ex=e;
                Log.e(TAG,e.getMessage());
                retryTimes++;
            }
        }
        if(retryTimes>=3&&ex!=null){
            // ex holds the most recent failure, or the preset message if nothing replaced it.
            throw ex;
        }
        // Reached when every chunk was accepted but no response carried dentry_id, or when the
        // file is empty.
        return null;
    }


    /**
     * 以session认证第三方方式上传文件
     * @param session  session
     * @param file           源文件
     * @param serviceName        服务名
     * @param dentryId           文档ID
     * @param iDataProcessListener  上传进度条
     * @param taskId        taskId
     * @return 第三方平台上传结果
     * @throws Exception
     */
    private Object uploadByPlatForm(UUID session,File file,String serviceName,String dentryId,IDataProcessListenerForAdapter iDataProcessListener,
                          String taskId,String md5, ServiceConfig config,Map<String, Object> params) throws Exception {
        // Unlike doUpload, this URL has the placeholder replaced with the ContentBaseUrl global
        // argument before it is passed to the adapter.
        StringBuilder url = new StringBuilder("${ContentBaseUrl}upload/actions/direct?serviceName=" + serviceName);
        url.append("&session=").append(session);
        if (url.toString().contains("${ContentBaseUrl}")) {
            url = new StringBuilder(url.toString().replace("${ContentBaseUrl}",
                    GlobalHttpConfig.getArgument("ContentBaseUrl").toString()));
        }
        //根据服务的类型做不同的处理
        PlatformAdapterBuilder platformAdapterBuilder=new PlatformAdapterBuilder();
        // The builder picks an adapter for the configured platform with session auth, and the
        // result is cast to the S3 session adapter.
        S3AdapterBySession iPlatformAdapter=(S3AdapterBySession)platformAdapterBuilder.builder(config.getPlatform(),PlatformAdapterBuilder.Type.SESSION);
        // Files of 1048576 bytes or more go through multipart upload with the listener; smaller
        // files are sent in one request without the listener.
        if(file.length()>= 1048576L){
            return iPlatformAdapter.multipartUploadCover(serviceName, session,iDataProcessListener,dentryId, url.toString() , params, file, md5, taskId);
        }else{
            return iPlatformAdapter.uploadCover(serviceName, session,dentryId, url.toString() , params, file, md5, taskId);
        }

    }

    @Override
    public final Object onPreExecute() {
        return null;
    }

    @Override
    public final Object onPostExecute(Object results) {
        return results;
    }

    @Override
    public final Object processData(String path, String outPath, IDataProcessListenerForAdapter iDataProcessListener,
                              Object customerObjFromProcessData, Map<String, Object> params, Object secondaryObjectOfData) throws Exception {
        String serviceName = null;
        String dentryId = null;
        // If params is null, serviceName and dentryId stay null and scope stays 0.
        int scope = 0;
        if(params != null) {
            serviceName = params.get("serviceName").toString();//获得服务名
            if (serviceName == null || serviceName.equals("")) {
                throw new Exception("serviceName must not be null");
            }
            dentryId = params.get("dentryId").toString();//获得文档id
            if (dentryId == null || dentryId.equals("")) {
                throw new Exception("dentryId must not be null");
            }
            if (params.get("scope") != null) {
                // scope must be an integer string when present, or parseInt throws.
                scope = Integer.parseInt(params.get("scope").toString());
            }
        }

        File file = new File(outPath);
        //检查文件是否允许上传
        Log.d(TAG,"检查是否要上传文件"+outPath);
        // The file is rejected before any MD5, record or network work is done.
        if(!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), file)){
            throw new Exception("file is not allow to upload");
        }

        String md5=Md5.getFileMD5(file); //获取文件MD5
        Log.d(TAG,"获取要上传的文件的MD5:"+md5);
        // The same taskId is used later to find the record for progress, pause, stop and
        // completion updates.
        String taskId = keyGenerator.generate(dentryId, outPath, false);//获取taskID，用于断点续存表格的记录

        UUID session=iGetSession.getSession();
        if(session == null || session.equals("")){
            throw new Exception("session must not be null");
        }

        //保存一份上传的记录到表格中
        TaskRecord taskRecord = new TaskRecord();
        taskRecord.setTaskId(taskId);
        taskRecord.setTaskType(1);
        taskRecord.setServiceName(serviceName);
        taskRecord.setDentryId(dentryId);
        taskRecord.setScope(scope);
        taskRecord.setRemotePath("");
        taskRecord.setLocalFilePath(outPath);
        taskRecord.setLocalTmpFilePath("");
        taskRecord.setSignType("md5");
        taskRecord.setSign(md5);
        taskRecord.setTotalLength(0);
        taskRecord.setProcessedLength(0);
        taskRecord.setThumbSize(0);
        taskRecord.setTag(tag);
        taskRecord.setStatus(1);
        taskRecord.setAuthType(1);
        taskRecord.setErrorInfo("");
        taskRecord.setLastModify(System.currentTimeMillis());
        TaskOrmDao.createOrUpdate(taskRecord);
        //情况一：使用三方平台上传
        UploadRestDAO uploadRestDAO = new UploadRestDAO();
        // Direct upload is chosen only when the config strategies contain a "direct" map whose
        // uploadDirect parses to 1; for example, {"direct":{"uploadDirect":0}} falls through to
        // chunked upload.
        ServiceConfig config = uploadRestDAO.getServiceConfig(serviceName);
        if(config!=null){
            Map<String,Object> data = config.getStrategies();
            if(data!=null && data.containsKey("direct")){
                Map<String,Object> direct = (Map<String, Object>) data.get("direct");
                if(direct!=null){
                    if(Integer.parseInt(direct.get("uploadDirect").toString())==1) {
                        return uploadByPlatForm(session, file, serviceName, dentryId, iDataProcessListener, taskId,
                                md5, config, params);
                    }
                }
            }
        }
        //情况二：普通方式上传
        return upload(session,file,serviceName,dentryId,iDataProcessListener,taskId,md5,scope);
    }
}
