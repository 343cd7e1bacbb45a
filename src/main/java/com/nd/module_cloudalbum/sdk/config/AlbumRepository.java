package com.nd.module_cloudalbum.sdk.config;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.model.ResultGetAlbums;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.model.ResultGetPilotAlbumList;
import com.nd.module_cloudalbum.sdk.model.ResultGetTimeLine;
import com.nd.module_cloudalbum.sdk.model.ResultPatchAlbumInteractions;
import com.nd.module_cloudalbum.sdk.model.ResultPatchPhotoInteractions;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册数据仓库: what the presenters ask of the album service, on top of CloudalbumHttpCom.
 * Every call blocks and lets ResourceException through.
 */
public class AlbumRepository {
    /** page size used when a whole list is read */
    private static final int PAGE = 50;

    public AlbumRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // ------------------------------------------------------------------ albums

    /**
     * All albums of a category (e.g. "1" cloud albums, "4" pilot albums) of the owner.
     */
    public static List<Album> getAlbums(String category, AlbumOwner owner) throws ResourceException {
        return getAlbums(category, null, owner);
    }

    /**
     * All albums of a category inside one catalog.
     */
    public static List<Album> getAlbums(String category, String catalogId, AlbumOwner owner) throws ResourceException {
        List<Album> albums = new ArrayList<Album>();
        int offset = 0;
        while (true) {
            ResultGetAlbums page = CloudalbumHttpCom.getAlbumList(category, catalogId, offset, PAGE, owner);
            List<Album> items = page != null ? page.getItems() : null;
            if (items != null) {
                albums.addAll(items);
            }
            offset += PAGE;
            if (items == null || items.size() < PAGE) {
                break;
            }
        }
        return albums;
    }

    /**
     * One page of the owner's albums.
     */
    public static List<Album> getAlbumPage(int offset, int limit, AlbumOwner owner) throws ResourceException {
        ResultGetAlbums result = CloudalbumHttpCom.getMemberAlbums(offset, limit, owner);
        return result != null ? result.getItems() : null;
    }

    /**
     * An album by id; null when the server has none.
     */
    public static Album getAlbum(String albumId, AlbumOwner owner) throws ResourceException {
        return getAlbum(albumId, null, null, owner);
    }

    /**
     * An album by id, limited to a category and a catalog when they are given.
     */
    public static Album getAlbum(String albumId, String category, String catalogId, AlbumOwner owner) throws ResourceException {
        if (TextUtils.isEmpty(albumId)) {
            return null;
        }
        ResultGetAlbums result = CloudalbumHttpCom.searchAlbums(albumId, category, catalogId, owner);
        if (result == null || result.getItems() == null) {
            return null;
        }
        for (Album album : result.getItems()) {
            if (album != null && albumId.equals(album.getAlbumId())) {
                return album;
            }
        }
        return null;
    }

    /**
     * An album by id; limit is the server's page limit of the search and 0 leaves it out.
     */
    public static Album getAlbum(String albumId, int limit, AlbumOwner owner) throws ResourceException {
        return getAlbum(albumId, null, null, owner);
    }

    /**
     * An album by id of the given category; ownerId names the catalog it is in, when known.
     */
    public static Album getAlbum(String ownerId, String albumId, int category, AlbumOwner owner) throws ResourceException {
        return getAlbum(albumId, String.valueOf(category), TextUtils.isEmpty(ownerId) ? null : ownerId, owner);
    }

    public static Album getAlbumInfo(String albumId, String category, String catalogId, AlbumOwner owner) throws ResourceException {
        return getAlbum(albumId, category, catalogId, owner);
    }

    /**
     * Adds a new album with the given title to the owner's albums (category 0, a normal album).
     */
    public static Album addAlbum(String title, int category, AlbumOwner owner) throws ResourceException {
        return createAlbum(title, null, category, owner);
    }

    public static Album createAlbum(String title, String description, int category, AlbumOwner owner) throws ResourceException {
        Album album = new Album();
        album.setTitle(title);
        album.setDescription(description);
        album.setCategory(category);
        return CloudalbumHttpCom.createAlbum(album, owner);
    }

    /**
     * Renames an album and, when a cover is given, sets it as the album's cover.
     */
    public static Album updateAlbum(Album album, String title, Image cover, AlbumOwner owner) throws ResourceException {
        Album patch = new Album();
        patch.setAlbumId(album.getAlbumId());
        patch.setTitle(title);
        if (cover != null) {
            patch.setImage(cover);
        }
        Album result = CloudalbumHttpCom.updateAlbum(patch, owner);
        if (result != null) {
            return result;
        }
        album.setTitle(title);
        if (cover != null) {
            album.setImage(cover);
        }
        return album;
    }

    public static Album renameAlbum(Album album, String title, Image cover, AlbumOwner owner) throws ResourceException {
        return updateAlbum(album, title, cover, owner);
    }

    public static Boolean deleteAlbum(String albumId, AlbumOwner owner) throws ResourceException {
        CloudalbumHttpCom.deleteAlbum(albumId, owner);
        return Boolean.TRUE;
    }

    public static AlbumInteraction getAlbumInteraction(String albumId, AlbumOwner owner) throws ResourceException {
        ResultPatchAlbumInteractions result = CloudalbumHttpCom.patchSingleAlbumInteraction(albumId, owner);
        if (result == null || result.getItems() == null || result.getItems().isEmpty()) {
            return null;
        }
        return result.getItems().get(0);
    }

    public static List<AlbumInteraction> loadAlbumInteractions(List<String> albumIds, AlbumOwner owner) throws ResourceException {
        ResultPatchAlbumInteractions result = CloudalbumHttpCom.patchAlbumInteractions(albumIds, owner);
        return result != null ? result.getItems() : null;
    }

    // ------------------------------------------------------------------ photos

    public static Boolean deletePhotos(List<String> photoIds, AlbumOwner owner) throws ResourceException {
        if (photoIds == null || photoIds.isEmpty()) {
            return Boolean.FALSE;
        }
        CloudalbumHttpCom.deletePhotos(photoIds, owner);
        return Boolean.TRUE;
    }

    /**
     * Called right before a photo is saved to the device: the server's download action counts the
     * download (the callers save the file themselves).
     */
    public static void deletePhoto(String photoId, AlbumOwner owner) throws ResourceException {
        reportDownload(photoId, owner);
    }

    /**
     * Counts one download of the photo on the server.
     */
    public static void reportDownload(String photoId, AlbumOwner owner) throws ResourceException {
        if (!TextUtils.isEmpty(photoId)) {
            CloudalbumHttpCom.getDownload(photoId, owner);
        }
    }

    public static void recordDownload(String photoId, AlbumOwner owner) throws ResourceException {
        reportDownload(photoId, owner);
    }

    public static void reportPhotoDownload(String photoId, AlbumOwner owner) throws ResourceException {
        reportDownload(photoId, owner);
    }

    public static Boolean checkPhotoExists(String photoId, AlbumOwner owner) throws ResourceException {
        if (TextUtils.isEmpty(photoId)) {
            return Boolean.FALSE;
        }
        ResultGetPhotoExts result = CloudalbumHttpCom.getPhotoExts(null, photoId, null, null, 0, 1, owner);
        if (result == null || result.getItems() == null) {
            return Boolean.FALSE;
        }
        for (PhotoExt ext : result.getItems()) {
            if (ext != null && ext.getPhoto() != null && photoId.equals(ext.getPhoto().getPhotoId())) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static List<PhotoInteraction> loadInteractions(List<String> photoIds, AlbumOwner owner) throws ResourceException {
        ResultPatchPhotoInteractions result = CloudalbumHttpCom.patchPhotoInteractions(photoIds, owner);
        return result != null ? result.getItems() : null;
    }

    // ------------------------------------------------------------------ timeline, pilot albums

    /**
     * Loads the next page of the timeline after offsetId (the first page when it is empty) and
     * appends it to items; a day that continues from the last page is merged into it.
     */
    public static TimeLineItems getTimeLine(TimeLineItems items, String offsetId, String count, AlbumOwner owner) throws ResourceException {
        ResultGetTimeLine result = CloudalbumHttpCom.getTimeLine(offsetId, count, null, owner);
        TimeLineItems timeLine = items != null ? items : new TimeLineItems();
        if (timeLine.getItems() == null) {
            timeLine.setItems(new ArrayList<TimeLineItems.TimeLineItem>());
        }
        if (result == null) {
            return timeLine;
        }
        List<TimeLineItems.TimeLineItem> days = timeLine.getItems();
        int added = 0;
        if (result.getItems() != null) {
            for (TimeLineItems.TimeLineItem day : result.getItems()) {
                if (day == null || day.getPhotos() == null) {
                    continue;
                }
                added += day.getPhotos().size();
                TimeLineItems.TimeLineItem last = days.isEmpty() ? null : days.get(days.size() - 1);
                if (last != null && TextUtils.equals(last.getDate(), day.getDate()) && last.getPhotos() != null) {
                    last.getPhotos().addAll(day.getPhotos());
                } else {
                    days.add(day);
                }
            }
        }
        timeLine.setCurTotal(timeLine.getCurTotal() + added);
        timeLine.setTotal(result.getTotal());
        return timeLine;
    }

    /**
     * The owner's pilot albums on the server, all of them or only the one of keyword (a pilot
     * album id).
     */
    public static ArrayList<PilotAlbumExt> getPilotAlbums(AlbumOwner owner, String keyword) throws ResourceException {
        ResultGetPilotAlbumList result = CloudalbumHttpCom.getPilotAlbums(owner, keyword);
        if (result == null || result.getItems() == null) {
            return new ArrayList<PilotAlbumExt>();
        }
        return result.getItems();
    }
}
