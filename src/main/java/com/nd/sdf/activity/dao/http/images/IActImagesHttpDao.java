/*
 * Declares the data-access calls for an activity album: add, delete and page through image
 * records, and get content-service upload sessions. It also uploads either a prepared upload
 * entity or a plain file, with a listener that hears the transfer. Every call reports failure as
 * ResourceException.
 */
package com.nd.sdf.activity.dao.http.images;

import android.content.Context;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdf.activity.dao.http.images.IActImagesHttpDao;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.smartcan.core.restful.ResourceException;
import java.io.File;

public interface IActImagesHttpDao {
    <T> T addActImage(Class<T> clas, ActActivityImageModule module) throws ResourceException;

    boolean deleteActImage(String imageId) throws ResourceException;

    <T> T getActImages(Class<T> tclass, ActParamGetActImages param) throws ResourceException;

    <T> T getSessions(Class<T> clas) throws ResourceException;

    /**
     * The two upload overloads differ only in what describes the upload, and both report through
     * the listener.
     */
    void upLoadImages(Context context, ContentServiceUploadEntity uploadEntity, ContentServiceTransmitListener uploadListener) throws ResourceException;

    void upLoadImages(Context context, File file, ContentServiceTransmitListener uploadListener) throws ResourceException;
}
