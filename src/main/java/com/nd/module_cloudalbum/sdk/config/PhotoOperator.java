package com.nd.module_cloudalbum.sdk.config;

import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.sdk.CloudAlbumService;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.remote.DentryUploader;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.ImageInfoUtil;
import com.nd.module_cloudalbum.ui.util.PhotoFileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PhotoOperator {

    /**
     * Tries a quick upload by the file's MD5; returns null if the file is not usable
     * or the server has no matching dentry.
     */
    public static Image createImageFromFile(String filePath) throws DaoException {
        // A missing file returns null before any hashing or network call; uploadPhotos counts that
        // null as a failed path.
        if (!PhotoFileUtil.fileExists(filePath))
            return null;
        Image image = new Image();
        String MD5 = Md5.getFileMD5(new File(filePath));
        // Besides returning null, quickUpload can throw DaoException; uploadPhotos reads status
        // 400 from that exception as the sign to fall back to a full upload.
        Dentry dentry = DentryUploader.quickUpload(MD5, new File(filePath).getName());
        if (dentry == null) {
            return null;
        }
        // The photo points at the stored content by dentry id in this scheme, not by the local
        // path.
        String srcUrl = "dentry://" + dentry.getDentryId();
        String mime = PhotoFileUtil.getMimeType(filePath);
        image.setMd5(MD5);
        image.setSrc(srcUrl);
        image.setMime(mime);
        // Height, width and size are read from the local file, not from the server's copy.
        image.setHeight(ImageInfoUtil.getImageHeight(filePath));
        image.setWidth(ImageInfoUtil.getImageWidth(filePath));
        image.setSize(ImageInfoUtil.getFileSize(filePath));
        return image;
    }

    /**
     * Title and description are written into the caller's photo before the service call, so that
     * object keeps the new text even if the call throws; the returned Photo is the one the service
     * gives back.
     */
    public static Photo updatePhoto(Photo photo, String title, String description, AlbumOwner albumOwner) throws ResourceException {
        photo.setTitle(title);
        photo.setDescription(description);

        CloudAlbumService.getInstance();
        photo = CloudAlbumService.updatePhoto(photo, albumOwner);
        return photo;
    }

    /**
     * Used once a full upload has already produced the dentry, so no quick upload is tried here;
     * the MD5 is still computed locally and the image is filled the same way as in
     * createImageFromFile. Returns null if the file is gone by now.
     */
    public static Photo uploadAndSavePhoto(Dentry dentry, String album_id, String filePath, String title, String description, AlbumOwner albumOwner) throws ResourceException, DaoException {
        Photo photo = new Photo();
        photo.setAlbumId(album_id);
        photo.setDescription(description);
        Image image = new Image();
        if (!PhotoFileUtil.fileExists(filePath))
            return null;
        String MD5 = Md5.getFileMD5(new File(filePath));
        String srcUrl = "dentry://" + dentry.getDentryId();
        String mime = PhotoFileUtil.getMimeType(filePath);
        image.setMd5(MD5);
        image.setSrc(srcUrl);
        image.setMime(mime);
        image.setHeight(ImageInfoUtil.getImageHeight(filePath));
        image.setWidth(ImageInfoUtil.getImageWidth(filePath));
        image.setSize(ImageInfoUtil.getFileSize(filePath));
        photo.setImage(image);
        photo.setTitle(title);

        CloudAlbumService.getInstance();
        Photo rt = CloudAlbumService.addPhoto(photo, albumOwner);
        if (rt != null) {
            // Posted without a progress text; uploadPhotos posts again with its own progress text
            // after this returns.
            EventBus.postEvent("action_upload_photo_success");
        }
        return rt;
    }

    /**
     * Single-file path with quick upload only: a null image ends it with null and a DaoException
     * propagates, with no fallback to a full transfer.
     */
    public static Photo uploadPhotoFile(String album_id, String filePath, String title, String description, AlbumOwner albumOwner) throws ResourceException, DaoException {
        Photo photo = new Photo();
        photo.setAlbumId(album_id);
        photo.setDescription(description);
        Image image = createImageFromFile(filePath);
        if (image == null) {
            return null;
        }
        photo.setImage(image);
        photo.setTitle(title);

        CloudAlbumService.getInstance();
        Photo rt = CloudAlbumService.addPhoto(photo, albumOwner);
        if (rt != null) {
            EventBus.postEvent("action_upload_photo_success");
        }
        return rt;
    }

    public static ResultGetTaskStatus getTaskStatus() throws ResourceException {
        CloudAlbumService.getInstance();
        return CloudAlbumService.getTaskStatus();
    }

    /**
     * Uploads the files one by one, falling back to a normal upload when the quick
     * upload is rejected with status 400. Returns the paths that failed.
     */
    public static ArrayList<String> uploadPhotos(String album_id, ArrayList<String> filePaths, AlbumOwner albumOwner) {
        ArrayList<String> failedList = new ArrayList<>();
        // One Photo is shared by every file in the batch; only its image is replaced per
        // iteration, and no title or description is set.
        Photo photo = new Photo();
        photo.setAlbumId(album_id);
        for (int i = 0; i < filePaths.size(); i++) {
            final String filePath = filePaths.get(i);
            // For the third of five paths, i is 2, giving "(3/5)".
            String progress = "(" + (i + 1) + "/" + filePaths.size() + ")";
            try {
                Image image = createImageFromFile(filePath);
                // Logged before the null check, so it also appears for files whose quick upload
                // found nothing.
                Log.i("PhotoOperator", "quick upload done : " + filePath);
                if (image == null) {
                    failedList.add(filePath);
                    EventBus.postEvent("action_upload_photo_success", progress);
                    Log.i("PhotoOperator", "upload failed : " + filePath);
                    continue;
                }
                photo.setImage(image);

                CloudAlbumService.getInstance();
                Photo rt = CloudAlbumService.addPhoto(photo, albumOwner);
                if (rt != null) {
                    EventBus.postEvent("action_upload_photo_success", progress);
                    Log.i("PhotoOperator", "quick upload and save done : " + filePath);
                } else {
                    Log.i("PhotoOperator", "quick upload done but save failed : " + filePath);
                    EventBus.postEvent("action_upload_photo_success", progress);
                    failedList.add(filePath);
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // Only status 400 leads to a full upload; any other DaoException code puts the
                // path straight on the failed list.
                if (e.getStatus().getCode() == 400) {
                    Log.i("PhotoOperator", "quick upload failed : " + filePath);
                    final CountDownLatch latch = new CountDownLatch(1);
                    // The one-slot array lets the listener callback hand the uploaded dentry back
                    // to this thread, and the latch with count 1 is released by whichever listener
                    // outcome happens.
                    final Dentry[] result = new Dentry[1];
                    try {
                        Session session = SessionManager.getInstance().getSession();
                        DentryUploader.uploadDentry(AppFactory.instance().getApplicationContext(), session, filePath, new File(filePath).getName(),
                                new PhotoUploadListener(filePath, progress, result, failedList, latch));
                        // wait for the listener to report the uploaded dentry
                        latch.await();
                        // A null here means the listener already added the path to failedList and
                        // posted the event, so nothing more is done for this file.
                        if (result[0] != null) {
                            // Title and description are passed as null for files that took the
                            // full-upload path.
                            Photo rt = uploadAndSavePhoto(result[0], album_id, filePath, null, null, albumOwner);
                            if (rt != null) {
                                Log.i("PhotoOperator", "normal upload and save done : " + filePath);
                                EventBus.postEvent("action_upload_photo_success", progress);
                            } else {
                                Log.i("PhotoOperator", "normal upload done but save failed : " + filePath);
                                EventBus.postEvent("action_upload_photo_success", progress);
                                failedList.add(filePath);
                            }
                        }
                    } catch (DaoException daoException) {
                        daoException.printStackTrace();
                        Log.i("PhotoOperator", "normal upload failed : " + filePath);
                        EventBus.postEvent("action_upload_photo_success", progress);
                        failedList.add(filePath);
                        latch.countDown();
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                        Log.i("PhotoOperator", "normal upload failed : " + filePath);
                        EventBus.postEvent("action_upload_photo_success", progress);
                        failedList.add(filePath);
                        latch.countDown();
                    } catch (ResourceException resourceException) {
                        resourceException.printStackTrace();
                        Log.i("PhotoOperator", "normal upload failed : " + filePath);
                        EventBus.postEvent("action_upload_photo_success", progress);
                        failedList.add(filePath);
                        latch.countDown();
                    }
                } else {
                    Log.i("PhotoOperator", "quick upload failed : " + filePath);
                    failedList.add(filePath);
                    EventBus.postEvent("action_upload_photo_success", progress);
                }
            } catch (ResourceException e) {
                e.printStackTrace();
                Log.i("PhotoOperator", "quick upload failed : " + filePath);
                failedList.add(filePath);
                EventBus.postEvent("action_upload_photo_success", progress);
            }
        }
        Log.i("PhotoOperator", "multi photos upload done.");
        return failedList;
    }

    public static List<PhotoExt> getPhotoPage(String album_id, String appendTo, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType, int skip, int rows, AlbumOwner ownUid) throws ResourceException {
        CloudAlbumService.getInstance();
        return CloudAlbumService.getPhotos(album_id, appendTo, photosType, orderType, skip, rows, ownUid).getItems();
    }

    /**
     * Collects every page in memory; with 250 photos the calls return 100, 100 and 50 items and
     * the short third page stops the loop.
     */
    public static List<PhotoExt> getAllPhotos(String album_id, String appendTo, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType, AlbumOwner ownUid) throws ResourceException {
        List<PhotoExt> photoList = new ArrayList<>();
        // Each request asks for 100 rows, and skip advances by the same amount.
        int step = 100;
        int skip = 0;
        while (true) {
            List<PhotoExt> tempList = getPhotoPage(album_id, appendTo, photosType, orderType, skip, step, ownUid);
            photoList.addAll(tempList);
            skip += step;
            // An exact multiple costs one extra call: with 200 photos the third call returns 0
            // items, which ends the loop.
            if (tempList.size() < step)
                break;
        }
        return photoList;
    }
}
