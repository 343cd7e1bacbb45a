/*
 * Uploads a file to a content service through Dentry.upload and reports progress, success and
 * failure to a ContentServiceRequestListener. uploadFile can first make sure the entity has a
 * session by calling checkSessionValid. It then builds a Dentry from the entity's name, path and
 * scope, attaches an INode carrying the MD5, fills in default limits, and passes a
 * DataProcessListener to the upload. That listener turns the upload result into a Dentry and
 * reports success, or on a 403 session error clears the session and retries uploadFile on a new
 * thread. mRetryCount and mCurMD5 are instance fields shared by every upload and callback on the
 * same uploader, so the refresh cap and the fallback MD5 apply across all of its calls.
 */
package com.nd.contentService.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.R;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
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

public class ContentServiceUploader {
    /**
     * 1024 * 1024 = 1048576. uploadFile uses it when the caller passes zero or less for
     * maxUploadLength on the extended upload path.
     */
    public static final int DEFAULT_MAX_UPLOAD_LENGTH = 1024 * 1024;
    /**
     * 20 * 1000 = 20000. It replaces a connect time of zero or less on the extended upload path.
     */
    public static final int DEFAULT_MAX_CONNECT_TIME = 20 * 1000;
    public static final int DEFAULT_MAX_READ_TIME = 60 * 1000;
    private static final String TAG = "ContentServiceUploader";
    /**
     * Caps mRetryCount. A counted session refresh is allowed only while the count is below 2, so
     * one uploader makes at most two counted refreshes in all.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Increased only in checkSessionValid, just before a counted refresh. Both retry paths read it
     * to decide whether another refresh is allowed.
     */
    private int mRetryCount = 0;
    /**
     * Set by each uploadFile call from entity.fileMd5 or from hashing the file.
     * onNotifyPostExecute reports it when the returned INode has an empty MD5.
     */
    private String mCurMD5 = "";

    /**
     * Keeps the original uploadFile arguments, including the raw limits before defaults are
     * applied, so a session retry can call uploadFile again with the same inputs.
     */
    private class DataProcessListener implements IDataProcessListener {
        private int maxUploadLength;
        private int maxConnectTime;
        private int maxReadTime;
        private ContentServiceUploadEntity uploadEntity;
        private ContentServiceRequestListener listener;
        private Context context;
        private boolean refresh;

        public DataProcessListener(Context context,ContentServiceUploadEntity entity,int maxUploadLength,
                                          int maxConnectTime, int maxReadTime,ContentServiceRequestListener listener,boolean refresh){
            this.context = context;
            this.uploadEntity = entity;
            this.maxUploadLength = maxUploadLength;
            this.maxConnectTime = maxConnectTime;
            this.maxReadTime = maxReadTime;
            this.refresh  = refresh;
            this.listener = listener;
        }

        @Override
        public void onNotifyBeginExecute(String remoteUri, String localFilePath,
                boolean isBatchTask) {
            Log.v(TAG, "onNotifyBeginExecute");
        }

        @Override
        public void onNotifyPostExecute(String remoteUri, String localFilePath,
                boolean isBatchTask, Object resultObject) {
            Log.v(TAG, "onNotifyPostExecute");
            ObjectMapper mapper = new ObjectMapper();
            // Lets a JSON result that carries fields Dentry does not declare still map to a Dentry
            // instead of throwing.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                Dentry dentry = null;
                if (resultObject instanceof Dentry) {
                    Log.e("onNotifyPostExecute", "result is Dentry");
                    dentry = (Dentry) resultObject;
                }else if(resultObject instanceof String){
                    Log.e("onNotifyPostExecute", "result is String " + resultObject + "---" + resultObject.toString());
                    dentry = mapper.readValue(resultObject.toString(), Dentry.class);
                }else {
                    if(resultObject != null && resultObject instanceof Boolean){
                        boolean result = (boolean)resultObject;
                        if(!result){
                            Logger.e(TAG,"onNotifyPostExecute result is false");
                            if(listener != null) {
                                listener.onException(remoteUri,localFilePath,isBatchTask,new ContentServiceException(getFailMsg(null)));
                            }
                            return;
                        }
                    }
                }

                if (dentry != null) {
                    Log.e(TAG, "dentry :" + dentry.toString());
                    UUID dentryId = dentry.getDentryId();
                    if(dentryId != null){
                        // The server's MD5 is preferred. If it is empty, the value computed or
                        // passed in during the latest uploadFile is reported instead.
                        String md5 = dentry.getINode().getMd5();
                        if(TextUtils.isEmpty(md5)){
                            md5 = mCurMD5;
                        }
                        Log.e(TAG,"onNotifyPostExecute : md5 = " + md5);
                        if(listener != null) {
                            listener.onUploadSuccess(localFilePath,dentry,md5);
                        }
                    }else{
                        Logger.e(TAG, "onNotifyPostExecute dentryId is null");
                        if(listener != null) {
                            listener.onException(remoteUri,localFilePath,isBatchTask,new ContentServiceException(getFailMsg(null)));
                        }
                    }


                }else{
                    Logger.e(TAG, "onNotifyPostExecute dentry is null");
                    if(listener != null) {
                        listener.onException(remoteUri,localFilePath,isBatchTask,new ContentServiceException(getFailMsg(null)));
                    }
                }
            } catch (IOException e) {
                String errorMsg = e.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    Logger.e(TAG, "onNotifyPostExecute IOException : message is null");
                }else {
                    Logger.e(TAG, "onNotifyPostExecute IOException : " + errorMsg);
                }
                if(listener != null) {
                    listener.onException(remoteUri,localFilePath,isBatchTask,new ContentServiceException(getFailMsg(null)));
                }
            }
        }

        @Override
        public void onNotifyPostFail(String remoteUri, String localFilePath,
                boolean isBatchTask, Exception exception) {
            Log.v(TAG, "onNotifyPostFail");
            if (exception == null) {
                Logger.e(TAG, "onNotifyPostFail : message is null");
            } else {
                // Retries only for a 403 session error, and only when the upload was started with
                // refresh. The session is cleared so that checkSessionValid takes its counted
                // refresh path.
                if (checkIsSessionInValid(exception) && refresh) {
                    uploadEntity.session = "";
                    if (mRetryCount < MAX_RETRY_COUNT) {
                        // refresh the session and retry the upload off the callback thread
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // isCheckDB is false, so the uncounted first refresh is
                                    // skipped and the counted one runs directly. Any exception,
                                    // including hitting the cap, is caught and passed to the
                                    // listener.
                                    if (checkSessionValid(context,uploadEntity,listener,false)) {
                                        uploadFile(context, uploadEntity, maxUploadLength, maxConnectTime, maxReadTime,
                                                listener, refresh);
                                    }
                                } catch (Exception e1) {
                                    if (listener != null) {
                                        listener.onException("", uploadEntity.file.getAbsolutePath(), false, e1);
                                    }
                                }
                            }
                        }).start();
                        // Returning here stops the original exception from also reaching the
                        // listener. Once the cap is reached, control falls through and the
                        // original exception is reported instead.
                        return;

                    }
                }

                if (listener != null) {
                    // Uses the callback's path when the entity has no File.
                    listener.onException("", uploadEntity.file == null ? localFilePath : uploadEntity.file.getAbsolutePath(), false, exception);
                }
            }
        }

        @Override
        public void onNotifyProgress(String remoteUri, String localFilePath,
                boolean isBatchTask, long current, long total) {
            Log.v(TAG, "localFilePath:" + localFilePath + " onNotifyProgress:" + current + "total:" + total);
            if (listener != null) {
                // Passes current and total through unchanged. Their units are whatever the
                // transfer layer reports.
                listener.onProgressed(localFilePath, current, total);
            }

        }
    }

    
    /**
     * Returns true only for a DaoException or ResourceException with status 403 whose extra error
     * code, upper-cased, contains "SESSION". For example, code "invalid_session" with status 403
     * gives true, while the same code with status 401, or code "FORBIDDEN" with 403, gives false.
     */
    private boolean checkIsSessionInValid(Exception e) {
        boolean ret = false;
        if (e != null) {
            if (e instanceof DaoException) {

                DaoException exception = (DaoException) e;
                if (exception.getStatus() != null){
                    if(exception.getStatus().getCode() == 403 ){
                        if(exception.getExtraErrorInfo() != null){
                        String code = exception.getExtraErrorInfo().getCode();
                        if (!TextUtils.isEmpty(code)){
                            code = code.toUpperCase();
                            if (code.contains("SESSION")) {
                                ret = true;
                            }
                        }
                        }
                    }
                }

            } else if (e instanceof ResourceException) {

                ResourceException exception = (ResourceException) e;
                if (exception.getStatus() != null){
                    if(exception.getStatus().getCode() == 403 ){
                        if(exception.getExtraErrorInfo() != null){
                            String code = exception.getExtraErrorInfo().getCode();
                            if (!TextUtils.isEmpty(code)){
                                code = code.toUpperCase();
                                if (code.contains("SESSION")) {
                                    ret = true;
                                }
                            }
                        }
                    }
                }

            }
        }
        return ret;
    }

    /**
     * Reads the whole file into memory in 1000-byte reads and returns its bytes. A missing file
     * throws from the FileInputStream constructor.
     */
    private byte[] getBytes(String filePath) throws IOException {
        File file = new File(filePath);
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
        byte[] b = new byte[1000];
        int n;
        while ((n = fis.read(b)) != -1) {
            bos.write(b, 0, n);
        }
        fis.close();
        bos.close();
        byte[] data = bos.toByteArray();
        return data;
    }

    @Deprecated
    public static String getFileEncryptString(File file) throws IOException {
        final String MD5 = "MD5";
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance(MD5);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "getFileEncryptString : " + "No MD5 algorithm.");
            throw new RuntimeException("No MD5 algorithm.");
        }
        FileInputStream in = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer, 0, 1024)) != -1) {
            messagedigest.update(buffer, 0, len);
        }
        in.close();
        return getHashString(messagedigest);
    }

    /**
     * Writes two hex digits per digest byte, high nibble first. Masking with 0xf drops sign
     * extension and keeps leading zeros: byte 0xA5 (-91) gives "a5", and 0x0F gives "0f".
     */
    private static String getHashString(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString((b >> 0) & 0xf));
        }
        return builder.toString();
    }

    /**
     * Returns true or throws; no path returns false. A null listener is rejected because the
     * session can only be refreshed through it.
     */
    public boolean checkSessionValid(Context context,ContentServiceUploadEntity entity,ContentServiceRequestListener listener,boolean isCheckDB)
            throws ContentServiceException,ResourceException,DaoException,IOException{
        if(listener == null){
            throw new ContentServiceException(getFailMsg(context));
        }
        // With isCheckDB and an empty session, the listener is asked once without counting toward
        // the cap. If that call fails, the failure is reported and then rethrown, ending the
        // upload.
        if(isCheckDB && TextUtils.isEmpty(entity.session)){
            try {
                listener.onRefreshSession(entity);
            }catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onException("", entity.file.getAbsolutePath(), false, e);
                }
                throw e;
            }
        }
        // A session that is still empty needs a counted refresh. At the cap (mRetryCount of 2),
        // the upload fails instead of asking again.
        if(TextUtils.isEmpty(entity.session)){
            if(mRetryCount >= MAX_RETRY_COUNT){
                Logger.e(TAG, "onRefreshSession , session is empty \uff0c mRetryCount = " + mRetryCount);
                throw new ContentServiceException(getFailMsg(context));
            }

            mRetryCount++;
            entity.session = "session";
            try {
                listener.onRefreshSession(entity);
            }catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onException("", entity.file.getAbsolutePath(), false, e);
                }
            }

        }
        // Final guard: whatever happened above, an empty session ends in a
        // ContentServiceException.
        if(TextUtils.isEmpty(entity.session)){
            Logger.e(TAG, "after onRefreshSession , session is empty");
            throw new ContentServiceException(getFailMsg(context));
        }
        return true;
    }



    /**
     * Entry point for callers. Exceptions from uploadFile go to listener.onException instead of
     * propagating; later results arrive through the DataProcessListener callbacks.
     */
    public void doUpload(Context context,ContentServiceUploadEntity entity,int maxUploadLength,
                         int maxConnectTime, int maxReadTime,ContentServiceRequestListener listener,boolean refresh){
        try {
            uploadFile(context,entity,maxUploadLength,maxConnectTime,maxReadTime,listener,refresh);
        }catch (Exception e){
            if(listener != null) {
                listener.onException("",entity.file.getAbsolutePath(),false,e);
            }
        }
    }

    /**
     * A null context falls back to the application context from SdkManager. If the lookup fails,
     * the exception's message becomes the result, and that message may be null.
     */
    public String getFailMsg(Context context){
        String failMsg ;
        Context appContext;
        try {
            if (context == null) {
                appContext = SdkManager.sharedManager().getApp().getApplicationContext();
            } else {
                appContext = context;
            }
            failMsg = appContext.getString(
                    R.string.contentservicesdk_is_upload_fail);
        }catch (Exception e){
            failMsg = e.getMessage();
        }
        return failMsg;
    }

    /**
     * The steps run in a fixed order: session check when refresh is set, name and path check,
     * Dentry and INode build, then the upload. A synchronous session error goes back through
     * checkSessionValid and calls this method again.
     */
    void uploadFile(Context context, ContentServiceUploadEntity entity, int maxUploadLength,
                            int maxConnectTime, int maxReadTime,ContentServiceRequestListener listener,boolean refresh)
            throws ContentServiceException,ResourceException,DaoException,IOException{
        if(refresh){
            if(!checkSessionValid(context,entity,listener,true)){
                Logger.e(TAG, "checkSessionValid error");
                throw new ContentServiceException(getFailMsg(context));
            }
        }
        // Name and path are required before any hashing or network work. The message comes from
        // the application context, not from the context passed in.
        if(TextUtils.isEmpty(entity.fileName) || TextUtils.isEmpty(entity.path)) {
            String failMsg =  SdkManager.sharedManager().getApp().getApplicationContext().getString(
                    R.string.contentservicesdk_upload_file_name_path_empty);
            if (TextUtils.isEmpty(failMsg)) {
                Logger.e(TAG, "file is empty");
            } else {
                Logger.e(TAG, "getFileEncryptString error : " + failMsg);
            }
            throw new ContentServiceException(failMsg);
        }

        Dentry dentry = new Dentry.DentryBuilder()
                .setName(entity.fileName)
                .setOtherName(entity.fileName)
                .setScope(entity.scope)
                .setPath(entity.path).build();
        try {
            INode iNode = new INode();
            // A non-empty fileMd5 skips hashing the file. The MD5 goes on the INode only when
            // isNeedFlashSend is set, but mCurMD5 keeps it either way for the success callback.
            mCurMD5 = entity.fileMd5;
            if(TextUtils.isEmpty(mCurMD5)) {
                mCurMD5 = getFileEncryptString(entity.file);
            }
            if (entity.isNeedFlashSend) {
                iNode.setMd5(mCurMD5);
            }
            Log.e(TAG, "md5 : " + iNode.getMd5());
            dentry.setINode(iNode);
        } catch (IOException e) {
            String errorMsg = e.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                Logger.e(TAG, "getFileEncryptString error : " + "message is null");
            } else {
                Logger.e(TAG, "getFileEncryptString error : " + errorMsg);
            }
        }
        ExtendUploadData extendUploadData = new ExtendUploadData();
        extendUploadData.setExpireDays(entity.expiredays);
        extendUploadData.setMetaJson(entity.metaJson);
        extendUploadData.setInfoJson(entity.infoJson);
        try {
            // The extended overload is chosen when the connect time or the upload length is
            // positive, with a default for each value that is zero or less. For example, connect
            // 0, length 512 and read -1 become 20000, 512 and 60000. When both are zero or less,
            // the short overload is used.
            if (maxConnectTime > 0 || maxUploadLength > 0) {
                String filePath = "";
                if (entity.file != null) {
                   filePath = entity.file.getAbsolutePath();
                }else if(!TextUtils.isEmpty(entity.fileMd5)) {
                    filePath = "";
                }
                int realMaxConnectTime = maxConnectTime;
                if(realMaxConnectTime <= 0){
                    realMaxConnectTime = DEFAULT_MAX_CONNECT_TIME;
                }
                int realMaxUploadLength = maxUploadLength;
                if(realMaxUploadLength <= 0){
                    realMaxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;
                }
                int realMaxReadTime = maxReadTime;
                if(realMaxReadTime <= 0){
                    realMaxReadTime = DEFAULT_MAX_READ_TIME;
                }
                // entity.session must parse as a UUID. Otherwise UUID.fromString throws
                // IllegalArgumentException, which is not a session error and so is rethrown below.
                dentry.upload(filePath, extendUploadData
                        , context, UUID.fromString(entity.session),
                        new DataProcessListener(context, entity, maxUploadLength, maxConnectTime, maxReadTime,
                                                        listener, refresh),
                        realMaxUploadLength, realMaxConnectTime, realMaxReadTime);

            } else {
                dentry.upload(entity.file.getAbsolutePath(), extendUploadData
                        , context, UUID.fromString(entity.session),
                        new DataProcessListener(context, entity,maxUploadLength,maxConnectTime,maxReadTime,listener,refresh));
            }
        } catch (Exception e) {
            // A session error thrown synchronously triggers a refresh under the same cap. Then the
            // upload is started again with the refreshed session.
            if(checkIsSessionInValid(e)){
                entity.session = "";
                if(mRetryCount < MAX_RETRY_COUNT && refresh) {
                    if (checkSessionValid(context, entity, listener, false)) {
                        uploadFile(context, entity, maxUploadLength, maxConnectTime, maxReadTime, listener, refresh);
                    }
                    // Returns without rethrowing once a retry has been attempted. When the cap is
                    // reached or refresh is false, the original exception is thrown below.
                    return;
                }
            }
            throw e ;
        }
    }
}
