/*
 * Uploads a local file to object storage for a content service, either in one request or in 1 MiB
 * chunks, and then asks the service to mark the resulting dentry valid. Each path runs the same
 * way. A token helper inherited from PlatformAdapterByToken returns signed parameters, and the
 * inherited mS3UpLoader sends the bytes using the Date, Authorization, Url and Host taken from
 * them. A PUT to dentries/actions/valid then returns the final Dentry, which is written into the
 * task's TaskRecord. The chunked methods keep an S3UploadStatus (upload id, init token, collected
 * ETags) as JSON in SharedPreferences under a key derived from the task, so a stopped, paused or
 * failed run can resume at the first chunk without a recorded ETag; validation is only attempted
 * after the transfer has returned normally.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.Utils;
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
 * The Cover methods address an existing dentry by its UUID string. The other two create a
 * caller-named file inside a directory id, and their token response may instead describe a dentry
 * the service already holds, in which case nothing is transferred.
 */
public class S3AdapterByToken extends PlatformAdapterByToken {

    private static final String TAG = S3AdapterByToken.class.getSimpleName();

    /**
     * Boolean.FALSE unboxes to false, so the println never runs and creating an adapter has no
     * visible effect beyond the superclass constructor.
     */
    public S3AdapterByToken() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends the whole file in one request to overwrite the dentry. dentryId must parse as a UUID,
     * or UUID.fromString throws before any network call.
     */
    @Override
    public Dentry uploadCover(String repoId, IGetToken tokenCallBack, String dentryId, String URL, Map<String, Object> param, File file,
            String taskKey, String taskId) throws Exception {

        // The response is a JSON string whose mUpLoadParams section supplies the signed request
        // fields read below.
        String sResponseUpload = getUploadToken(URL, UUID.fromString(dentryId), taskKey, file.length(), param);

        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(sResponseUpload, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
        }

        // These four keys form the request description mS3UpLoader receives; every call to it in
        // this class builds the same set from a parsed S3UpLoadToken.
        Map<String, Object> mMap = new HashMap<String, Object>();
        mMap.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
        mMap.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
        mMap.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
        mMap.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());


        String putObjectResult = mS3UpLoader.putObject(mMap, file);
        // Only the exact string "success" leads to validation; any other result goes straight to
        // the final throw without contacting the service again.
        if (putObjectResult.equals("success")) {

            // Three validation attempts. A ResourceException is logged, and a null Dentry simply
            // ends the attempt; both move on to the next one.
            for (int i = 0; i < 3; i++) {

                try {
                    // A new VALID token is fetched on each attempt, signed over the same
                    // serviceName and dentryId pair that the query string carries, with no file
                    // name.
                    TokenInfo tokenInfo = tokenCallBack.getToken(IGetToken.TokenType.VALID, null, dentryId, "serviceName=" + repoId
                            + "&dentryId=" + dentryId);
                    // Only the date is URL-encoded before going into the query; token and policy
                    // are appended as the callback returned them.
                    ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + repoId
                            + "&dentryId=" + dentryId + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy + "&date="
                            + Utils.urlEncode(tokenInfo.dateTime));
                    cr.setConnectionTimeout(10000);
                    cr.setReadTimeout(60000);
                    Dentry theDentry = cr.put(Dentry.class);
                    if (theDentry != null) {
                        // The record lookup may find nothing, and the Dentry is still returned.
                        // Processed and total length are both set to the file size and status to
                        // 2, the same values every success path here writes.
                        TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (record != null) {
                            record.setProcessedLength(file.length());
                            record.setTotalLength(file.length());
                            record.setStatus(2);
                            record.setDentryId(theDentry.getDentryId()
                                    .toString());
                            record.setDentryInfo(JsonUtils.obj2json(theDentry));
                            TaskOrmDao.updateData(record);
                        }
                        return theDentry;
                    }
                } catch (ResourceException e) {
                    if (e != null)
                        Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }

        // Reached when the transfer did not report success or when all three validation attempts
        // ended without a Dentry.
        throw new Exception("上传失败");
    }


    /**
     * Creates fileServerName under dirId. A single token request decides between two outcomes: an
     * existing dentry returned directly, or signed parameters for a one-request transfer followed
     * by validation.
     */
    @Override
    public Dentry upload(String repoId,
            IGetToken tokenCallBack,
            String dirId,
            String fileServerName,
            String URL,
            Map<String, Object> param,
            File file,
            String taskKey,
            String taskId)
            throws Exception {

        // The target is identified by directory and file name, so the dentry id used later comes
        // from the response (mDentryId) rather than from the caller.
        String sResponseUpload = getUploadToken(URL, dirId, fileServerName, taskKey, file.length(), param);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(sResponseUpload);
        } catch (JSONException e1) {
            e1.printStackTrace();
            jsonObject = null;
        }
        // A dentry_id field marks a response describing a dentry the service already holds. It is
        // returned only when its type is 2 and its valid flag is not -1. Otherwise, or when
        // json2pojo throws IOException, the same string is parsed again below as an S3UpLoadToken.
        if (jsonObject.has("dentry_id")) {
            Dentry dentry = null;

            try {
                dentry = JsonUtils.json2pojo(sResponseUpload, Dentry.class);

                if (dentry != null && dentry.getType() == 2 && dentry.getValid() != -1) {
                    // The task is recorded as finished at full length even though no bytes were
                    // sent by this call.
                    TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (record != null) {
                        record.setStatus(2);
                        record.setProcessedLength(file.length());
                        record.setTotalLength(file.length());
                        record.setDentryId(dentry.getDentryId().toString());
                        record.setDentryInfo(JsonUtils.obj2json(dentry));
                        TaskOrmDao.updateData(record);
                    }
                    return dentry;
                }

            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        S3UpLoadToken mUpLoadToken = null;
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(sResponseUpload, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
        }

        Map<String, Object> mMap = new HashMap<String, Object>();
        mMap.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
        mMap.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
        mMap.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
        mMap.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());


        String putObjectResult = mS3UpLoader.putObject(mMap, file);
        if (putObjectResult.equals("success")) {

            // Here the VALID token is requested once, before the loop, so all three attempts reuse
            // it. It is signed with the file name and the response's mDentryId, with no caller
            // dentry id.
            TokenInfo tokenInfo = tokenCallBack.getToken(IGetToken.TokenType.VALID, fileServerName, null, "serviceName=" + repoId + "&dentryId="
                    + mUpLoadToken.mDentryId);

            for (int i = 0; i < 3; i++) {

                try {
                    // The dentry being validated is mUpLoadToken.mDentryId, the id from the token
                    // response, not dirId.
                    ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + repoId
                            + "&dentryId=" + mUpLoadToken.mDentryId + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy
                            + "&date=" + Utils.urlEncode(tokenInfo.dateTime));
                    cr.setConnectionTimeout(10000);
                    cr.setReadTimeout(60000);

                    Dentry theDentry = cr.put(Dentry.class);
                    if (theDentry != null) {
                        TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (record != null) {
                            record.setProcessedLength(file.length());
                            record.setTotalLength(file.length());
                            record.setStatus(2);
                            record.setDentryId(theDentry.getDentryId()
                                    .toString());
                            record.setDentryInfo(JsonUtils.obj2json(theDentry));
                            TaskOrmDao.updateData(record);
                        }
                        return theDentry;
                    }
                } catch (ResourceException e) {
                    if (e != null)
                        Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }

        // Same failure exit as uploadCover: the transfer was not successful, or three validation
        // attempts produced no Dentry.
        throw new Exception("上传失败");
    }

    /**
     * Chunked, resumable replacement of an existing dentry. Example: a 2621440-byte file is sent
     * as three chunks, [0, 1048576), [1048576, 2097152) and [2097152, 2621440). The upload is then
     * completed with the three ETags, and the dentry is validated.
     */
    @Override
    public Dentry multipartUploadCover(String repoId, IGetToken tokenCallBack, IDataProcessListenerForAdapter listener,
            String dentryId, String URL, Map<String, Object> param, File file, String _taskKey, String taskId)
            throws Exception {
        // eSave is what the method throws when one chunk fails three times running. A failure to
        // open or close the source file overwrites it with that IOException, so the last such
        // error is reported instead of the generic message.
        Exception eSave = new Exception("尝试次数超过三次，返回失败");
        int chunkNum = 0;
        long lastUpFilePos = 0;
        long fileSize = file.length();

        // Chunk size is 1048576 bytes. For 2621440 bytes, 2621440 / 1048576 = 2.5, which is
        // rounded up to 3; an empty file gives 0.
        int chunkCount = (int) Math.ceil(fileSize * 1.0f / 1048576);
        // The resume key hashes the caller's task key, the chunk count, the dentry id and the
        // chunk size, and "_" + dentryId is appended below. A file whose chunk count differs gets
        // a different key and therefore a fresh upload.
        String taskKey = MD5.getMD5(_taskKey + chunkCount + dentryId + 1048576);

        RandomAccessFile accessFile = null;
        String updateLoadId = null;
        S3UpLoadToken mUpLoadToken = null;
        String token = null;
        

        // 计算初始化分块上传信息的key
        taskKey += ("_" + dentryId);
        // A missing or empty stored string means no upload is in progress for this key. This
        // method discards an entry by writing "" rather than removing it.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(AppContextUtils.getContext());
        String result = sp.getString(taskKey);
        S3UploadStatus uploadStatus;
        if (result == null || result.equals("")) {
            uploadStatus = new S3UploadStatus();
        } else {
            // stringToObj is not wrapped here, so a stored entry that does not parse makes the
            // method throw before any network work.
            uploadStatus = ClientResourceUtils.stringToObj(result, S3UploadStatus.class);
        }

        // No saved init token means the multipart upload has not yet been initiated for this key.
        if (uploadStatus.getInit_token() == null) {
            // 从正常的接口去取初始化上传的标识号
            Map<String, Object> mInitMap = new HashMap<String, Object>();
            // Up to three tries to get and parse the initiation token, stopping at the first that
            // parses. Only the parse is guarded, so an exception from
            // getInitiateMultipartUploadToken itself leaves the method at once. If every parse
            // fails, mUpLoadToken stays null and the check below throws.
            for (int i = 0; i < 3; i++) {
                // 获取上传Token
                token = getInitiateMultipartUploadToken(URL, UUID.fromString(dentryId), _taskKey, file.length(), param);
                try {
                    mUpLoadToken = ClientResourceUtils.stringToObj(token, S3UpLoadToken.class);
                    mInitMap.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                    mInitMap.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                    mInitMap.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                    mInitMap.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            if (mUpLoadToken == null)
                throw new Exception("初始化分块上传的Token信息获取");

            // uploadId
            updateLoadId = mS3UpLoader.initiateMultipartUpload(mInitMap);
            // The upload id returned by initiateMultipartUpload must be carried by every part
            // request and by the final completion.
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + updateLoadId);
            if (updateLoadId == null || TextUtils.isEmpty(updateLoadId))
                throw new Exception("初始化分块上传失败");

            // 将Init返回表示uploadId存入缓存
            uploadStatus.setUpload_id(updateLoadId);
            // Upload id and init token are saved together right after initiation, so a later call
            // with the same key reuses this upload instead of starting another.
            uploadStatus.setInit_token(mUpLoadToken);
            sp.putString(taskKey, ClientResourceUtils.turnObjectToJsonParams(uploadStatus));
        } else {
            // 直接从缓存中拿去标识号
            mUpLoadToken = uploadStatus.getInit_token();
            // When resuming, the stored init token still supplies the object name used in the part
            // and completion requests.
            updateLoadId = uploadStatus.getUpload_id();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + updateLoadId);
        }

        // Catches a stored entry that has an init token but no upload id; clearing it makes the
        // next call initiate from scratch.
        if (TextUtils.isEmpty(updateLoadId)){
            sp.putString(taskKey, "");
            throw new Exception("初始化分块上传失败");
        }
        // 准备初始分块
        ArrayList<String> partETag;
        int uploadCount = 0;
        // partETag lists the ETags of the chunks already sent, in chunk order, and its size is the
        // number of leading chunks that count as done. A new empty list is saved at once so the
        // stored entry includes it.
        if (uploadStatus.getEtags() == null) {
            partETag = new ArrayList<String>();
            uploadStatus.setEtags(partETag);
            sp.putString(taskKey, ClientResourceUtils.turnObjectToJsonParams(uploadStatus));
        } else {
            partETag = uploadStatus.getEtags();
        }
        // Each pass handles chunk chunkNum + 1, starting at byte lastUpFilePos. The loop ends when
        // the whole file is covered or when the current chunk has failed three consecutive times.
        // An empty file never enters the loop and goes straight to completion with an empty ETag
        // list.
        while (lastUpFilePos < fileSize && uploadCount < 3) {
            long endPos = lastUpFilePos + 1048576;
            // The last chunk is shortened to end at the file size, for example [2097152, 2621440)
            // for a 2621440-byte file.
            if (endPos > fileSize)
                endPos = fileSize;
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            // 先从文件中读取需要的内容写到临时文件中去
            try {
                // The source is opened afresh for every chunk and closed once the chunk has been
                // copied out.
                accessFile = new RandomAccessFile(file.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null){
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                accessFile = null;
                eSave = e;
            }
            // Copies bytes lastUpFilePos up to endPos into a temporary file named after dentryId;
            // a null result is reported as a storage shortage. The copy is made even for chunks
            // that turn out to be done already.
            File tmpFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), dentryId, accessFile, lastUpFilePos, endPos);
            try {
                accessFile.close();
            } catch (IOException e1) {
                if (e1 != null){
                    Log.e(TAG, Log.getStackTraceString(e1));
                }
                eSave = e1;
            }
            Log.d(TAG, "拷贝获取上传的文件");

            if (tmpFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            // Stop and pause are checked between chunks, after the copy and before any send. Stop
            // writes status 6 and deletes the copy; pause writes status 5. Both leave the saved
            // entry in place, so a later call with the same key resumes after the chunks whose
            // ETags were recorded.
            if (null != listener) {
                if (listener.isStop()) {
                    TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (record != null) {
                        record.setStatus(6);
                        TaskOrmDao.updateData(record);
                    }

                    // 将读取文件内容的临时文件删除
                    mIGetFile.dealWithAfterUpLoad(tmpFile);
                    Log.d(TAG, "停止上传,删除临时文件 ");
                    throw new Exception("upload task is stop");

                }

                if (listener.isPause()) {
                    TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (record != null) {
                        record.setStatus(5);
                        TaskOrmDao.updateData(record);
                    }

                    throw new Exception("upload task is pause");
                }
            }

            // 根据已上传的分块数来判断，循环上传
            if (chunkNum + 1 > partETag.size()) {
                // 获取上传Token
                String partTokenParam;
                String partToken;
                // This branch runs when chunk chunkNum + 1 has no recorded ETag. Its token request
                // names the upload id, the object name from the init token and the 1-based chunk
                // number, for example chunkNum 3 for the third chunk.
                partTokenParam = "{\"uploadId\":\"" + updateLoadId + "\",\"objectName\":\"" + mUpLoadToken.mUpLoadParams.getmObjectName()
                        + "\",\"chunkNum\":" + (chunkNum + 1) + "}";
                Map<String, Object> mPartMap = new HashMap<String, Object>();
                S3UpLoadToken partUpLoadToken = null;
                // Three tries to get a parseable part token, as with initiation. If none parses,
                // the method throws, and the saved state remains for a later resume.
                for (int i = 0; i < 3; i ++) {
                    partToken = getMultipartUploadPartToken(URL, UUID.fromString(dentryId), partTokenParam, param);
                    try {
                        partUpLoadToken = ClientResourceUtils.stringToObj(partToken, S3UpLoadToken.class);
                        mPartMap.put("Date", partUpLoadToken.mUpLoadParams.getmUploadDate());
                        mPartMap.put("Authorization", partUpLoadToken.mUpLoadParams.getmUploadToken());
                        mPartMap.put("Url", partUpLoadToken.mUpLoadParams.getmUploadUrl());
                        mPartMap.put("Host", partUpLoadToken.mUpLoadParams.getmUploadHost());
                        break;
                    }
                    catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                if (partUpLoadToken == null)
                    throw new Exception("第N个分块上传的Token信息获取失败：" + partTokenParam);
                // 分包上传
                String Etag = mS3UpLoader.multipartUploadPartByFile(mPartMap, updateLoadId, tmpFile);
                // multipartUploadPartByFile returns the chunk's ETag; an empty or null value is
                // treated as a failed send.
                Log.d(TAG, "第{"+(chunkNum + 1) + "}分块上传结果：" + Etag);
                // Progress is reported as endPos, the end of this chunk, out of fileSize. The ETag
                // is appended and the whole status is saved before moving on, so if the process
                // dies afterwards this chunk is skipped on resume. uploadCount is reset, which
                // makes the limit three failures in a row per chunk rather than three in total.
                if(!TextUtils.isEmpty(Etag)) {
                    TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (null != record) {
                        record.setProcessedLength(endPos);
                        record.setTotalLength(fileSize);
                        TaskOrmDao.updateData(record);
                    }
                    if (null != listener) {
                        listener.onNotifyProgress(endPos, fileSize);
                    }
                    partETag.add(Etag);
                    sp.putString(taskKey, ClientResourceUtils.turnObjectToJsonParams(uploadStatus));
                    chunkNum ++;
                    uploadCount = 0;
                    // 将读取文件内容的临时文件删除
                    mIGetFile.dealWithAfterUpLoad(tmpFile);
                    Log.d(TAG, "第{"+(chunkNum) + "}分块上传成功，并删除第{"+(chunkNum) + "}分块的临时文件");
                }else {
                    // 将读取文件内容的临时文件删除
                    mIGetFile.dealWithAfterUpLoad(tmpFile);
                    Log.d(TAG, "第{"+(chunkNum + 1) + "}分块上传失败，尝试重新上传...同时删除第{"+(chunkNum + 1) + "}分块的临时文件");
                    // endPos is set back to lastUpFilePos just below, so the assignment at the
                    // bottom of the loop leaves the position unchanged and the next pass re-copies
                    // and resends the same chunk.
                    uploadCount ++;
                    // 重试当前分块
                    endPos = lastUpFilePos;
                }
            } else {
                // This chunk already has an ETag from an earlier run. Example: with two saved
                // ETags, passes one and two land here, and the third chunk is the first one sent.
                // Skipped chunks report no progress to the listener.
                chunkNum ++;
                uploadCount = 0;
                // 将读取文件内容的临时文件删除
                mIGetFile.dealWithAfterUpLoad(tmpFile);
                Log.d(TAG, "第{"+(chunkNum) + "}分块已经上传服务端，无需再次上传");
            }

            // Advances to the next chunk after a success or a skip; the position stays the same
            // after a failed send.
            lastUpFilePos = endPos;
        }
        // uploadCount reaches 3 only when one chunk failed three times running. The saved entry is
        // kept so a later call resumes at that chunk.
        if (uploadCount >= 3) {
            throw eSave;
        }
        // 循环结束，添加complete标识，并上传
        String partTokenParam;
        String partToken;
        // The completion token request carries the upload id and the object name but no chunk
        // number.
        partTokenParam = "{\"uploadId\":\"" + updateLoadId + "\",\"objectName\":\"" + mUpLoadToken.mUpLoadParams.getmObjectName() + "\"}";
        // 获取上传Token
        Map<String, Object> mPartMap = new HashMap<String, Object>();
        S3UpLoadToken completeUpLoadToken = null;
        for (int i = 0; i<3; i++) {
            partToken = getCompleteMultipartUploadToken(URL, UUID.fromString(dentryId), partTokenParam, param);
            try {
                completeUpLoadToken = ClientResourceUtils.stringToObj(partToken, S3UpLoadToken.class);
                mPartMap.put("Date", completeUpLoadToken.mUpLoadParams.getmUploadDate());
                mPartMap.put("Authorization", completeUpLoadToken.mUpLoadParams.getmUploadToken());
                mPartMap.put("Url", completeUpLoadToken.mUpLoadParams.getmUploadUrl());
                mPartMap.put("Host", completeUpLoadToken.mUpLoadParams.getmUploadHost());
                break;
            }
            catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
        // Without a completion token the saved entry is cleared, so the next call starts a new
        // multipart upload rather than resuming this one.
        if (completeUpLoadToken == null) {
            sp.putString(taskKey, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + partTokenParam);
        }
        // 上传completeUpload
        try {
            // The ETags are passed in chunk order, so list position i belongs to part i + 1.
            mS3UpLoader.completeMultipartUpload(mPartMap, updateLoadId, partETag);
        }
        catch(Exception e) {
            // 此方法没有封装重试机制，用户删除key值
            sp.putString(taskKey, "");
            throw e;
        }

        // After a successful completion the upload id has been used, so the entry is discarded.
        sp.putString(taskKey, "");

        Dentry theDentry = null;
        // complete成功后，通知节点，设置有效
        for (int i = 0; i<3; i++) {
            // Three validation attempts, each with a fresh token. Unlike the single-request
            // methods, when all three fail the loop simply ends and the method returns null
            // instead of throwing.
            try {
                TokenInfo cbToken = tokenCallBack.getToken(IGetToken.TokenType.VALID, null, dentryId,
                        "serviceName=" + repoId + "&dentryId=" + dentryId);
                ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + repoId
                        + "&dentryId=" + dentryId + "&token=" + cbToken.token + "&policy=" + cbToken.policy + "&date="
                        + Utils.urlEncode(cbToken.dateTime));
                cr.setConnectionTimeout(10000);
                cr.setReadTimeout(60000);

                theDentry = cr.put(Dentry.class);
                if (theDentry != null) {
                    TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (record != null) {
                        record.setProcessedLength(fileSize);
                        record.setTotalLength(fileSize);
                        record.setStatus(2);
                        record.setDentryId(theDentry.getDentryId().toString());
                        record.setDentryInfo(JsonUtils.obj2json(theDentry));
                        TaskOrmDao.updateData(record);
                    }
                    
                    break;
                }
            } catch (ResourceException ie) {
                if (ie != null)
                    Log.e(TAG, Log.getStackTraceString(ie));
            }
        }

        // null here means completion returned normally but no validation attempt produced a
        // Dentry.
        return theDentry;
    }

    /**
     * Chunked, resumable creation of fileName under dirId. The flow matches multipartUploadCover,
     * except that the initiation response may report an existing dentry, and the dentry validated
     * at the end is the one named in the init token.
     */
    @Override
    public Dentry multipartUpload(String repoId, IGetToken tokenCallBack, IDataProcessListenerForAdapter listener,
            String dirId, String fileName, String URL, Map<String, Object> param, File file, String _taskKey, String taskId)
            throws Exception {
        Exception eSave = new Exception("尝试次数超过三次，返回失败");
        int chunkNum = 0;
        long lastUpFilePos = 0;
        long fileSize = file.length();

        int chunkCount = (int) Math.ceil(fileSize * 1.0f / 1048576);
        // The resume key is built from the task key, chunk count, file name, directory id and
        // chunk size, and "_" + dirId is appended below. A different chunk count therefore yields
        // a separate entry.
        String taskKey = MD5.getMD5(_taskKey + chunkCount + fileName + dirId + 1048576);

        RandomAccessFile accessFile = null;
        String updateLoadId = null;
        S3UpLoadToken mUpLoadToken = null;
        String token = null;

        // 计算初始化分块上传信息的key
        taskKey += ("_" + dirId);
        SharedPreferencesUtil sp = new SharedPreferencesUtil(AppContextUtils.getContext());
        String result = sp.getString(taskKey);
        S3UploadStatus uploadStatus;
        // An empty string is the cleared state written by this method, so it is treated like a
        // missing entry.
        if (result == null || result.equals("")) {
            uploadStatus = new S3UploadStatus();
        } else {
            // A stored entry that does not parse propagates the exception out of the method.
            uploadStatus = ClientResourceUtils.stringToObj(result, S3UploadStatus.class);
        }

        if (uploadStatus.getInit_token() == null) {
            // 从正常的接口去取初始化上传的标识号
            Map<String, Object> mInitMap = new HashMap<String, Object>();
            // Any of the up to three tries may end the whole method early by returning an existing
            // dentry. A dentry_id response that does not qualify is then parsed as a token like
            // any other.
            for (int i = 0; i < 3; i++) {
                // 获取上传Token
                token = getInitiateMultipartUploadToken(URL, dirId, fileName, _taskKey, file.length(), param);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(token);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    jsonObject = null;
                }
                // 服务端已有该文件时直接返回结点信息
                if (jsonObject.has("dentry_id")) {
                    try {
                        Dentry dentry = JsonUtils.json2pojo(token, Dentry.class);
                        // Accepted under the same test as upload(): type 2 and a valid flag other
                        // than -1. The task is then recorded as complete without any chunking.
                        if (dentry != null && dentry.getType() == 2 && dentry.getValid() != -1) {
                            TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                            if (record != null) {
                                record.setStatus(2);
                                record.setProcessedLength(fileSize);
                                record.setTotalLength(fileSize);
                                record.setDentryId(dentry.getDentryId().toString());
                                record.setDentryInfo(JsonUtils.obj2json(dentry));
                                TaskOrmDao.updateData(record);
                            }
                            return dentry;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    mUpLoadToken = ClientResourceUtils.stringToObj(token, S3UpLoadToken.class);
                    mInitMap.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
                    mInitMap.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
                    mInitMap.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
                    mInitMap.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());
                    break;
                } catch (ResourceException e) {
                    if (e != null) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // Still null only if none of the three responses parsed as a token.
            if (mUpLoadToken == null)
                throw new Exception("初始化分块上传的Token信息获取");

            // uploadId
            updateLoadId = mS3UpLoader.initiateMultipartUpload(mInitMap);
            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + updateLoadId);
            if (updateLoadId == null || TextUtils.isEmpty(updateLoadId))
                throw new Exception("初始化分块上传失败");

            // 将Init返回表示uploadId存入缓存
            uploadStatus.setUpload_id(updateLoadId);
            // Persisting the init token here lets the final validation of a resumed run still find
            // mDentryId, which comes only from this token.
            uploadStatus.setInit_token(mUpLoadToken);
            sp.putString(taskKey, ClientResourceUtils.turnObjectToJsonParams(uploadStatus));
        } else {
            // 直接从缓存中拿去标识号
            mUpLoadToken = uploadStatus.getInit_token();
            // On resume, no token request is made, so the existing-dentry shortcut above is not
            // checked again.
            updateLoadId = uploadStatus.getUpload_id();
            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + updateLoadId);
        }
        
        // Clears an entry that holds a token but an empty upload id, so the next call starts over.
        if (TextUtils.isEmpty(updateLoadId)){
            sp.putString(taskKey, "");
            throw new Exception("初始化分块上传失败");
        }
        // 准备初始分块
        ArrayList<String> partETag;
        int uploadCount = 0;
        if (uploadStatus.getEtags() == null) {
            partETag = new ArrayList<String>();
            uploadStatus.setEtags(partETag);
            sp.putString(taskKey, ClientResourceUtils.turnObjectToJsonParams(uploadStatus));
        } else {
            partETag = uploadStatus.getEtags();
        }
        // Same chunk loop as multipartUploadCover, with the same position, retry counter and skip
        // rule; only the temporary copies are named after dirId.
        while (lastUpFilePos < fileSize && uploadCount < 3) {
            long endPos = lastUpFilePos + 1048576;
            if (endPos > fileSize)
                endPos = fileSize;
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            // 先从文件中读取需要的内容写到临时文件中去
            try {
                accessFile = new RandomAccessFile(file.getPath(), "r");
            } catch (FileNotFoundException e) {
                if (e != null){
                    Log.e(TAG, Log.getStackTraceString(e));
                }
                accessFile = null;
                eSave = e;
            }
            File tmpFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), dirId, accessFile, lastUpFilePos, endPos);
            try {
                accessFile.close();
            } catch (IOException e1) {
                if (e1 != null){
                    Log.e(TAG, Log.getStackTraceString(e1));
                }
                eSave = e1;
            }
            Log.d(TAG, "拷贝获取上传的文件");

            if (tmpFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            // Stop (status 6) and pause (status 5) end the run between chunks and keep the saved
            // entry for a later resume.
            if (null != listener) {
                if (listener.isStop()) {
                    TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (record != null) {
                        record.setStatus(6);
                        TaskOrmDao.updateData(record);
                    }

                    // 将读取文件内容的临时文件删除
                    mIGetFile.dealWithAfterUpLoad(tmpFile);
                    Log.d(TAG, "停止上传,删除临时文件 ");
                    throw new Exception("upload task is stop");

                }

                if (listener.isPause()) {
                    TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (record != null) {
                        record.setStatus(5);
                        TaskOrmDao.updateData(record);
                    }

                    throw new Exception("upload task is pause");
                }
            }

            // 根据已上传的分块数来判断，循环上传
            if (chunkNum + 1 > partETag.size()) {
                // 获取上传Token
                String partTokenParam;
                String partToken;
                // Part token request for chunk chunkNum + 1, sent with dirId and fileName in place
                // of a dentry UUID.
                partTokenParam = "{\"uploadId\":\"" + updateLoadId + "\",\"objectName\":\"" + mUpLoadToken.mUpLoadParams.getmObjectName()
                        + "\",\"chunkNum\":" + (chunkNum + 1) + "}";
                Map<String, Object> mPartMap = new HashMap<String, Object>();
                S3UpLoadToken partUpLoadToken = null;
                for (int i = 0; i < 3; i ++) {
                    partToken = getMultipartUploadPartToken(URL, dirId, fileName, partTokenParam, param);
                    try {
                        partUpLoadToken = ClientResourceUtils.stringToObj(partToken, S3UpLoadToken.class);
                        mPartMap.put("Date", partUpLoadToken.mUpLoadParams.getmUploadDate());
                        mPartMap.put("Authorization", partUpLoadToken.mUpLoadParams.getmUploadToken());
                        mPartMap.put("Url", partUpLoadToken.mUpLoadParams.getmUploadUrl());
                        mPartMap.put("Host", partUpLoadToken.mUpLoadParams.getmUploadHost());
                        break;
                    }
                    catch (ResourceException e) {
                        if (e != null) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
                if (partUpLoadToken == null)
                    throw new Exception("第N个分块上传的Token信息获取失败：" + partTokenParam);
                // 分包上传
                String Etag = mS3UpLoader.multipartUploadPartByFile(mPartMap, updateLoadId, tmpFile);
                Log.d(TAG, "第{"+(chunkNum + 1) + "}分块上传结果：" + Etag);
                // Saving after every successful chunk limits the work lost on interruption to the
                // chunk that was being sent.
                if(!TextUtils.isEmpty(Etag)) {
                    TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (null != record) {
                        record.setProcessedLength(endPos);
                        record.setTotalLength(fileSize);
                        TaskOrmDao.updateData(record);
                    }
                    if (null != listener) {
                        listener.onNotifyProgress(endPos, fileSize);
                    }
                    partETag.add(Etag);
                    sp.putString(taskKey, ClientResourceUtils.turnObjectToJsonParams(uploadStatus));
                    chunkNum ++;
                    uploadCount = 0;
                    // 将读取文件内容的临时文件删除
                    mIGetFile.dealWithAfterUpLoad(tmpFile);
                    Log.d(TAG, "第{"+(chunkNum) + "}分块上传成功，并删除第{"+(chunkNum) + "}分块的临时文件");
                }else {
                    // 将读取文件内容的临时文件删除
                    mIGetFile.dealWithAfterUpLoad(tmpFile);
                    Log.d(TAG, "第{"+(chunkNum + 1) + "}分块上传失败，尝试重新上传...同时删除第{"+(chunkNum + 1) + "}分块的临时文件");
                    // After a failed send the counter rises and endPos is moved back, so the
                    // bottom of the loop keeps the same start position.
                    uploadCount ++;
                    // 重试当前分块
                    endPos = lastUpFilePos;
                }
            } else {
                // Skip branch for chunks recorded by an earlier run; nothing is sent and no
                // progress is reported.
                chunkNum ++;
                uploadCount = 0;
                // 将读取文件内容的临时文件删除
                mIGetFile.dealWithAfterUpLoad(tmpFile);
                Log.d(TAG, "第{"+(chunkNum) + "}分块已经上传服务端，无需再次上传");
            }

            lastUpFilePos = endPos;
        }
        // Three consecutive failures of one chunk end the run with eSave, keeping the stored state
        // for a resume.
        if (uploadCount >= 3) {
            throw eSave;
        }
        // 循环结束，添加complete标识，并上传
        String partTokenParam;
        String partToken;
        // Completion parameters reuse the object name from the init token, which may come from the
        // stored entry.
        partTokenParam = "{\"uploadId\":\"" + updateLoadId + "\",\"objectName\":\"" + mUpLoadToken.mUpLoadParams.getmObjectName() + "\"}";
        // 获取上传Token
        Map<String, Object> mPartMap = new HashMap<String, Object>();
        S3UpLoadToken completeUpLoadToken = null;
        for (int i = 0; i<3; i++) {
            partToken = getCompleteMultipartUploadToken(URL, dirId, fileName, partTokenParam, param);
            try {
                completeUpLoadToken = ClientResourceUtils.stringToObj(partToken, S3UpLoadToken.class);
                mPartMap.put("Date", completeUpLoadToken.mUpLoadParams.getmUploadDate());
                mPartMap.put("Authorization", completeUpLoadToken.mUpLoadParams.getmUploadToken());
                mPartMap.put("Url", completeUpLoadToken.mUpLoadParams.getmUploadUrl());
                mPartMap.put("Host", completeUpLoadToken.mUpLoadParams.getmUploadHost());
                break;
            }
            catch (ResourceException e) {
                if (e != null) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
        // Clearing the entry means a later call initiates a new upload instead of resuming this
        // one.
        if (completeUpLoadToken == null) {
            sp.putString(taskKey, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + partTokenParam);
        }
        // 上传completeUpload
        try {
            // The ETag list, in chunk order, tells the storage which parts form the object.
            mS3UpLoader.completeMultipartUpload(mPartMap, updateLoadId, partETag);
        }
        catch(Exception e) {
            // 此方法没有封装重试机制，用户删除key值
            sp.putString(taskKey, "");
            throw e;
        }

        // The upload id cannot be reused after completion, so its entry is dropped.
        sp.putString(taskKey, "");

        Dentry theDentry = null;
        // complete成功后，通知节点，设置有效
        for (int i = 0; i<3; i++) {
            try {
                // Validation is signed for mUpLoadToken.mDentryId, with the file name and no
                // dentry id; on a resumed run that id comes from the stored init token.
                TokenInfo cbToken = tokenCallBack.getToken(IGetToken.TokenType.VALID, fileName, null,
                        "serviceName=" + repoId + "&dentryId=" + mUpLoadToken.mDentryId);
                ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" + repoId
                        + "&dentryId=" + mUpLoadToken.mDentryId + "&token=" + cbToken.token + "&policy=" + cbToken.policy + "&date="
                        + Utils.urlEncode(cbToken.dateTime));
                cr.setConnectionTimeout(10000);
                cr.setReadTimeout(60000);

                theDentry = cr.put(Dentry.class);
                if (theDentry != null) {
                    TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
                    if (record != null) {
                        record.setProcessedLength(fileSize);
                        record.setTotalLength(fileSize);
                        record.setStatus(2);
                        record.setDentryId(theDentry.getDentryId().toString());
                        record.setDentryInfo(JsonUtils.obj2json(theDentry));
                        TaskOrmDao.updateData(record);
                    }

                    break;
                }
            } catch (ResourceException e) {
                if (e != null)
                    Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        // May be null when completion succeeded but all three validation attempts failed.
        return theDentry;
    }

}
