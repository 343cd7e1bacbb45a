/*
 * Handles activity images: adding and deleting image records, listing an activity's images,
 * reading sessions, and uploading files. Each call is forwarded as-is to the image HTTP DAO
 * fetched from ActDaoFactory at call time, nothing is stored between calls, and ResourceException
 * from the DAO propagates unchanged. The two upload methods return nothing, leaving any progress
 * or result reporting to the ContentServiceTransmitListener the caller supplies.
 */
package com.nd.sdf.activity.service.image.impl;

import android.content.Context;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activity.service.image.IActImageService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;

public class ActImageService implements IActImageService {

    public ActImageService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public <T> T addActImage(Class<T> tClass, ActActivityImageModule param) throws ResourceException {
        return ActDaoFactory.getInstance().getActImagesHttpDao()
                .addActImage(tClass,param) ;
    }

    @Override
    public boolean deleteImage(String imageId) throws ResourceException {
        return ActDaoFactory.getInstance().getActImagesHttpDao()
                .deleteActImage(imageId) ;
    }

    @Override
    public <T> T getActivityImages(Class<T> tClass, ActParamGetActImages param) throws ResourceException {
        return ActDaoFactory.getInstance().getActImagesHttpDao()
                .getActImages(tClass,param);
    }

    @Override
    public <T> T getSessions(Class<T> tClass) throws ResourceException {
        return ActDaoFactory.getInstance().getActImagesHttpDao()
                .getSessions(tClass);
    }

    @Override
    public void upLoadImages(Context context, File file, ContentServiceTransmitListener listener) throws ResourceException {
        ActDaoFactory.getInstance().getActImagesHttpDao()
                .upLoadImages(context,file,listener) ;
    }

    @Override
    public void upLoadImages(Context context, ContentServiceUploadEntity entity, ContentServiceTransmitListener listener) throws ResourceException {
        ActDaoFactory.getInstance().getActImagesHttpDao()
                .upLoadImages(context,entity,listener);
    }
}
