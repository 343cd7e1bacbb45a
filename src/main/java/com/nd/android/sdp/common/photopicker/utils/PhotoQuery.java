/*
 * Exposes MediaStore image and video queries as RxJava Observables. The query work lives in the
 * OnSubscribe and Func classes, and this class wires them together. queryFolders collects folder
 * rows into a list, maps it with FolderMapFunc, and zips it through FolderZipFunc with the buckets
 * from photoSource.loadBuckets. createPhoto turns one cursor row into a Photo and is
 * package-private.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.filter.PhotoSource;
import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.android.sdp.common.photopicker.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PhotoQuery {

    static final  String[] PHOTO_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
    };


    /**
     * The count(_ID) entry is an SQL aggregate expression rather than a column name, and parent is
     * given as a raw column name.
     */
    static final String[] FOLDER_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            "parent",
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            "count(" + MediaStore.Images.Media._ID + ")",
    };



    public static Observable<Photo> queryPhotos(Context context, int mediaType, ArrayList<String> originals,
                                       PhotoSource photoSource, int limit, int offset){
        // The constructor receives offset before limit, the reverse of this method's parameter
        // order.
        return Observable.create(new PhotoListOnSubscribe(context, mediaType,photoSource, offset, limit, originals));
    }

    public static Observable<List<Album2> >  queryFolders(Context context,
                                             PhotoSource photoSource){
        return Observable.create(new FolderListOnSubscribe(context, photoSource))
                .toList()
                .map(new FolderMapFunc(photoSource, context))
                .zipWith(photoSource.loadBuckets(context), new FolderZipFunc());
    }

    public static Observable<List<Photo>>  queryPhotosByPath( @NonNull Context context,
            @Nullable List<String> list){

        if(null == list || list.isEmpty()){
            // A null or empty list yields an Observable that emits a single null rather than an
            // empty list.
            return Observable.just(null);
        } else {
            return Observable.create(new PhotoByPathOnSubscribe(list, context)).toList();
        }
    }

    @Nullable
    static Photo createPhoto(Cursor cursor, ArrayList<String> orignals) {
        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        Photo photo = null;
        if(!TextUtils.isEmpty(filePath)) {
            int id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            if (id != -1) {
                int photoId = cursor.getInt(id);

                File file = new File(filePath);
                String parentPath = file.getParentFile().getName();

                if (file.exists() && file.length() > 0 && !parentPath.equalsIgnoreCase(".thumbnails")) {
                    int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    photo = new Photo(photoId, filePath, mediaType);
                    if(null != orignals && orignals.contains(filePath)) {
                        photo.setOriginal(true);
                    }
                }
            }
        }
        return photo;
    }
}
