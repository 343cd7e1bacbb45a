/*
 * Uploads a local file to S3-style object storage with tokens fetched through the inherited
 * session-based token methods, then confirms the object with the content service's
 * dentries/actions/valid endpoint and records the result in the task table. Whole files go through
 * upload and uploadCover as a single put; multipartUpload and multipartUploadCover split the file
 * into 1 MiB chunks. Multipart runs keep resume state (init token, upload id, chunk etags) as JSON
 * in SharedPreferences under an MD5-derived key. That state is written after initiation and after
 * each chunk, and cleared after the merge or when initiation or merging fails, so a paused or
 * interrupted run can restart and skip chunks that already have etags. The cover variants address
 * an existing dentry id passed as a UUID string, while the plain variants name the target by
 * parent id and file name.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以Session方式获取Token，进行第三方存储系统的文件上传适配器
 * 
 */
public class S3AdapterBySession extends PlatformAdapterBySession {

    /**
     * Log tag shared by every error and debug message in this class.
     */
    private static final String TAG = S3AdapterBySession.class.getSimpleName();

    /**
     * Has no run-time effect: Boolean.FALSE unboxes to false, so the print statement never
     * executes.
     */
    public S3AdapterBySession() {
        // 保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Single-request upload of a new file. It fetches one token, returns early if the token reply
     * already describes a usable dentry, otherwise puts the whole file and then confirms it up to
     * three times. It returns the confirmed Dentry or throws.
     */
    @Override
    public Dentry upload(String serviceName, UUID session, String ownerId, String parentId, String fileName,
            Map<String, Object> moreOption, File upFile, String originalFilePath, String taskId) throws Exception {

        // The token reply is either an existing dentry or an upload token, so the same JSON string
        // is read in both shapes below.
        String tokenJson = getUploadToken(fileName, ownerId, parentId, originalFilePath, upFile.length(), moreOption);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(tokenJson);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String dentryId = null;
        // A reply with dentry_id is first mapped to a Dentry; a type 2 dentry whose valid flag is
        // not -1 is treated as already stored, so no bytes are sent.
        if (jsonObject.has("dentry_id")) {
            Dentry preDentry = null;
            try {
                preDentry = JsonUtils.json2pojo(tokenJson, Dentry.class);
                if (preDentry != null && preDentry.getType() == 2 && preDentry.getValid() != -1) {
                    // Status 2 with processed and total both set to the file length marks the task
                    // finished; the record also keeps the dentry id and its JSON.
                    TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (taskRecord != null) {
                        taskRecord.setStatus(2);
                        taskRecord.setProcessedLength(upFile.length());
                        taskRecord.setTotalLength(upFile.length());
                        taskRecord.setDentryId(preDentry.getDentryId().toString());
                        taskRecord.setDentryInfo(JsonUtils.obj2json(preDentry));
                        TaskOrmDao.updateData(taskRecord);
                    }
                    return preDentry;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        S3UpLoadToken s3Token = null;
        try {
            // The same reply is read as an upload token; dentryId stays null when the token
            // carries none, and it goes into the confirmation query string.
            s3Token = ClientResourceUtils.stringToObj(tokenJson, S3UpLoadToken.class);
            if (s3Token != null) {
                dentryId = s3Token.mDentryId == null ? null : s3Token.mDentryId.toString();
            }
        } catch (ResourceException e2) {
            e2.printStackTrace();
        }
        // 传token参数
        Map<String, Object> headparams = new HashMap<String, Object>();
        // The four header entries come from the token's upload params and are what the uploader
        // receives; each token use in this class fills these same four keys.
        headparams.put("Date", s3Token.mUpLoadParams.getmUploadDate());
        headparams.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
        headparams.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
        headparams.put("Host", s3Token.mUpLoadParams.getmUploadHost());
        // putObject reports success with the literal string success; any other value skips
        // confirmation and falls through to the thrown exception.
        String etag = mS3UpLoader.putObject(headparams, upFile);
        if (etag.equals("success")) {
            // Up to three confirmation attempts; a ResourceException or a null reply just moves on
            // to the next attempt.
            for (int i = 0; i < 3; i++) {
                try {
                    // 提交生效接口，参数含有token中的dentryId
                    ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="
                            + serviceName + "&" + "dentryId=" + dentryId + "&" + "session=" + session);
                    // Timeouts are in milliseconds: 10 s to connect and 60 s to read.
                    cr.setConnectionTimeout(10000);
                    cr.setReadTimeout(60000);
                    // PUT with no body; the Dentry it returns is the confirmed entry whose id and
                    // JSON are saved into the task record.
                    Dentry dentry = cr.put(Dentry.class);

                    // 上传成功改为状态2
                    if (dentry != null) {
                        TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (taskRecord != null) {
                            taskRecord.setProcessedLength(upFile.length());
                            taskRecord.setTotalLength(upFile.length());
                            taskRecord.setStatus(2);
                            taskRecord.setDentryId(dentry.getDentryId().toString());
                            taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(taskRecord);
                        }
                        return dentry;
                    }
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
        }
        // Reached when putObject does not return success or all three confirmations fail; the
        // exception is logged before being thrown.
        Exception exception = new Exception("上传失败");
        Log.e(TAG, Log.getStackTraceString(exception));
        throw exception;
    }

    /**
     * Resumable chunked upload of a new file. It initiates or resumes a multipart upload, sends
     * each 1 MiB chunk with its own part token, merges the parts with the stored etags and
     * confirms the dentry from the init token. Stop and pause are checked before each chunk and
     * end the call with an exception. It returns null if all three confirmation attempts fail.
     */
    @Override
    public Dentry multipartUpload(String serviceName, UUID session, IDataProcessListenerForAdapter mListener,
            String dentryId, String ownerId, String parentId, Map<String, Object> moreOption, File upFile,
            String originalFilePath, String taskId) throws Exception {

        // Thrown after three failed attempts on one chunk unless an I/O exception from opening or
        // closing the file replaced it.
        Exception finalE = new Exception("尝试次数超过三次，返回失败");
        // Chunk size in bytes, 1 MiB.
        int uploadSize = 1048576;
        long endPos;
        long upFileLength = upFile.length();
        // Chunk count, used only in the cache key; for example 2,500,000 bytes gives 2,500,000 /
        // 1,048,576 ≈ 2.38, rounded up to 3.
        int num = (int) Math.ceil(upFileLength * 1.0f / uploadSize);

        long nowPos = 0;
        int numIndex = 0;
        S3UpLoadToken s3Token = null;
        String uploadId;

        S3UploadStatus s3UploadStatus;
        // Resume key: MD5 of path, chunk count, owner, dentry id and chunk size, followed by _ and
        // the dentry id, so a changed file length that alters the chunk count yields a new key.
        String sldentryId = MD5.getMD5(originalFilePath + num + ownerId + dentryId + uploadSize) + "_" + dentryId;
        String s3UploadStatusCache = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(sldentryId);
        // A missing or empty cache entry starts a fresh status; otherwise the stored JSON brings
        // back the token, upload id and etags of an earlier run.
        if (s3UploadStatusCache == null || s3UploadStatusCache.equals("")) {
            s3UploadStatus = new S3UploadStatus();
        } else {
            s3UploadStatus = ClientResourceUtils.stringToObj(s3UploadStatusCache, S3UploadStatus.class);
        }
        // A null init token means no multipart upload has been started under this key, so one is
        // initiated here.
        if (s3UploadStatus.getInit_token() == null) {
            int innerNum = 0;
            String initTokenJson = null;
            Map<String, Object> headparams1 = new HashMap<String, Object>();
            // Up to three attempts to get a usable init token; each attempt requests a new token.
            while (innerNum < 3) {
                initTokenJson = getInitiateMultipartUploadToken(parentId, dentryId, ownerId, originalFilePath, upFile.length(),
                        moreOption);
                JSONObject pamams = null;
                try {
                    pamams = new JSONObject(initTokenJson);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // 返回结果为dentry
                if (pamams.has("dentry_id")) {
                    try {
                        Dentry preDentry = JsonUtils.json2pojo(initTokenJson, Dentry.class);
                        if (preDentry != null && preDentry.getType() == 2 && preDentry.getValid() != -1) {
                            TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                            if (taskRecord != null) {
                                taskRecord.setStatus(2);
                                taskRecord.setProcessedLength(upFileLength);
                                taskRecord.setTotalLength(upFileLength);
                                taskRecord.setDentryId(preDentry.getDentryId().toString());
                                taskRecord.setDentryInfo(JsonUtils.obj2json(preDentry));
                                TaskOrmDao.updateData(taskRecord);
                            }
                            return preDentry;
                        }
                    } catch (IOException e) {
                        // 出现异常，不做任何处理
                        e.printStackTrace();
                    }
                }
                try {
                    // Parsing and filling the headers end the loop on success; a ResourceException
                    // counts one attempt and retries.
                    s3Token = ClientResourceUtils.stringToObj(initTokenJson, S3UpLoadToken.class);
                    headparams1.put("Date", s3Token.mUpLoadParams.getmUploadDate());
                    headparams1.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
                    headparams1.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
                    headparams1.put("Host", s3Token.mUpLoadParams.getmUploadHost());
                    break;
                } catch (ResourceException e2) {
                    if (e2 != null) {
                        Log.e(TAG, Log.getStackTraceString(e2));
                    }
                    innerNum++;
                    continue;
                }
            }

            // Still null after three failed parses, so there is nothing to initiate with.
            if (s3Token == null) {
                throw new Exception("初始化分块上传的Token信息获取");
            }
            // The uploader returns the upload id that ties all later part and complete calls
            // together.
            uploadId = mS3UpLoader.initiateMultipartUpload(headparams1);
            {// Debug
                Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);
            }
            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }

            // Saved before any chunk is sent, so a restart reuses the same upload id and object
            // name instead of initiating again.
            s3UploadStatus.setUpload_id(uploadId);
            s3UploadStatus.setInit_token(s3Token);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId,
                    ClientResourceUtils.turnObjectToJsonParams(s3UploadStatus));
        } else {
            // 获取初始化上传的uploadId
            s3Token = s3UploadStatus.getInit_token();
            // On resume the object name and dentry id come from the stored init token, not from a
            // new request.
            uploadId = s3UploadStatus.getUpload_id();
            {// Debug
                Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
            }
        }

        // An empty stored upload id cannot be resumed, so the entry is cleared and the next call
        // starts from initiation.
        if (TextUtils.isEmpty(uploadId)) {
            // uploadId为空，清接口缓存再抛异常
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId, "");
            throw new Exception("初始化分块上传失败");
        }
        // 逐块上传
        ArrayList<String> etags;
        // etags is the same list held by s3UploadStatus, so adding to it and re-serializing the
        // status persists progress; position i holds the etag of chunk i + 1.
        if (s3UploadStatus.getEtags() == null) {
            etags = new ArrayList<String>();
            s3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId,
                    ClientResourceUtils.turnObjectToJsonParams(s3UploadStatus));
        } else {
            etags = s3UploadStatus.getEtags();
        }

        // Counts consecutive failed attempts for the current chunk; reset after each success or
        // skip, and three ends the loop.
        int numSingle = 0;
        while (nowPos < upFileLength && numSingle < 3) {
            // Chunk range is nowPos up to endPos, capped at the file length; for 2,500,000 bytes
            // the ranges are 0–1,048,576, 1,048,576–2,097,152 and 2,097,152–2,500,000.
            endPos = uploadSize + nowPos > upFileLength ? upFileLength : uploadSize + nowPos;
            {// LOG
                Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + nowPos + " endPos=" + endPos);
            }
            RandomAccessFile rf = null;
            File file = null;
            try {
                // A new read-only handle is opened for each chunk and closed right after its bytes
                // are copied.
                rf = new RandomAccessFile(upFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                finalE = e;
            }

            // 拷贝获取上传的文件
            file = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), dentryId, rf, nowPos, endPos);
            // The copied chunk is a separate temporary file, so the source handle can be closed
            // before any network work.
            try {
                rf.close();
            } catch (IOException e) {

                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }

                finalE = e;
            }
            {// LOG
                Log.d(TAG, "拷贝获取上传的文件");
            }

            // 文件存在判断
            if (file == null) {
                // 文件不存在，抛异常
                throw new Exception("分包失败，本地存储空间不足");
            }
            // 判断Task是否停止
            if (mListener != null && mListener.isStop()) {
                // Stop sets status 6, deletes the chunk copy and throws; the cached status is
                // kept.
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(6);
                    TaskOrmDao.updateData(taskRecord);
                }

                // 删除临时文件
                mIGetFile.dealWithAfterUpLoad(file);
                {// Debug
                    Log.d(TAG, "停止上传,删除临时文件 ");
                }
                throw new Exception("upload task is stop");
            }

            // 判断Task是否暂停
            if (mListener != null && mListener.isPause()) {
                // Pause sets status 5 and throws; the cached etags remain, so a later call skips
                // the chunks already sent.
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    // 更新状态
                    taskRecord.setStatus(5);
                    TaskOrmDao.updateData(taskRecord);
                }

                throw new Exception("upload task is pause");
            }
            // A chunk needs sending only if it has no stored etag; with two cached etags, chunks 1
            // and 2 take the skip branch and chunk 3 is uploaded.
            if (numIndex + 1 > etags.size()) {
                String response = null;
                Map<String, Object> headparams = new HashMap<String, Object>();
                // Part token request body; chunkNum is 1-based, so the third chunk sends chunkNum
                // 3 together with the upload id and object name from the init token.
                String partNumberjson = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + s3Token.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":"
                        + (numIndex + 1) + "}";
                // 分包上传
                S3UpLoadToken partToken = null;
                int numInner = 0;
                // Up to three attempts to get a part token, with the same break and retry pattern
                // as the init token.
                while (numInner < 3) {
                    response = getMultipartUploadPartToken(parentId, dentryId, ownerId, partNumberjson, moreOption);
                    try {
                        partToken = ClientResourceUtils.stringToObj(response, S3UpLoadToken.class);
                        headparams.put("Date", partToken.mUpLoadParams.getmUploadDate());
                        headparams.put("Authorization", partToken.mUpLoadParams.getmUploadToken());
                        headparams.put("Url", partToken.mUpLoadParams.getmUploadUrl());
                        headparams.put("Host", partToken.mUpLoadParams.getmUploadHost());
                        break;
                    } catch (ResourceException e2) {
                        if (e2 != null) {
                            Log.e(TAG, Log.getStackTraceString(e2));
                        }
                        numInner++;
                        continue;
                    }
                }

                // Null after three failed parses, so this chunk cannot be signed.
                if (partToken == null) {
                    throw new Exception("第N个分块上传的Token信息获取失败：" + partNumberjson);
                }

                // S3上传分块结果
                String etag = mS3UpLoader.multipartUploadPartByFile(headparams, uploadId, file);
                {// Debug
                    Log.d(TAG, "第{" + String.valueOf(numIndex + 1) + "}分块上传结果：" + etag);
                }
                if (!TextUtils.isEmpty(etag)) {
                    // 更新本地数据库
                    TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (taskRecord != null) {
                        // Progress is recorded as the end offset of the chunk just sent, for
                        // example 2,097,152 after chunk 2.
                        taskRecord.setProcessedLength(endPos);
                        taskRecord.setTotalLength(upFileLength);
                        TaskOrmDao.updateData(taskRecord);
                    }

                    // 回调progress接口
                    if (mListener != null) {
                        mListener.onNotifyProgress(endPos, upFileLength);
                    }
                    // The etag is appended before the status is re-serialized, so the saved list
                    // includes this chunk and a restart will skip it.
                    etags.add(etag);
                    new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId,
                            ClientResourceUtils.turnObjectToJsonParams(s3UploadStatus));
                    numIndex++;
                    numSingle = 0;
                    // The temporary chunk copy is deleted once its etag is safely stored.
                    mIGetFile.dealWithAfterUpLoad(file);
                    {// Debug
                        Log.d(TAG, "第{" + String.valueOf(numIndex) + "}分块上传成功，并删除第{" + String.valueOf(numIndex) + "}分块的临时文件");
                    }

                } else {
                    mIGetFile.dealWithAfterUpLoad(file);
                    {// Debug
                        Log.d(TAG, "第{" + String.valueOf(numIndex + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(numIndex + 1) + "}分块的临时文件");
                    }
                    // continue skips the nowPos update, so the same range is copied and sent again
                    // on the next pass.
                    numSingle++;
                    continue;
                }
            } else {
                // 取下一个分块上传
                numIndex++;
                // Already-sent chunk: it only advances the index, resets the failure count and
                // deletes the copy made for it.
                numSingle = 0;
                mIGetFile.dealWithAfterUpLoad(file);
                {// Debug
                    Log.d(TAG, "第{" + String.valueOf(numIndex) + "}分块已经上传服务端，无需再次上传");
                }
            }

            // Moves to the next range only after a success or a skip.
            nowPos = endPos;
        }// while

        // Three consecutive failures on one chunk end the upload without merging; the cache is
        // left as it is.
        if (numSingle >= 3) {
            throw finalE;
        }

        // 完成分块上传
        String response = null;
        Map<String, Object> headparams = new HashMap<String, Object>();
        // Complete token request body; unlike the part body it has no chunkNum.
        String partNumberjson = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + s3Token.mUpLoadParams.getmObjectName() + "\"}";
        S3UpLoadToken completeToken = null;
        int numInner = 0;
        // Up to three attempts to get the complete token.
        while (numInner < 3) {
            response = getCompleteMultipartUploadToken(parentId, dentryId, ownerId, partNumberjson, moreOption);
            try {
                completeToken = ClientResourceUtils.stringToObj(response, S3UpLoadToken.class);
                headparams.put("Date", completeToken.mUpLoadParams.getmUploadDate());
                headparams.put("Authorization", completeToken.mUpLoadParams.getmUploadToken());
                headparams.put("Url", completeToken.mUpLoadParams.getmUploadUrl());
                headparams.put("Host", completeToken.mUpLoadParams.getmUploadHost());
                break;
            } catch (ResourceException e2) {
                if (e2 != null) {
                    Log.e(TAG, Log.getStackTraceString(e2));
                }
                numInner++;
                continue;
            }
        }

        // Without a complete token the stored upload id is discarded, so the next call starts
        // over.
        if (completeToken == null) {
            // token取不到，清接口缓存在抛出异常
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + partNumberjson);
        }

        try {
            // The stored etags are passed in chunk order to merge the parts into one object.
            mS3UpLoader.completeMultipartUpload(headparams, uploadId, etags);
        } catch (Exception e) {
            // 合并失败，清接口缓存再抛异常
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId, "");
            throw e;
        }
        // Once the merge succeeds the resume entry is cleared, so no later call reuses this
        // finished upload id.
        new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId, "");

        // Confirmation uses the dentry id carried by the init token, fresh or cached; up to three
        // attempts.
        for (int i = 0; i < 3; i++) {
            try {
                // 提交生效接口，参数含有token中的dentryId
                ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="
                        + serviceName + "&" + "dentryId=" + s3Token.mDentryId + "&" + "session=" + session);
                cr.setConnectionTimeout(10000);
                cr.setReadTimeout(60000);
                Dentry dentry = cr.put(Dentry.class);
                // 上传成功改为状态2
                if (dentry != null) {
                    TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (taskRecord != null) {
                        taskRecord.setProcessedLength(upFileLength);
                        taskRecord.setTotalLength(upFileLength);
                        taskRecord.setStatus(2);
                        taskRecord.setDentryId(dentry.getDentryId().toString());
                        taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(taskRecord);
                    }

                    new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId, "");

                    return dentry;
                }
            } catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
        // All three confirmations failed; this method returns null rather than throwing.
        return null;
    }

    /**
     * Chunked overwrite of an existing dentry, with the same chunking, resume, stop and pause
     * handling as multipartUpload. It differs in its token requests, which take the owner and the
     * dentry id as a UUID, in having no already-stored shortcut, and in confirming with the
     * dentryId argument.
     */
    @Override
    public Dentry multipartUploadCover(String serviceName, UUID session, IDataProcessListenerForAdapter mListener,
            String dentryId, String ownerId, Map<String, Object> moreOption, File upFile, String originalFilePath,
            String taskId) throws Exception {

        Exception finalE = new Exception("尝试次数超过三次，返回失败");
        int uploadSize = 1048576;
        long endPos;
        long upFileLength = upFile.length();
        // Chunk count for the cache key; 3,000,000 bytes gives about 2.86, which rounds up to 3.
        int num = (int) Math.ceil(upFileLength * 1.0f / uploadSize);

        long nowPos = 0;
        int numIndex = 0;
        S3UpLoadToken s3Token = null;
        String uploadId;

        S3UploadStatus s3UploadStatus;
        // Resume key without the owner id: MD5 of path, chunk count, dentry id and chunk size,
        // followed by _ and the dentry id.
        String sldentryId = MD5.getMD5(originalFilePath + num + dentryId + uploadSize) + "_" + dentryId;
        String s3UploadStatusCache = new SharedPreferencesUtil(AppContextUtils.getContext()).getString(sldentryId);
        if (s3UploadStatusCache == null || s3UploadStatusCache.equals("")) {
            s3UploadStatus = new S3UploadStatus();
        } else {
            s3UploadStatus = ClientResourceUtils.stringToObj(s3UploadStatusCache, S3UploadStatus.class);
        }
        if (s3UploadStatus.getInit_token() == null) {
            int innerNum = 0;
            String initTokenJson = null;
            Map<String, Object> headparams1 = new HashMap<String, Object>();
            while (innerNum < 3) {
                // UUID.fromString throws IllegalArgumentException when dentryId is not in UUID
                // text form, so a malformed id fails before any token is requested.
                initTokenJson = getInitiateMultipartUploadToken(ownerId, UUID.fromString(dentryId), originalFilePath,
                        upFile.length(), moreOption);
                try {
                    s3Token = ClientResourceUtils.stringToObj(initTokenJson, S3UpLoadToken.class);
                    headparams1.put("Date", s3Token.mUpLoadParams.getmUploadDate());
                    headparams1.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
                    headparams1.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
                    headparams1.put("Host", s3Token.mUpLoadParams.getmUploadHost());
                    break;
                } catch (ResourceException e2) {
                    if (e2 != null) {
                        Log.e(TAG, Log.getStackTraceString(e2));
                    }
                    innerNum++;
                    continue;
                }
            }

            if (s3Token == null) {
                throw new Exception("初始化分块上传的Token信息获取");
            }
            // The returned upload id is stored together with the token before the first chunk is
            // sent.
            uploadId = mS3UpLoader.initiateMultipartUpload(headparams1);
            {// Debug
                Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + uploadId);
            }
            if (uploadId == null || TextUtils.isEmpty(uploadId)) {
                throw new Exception("初始化分块上传失败");
            }

            s3UploadStatus.setUpload_id(uploadId);
            s3UploadStatus.setInit_token(s3Token);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId,
                    ClientResourceUtils.turnObjectToJsonParams(s3UploadStatus));
        } else {
            // 获取初始化上传的uploadId
            s3Token = s3UploadStatus.getInit_token();
            uploadId = s3UploadStatus.getUpload_id();
            {// Debug
                Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + uploadId);
            }
        }

        // An empty cached upload id clears the entry so the next call starts from initiation.
        if (TextUtils.isEmpty(uploadId)) {
            // uploadId为空，清接口缓存再抛异常
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId, "");
            throw new Exception("初始化分块上传失败");
        }
        // 逐块上传
        ArrayList<String> etags;
        if (s3UploadStatus.getEtags() == null) {
            etags = new ArrayList<String>();
            s3UploadStatus.setEtags(etags);
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId,
                    ClientResourceUtils.turnObjectToJsonParams(s3UploadStatus));
        } else {
            etags = s3UploadStatus.getEtags();
        }

        int numSingle = 0;
        // Same loop rules as multipartUpload: one range per pass, a range is retried while
        // numSingle stays below 3, and chunks that have stored etags are skipped.
        while (nowPos < upFileLength && numSingle < 3) {
            endPos = uploadSize + nowPos > upFileLength ? upFileLength : uploadSize + nowPos;
            {// LOG
                Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + nowPos + " endPos=" + endPos);
            }
            RandomAccessFile rf = null;
            File file = null;
            try {
                rf = new RandomAccessFile(upFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                finalE = e;
            }

            // 拷贝获取上传的文件
            file = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), dentryId, rf, nowPos, endPos);
            try {
                rf.close();
            } catch (IOException e) {
                finalE = e;
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
            {// LOG
                Log.d(TAG, "拷贝获取上传的文件");
            }

            // 文件存在判断
            if (file == null) {
                // 文件不存在，抛异常
                throw new Exception("分包失败，本地存储空间不足");
            }
            // 判断Task是否停止
            if (mListener != null && mListener.isStop()) {
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    taskRecord.setStatus(6);
                    TaskOrmDao.updateData(taskRecord);
                }

                // 删除临时文件
                mIGetFile.dealWithAfterUpLoad(file);
                {// Debug
                    Log.d(TAG, "停止上传,删除临时文件 ");
                }
                throw new Exception("upload task is stop");
            }

            // 判断Task是否暂停
            if (mListener != null && mListener.isPause()) {
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (taskRecord != null) {
                    // 更新状态
                    taskRecord.setStatus(5);
                    TaskOrmDao.updateData(taskRecord);
                }

                throw new Exception("upload task is pause");
            }
            // Skip test against the cached etag count; the chunk index is 0-based while chunkNum
            // is sent 1-based.
            if (numIndex + 1 > etags.size()) {
                String response = null;
                Map<String, Object> headparams = new HashMap<String, Object>();
                String partNumberjson = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + s3Token.mUpLoadParams.getmObjectName() + "\",\"chunkNum\":"
                        + (numIndex + 1) + "}";
                // 分包上传
                S3UpLoadToken partToken = null;
                int numInner = 0;
                while (numInner < 3) {
                    // Part tokens for the cover path are requested by owner and dentry UUID, not
                    // by parent id.
                    response = getMultipartUploadPartToken(ownerId, UUID.fromString(dentryId), partNumberjson,
                            moreOption);
                    try {
                        partToken = ClientResourceUtils.stringToObj(response, S3UpLoadToken.class);
                        headparams.put("Date", partToken.mUpLoadParams.getmUploadDate());
                        headparams.put("Authorization", partToken.mUpLoadParams.getmUploadToken());
                        headparams.put("Url", partToken.mUpLoadParams.getmUploadUrl());
                        headparams.put("Host", partToken.mUpLoadParams.getmUploadHost());
                        break;
                    } catch (ResourceException e2) {
                        if (e2 != null) {
                            Log.e(TAG, Log.getStackTraceString(e2));
                        }
                        numInner++;
                        continue;
                    }
                }

                if (partToken == null) {
                    throw new Exception("第N个分块上传的Token信息获取失败：" + partNumberjson);
                }

                // S3上传分块结果
                String etag = mS3UpLoader.multipartUploadPartByFile(headparams, uploadId, file);
                {// Debug
                    Log.d(TAG, "第{" + String.valueOf(numIndex + 1) + "}分块上传结果：" + etag);
                }
                if (!TextUtils.isEmpty(etag)) {
                    // 更新本地数据库
                    TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (taskRecord != null) {
                        taskRecord.setProcessedLength(endPos);
                        taskRecord.setTotalLength(upFileLength);
                        TaskOrmDao.updateData(taskRecord);
                    }

                    // 回调progress接口
                    if (mListener != null) {
                        mListener.onNotifyProgress(endPos, upFileLength);
                    }
                    // Appending and then persisting lets a restart resume after this chunk.
                    etags.add(etag);
                    new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId,
                            ClientResourceUtils.turnObjectToJsonParams(s3UploadStatus));
                    numIndex++;
                    numSingle = 0;
                    mIGetFile.dealWithAfterUpLoad(file);
                    {// Debug
                        Log.d(TAG, "第{" + String.valueOf(numIndex) + "}分块上传成功，并删除第{" + String.valueOf(numIndex) + "}分块的临时文件");
                    }

                } else {
                    mIGetFile.dealWithAfterUpLoad(file);
                    {// Debug
                        Log.d(TAG, "第{" + String.valueOf(numIndex + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(numIndex + 1) + "}分块的临时文件");
                    }
                    // A failed part keeps nowPos, so the same range is re-read on the next pass.
                    numSingle++;
                    continue;
                }
            } else {
                // 取下一个分块上传
                numIndex++;
                numSingle = 0;
                mIGetFile.dealWithAfterUpLoad(file);
                {// Debug
                    Log.d(TAG, "第{" + String.valueOf(numIndex) + "}分块已经上传服务端，无需再次上传");
                }
            }

            nowPos = endPos;
        }// while

        // Three consecutive failures end the upload with finalE before any merge.
        if (numSingle >= 3) {
            throw finalE;
        }

        // 完成分块上传
        String response = null;
        Map<String, Object> headparams = new HashMap<String, Object>();
        String partNumberjson = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + s3Token.mUpLoadParams.getmObjectName() + "\"}";
        S3UpLoadToken completeToken = null;
        int numInner = 0;
        while (numInner < 3) {
            // The complete token is requested with the same owner and dentry UUID as the init
            // token.
            response = getCompleteMultipartUploadToken(ownerId, UUID.fromString(dentryId), partNumberjson, moreOption);
            try {
                completeToken = ClientResourceUtils.stringToObj(response, S3UpLoadToken.class);
                headparams.put("Date", completeToken.mUpLoadParams.getmUploadDate());
                headparams.put("Authorization", completeToken.mUpLoadParams.getmUploadToken());
                headparams.put("Url", completeToken.mUpLoadParams.getmUploadUrl());
                headparams.put("Host", completeToken.mUpLoadParams.getmUploadHost());
                break;
            } catch (ResourceException e2) {
                if (e2 != null) {
                    Log.e(TAG, Log.getStackTraceString(e2));
                }
                numInner++;
                continue;
            }
        }

        if (completeToken == null) {
            // token取不到，清接口缓存在抛出异常
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + partNumberjson);
        }

        try {
            // The merge uses the etags in chunk order; on failure the cache is cleared before the
            // exception is rethrown.
            mS3UpLoader.completeMultipartUpload(headparams, uploadId, etags);
        } catch (Exception e) {
            // 合并失败，清接口缓存再抛异常
            new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId, "");
            throw e;
        }
        new SharedPreferencesUtil(AppContextUtils.getContext()).putString(sldentryId, "");

        // Confirmation uses the dentryId argument, which is the dentry being overwritten; up to
        // three attempts.
        for (int i = 0; i < 3; i++) {
            try {
                // 提交生效接口
                ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="
                        + serviceName + "&" + "dentryId=" + dentryId + "&" + "session=" + session);
                cr.setConnectionTimeout(10000);
                cr.setReadTimeout(60000);
                Dentry dentry = cr.put(Dentry.class);
                // 上传成功改为状态2
                if (dentry != null) {
                    TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (taskRecord != null) {
                        taskRecord.setProcessedLength(upFileLength);
                        taskRecord.setTotalLength(upFileLength);
                        taskRecord.setStatus(2);
                        taskRecord.setDentryId(dentry.getDentryId().toString());
                        taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(taskRecord);
                    }
                    return dentry;
                }
            } catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
        // No confirmation succeeded, so null is returned.
        return null;
    }

    /**
     * Single-request overwrite of an existing dentry: one token request by owner and dentry UUID,
     * one put of the whole file, then up to three confirmations. There is no already-stored
     * shortcut here.
     */
    @Override
    public Dentry uploadCover(String serviceName, UUID session, String dentryId, String ownerId, Map<String, Object> moreOption,
            File upFile, String originalFilePath, String taskId) throws Exception {
        // As in the multipart cover path, UUID.fromString rejects a dentryId that is not UUID text
        // before any request is made.
        String tokenJson = getUploadToken(ownerId, UUID.fromString(dentryId), originalFilePath, upFile.length(), moreOption);
        S3UpLoadToken s3Token = null;
        try {
            s3Token = ClientResourceUtils.stringToObj(tokenJson, S3UpLoadToken.class);
        } catch (ResourceException e2) {
            e2.printStackTrace();
        }
        // 传token参数
        Map<String, Object> headparams = new HashMap<String, Object>();
        // The header map is built from the token's upload params, as in upload.
        headparams.put("Date", s3Token.mUpLoadParams.getmUploadDate());
        headparams.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
        headparams.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
        headparams.put("Host", s3Token.mUpLoadParams.getmUploadHost());
        // Only the literal result success leads to confirmation; any other value goes straight to
        // the thrown exception.
        String etag = mS3UpLoader.putObject(headparams, upFile);
        if (etag.equals("success")) {
            for (int i = 0; i < 3; i++) {
                try {
                    // 提交生效接口
                    ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="
                            + serviceName + "&" + "dentryId=" + dentryId + "&" + "session=" + session);
                    cr.setConnectionTimeout(10000);
                    cr.setReadTimeout(60000);
                    Dentry dentry = cr.put(Dentry.class);

                    // 上传成功改为状态2
                    if (dentry != null) {
                        // Task record is marked finished (status 2) with the full file length and
                        // the confirmed dentry's id and JSON.
                        TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (taskRecord != null) {
                            taskRecord.setProcessedLength(upFile.length());
                            taskRecord.setTotalLength(upFile.length());
                            taskRecord.setStatus(2);
                            taskRecord.setDentryId(dentry.getDentryId().toString());
                            taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(taskRecord);
                        }
                        return dentry;
                    }
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
        }
        // Reached when the put does not succeed or all three confirmations fail; unlike
        // multipartUploadCover, this method throws instead of returning null.
        throw new Exception("上传失败");
    }

}
