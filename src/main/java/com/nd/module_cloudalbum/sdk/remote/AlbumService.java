/*
 * Static entry points the album pages use for listing albums, loading interactions, renaming or
 * re-covering an album, deleting photos and getting download links. Each method forwards its
 * arguments to AlbumRepository or CloudalbumHttpCom and lets any ResourceException reach the
 * caller unhandled.
 */
package com.nd.module_cloudalbum.sdk.remote;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.module_cloudalbum.sdk.model.ResultGetDownload;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

/**
 * 相册远程服务: album calls of the business album pages.
 */
public class AlbumService {

    public AlbumService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All albums of a category inside a catalog.
     */
    public static List<Album> getAlbums(String category, String catalogId, AlbumOwner owner) throws ResourceException {
        return AlbumRepository.getAlbums(category, catalogId, owner);
    }

    public static List<AlbumInteraction> getAlbumInteractions(List<String> albumIds, AlbumOwner owner) throws ResourceException {
        return AlbumRepository.loadAlbumInteractions(albumIds, owner);
    }

    public static Album updateAlbum(Album album, String title, Image cover, AlbumOwner owner) throws ResourceException {
        return AlbumRepository.updateAlbum(album, title, cover, owner);
    }

    public static Boolean deletePhotos(List<String> photoIds, AlbumOwner owner) throws ResourceException {
        return AlbumRepository.deletePhotos(photoIds, owner);
    }

    /**
     * The address the original of a photo downloads from; null when the server gives none.
     */
    public static String getDownloadUrl(String photoId, AlbumOwner owner) throws ResourceException {
        ResultGetDownload result = CloudalbumHttpCom.getDownload(photoId, owner);
        // A null response maps to null instead of throwing, so callers must check the returned
        // link before using it.
        return result != null ? result.getUrl() : null;
    }
}
