/*
 * Declares the album operations, following IActImagesHttpDao call for call under partly different
 * names (deleteImage, getActivityImages). It adds, deletes and pages images, gets upload sessions,
 * and uploads a file or an upload entity with a listener. Every failure comes as
 * ResourceException.
 */
package com.nd.sdf.activity.service.image;

import android.content.Context;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activity.service.image.IActImageService;
import com.nd.smartcan.core.restful.ResourceException;
import java.io.File;

public interface IActImageService {
    <T> T addActImage(Class<T> tClass, ActActivityImageModule param) throws ResourceException;

    boolean deleteImage(String imageId) throws ResourceException;

    <T> T getActivityImages(Class<T> tClass, ActParamGetActImages param) throws ResourceException;

    <T> T getSessions(Class<T> tClass) throws ResourceException;

    void upLoadImages(Context context, File file, ContentServiceTransmitListener listener) throws ResourceException;

    void upLoadImages(Context context, ContentServiceUploadEntity entity, ContentServiceTransmitListener listener) throws ResourceException;
}
