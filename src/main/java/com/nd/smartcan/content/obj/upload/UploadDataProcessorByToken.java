/*
 * Uploads a local file to a content service under upload tokens, as a processor the data-transfer
 * framework drives. processData validates the parameters, checks the file and its MD5 against a
 * stored TaskRecord, and then picks one of three routes: a direct platform upload when the service
 * config asks for it, a quick upload by MD5, or a chunked upload of 1 MB pieces. Each route asks
 * iGetToken for a token first. Progress and the final Dentry are written back to the same
 * TaskRecord, keyed by the task id, so a later call can resume or return the stored result.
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

public class UploadDataProcessorByToken implements IDataProcessor {
    private static final String TAG = UploadDataProcessorByToken.class.getSimpleName();
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    /**
     * Splits the file into temporary chunk files, gates whether a file may be uploaded, and
     * releases each chunk copy after use.
     */
    private IGetFile iGetFile = new GetFileImpl();
    /**
     * Derives the task id from the remote and local paths, so the same pair always maps to the
     * same TaskRecord.
     */
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
    /**
     * Copied onto every TaskRecord this processor creates.
     */
    private String tag;
    /**
     * Supplies the token, policy and date for every request this class signs.
     */
    private IGetToken iGetToken;

    public UploadDataProcessorByToken(String tag, IGetToken iGetToken) {
        this.tag = tag;
        this.iGetToken = iGetToken;
        // keeps the hotfix Hack class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Posts one multipart request to the upload endpoint and returns the raw response body. upload
     * calls it once per chunk that the server does not yet hold. The token is requested for the
     * value under "path", so mapFields must contain that key.
     */
    private String doUpload(String serviceName, Map<String, Object> mapFields, int retryTimes) throws Exception {
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL,
                mapFields.get("path").toString(), null, "serviceName=" + serviceName);
        // The token, policy and date checks run before any network request, so a blank value fails
        // fast with its own message.
        if (tokenInfo.token == null || tokenInfo.token.equals("")) {
            throw new Exception("token must not be null");
        }

        if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
            throw new Exception("policy must not be null");
        }

        if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
            throw new Exception("date must not be null");
        }

        // Only the date is URL-encoded here; the token and policy are appended exactly as the
        // token service returned them.
        StringBuilder url = new StringBuilder()
                .append("${ContentBaseUrl}upload?")
                .append("serviceName").append("=").append(serviceName).append("&")
                .append("token").append("=").append(tokenInfo.token).append("&")
                .append("policy").append("=").append(tokenInfo.policy).append("&")
                .append("date").append("=").append(Utils.urlEncode(tokenInfo.dateTime));

        ClientResource cr = new ClientResource(url.toString());
        // Allows 10 s to connect and 60 s to read, which leaves time for a 1 MB chunk to be sent
        // and answered.
        cr.setConnectionTimeout(10000);
        cr.setReadTimeout(60000);

        if (mapFields != null) {
            Iterator it = mapFields.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> pair = (Map.Entry<String, Object>) it.next();
                // File values become file parts and every other value is sent as its string form,
                // so the Integer scope goes out as text.
                if (pair.getValue() instanceof File) {
                    cr.addField(pair.getKey(), (File) pair.getValue());
                } else {
                    cr.addField(pair.getKey(), String.valueOf(pair.getValue()));
                }
            }
        }

        try {
            return cr.post();
        } catch (ResourceException throwable) {
            Log.e(TAG, "upload, message=" + throwable.getMessage());

            // Any failure while building or sending the error event is swallowed, so the caller
            // still receives the original upload failure.
            try {
                sendErrorLog(cr.getURI(), String.valueOf(mapFields), cr.getHeader(), null,
                        retryTimes, "failure", Log.getStackTraceString(throwable), tokenInfo.token, tokenInfo.policy, Utils.urlEncode(tokenInfo.dateTime));
            } catch (Exception e) {
            }
            // Wrapping the ResourceException keeps it as the cause, and upload records it as the
            // last exception for its retry count.
            throw new Exception(throwable);
        }
    }

    /**
     * Gathers device, app and network details with the request URL, headers and body into one
     * event map and sends it through EventUtil under the "appfactoryfile" category. retryInfo is
     * the caller's retry count. It is public and static, so other upload code can report errors in
     * the same shape.
     */
    public static void sendErrorLog(String url, Object body, List<Header> header, Map<String, String> cookie, int retryInfo,
                                    String status, String error, String token, String policy, String date) {
        Map<String, Object> args = new HashMap<>();
        args.put("time", DateUtil.getDateString(DateUtil.NOW_TIME_SEC));
        args.put("ip", Tools.getHostIp());
        args.put("uid", "");
        args.put("platform", SystemInfoUtil.getModel());
        args.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
        args.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
        args.put("service_name", "");
        args.put("elapsed_time", "");
        args.put("deviceId", Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
        args.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
        args.put("token", token);
        args.put("policy", policy);
        args.put("date", date);
        args.put("status", status);
        args.put("retry_times", retryInfo);

        Map<String, Object> request = new HashMap<>();
        request.put("url", url);
        request.put("header", header);
        request.put("body", String.valueOf(body));
        args.put("request", request);

        // The cookie map is stored under "response" only when one is given; doUpload passes null,
        // so its events carry no response entry.
        if (cookie != null) {
            args.put("response", cookie);
        }

        args.put("error", error);
        EventUtil.e(AppContextUtils.getContext(), "appfactoryfile", TAG, args);
    }

    /**
     * Uploads the file in 1 MB chunks in order, resuming from what the server reports it already
     * holds. It returns the Dentry once a response carries "dentry_id". A single chunk is tried at
     * most three times in a row before the last recorded exception is thrown. Stop and pause
     * requests from the listener are checked before each chunk is sent.
     */
    private Object upload(File file, String serviceName, String name, String path, IDataProcessListenerForAdapter progressListener, String taskId, String fileMD5String, int scope) throws Exception {
        Exception lastRethrowException = new Exception("尝试次数超过三次，返回失败");
        long total = file.length();
        long cpiece = 1024 * 1024;
        long uploadedLength = 0;
        int failCount = 0;
        int count = 0;
        // The chunk count is rounded up, so the last chunk may be short: a 2,621,440-byte file
        // gives 2.5, which rounds to 3 chunks at positions 0, 1,048,576 and 2,097,152, the last
        // one 524,288 bytes long.
        int totalCount = (int) Math.ceil((float) total * 1.0f / (float) cpiece);

        Log.d(TAG, "开始获取分块的状态");
        // Filled from the server's chunk status, keyed by chunk index as a string; if that lookup
        // fails the map stays empty and every chunk is sent.
        Map<String, Object> returnKeySizePos = new HashMap<>();
        try {
            UploadRestDAO restDAO = new UploadRestDAO();
            Map<String, Object> checkResult = restDAO.getUploadStatus(serviceName, name, path, totalCount, iGetToken);
            if (checkResult != null && !checkResult.isEmpty()) {
                returnKeySizePos.putAll(checkResult);
            }
        } catch (Exception e) {
            Log.e(TAG, "获取分块的状态失败，异常信息：" + e.getMessage());
            //do nothing，分块状态获取失败，准备重新上传
        }

        // failCount counts consecutive failures of the current chunk only, because a successful
        // chunk resets it to 0.
        while (uploadedLength < total && failCount < 3) {
            long endpos = uploadedLength + cpiece;
            if (endpos > total) {
                endpos = total;
            }
            Log.d(TAG, "读取分块位置 lastUpFilePos=" + uploadedLength + " endPos=" + endpos);
            RandomAccessFile rfile = null;
            try {
                rfile = new RandomAccessFile(file.getAbsolutePath(), "r");
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
                lastRethrowException = e;
            }

            // Copies bytes [uploadedLength, endpos) into a temporary file, so only this slice is
            // posted.
            File copy_file = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, rfile, uploadedLength, endpos);

            try {
                rfile.close();
            } catch (IOException e) {
                lastRethrowException = e;
                Log.e(TAG, e.getMessage());
            }

            Log.d(TAG, "拷贝分块文件");
            // A null copy is treated as a storage failure and ends the upload at once, without
            // retrying.
            if (copy_file == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }
            // Stop marks the record with status 6, releases the chunk copy and aborts with an
            // exception.
            if (progressListener != null && progressListener.isStop()) {
                Log.d(TAG, "停止上传,删除临时文件 ");
                TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                if (record != null) {
                    record.setStatus(6);
                    TaskOrmDao.updateData(record);
                }
                iGetFile.dealWithAfterUpLoad(copy_file);
                throw new Exception("upload task is stop");
            }

            // Pause marks the record with status 5 and aborts with an exception; a later
            // processData call rebuilds the task and resumes through the server's chunk status.
            if (progressListener != null && progressListener.isPause()) {
                Log.d(TAG, "暂停上传");
                TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                if (record != null) {
                    record.setStatus(5);
                    TaskOrmDao.updateData(record);
                }
                throw new Exception("upload task is pause");
            }
            Map<String, Object> mapFields = new HashMap<>();
            mapFields.put("scope", scope);
            mapFields.put("file", copy_file);
            mapFields.put("md5", fileMD5String);
            mapFields.put("name", name);
            mapFields.put("path", path);
            mapFields.put("chunks", String.valueOf(totalCount));
            // chunk is the zero-based index of this chunk out of chunks, and pos is its byte
            // offset in the whole file.
            mapFields.put("chunk", String.valueOf(count));
            mapFields.put("chunkSize", String.valueOf(endpos - uploadedLength));
            mapFields.put("size", String.valueOf(total));
            mapFields.put("pos", String.valueOf(uploadedLength));

            String result = null;
            try {
                // A chunk the server already holds reuses the stored status entry as its response,
                // so it passes through the same result parsing as a fresh upload.
                if (returnKeySizePos.containsKey(String.valueOf(count))) {
                    result = returnKeySizePos.get(String.valueOf(count)).toString();
                    Log.d(TAG, "第{" + String.valueOf(count) + "}分块已经上传服务端，无需再次上传：" + result);
                } else {
                    // The current consecutive failure count is passed on, so the error event
                    // reports which attempt failed.
                    result = doUpload(serviceName, mapFields, failCount);
                }
            } catch (Exception e) {
                lastRethrowException = e;
                Log.e(TAG, lastRethrowException.getMessage());
            }


            Log.d(TAG, "第{" + String.valueOf(count) + "}分块上传结果：" + result);
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject data = new JSONObject(result);
                    // A response with dentry_id means the server has assembled the whole file, so
                    // the record gets status 2, the final length and the serialized Dentry that
                    // processData later returns for a matching file.
                    if (data.has("dentry_id")) {
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            Dentry dentry = mapper.readValue(result.toString(), Dentry.class);
                            TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                            if (record != null) {
                                record.setStatus(2);
                                record.setProcessedLength(endpos);
                                record.setTotalLength(total);
                                record.setDentryId(dentry.getDentryId().toString());
                                record.setDentryInfo(JsonUtils.obj2json(dentry));
                                TaskOrmDao.updateData(record);
                            }
                            if (progressListener != null) {
                                progressListener.onNotifyProgress(endpos, total);
                            }
                            Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(count) + "}分块的临时文件");
                            // The finally block still releases the chunk copy before this return
                            // completes.
                            return dentry;
                        } catch (IOException e) {
                            Log.e(TAG, e.getMessage());
                        } finally {
                            iGetFile.dealWithAfterUpLoad(copy_file);
                        }
                        // If the Dentry cannot be read from a response that has dentry_id, the
                        // method returns null instead of retrying.
                        return null;
                    } else if (result.contains("size") && result.contains("pos")) {
                        // 记录当前文件已经上传大小
                        TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (record != null) {
                            record.setProcessedLength(endpos);
                            record.setTotalLength(total);
                            TaskOrmDao.updateData(record);
                        }
                        if (progressListener != null) {
                            progressListener.onNotifyProgress(endpos, total);
                        }
                        // An accepted chunk moves to the next index and clears the failure streak;
                        // the byte offset advances below, after the branches.
                        count++;
                        failCount = 0;
                    } else {
                        // Any other non-empty response counts as a failed attempt at the same
                        // chunk; continue skips the offset update, so the same slice is copied
                        // again.
                        iGetFile.dealWithAfterUpLoad(copy_file);
                        Log.d(TAG, "第{" + String.valueOf(count) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(count) + "}分块的临时文件");
                        failCount++;
                        continue;
                    }
                } else {
                    // An empty result, from a failed doUpload or a blank body, also retries the
                    // same chunk.
                    failCount++;
                    continue;
                }
                // Reached only by the size-and-pos branch, so the offset moves forward only for
                // accepted chunks.
                uploadedLength = endpos;
                iGetFile.dealWithAfterUpLoad(copy_file);
                Log.d(TAG, "第{" + String.valueOf(count) + "}分块上传成功，并删除第{" + String.valueOf(count) + "}分块的临时文件");
            } catch (JSONException e) {
                lastRethrowException = e;
                Log.e(TAG, lastRethrowException.getMessage());
                iGetFile.dealWithAfterUpLoad(copy_file);
                failCount++;
            }
        }


        // The loop ends on three consecutive failures or when every byte has been accepted; in the
        // second case no response carried dentry_id, so null is returned.
        if (failCount >= 3) {
            throw lastRethrowException;
        } else {
            return null;
        }
    }

    /**
     * Sends the file through the storage platform adapter named in the service config, using an
     * UPLOAD_DIRECT token and a direct-upload URL. The adapter then carries out the transfer and
     * its result is returned unchanged.
     */
    private Object uploadByPlatForm(File file, String serviceName, String name,
                                    String path, IDataProcessListenerForAdapter progressListener, String taskId,
                                    String fileMd5, ServiceConfig serviceConfig, Map<String, Object> paramMap) throws Exception {
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_DIRECT, path, null, "serviceName=" + serviceName);
        if (tokenInfo.token == null || tokenInfo.token.equals("")) {
            throw new Exception("token must not be null");
        }

        if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
            throw new Exception("policy must not be null");
        }

        if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
            throw new Exception("date must not be null");
        }
        StringBuilder url = new StringBuilder("${ContentBaseUrl}upload/actions/direct?")
                .append("serviceName").append("=").append(serviceName).append("&")
                .append("token").append("=").append(tokenInfo.token).append("&")
                .append("policy").append("=").append(tokenInfo.policy).append("&")
                .append("date").append("=").append(Utils.urlEncode(tokenInfo.dateTime));

        String urlStr = url.toString();
        // The base-URL placeholder is replaced here from GlobalHttpConfig, because this URL goes
        // to the adapter rather than to ClientResource.
        if (urlStr.contains("${ContentBaseUrl}")) {
            urlStr = url.toString().replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
        }

        new PlatformAdapterBuilder();
        S3AdapterByToken s3 = (S3AdapterByToken) PlatformAdapterBuilder.builder(serviceConfig.getPlatform(), PlatformAdapterBuilder.Type.TOKEN);
        // Files of 1,048,576 bytes or more use the multipart path with progress reporting; smaller
        // files go in one request, and that call gets no progress listener.
        if (file.length() >= 1024 * 1024) {
            return s3.multipartUpload(serviceName, iGetToken, progressListener, name, path, urlStr, paramMap, file, fileMd5, taskId);
        } else {
            return s3.upload(serviceName, iGetToken, name, path, urlStr, paramMap, file, fileMd5, taskId);
        }
    }

    /**
     * No setup is needed before processing.
     */
    @Override
    public final Object onPreExecute() {
        return null;
    }

    /**
     * Passes the processing result through unchanged.
     */
    @Override
    public final Object onPostExecute(Object obj) {
        return obj;
    }

    /**
     * Entry point for one upload task. It returns a Dentry from a finished matching record, the
     * direct upload, the quick upload or the chunked upload, tried in that order. It throws if a
     * required parameter is blank or the file is not allowed. It also writes a fresh TaskRecord
     * with status 1 before any network upload starts.
     */
    @Override
    public final Object processData(String remotePath, String localFilePath, IDataProcessListenerForAdapter progressListener,
                                    Object obj, Map<String, Object> paramMap, Object autoCancel) throws Exception {
        int scope = 0;
        String serviceName = null;
        String name = null;
        String path = null;

        // When paramMap is null, serviceName, name and path stay null and scope stays 0.
        if (paramMap != null) {
            serviceName = paramMap.get("serviceName").toString();
            if (serviceName == null || serviceName.equals("")) {
                throw new Exception("serviceName must not be null");
            }

            name = paramMap.get("name").toString();
            if (name == null || name.equals("")) {
                throw new Exception("name must not be null");
            }

            path = paramMap.get("path").toString();
            if (path == null || path.equals("")) {
                throw new Exception("path must not be null");
            }

            // Scope defaults to 0 and is parsed as a decimal integer when present.
            if (paramMap.get("scope") != null) {
                scope = Integer.parseInt(paramMap.get("scope").toString());
            }
        }

        File file = new File(localFilePath);
        Log.d(TAG, "检查是否要上传文件" + localFilePath);
        // The gate runs before the MD5 is computed, so a rejected file is never read in full.
        if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), file)) {
            throw new Exception("file is not allow to upload");
        }

        String fileMd5 = Md5.getFileMD5(file);
        Log.d(TAG, "获取要上传的文件的MD5:" + fileMd5);
        // The key is built from the paths only, so a changed file at the same path maps to the
        // same record and is told apart by its MD5 below.
        String taskId = keyGenerator.generate(remotePath, localFilePath, false);

        TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
        if (record != null) {
            // A finished record is reused only when both the MD5 and the scope match; if either
            // differs the old record is deleted, and a matching but unfinished record is
            // overwritten below.
            if (record.getSign().equals(fileMd5) && record.getScope() == scope) {
                if (record.getStatus() == 2) {
                    return JsonUtils.json2pojo(record.getDentryInfo(), Dentry.class);
                }
            } else {
                TaskOrmDao.delete(taskId);
            }
        }
        // Every upload that goes past the cache check starts from zero lengths and status 1;
        // resuming comes from the server's chunk status, not from this record.
        TaskRecord vo = new TaskRecord();
        vo.setTaskId(taskId);
        vo.setTaskType(1);
        vo.setServiceName(serviceName);
        vo.setDentryId("");
        vo.setScope(scope);
        vo.setRemotePath(remotePath);
        vo.setLocalFilePath(localFilePath);
        vo.setLocalTmpFilePath("");
        vo.setSignType("md5");
        vo.setSign(fileMd5);
        vo.setTotalLength(0L);
        vo.setProcessedLength(0L);
        vo.setThumbSize(0L);
        vo.setTag(tag);
        vo.setStatus(1);
        vo.setAuthType(2);
        vo.setErrorInfo("");
        vo.setLastModify(System.currentTimeMillis());
        // Created or replaced before uploading, because the stop, pause and progress branches
        // later query this record by task id.
        TaskOrmDao.createOrUpdate(vo);

        UploadRestDAO dao = new UploadRestDAO();
        ServiceConfig serviceConfig = dao.getServiceConfig(serviceName);
        if (serviceConfig != null) {
            Map<String, Map<String, String>> map = serviceConfig.getStrategies();
            // Only a "direct" strategy whose uploadDirect value parses to 1 selects the platform
            // route; any other value falls through to the quick and chunked uploads.
            if (map != null && map.containsKey("direct")) {
                Map<String, String> strategyDirectMap = map.get("direct");
                if (strategyDirectMap != null && Integer.parseInt(strategyDirectMap.get("uploadDirect").toString()) == 1) {
                    return uploadByPlatForm(file, serviceName, name, path, progressListener, taskId, fileMd5, serviceConfig, paramMap);
                }
            }
        }

        // The quick upload asks the server to match an existing copy by MD5 and needs no file
        // data, so it is skipped when the MD5 is empty.
        if (!TextUtils.isEmpty(fileMd5)) {
            try {
                Log.d(TAG, "开始秒传尝试");
                Map<String, Object> map = new HashMap<>();
                map.put("path", path);
                map.put("name", name);
                map.put("md5", fileMd5);
                map.put("scope", scope);
                UploadRestDAO restDAO = new UploadRestDAO();
                Object quickResult = restDAO.tryQuickUpload(serviceName, map, iGetToken);

                // Only a Dentry result counts as success; any other result falls through to the
                // chunked upload.
                if (quickResult != null && quickResult instanceof Dentry) {
                    TaskRecord record1 = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (record1 != null) {
                        record1.setStatus(2);
                        record1.setTotalLength(file.length());
                        record1.setProcessedLength(file.length());
                        record1.setDentryId(((Dentry) quickResult).getDentryId().toString());
                        record1.setDentryInfo(JsonUtils.obj2json((Dentry) quickResult));
                        TaskOrmDao.updateData(record1);
                    }
                    return (Dentry) quickResult;
                }
            } catch (Exception e) {
                // A failed quick upload is logged and then falls through to the chunked upload.
                Log.e(TAG, "秒传失败，异常信息：" + e.getMessage());
                //do nothing，秒传尝试失败，需要采用分包上传方式，故捕获异常然后继续执行
            }
        }
        // Chunked upload is the final route and uses the task id, MD5 and scope set up above.
        return upload(file, serviceName, name, path, progressListener, taskId, fileMd5, scope);
    }

}
