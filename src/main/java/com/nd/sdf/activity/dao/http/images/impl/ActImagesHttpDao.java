/*
 * Manages activity photo-album images over REST and uploads files through the content service.
 * addActImage, deleteActImage, getActImages and getSessions each build a URL from the ActSdkCfg
 * base URL, add headers with addContactHeader and send one request, letting ResourceException
 * reach the caller. Uploading a File first gets an upload session, either cached in
 * ActGlobalVariable or fetched through ActUserHttpDao, then fills a ContentServiceUploadEntity and
 * passes it to the entity overload, which hands it to ContentService_Upload.
 */
package com.nd.sdf.activity.dao.http.images.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.constant.ActivityConst;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdf.activity.common.variable.ActGlobalVariable;
import com.nd.sdf.activity.dao.http.ActBaseHttpDao;
import com.nd.sdf.activity.dao.http.images.IActImagesHttpDao;
import com.nd.sdf.activity.dao.http.user.ActUserHttpDao;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activity.module.user.ActCSession;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ActImagesHttpDao extends ActBaseHttpDao implements IActImagesHttpDao { // 获取活动相册

    public ActImagesHttpDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * POSTs image_id, activity_id and uid from the module to "images", and maps the response onto
     * clas.
     */
    @Override
    public <T> T addActImage(Class<T> clas, ActActivityImageModule module) throws ResourceException {

        StringBuffer temp = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        temp.append("images");
        ClientResource clientResource = new ClientResource(temp.toString());

        addContactHeader(clientResource);

        Map<String, Object> params = new HashMap<>();
        params.put("image_id", module.getImage_id());
        params.put("activity_id", module.getActivity_id());
        params.put("uid", module.getUid());

        T result = clientResource.post(params, clas);

        temp.setLength(0);

        return result;
    }

    /**
     * DELETEs images/{imageId}. It returns true only when no exception is thrown.
     */
    @Override
    public boolean deleteActImage(String imageId) throws ResourceException {

        StringBuffer temp = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        temp.append("images")
                .append("/").append(imageId);
        ClientResource clientResource = new ClientResource(temp.toString());

        addContactHeader(clientResource);

        clientResource.delete();
        return true;
    }

    /**
     * GETs images/activity/{activityId} with ordering and paging. When param.orderby is null, the
     * default DESC is written back into the caller's param object, so it stays set after the call.
     */
    @Override
    public <T> T getActImages(Class<T> tclass, ActParamGetActImages param) throws ResourceException {
        StringBuffer temp = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());
        temp.append("images")
                .append("/").append("activity")
                .append("/").append(param.activityId);

        if (param.orderby == null) {
            param.orderby = ActivityConst.ORDERBY.DESC;
        }

        // Builds the order clause from "created_at", a space and the order's string value, then
        // URL-encodes the whole clause before it goes into $orderby.
        StringBuffer orderbyParam = new StringBuffer();
        orderbyParam.append("created_at")
                .append(" ")
                .append(param.orderby.getStrValue());

        temp.append("?")
                .append(ActParamUtils.toParamWithoutAnd("$orderby", Uri.encode(orderbyParam.toString(), "UTF-8")))
                .append(ActParamUtils.toParam("$offset", param.offset))
                .append(ActParamUtils.toParam("$limit", param.limit));


        // Logs the full request URL at error level on every call.
        Logger.e("getActImages", "getActImages url = " + temp.toString());
        ClientResource clientResource = new ClientResource(temp.toString());

        addContactHeader(clientResource);

        return clientResource.get(tclass);
    }

    /**
     * GETs images/sessions and maps the response onto clas.
     */
    @Override
    public <T> T getSessions(Class<T> clas) throws ResourceException {
        StringBuffer temp = new StringBuffer(ActSdkCfg.getInstance().getBaseUrl());

        temp.append("images")
                .append("/").append("sessions");
        ClientResource clientResource = new ClientResource(temp.toString());
        addContactHeader(clientResource);

        T t = clientResource.get(clas);
        temp.setLength(0);

        return t;
    }

    /**
     * 上传照片
     */
    @Override
    public void upLoadImages(Context context, ContentServiceUploadEntity uploadEntity, ContentServiceTransmitListener uploadListener) throws ResourceException {
        // A null entity or context makes the upload a silent no-op, and the listener is never
        // called. The listener itself is passed through without a null check.
        if (uploadEntity == null || context == null) {
            return;
        }
        ContentService_Upload service_Upload = new ContentService_Upload();
        service_Upload.doUpload(context, uploadEntity, uploadListener);

    }

    @Override
    public void upLoadImages(Context context, File file, ContentServiceTransmitListener uploadListener) throws ResourceException {
        if (context == null) {
            return;
        }
        // Prefers the session cached in ActGlobalVariable. When it is missing or has an empty
        // session string, a new one is fetched, but it is not stored back into the global here, so
        // the next call fetches again.
        ActCSession courseSession = ActGlobalVariable.getInstance().getCSession();

        if (null == courseSession || TextUtils.isEmpty(courseSession.getSession())) {
            ActUserHttpDao userHttpDao = new ActUserHttpDao();
            courseSession = userHttpDao.getSession();
        }

        // The file must be non-null, because file.getName() is read here, and the fetched session
        // must be non-null for getSession and getPath to be read.
        ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
        uploadEntity.session = courseSession.getSession();
        uploadEntity.path = courseSession.getPath();
        uploadEntity.file = file;
        uploadEntity.fileName = file.getName();
        uploadEntity.isNeedFlashSend = false;
        upLoadImages(context, uploadEntity, uploadListener);
    }


}
