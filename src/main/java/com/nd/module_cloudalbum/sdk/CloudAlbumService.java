/*
 * Gives the upload and edit pages static calls to create or update a photo, read the selfie task
 * status and fetch a page of photos. Each call passes its arguments unchanged to CloudalbumHttpCom
 * and returns that result, or lets its ResourceException propagate. The only state kept is the
 * lazily made shared instance, and none of the static calls use it.
 */
package com.nd.module_cloudalbum.sdk;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 云相册服务: photo calls of the upload and edit pages.
 */
public class CloudAlbumService {
    /**
     * Made on the first getInstance call; because getInstance is synchronized, two threads racing
     * on that first call cannot each make one.
     */
    private static CloudAlbumService instance;

    public CloudAlbumService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized CloudAlbumService getInstance() {
        if (instance == null) {
            instance = new CloudAlbumService();
        }
        return instance;
    }

    public static Photo addPhoto(Photo photo, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttpCom.createPhoto(photo, owner);
    }

    public static Photo updatePhoto(Photo photo, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttpCom.updatePhoto(photo, owner);
    }

    /**
     * Takes no owner or album id; it relays whatever CloudalbumHttpCom.getSelfieTaskStatus
     * returns.
     */
    public static ResultGetTaskStatus getTaskStatus() throws ResourceException {
        return CloudalbumHttpCom.getSelfieTaskStatus();
    }

    /**
     * A page of an album's photos with their interactions; photoId picks a single photo.
     */
    public static ResultGetPhotoExts getPhotos(String albumId, String photoId, OrderTypePhotos.PhotosType photosType,
                                               OrderTypePhotos.OrderType orderType, int offset, int limit,
                                               AlbumOwner owner) throws ResourceException {
        // offset and limit go through unchecked, so the caller chooses the page; for example,
        // offset 20 with limit 20 asks for the second page of twenty.
        return CloudalbumHttpCom.getPhotoExts(albumId, photoId, photosType, orderType, offset, limit, owner);
    }
}
