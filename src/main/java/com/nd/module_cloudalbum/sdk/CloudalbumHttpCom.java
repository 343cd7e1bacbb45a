/*
 * Builds the cloud album REST calls and returns their parsed responses. Most request methods
 * assemble a URL from CloudalbumConfig's base address and add the album owner as a u query
 * parameter through appendOwnerParam. Each then passes a new ClientResource to
 * ClientAuthInjector.inject and issues a GET, POST, PATCH or DELETE whose reply is mapped to a
 * bean or result class. Query strings use a delimiter that starts as ? and becomes & once anything
 * has been appended, so optional parameters can be skipped in any combination. getAllPhotos and
 * getAllPhotoBulks repeat the single-page calls until a page comes back short or null, or the
 * response stops reporting a next page. Group data uses the separate getImGroupUrl address, and
 * avatar links are resolved through CsManager.
 */
package com.nd.module_cloudalbum.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.AlbumVersions;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.bean.group.GroupDetail;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.sdk.config.ClientAuthInjector;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.model.RequestDeletePhotos;
import com.nd.module_cloudalbum.sdk.model.ResultGetAlbums;
import com.nd.module_cloudalbum.sdk.model.ResultGetCatalogs;
import com.nd.module_cloudalbum.sdk.model.ResultGetComments;
import com.nd.module_cloudalbum.sdk.model.ResultGetDownload;
import com.nd.module_cloudalbum.sdk.model.ResultGetGroupMemberList;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoBulk;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotos;
import com.nd.module_cloudalbum.sdk.model.ResultGetPilotAlbumList;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.model.ResultGetTimeLine;
import com.nd.module_cloudalbum.sdk.model.ResultPatchAlbumInteractions;
import com.nd.module_cloudalbum.sdk.model.ResultPatchPhotoInteractions;
import com.nd.module_cloudalbum.sdk.model.ResultPostAlbumVersion;
import com.nd.module_cloudalbum.sdk.sync.model.PhotoBulk;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudalbumHttpCom {
    /**
     * Created on the first getInstance call and then reused; it holds no fields and is only needed
     * for the instance method getPortrayUrl.
     */
    private static CloudalbumHttpCom instance = null;

    private CloudalbumHttpCom() {
        // Boolean.FALSE unboxes to false, so this body never runs and constructing the singleton
        // prints nothing.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance lazily on first use and returns the same object on every later call.
     */
    public static CloudalbumHttpCom getInstance() {
        if (instance == null) {
            instance = new CloudalbumHttpCom();
        }
        return instance;
    }

    /**
     * 获取成员相册列表
     *
     * @param offset
     * @param limit
     * @param owner
     */
    public static ResultGetAlbums getMemberAlbums(int offset, int limit, AlbumOwner owner) throws ResourceException {
        // Example: a group owner with uri 123, offset 0 and limit 20 gives
        // <base>/member/albums?u=G:123&$offset=0&$limit=20. Without a usable owner, the paging
        // parameters open the query with ? instead.
        StringBuffer sb = new StringBuffer();
        sb.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/member/albums");
        String delimiter = "?";
        // appendOwnerParam returns true only when it actually appended u=, and that result decides
        // whether the next parameter is joined with & or ?.
        if (appendOwnerParam(sb, delimiter, owner)) {
            delimiter = "&";
        }
        sb.append(delimiter + "$offset=").append(offset);
        sb.append("&" + "$limit=").append(limit);

        ClientResource resource = new ClientResource(sb.toString());
        ClientAuthInjector.inject(resource);
        ResultGetAlbums result = resource.get(ResultGetAlbums.class);
        return result;
    }

    /**
     * 根据条件筛选相册
     *
     * @param category
     * @param catalogId
     * @param offset
     * @param limit
     */
    public static ResultGetAlbums getAlbumList(String category, String catalogId, int offset, int limit, AlbumOwner owner) throws ResourceException {
        StringBuffer sb = new StringBuffer();
        sb.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums");
        String delimiter = "?";
        if (appendOwnerParam(sb, delimiter, owner)) {
            delimiter = "&";
        }

        // A null or empty category or catalogId is left out entirely, and each filter that is
        // present switches the delimiter to &. Example with no owner, category a and catalog 7:
        // /albums?category=a&catalog_id=7&$offset=<offset>&$limit=<limit>.
        if (!TextUtils.isEmpty(category)) {
            sb.append(delimiter + "category=" + category);
            delimiter = "&";
        }
        if (!TextUtils.isEmpty(catalogId)) {
            sb.append(delimiter + "catalog_id=" + catalogId);
            delimiter = "&";
        }
        sb.append(delimiter + "$offset=").append(offset);
        sb.append("&" + "$limit=").append(limit);

        ClientResource resource = new ClientResource(sb.toString());
        ClientAuthInjector.inject(resource);
        ResultGetAlbums result = resource.get(ResultGetAlbums.class);
        return result;
    }

    /**
     * 搜索相册
     *
     * @param albumId
     * @param category
     * @param catalogId
     */
    public static ResultGetAlbums searchAlbums(String albumId, String category, String catalogId, AlbumOwner owner) throws ResourceException {
        StringBuffer sb = new StringBuffer();
        sb.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums");
        String delimiter = "?";
        if (appendOwnerParam(sb, delimiter, owner)) {
            delimiter = "&";
        }

        if (!TextUtils.isEmpty(category)) {
            sb.append(delimiter + "category=" + category);
            delimiter = "&";
        }
        if (!TextUtils.isEmpty(catalogId)) {
            sb.append(delimiter + "catalog_id=" + catalogId);
            delimiter = "&";
        }

        // album_id is the last optional parameter, so the delimiter is not advanced after it. No
        // $offset or $limit is sent here, and with no owner and no filters the request goes to the
        // bare /albums address.
        if (!TextUtils.isEmpty(albumId)) {
            sb.append(delimiter + "album_id=" + albumId);
        }


        ClientResource resource = new ClientResource(sb.toString());
        ClientAuthInjector.inject(resource);
        ResultGetAlbums result = resource.get(ResultGetAlbums.class);
        return result;
    }

    /**
     * 获取相册目录
     *
     * @param catalogId
     * @param offset
     * @param limit
     * @param owner
     */
    public static ResultGetCatalogs getCatalogs(String catalogId, int offset, int limit, AlbumOwner owner) throws ResourceException {
        StringBuffer sb = new StringBuffer();
        sb.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/catalogs");
        String delimiter = "?";
        if (appendOwnerParam(sb, delimiter, owner)) {
            delimiter = "&";
        }

        // catalog_id narrows the listing only when given. The paging parameters are always
        // appended last, so the URL carries a query string even without an owner or catalog.
        if (!TextUtils.isEmpty(catalogId)) {
            sb.append(delimiter + "catalog_id=" + catalogId);
            delimiter = "&";
        }
        sb.append(delimiter + "$offset=").append(offset);
        sb.append("&" + "$limit=").append(limit);

        ClientResource resource = new ClientResource(sb.toString());
        ClientAuthInjector.inject(resource);
        ResultGetCatalogs result = resource.get(ResultGetCatalogs.class);
        return result;
    }

    /**
     * Formats the path /<group avatar service>/<id>/avatar/<id>.jpg, repeating id in both slots,
     * so id 42 gives .../42/avatar/42.jpg. A null size leaves filesize null, while a given size
     * passes its toString form to CsManager.getRealUrl, whose result is returned as is.
     */
    public static String getAvatarUrl(String id, CsManager.CS_FILE_SIZE down_file_size) {
        String filesize = null;
        if (down_file_size != null) {
            filesize = down_file_size.toString();

        }
        return CsManager.getRealUrl(null,
                String.format("/%s/%s/avatar/%s.jpg", CloudalbumConfig.INSTANCE.getGroupAvatarService(), id, id), null, filesize, null, null, null);

    }

    public static String getDefaultAvatarUrl(String id) {
        return getAvatarUrl(id, CsManager.CS_FILE_SIZE.SIZE_120);
    }


    /**
     * 根据群id获取其他详细信息
     *
     * @param groupId
     */
    public static GroupDetail getGroupDetail(String groupId) throws ResourceException {
        // Uses the group address from getImGroupUrl rather than the album base URL, and sends no
        // owner parameter. _gid_ is replaced with the id as given, so an id of 55 yields <group
        // url>/groups/55.
        String strUrl = "/groups/_gid_";
        StringBuffer sb = new StringBuffer();
        sb.append(CloudalbumConfig.INSTANCE.getImGroupUrl() + strUrl.replaceAll("_gid_",
                groupId));
        ClientResource resource = new ClientResource(sb.toString());
        ClientAuthInjector.inject(resource);
        return resource.get(GroupDetail.class);
    }

    /**
     * 获取群组成员信息列表
     *
     * @param groupId
     * @param start
     * @param count
     */
    public static List<GroupMember> getGroupMembers(long groupId, int start, int count) throws
            ResourceException {
        String strUrl = "/groups/_gid_/members";
        String url = CloudalbumConfig.INSTANCE.getImGroupUrl() + strUrl.replaceAll("_gid_",
                String.valueOf(groupId));
        // Paging is sent only when at least one value is positive. Start 0 and count 0 request the
        // endpoint with no query at all, while start 10 and count 0 still send
        // ?$offset=10&$limit=0.
        if (start > 0 || count > 0) {
            url += "?" + "$offset=" + start + "&" + "$limit=" + count;

        }
        ClientResource resource = new ClientResource(url);
        ClientAuthInjector.inject(resource);
        ResultGetGroupMemberList result = resource.get(ResultGetGroupMemberList.class);
        // A null response returns null rather than an empty list. Otherwise createIds receives the
        // group id before the member list is taken out of the result.
        if (result == null) {
            return null;
        } else {
            result.createIds(groupId);
            List<GroupMember> list = result.getList();
            return list;
        }
    }

    /**
     * Collects every change entry for the album from versionFrom onward, requesting 50 entries per
     * round through getAllPhotoBulks.
     */
    public static List<PhotoBulk> getPhotoBulkList(String albumId, long versionFrom, AlbumOwner owner) throws ResourceException {
        return getAllPhotoBulks(albumId, versionFrom, 50, owner);
    }

    /**
     * Appends u=<uri> for users, u=G:<uri> for groups and u=O:<uri> for organizations, prefixed by
     * delimiter unless that is empty. It returns false and appends nothing when sb or owner is
     * null, the uri is empty, or the type matches none of the three cases, so callers keep ? for
     * their next parameter. Once the uri is set, owner.getType() must not be null, because a
     * switch on a null String throws NullPointerException.
     */
    private static boolean appendOwnerParam(StringBuffer sb, String delimiter, AlbumOwner owner) {
        boolean ret = true;
        if (sb == null || (owner == null) || TextUtils.isEmpty(owner.getUri())) {
            return false;
        }

        switch (owner.getType()) {
            case "OWNER_TYPE_USER":
                if (!TextUtils.isEmpty(delimiter))
                    sb.append(delimiter);
                sb.append("u=" + owner.getUri());
                break;
            case "OWNER_TYPE_GROUP":
                if (!TextUtils.isEmpty(delimiter))
                    sb.append(delimiter);
                sb.append("u=" + "G:" + owner.getUri());
                break;
            case "OWNER_TYPE_ORG":
                if (!TextUtils.isEmpty(delimiter))
                    sb.append(delimiter);
                sb.append("u=" + "O:" + owner.getUri());
                break;
            default:
                ret = false;
                break;
        }

        return ret;

    }

    /**
     * 构建所有者的肖像地址
     */
    public String getPortrayUrl(AlbumOwner owner, ImageSize size) {
        // The owner goes into the path, not the query. A user contributes its uri and a group
        // contributes g=G:<uri>. Any other type, a null owner or an empty uri leaves the segment
        // empty, which gives /users//actions/portray.
        String uri = "";
        if ((owner != null) && !TextUtils.isEmpty(owner.getUri())) {
            switch (owner.getType()) {
                case "OWNER_TYPE_USER":
                    uri = owner.getUri();
                    break;
                case "OWNER_TYPE_GROUP":
                    uri = "g=" + "G:" + owner.getUri();
                    break;
                default:
                    break;
            }
        }
        StringBuffer sb = new StringBuffer();
        // The uri is the replacement argument of replaceAll, so a $ or backslash in it is read as
        // a group reference or escape rather than copied literally.
        sb.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/users/_uri_/actions/portray".replaceAll("_uri_", uri));
        // The first-declared ImageSize constant, at ordinal 0, adds no size parameter. Any later
        // constant appends ?size= with its getTypeString value; for example, a user owner abc
        // gives <base>/users/abc/actions/portray?size=<type string>.
        if (size != null && size.ordinal() > 0) {
            sb.append("?size=");
            sb.append(size.getTypeString());
        }
        return sb.toString();
    }

    /**
     * 获取肖像
     */
    public static PhotoExt getPortraitExt(AlbumOwner owner) throws ResourceException {
        StringBuffer sb = new StringBuffer();
        sb.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits");
        // The boolean result is not needed because nothing else is added to the query.
        appendOwnerParam(sb, "?", owner);
        ClientResource resource = new ClientResource(sb.toString());
        ClientAuthInjector.inject(resource);
        PhotoExt result = resource.get(PhotoExt.class);
        return result;
    }

    public static List<Photo> getPhotos(String albumId, AlbumOwner owner, int offset, int limit) throws ResourceException {

        StringBuffer sb = new StringBuffer();
        sb.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos");
        String delimiter = "?";
        if (appendOwnerParam(sb, delimiter, owner)) {
            delimiter = "&";
        }

        if (!TextUtils.isEmpty(albumId)) {
            sb.append(delimiter + "album_id=" + albumId);
            delimiter = "&";
        }

        sb.append(delimiter + "$offset=" + offset);
        sb.append("&" + "$limit=" + limit);

        ClientResource resource = new ClientResource(sb.toString());
        ClientAuthInjector.inject(resource);
        ResultGetPhotos result = resource.get(ResultGetPhotos.class);
        // A null response gives null rather than an empty list, and getAllPhotos treats that as
        // the end of the album.
        return result != null ? result.getItems() : null;
    }

    public static List<Photo> getAllPhotos(String albumId, AlbumOwner owner) throws ResourceException {
        List<Photo> list = new ArrayList<Photo>();
        // Pages of 20 are requested until a page is null or shorter than 20. For 45 photos, three
        // requests return 20, 20 and 5. For exactly 40, a third request returns an empty page, and
        // its size 0 ends the loop.
        int start = 0;
        final int count = 20;
        while (true) {
            List<Photo> photos = getPhotos(albumId, owner, start, count);
            // A null page adds nothing and then stops the loop, so the photos already collected
            // are still returned.
            if (photos != null) {
                list.addAll(photos);
            }
            start += count;
            if (photos == null || photos.size() < count) {
                break;
            }
        }
        return list;
    }

    /**
     * 相册中的照片同步
     *
     * @param albumId   相册ID
     * @param version   同步版本
     * @param size      每页查询条数
     * @throws ResourceException
     */
    public static ResultGetPhotoBulk getPhotoBulk(String albumId, long version, int size, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        // String.valueOf turns a null albumId into the text null inside the path instead of
        // throwing.
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl()
                + "/albums/_albumid_/actions/bulk".replaceAll("_albumid_", String.valueOf(albumId)));
        String delimiter = "?";
        if (appendOwnerParam(sbUrl, delimiter, owner)) {
            delimiter = "&";
        }
        // ver is always sent, even without an owner, in which case the query reads
        // ?ver=<version>&$limit=<size>.
        sbUrl.append(delimiter + "ver=" + version);
        sbUrl.append("&" + "$limit=" + size);
        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        ResultGetPhotoBulk result = resource.get(ResultGetPhotoBulk.class);
        return result;
    }

    public static List<PhotoBulk> getAllPhotoBulks(String albumId, long version, int count, AlbumOwner owner) throws ResourceException {
        // Each round asks for changes after version, then raises version to the highest ver seen
        // in that page so the next request resumes after it. For example, starting at 0, a page
        // with ver 3, 5 and 4 moves the next request to ver=5. The loop repeats only when a
        // non-null response reports isHasNext; a null response ends it with what was already
        // collected.
        boolean hasNext = false;
        List<PhotoBulk> result = new ArrayList<PhotoBulk>();
        do {
            hasNext = false;
            ResultGetPhotoBulk tmp = getPhotoBulk(albumId, version, count, owner);
            if (tmp != null) {
                if (tmp.getItems() != null && !tmp.getItems().isEmpty()) {
                    for (PhotoBulk bulk : tmp.getItems()) {
                        // Null entries are dropped. Every other entry is kept in the order
                        // received, including one whose ver is not above the current version.
                        if (bulk != null) {
                            if (bulk.getVer() > version) {
                                version = bulk.getVer();
                            }
                            result.add(bulk);
                        }
                    }
                }
                hasNext = tmp.isHasNext();
            }
        } while (hasNext);
        return result;
    }

    public static ResultGetPhotoExts getPhotoExts(String albumId, String photoId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType, int offset, int limit, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/exts");
        String delimiter = "?";
        if (appendOwnerParam(sbUrl, delimiter, owner)) {
            delimiter = "&";
        }
        if (!TextUtils.isEmpty(albumId)) {
            sbUrl.append(delimiter + "album_id=" + albumId);
            delimiter = "&";
        }
        if (!TextUtils.isEmpty(photoId)) {
            sbUrl.append(delimiter + "photo_id=" + photoId);
            delimiter = "&";
        }

        // order_by is sent only when both the photo type and the order type are given. Its value
        // comes from OrderTypePhotos.getOrderBy for that pair.
        if (photosType != null && orderType != null) {
            sbUrl.append(delimiter + "order_by=").append(OrderTypePhotos.getOrderBy(photosType, orderType));
            delimiter = "&";
        }
        sbUrl.append(delimiter + "$offset=").append(offset);
        sbUrl.append("&" + "$limit=").append(limit);
        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        ResultGetPhotoExts result = resource.get(ResultGetPhotoExts.class);
        return result;
    }

    /**
     * 删除相册
     *
     * @param album_id
     * @throws ResourceException
     */
    public static void deleteAlbum(String album_id, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/_albumId_".
                replaceAll("_albumId_", String.valueOf(album_id)));
        String delimiter = "?";
        if (appendOwnerParam(sbUrl, delimiter, owner)) {
            delimiter = "&";
        }
        // recursive=true is appended on every call, after the owner when one is present, so the
        // query is never empty.
        sbUrl.append(delimiter + "recursive=true");
        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        resource.delete();
    }

    /**
     * 批量删除照片
     *
     * @param photoIds
     * @param owner
     * @throws ResourceException
     */
    public static void deletePhotos(List<String> photoIds, AlbumOwner owner) throws ResourceException {
        StringBuffer sb = new StringBuffer();
        sb.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos");
        String delimiter = "?";
        // The return value is ignored because the photo ids travel in the request body, not in the
        // query.
        appendOwnerParam(sb, delimiter, owner);
        RequestDeletePhotos deletePhotos = new RequestDeletePhotos();
        deletePhotos.setPhotoIds(photoIds);
        ClientResource resource = new ClientResource(sb.toString());
        ClientAuthInjector.inject(resource);
        // The removal is sent as a PATCH carrying RequestDeletePhotos with the id list rather than
        // as a DELETE, and no response is read.
        resource.patch(deletePhotos);

    }

    /**
     * 创建相册
     *
     * @param album
     * @throws ResourceException
     */
    public static Album createAlbum(final Album album, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums");
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        // Posts the album as the body and returns the Album mapped from the reply, which is a
        // different object from the argument.
        Album result = resource.post(album, Album.class);
        return result;
    }

    /**
     * 修改相册
     *
     * @param album
     * @throws ResourceException
     */
    public static Album updateAlbum(final Album album, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        // album must be non-null because getAlbumId is called on it. A null id becomes the text
        // null in the path.
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/_albumId_".replaceAll("_albumId_", String.valueOf(album.getAlbumId())));
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        // Sends the album object as a PATCH body to /albums/<id> and returns the Album mapped from
        // the reply.
        Album result = resource.patch(album, Album.class);
        return result;
    }

    public static AlbumVersions getAlbumVersions(String catalogId, String albumId, AlbumOwner owner)
            throws ResourceException {
        Log.i("CloudalbumHttpCom", "getAlbumUpdateVersions :: catalogId-->" + catalogId + " , albumId-->" + albumId);
        // Returns null before any request when the catalog id or album id is empty or no owner is
        // given.
        if (TextUtils.isEmpty(catalogId) || TextUtils.isEmpty(albumId) || (owner == null)) {
            return null;
        }
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl()
                + "/catalogs/_catalog_id_/vers".replaceAll("_catalog_id_", String.valueOf(catalogId)));
        appendOwnerParam(sbUrl, "?", owner);
        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        Map<String, List<Long>> postTag = new HashMap<String, List<Long>>();
        List<Long> ids = new ArrayList<Long>();
        // albumId must parse as a long after trimming. Text such as 12a prints the stack trace and
        // returns null without contacting the server.
        try {
            ids.add(Long.parseLong(albumId.trim()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The body is a map whose album_ids key holds the single parsed id; it is attached with
        // addField before the POST.
        postTag.put("album_ids", ids);
        resource.addField((Object) postTag);
        ResultPostAlbumVersion result = resource.post(ResultPostAlbumVersion.class);
        // Only the first returned version entry is used. A null response, a null item list and an
        // empty list all give null.
        return (result == null || result.getItems() == null || result.getItems().isEmpty()) ? null : result.getItems().get(0);
    }

    /**
     * 修改图片属性
     *
     * @param photo
     * @throws ResourceException
     */
    public static Photo updatePhoto(final Photo photo, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_".replaceAll("_photoId_", String.valueOf(photo.getPhotoId())));
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        // Sends the photo as a PATCH body to /photos/<id> and returns the Photo mapped from the
        // reply.
        Photo result = resource.patch(photo, Photo.class);
        return result;
    }


    /**
     * 创建图片
     *
     * @param photo
     * @throws ResourceException
     */
    public static Photo createPhoto(final Photo photo, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos");
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        // Sets the read timeout to 10000 for this upload, attaches the photo with addField, then
        // posts without a separate body argument. The reply is mapped to a new Photo.
        resource.setReadTimeout(10000);
        resource.addField(photo);
        Photo uploadPhoto = resource.post(Photo.class);
        return uploadPhoto;
    }

    public static Comment createComment(final String photoId, final Comment comment, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        // CommonUtil2.toStringOrEmpty supplies the photo id text for the path. The comment is
        // attached with addField and posted with the same 10000 read timeout as createPhoto.
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/comments".replaceAll("_photoId_", CommonUtil2.toStringOrEmpty((Object) photoId)));
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        resource.setReadTimeout(10000);
        resource.addField(comment);
        Comment result = resource.post(Comment.class);
        return result;
    }

    /**
     * Wraps one album id in a list so that single and batch requests share patchAlbumInteractions.
     */
    public static ResultPatchAlbumInteractions patchSingleAlbumInteraction(String albumId,
                                                                           AlbumOwner owner)
            throws ResourceException {
        List<String> albumIds = new ArrayList<String>();
        albumIds.add(albumId);
        return patchAlbumInteractions(albumIds, owner);
    }

    public static ResultPatchAlbumInteractions patchAlbumInteractions(List<String> albumIds,
                                                                      AlbumOwner owner)
            throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/interactions");
        // The body is a map whose album_ids key holds the list as given. The owner goes in the
        // query, and the reply is mapped to ResultPatchAlbumInteractions.
        Map<String, List<String>> postTag = new HashMap<String, List<String>>();
        postTag.put("album_ids", albumIds);
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        ResultPatchAlbumInteractions result = resource.patch(postTag,
                ResultPatchAlbumInteractions.class);
        return result;
    }

    public static ResultPatchPhotoInteractions patchPhotoInteractions(List<String> photoIds,
                                                                      AlbumOwner owner)
            throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/interactions");
        // Follows the same steps as patchAlbumInteractions, with the ids under photo_ids and the
        // reply mapped to ResultPatchPhotoInteractions.
        Map<String, List<String>> postTag = new HashMap<String, List<String>>();
        postTag.put("photo_ids", photoIds);
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        ResultPatchPhotoInteractions result = resource.patch(postTag,
                ResultPatchPhotoInteractions.class);
        return result;
    }

    /**
     * 批量获取图片的赞
     */
    public static ResultGetPraise getPraises(String photoId, int start, int count, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/likes".replaceAll("_photoId_", CommonUtil2.toStringOrEmpty((Object) photoId)));
        // prefix acts as the delimiter. With an owner the query is
        // ?u=...&$offset=<start>&$limit=<count>; without one it starts at ?$offset=.
        String prefix = "?";
        if (appendOwnerParam(sbUrl, prefix, owner)) {
            prefix = "&";
        }
        sbUrl.append(prefix + "$offset=").append(start);
        sbUrl.append("&" + "$limit=").append(count);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        ResultGetPraise result = resource.get(ResultGetPraise.class);
        return result;
    }

    /* *
     * 批量获取评论
     */
    public static ResultGetComments getComments(String photoId, int start, int count, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/comments".replaceAll("_photoId_", CommonUtil2.toStringOrEmpty((Object) photoId)));
        String prefix = "?";
        // resultClear only records whether the owner was appended, which decides the prefix for
        // the paging parameters.
        boolean resultClear = appendOwnerParam(sbUrl, prefix, owner);
        if (resultClear) {
            prefix = "&";
        }
        sbUrl.append(prefix + "$offset=").append(start);
        sbUrl.append("&" + "$limit=").append(count);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        ResultGetComments result = resource.get(ResultGetComments.class);
        return result;
    }

    /**
     * 删除评论
     *
     * @param photoId
     * @param cid
     * @throws ResourceException
     */
    public static void deleteComment(String photoId, String cid, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        // Fills _photoId_ first and then _commentId_, giving /photos/<photo>/comments/<comment>.
        // The DELETE returns nothing to the caller.
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/comments/_commentId_".replaceAll("_photoId_", CommonUtil2.toStringOrEmpty((Object) photoId))
                .replaceAll("_commentId_", CommonUtil2.toStringOrEmpty((Object) cid)));
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        resource.delete();
    }

    /**
     * 赞图片
     *
     * @param photoId
     * @param action
     * @throws ResourceException
     */
    public static void praisePhoto(String photoId, PraiseAction action, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl()
                + "/photos/_photoId_/likes".replaceAll("_photoId_", CommonUtil2.toStringOrEmpty((Object) photoId)));
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        // Posts the action as the body and discards the reply mapped to PraiseAction. A failure
        // reaches the caller only as a ResourceException.
        resource.post(action, PraiseAction.class);
    }

    /**
     * 获取所有新任务
     *
     * @throws ResourceException
     */
    public static ResultGetTaskStatus getSelfieTaskStatus() throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        // No owner or paging parameter is added, so the URL depends only on the configured base
        // address.
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/tasks/selfie");
        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        ResultGetTaskStatus result = resource.get(ResultGetTaskStatus.class);
        return result;
    }

    /**
     * 获取对方和我的相关图片
     *
     * @param offsetId 起始图片ID
     * @param count    查询总数
     * @param ext      扩展字段
     * @throws ResourceException
     */
    public static ResultGetTimeLine getTimeLine(String offsetId, String count, String ext, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/timeline");
        String delimiter = "?";
        if (appendOwnerParam(sbUrl, delimiter, owner)) {
            delimiter = "&";
        }
        // offset_id, $limit and ext are each optional and are added in that order. count is passed
        // as text, so a null or empty count sends no $limit. Example with no owner and only count
        // 10: /timeline?$limit=10.
        if (!TextUtils.isEmpty(offsetId)) {
            sbUrl.append(delimiter + "offset_id=" + offsetId);
            delimiter = "&";
        }
        if (!TextUtils.isEmpty(count)) {
            sbUrl.append(delimiter + "$limit=" + count);
            delimiter = "&";
        }
        if (!TextUtils.isEmpty(ext)) {
            // ext is the last parameter, so the delimiter is not advanced after it.
            sbUrl.append(delimiter + "ext=" + ext);
        }

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        ResultGetTimeLine result = resource.get(ResultGetTimeLine.class);
        return result;
    }

    /**
     * 获取当前的 pilot 相册列表，可按 pilot 相册ID筛选
     */
    public static ResultGetPilotAlbumList getPilotAlbums(AlbumOwner owner, String pilotAlbumId) throws ResourceException {
        ClientResource resource;
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/pilot/albums/present");

        // When a pilot id is given, the owner decides how it is joined. An appended owner gives
        // ?u=...&pilot_album_id=<id>; otherwise the query is ?pilot_album_id=<id>. Without a pilot
        // id, only the owner is added, if there is one.
        if (!TextUtils.isEmpty(pilotAlbumId)) {
            if (appendOwnerParam(sbUrl, "?", owner)) {
                sbUrl.append("&pilot_album_id=");
            } else {
                sbUrl.append("?pilot_album_id=");
            }

            sbUrl.append(pilotAlbumId);
        } else {
            appendOwnerParam(sbUrl, "?", owner);
        }

        resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        ResultGetPilotAlbumList result = resource.get(ResultGetPilotAlbumList.class);
        return result;
    }

    /**
     * 获取图片下载url
     *
     * @param photoId
     * @param owner
     * @throws ResourceException
     */
    public static ResultGetDownload getDownload(String photoId, AlbumOwner owner) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        // The photo id fills the path through String.valueOf, so null becomes the text null. The
        // owner is the only query parameter.
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/photos/_photoId_/actions/download".replaceAll("_photoId_", String.valueOf(photoId)));
        appendOwnerParam(sbUrl, "?", owner);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        return resource.get(ResultGetDownload.class);
    }

    /**
     * The string owner fills the _albumid_ slot of the path, while entity supplies the u query
     * parameter through appendOwnerParam.
     */
    public static Capacity getCapacity(String owner, AlbumOwner entity) throws ResourceException {
        StringBuffer sbUrl = new StringBuffer();
        sbUrl.append(CloudalbumConfig.INSTANCE.getBaseUrl() + "/albums/_albumid_/actions/capacity".replaceAll("_albumid_", String.valueOf(owner)));
        appendOwnerParam(sbUrl, "?", entity);

        ClientResource resource = new ClientResource(sbUrl.toString());
        ClientAuthInjector.inject(resource);
        return resource.get(Capacity.class);
    }

    /**
     * Posts to /portraits with no owner parameter, unlike getPortraitExt on the same path, and
     * returns the Portrait mapped from the reply.
     */
    public static Portrait uploadPortrait(Portrait portrait) throws ResourceException {
        String sbUrl = CloudalbumConfig.INSTANCE.getBaseUrl() + "/portraits";
        ClientResource resource = new ClientResource(sbUrl);
        ClientAuthInjector.inject(resource);
        return resource.post(portrait, Portrait.class);
    }
}
