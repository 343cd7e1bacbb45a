/*
 * Runs as an IntentService that sets a user portrait from two local images. Each intent carries a
 * small image path, an origin image path and a Photo, which are stored in fields before a session
 * is requested. SessionSubscriber then uploads both files with this service as listener. Each
 * successful response is parsed into a Dentry and stored under its local path, and once both paths
 * have one the portrait is built and submitted, with PortraitSubscriber reporting the outcome.
 * Failures show a toast and post a false event, except session errors, which restart the session
 * request a limited number of times.
 */
package com.nd.module_cloudalbum.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.AlbumApi;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UploadPhotoService extends IntentService implements IDataProcessListener {

    private static final String TAG = "UploadPhotoService";

    /**
     * inputUri becomes the small image and outputUri the origin. Both also serve as keys in
     * dentries, so they must match the local paths the uploader reports back.
     */
    String inputUri;
    String outputUri;
    private Photo photo;
    /**
     * Maps a local file path to the Dentry returned for its upload; submitPortrait waits until
     * both paths are present.
     */
    private HashMap<String, Dentry> dentries = new HashMap<>();

    /**
     * Counts session restarts after failures. onNotifyPostFail retries only while this is below 2,
     * so at most two restarts happen, and the count is not reset between intents.
     */
    private int retryCount;

    public UploadPhotoService() {
        super("UploadPhotoService");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UploadPhotoService(String name){
        super(name);
    }

    public static Image createImage(String imgPath, Dentry dentry, boolean forceJpg){
        Image imageInfo=new Image();
        if(!PhotoFileUtil.isImageFile(imgPath)){
            return null;
        }
        File imgFile = new File(imgPath);
        String md5= Md5.getFileMD5(imgFile);
        if(dentry==null){
            return null;
        }
        String dri= "dentry://"+dentry.getDentryId();
        String mime= PhotoFileUtil.getMimeType(imgPath);
        imageInfo.setMd5(md5);
        imageInfo.setSrc(dri);
        if(forceJpg){
            imageInfo.setMime("jpg");
        }else{
            imageInfo.setMime(mime);
        }
        imageInfo.setHeight(CommonUtil2.getImageHeight(imgPath));
        imageInfo.setWidth(CommonUtil2.getImageWidth(imgPath));
        imageInfo.setSize(CommonUtil2.getImageArea(imgPath));
        return imageInfo;
    }

    /**
     * Pairs the origin image (outputUri, MIME forced to jpg), wrapped in the Photo from the
     * intent, with the small image (inputUri). The Photo is modified in place, and null is
     * returned if either image cannot be described or any exception is thrown.
     */
    private Portrait buildPortrait(Dentry smallDentry, Dentry originDentry){
        Portrait portrait=new Portrait();
        try{
            Image origin=createImage(outputUri,originDentry,true);
            Image small=createImage(inputUri,smallDentry,false);
            if(origin==null){
                return null;
            }
            if(small==null){
                return null;
            }
            if(origin==null){
                return null;
            }
            photo.setImage(origin);
            portrait.setOrigin(photo);
            portrait.setSmall(small);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return portrait;
    }

    /**
     * Starts both uploads from the inputUri and outputUri fields, input first; results arrive
     * later through onNotifyPostExecute or onNotifyPostFail. A DaoException while starting either
     * upload is reported as a failure, and if the first call throws, the second upload is never
     * started.
     */
    void uploadFiles(final Session session, String inputUri, String outputUri){
        try {
            FileUploader.uploadFile(getApplicationContext(), session, this.inputUri, UploadPhotoService.this);
            FileUploader.uploadFile(getApplicationContext(), session, this.outputUri,  UploadPhotoService.this);
        } catch (DaoException e) {
            Log.e(TAG,  e.getMessage());
            ToastUtils2.showToast(R.string.cloudalbum_portrait_upload_fail);
            postPortraitEvent(false);
        }
    }

    /**
     * Called after each successful upload. It submits only when both dentries are stored, so the
     * first callback does nothing and the second triggers the request.
     */
    private void submitPortrait(Dentry inputDentry){
        Dentry smallDentry = dentries.get(inputUri);
        Dentry originDentry = dentries.get(outputUri);
        if (smallDentry != null && originDentry != null) {
            AlbumApi.getPortraitObservable(buildPortrait(smallDentry, originDentry))
                    .subscribe(new PortraitSubscriber(this));
        }
    }

    /**
     * Requests a fresh session, which leads to both files being uploaded again; a retry first
     * counts against the limit checked in onNotifyPostFail.
     */
    private void startUpload(boolean isRetry  ){
        if (isRetry) {
            retryCount++;
        }
        AlbumApi.getSessionObservable().subscribe(new SessionSubscriber(this));
    }

    /**
     * Broadcasts the outcome as true or false under "action_add_portrait"; it is package-visible
     * so both subscribers can report through the service.
     */
    final void postPortraitEvent(boolean isSuccess) {
        //发送对应事件，通知修改头像成功与否
        EventBus.postEvent("action_add_portrait" , isSuccess);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Kept in fields so the upload callbacks and subscribers can read them later.
        inputUri = intent.getStringExtra("com.nd.module_cloudalbum.InputUri");
        outputUri = intent.getStringExtra("com.nd.module_cloudalbum.OutputUri");
        photo = intent.getParcelableExtra("com.nd.module_cloudalbum.InputUri_entity");

        // The first attempt does not count as a retry.
        startUpload( false);
    }

    @Override
    public void onNotifyBeginExecute(String s, String s1, boolean b) {

    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean b, Object data) {
        // Unknown properties are ignored, so the response maps onto Dentry even when it carries
        // extra fields.
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try{
            // The uploader's response is parsed from its string form as JSON. A parse failure is
            // only logged, so no event is posted in that case.
            Dentry dentry=mapper.readValue(data.toString(), Dentry.class);
            if(dentry==null){
                ToastUtils2.showToast(R.string.cloudalbum_portrait_upload_fail);
                postPortraitEvent(false);
            }else{
                // Keyed by the local path the uploader reports, which submitPortrait looks up via
                // inputUri and outputUri.
                dentries.put(localFilePath,dentry);
                Log.e(TAG,"localFilePath="+localFilePath +"  remoteUrl="+remoteUrl+"    dentry="+dentry.getDentryId());
                submitPortrait(dentry);
            }
        } catch (IOException e) {
            Log.e(TAG,  e.getMessage());
        }
    }

    @Override
    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean b, Exception e) {
        Log.e(TAG,  e.getMessage());

        // Restarts only while fewer than two restarts have been made, and only for a DaoException
        // whose error code contains "SESSION". Any other failure, or a session failure past the
        // limit, shows a toast and posts false.
        if(2>retryCount){
            if(e instanceof DaoException){
                ExtraErrorInfo error = ((DaoException) e).getExtraErrorInfo();
                if ((error != null) && error.getCode().contains("SESSION")) {
                    startUpload(true);
                    return;
                }
            }

        }

        ToastUtils2.showToast(R.string.cloudalbum_portrait_upload_fail);
        postPortraitEvent(false);
    }

    @Override
    public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {

    }
}
