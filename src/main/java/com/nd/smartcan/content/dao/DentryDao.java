/*
 * Maps dentry operations of a content service onto HTTP calls for an Android client. Metadata
 * operations go through the inherited RestDao get, post, put, patch and delete methods, with the
 * session UUID in the query string. These include create, move, edit, delete, pack, list, search,
 * batch get, sharing, capacity and hit counts. Uploads and downloads instead build a URL and a
 * DataProcessOptions and hand both, with a listener, to the DataTransfer singleton. Most public
 * methods check their arguments first and throw DaoException with code 1000 before anything is
 * sent. Byte-array uploads first write the bytes to a file under the SD path and then use the same
 * private helpers as file uploads, and a direct value of 1 switches to the platform processor and
 * downloader classes.
 */
package com.nd.smartcan.content.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.download.ContentFileDownLoader;
import com.nd.smartcan.content.download.PlatFormDataProcessorForDownFile;
import com.nd.smartcan.content.download.PlatFormFileDownLoader;
import com.nd.smartcan.content.download.SSLContentFileDownLoader;
import com.nd.smartcan.content.download.SSLPlatFormFileDownLoader;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.upload.ContentDataProcessor;
import com.nd.smartcan.content.upload.ExtraUploadParam;
import com.nd.smartcan.content.upload.PlatFormDataProcessor;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.content.utils.Utils;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Declares no instance fields of its own: every method builds its URL, body and options from its
 * arguments and the inherited RestDao configuration. The response type is chosen per call (Dentry,
 * DentryList, Map or String) rather than by the generic argument alone.
 */
public class DentryDao extends RestDao<Dentry> {


    /**
     * Log tag used only when Jackson fails to serialize a Dentry in create and quickUploadByMd5.
     */
    private static final String TAG = "DentryDao";

    /**
     * Validation messages shared by many methods; each is thrown as DaoException(1000, message),
     * so changing a text changes the message every such exception carries.
     */
    private static final String LOG_NULL_DENTRY = "dentry为空";
    private static final String URL_SEPARATOR = "/";
    /**
     * Starts the query string, so a path built with it must not already contain '?', and later
     * parameters are joined with '&'. For example, move builds '/' + srcId + '/actions/move' +
     * '?session=' + session.
     */
    private static final String URI_SESSION = "?session=";
    private static final String LOG_NULL_DENTRY_ID = "dentry_id为空";
    private static final String LOG_NULL_SESSION = "session为空";
    private static final String LOG_LOCAL_URI = "localUri为空";
    private static final String LOG_LOCAL_FILE = "本地文件不存在";

    public DentryDao() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shared core of the plain upload overloads. It builds the upload URL from the unresolved
     * ContentBaseUrl placeholder plus the session, optionally adds the encoded dentry path as k,
     * and lets a ContentDataProcessor drive the transfer while extendData becomes request
     * properties. It returns the string from DataTransfer.upFile, or null when upFile throws an
     * IllegalStateException with any message other than the no-network one.
     */
    private String upload(String localUri, Dentry dentry, Map<String, Object> extendData, Context context, UUID session, IDataProcessListener listner, boolean isLocalByte) throws DaoException {
        //文件上传带文件的路径需要对文件路径进行编码
        String uploadUrl = "${ContentBaseUrl}" + "upload" + "?session=" + session;
        // The path is added as the k parameter only when it is non-null; an empty but non-null
        // path still goes through Utils.urlEncode and is appended. Example: session T and path
        // '/docs/a b.txt' give '${ContentBaseUrl}upload?session=T&k=' followed by the encoded
        // path.
        if (dentry.getPath() != null) {
            uploadUrl = uploadUrl + "&k=" + Utils.urlEncode(dentry.getPath());
        }
        // The merged extend map becomes request properties of the transfer, and
        // ContentDataProcessor receives the same context, session and dentry used to build the
        // URL.
        DataProcessOptions options = new DataProcessOptions.Builder().dataProcessor(new ContentDataProcessor(context, session, dentry))
                .requestPropertyHashMap(extendData).build();

        String uuidStr = null;

        try {
            // upFile gets the URL with the placeholder still unresolved; isLocalByte is passed
            // through unchanged, true from the byte-array overloads and false from the file
            // overloads.
            uuidStr = DataTransfer.getInstance().upFile(uploadUrl, localUri, listner, options, isLocalByte);
        } catch (IllegalStateException e) {
            // Only this exact message becomes a DaoException with code 1000; any other
            // IllegalStateException is absorbed, and the caller sees only a null return, the same
            // value as when upFile itself yields null.
            if (e.getMessage().equals("DataTransfer find not net work")) {
                throw new DaoException(1000, "DataTransfer find not net work");
            } else {
                uuidStr = null;
            }

        }

        return uuidStr;
    }

    /**
     * Variant of the helper above that also carries limits: maxSize and connectTime go into an
     * ExtraUploadParam attached through extraForDataProcess, next to the same
     * ContentDataProcessor. readTime is not set here; the ten-argument helper below is the one
     * that fills it.
     */
    private String upload(String localUri, Dentry dentry, Map<String, Object> extendData, Context context, UUID session, IDataProcessListener listner, boolean isLocalByte, int maxSize, int connectTime) throws DaoException {
        //文件上传带文件的路径需要对文件路径进行编码
        String uploadUrl = "${ContentBaseUrl}" + "upload" + "?session=" + session;
        if (dentry.getPath() != null) {
            uploadUrl = uploadUrl + "&k=" + Utils.urlEncode(dentry.getPath());
        }
        ExtraUploadParam param = new ExtraUploadParam();
        param.maxConnectTime = connectTime;
        param.maxUploadLength = maxSize;

        DataProcessOptions options = new DataProcessOptions.Builder().extraForDataProcess(param).dataProcessor(new ContentDataProcessor(context, session, dentry))
                .requestPropertyHashMap(extendData).build();

        String uuidStr = null;

        try {
            uuidStr = DataTransfer.getInstance().upFile(uploadUrl, localUri, listner, options, isLocalByte);
        } catch (IllegalStateException e) {
            if (e.getMessage().equals("DataTransfer find not net work")) {
                throw new DaoException(1000, "DataTransfer find not net work");
            } else {
                uuidStr = null;
            }

        }

        return uuidStr;
    }

    /**
     * Helper for the overloads that take readTime. URL building and error handling are the same as
     * above, and maxUploadLength, maxConnectTime and readTime are all copied into the
     * ExtraUploadParam.
     */
    private String upload(String localUri, Dentry dentry, Map<String, Object> extendData, Context context, UUID session, IDataProcessListener listner, boolean isLocalByte, int maxSize, int connectTime, int readTime) throws DaoException {
        //文件上传带文件的路径需要对文件路径进行编码
        String uploadUrl = "${ContentBaseUrl}" + "upload" + "?session=" + session;
        if (dentry.getPath() != null) {
            uploadUrl = uploadUrl + "&k=" + Utils.urlEncode(dentry.getPath());
        }
        ExtraUploadParam param = new ExtraUploadParam();
        param.maxConnectTime = connectTime;
        param.maxUploadLength = maxSize;
        param.readTime = readTime;
        DataProcessOptions options = new DataProcessOptions.Builder().extraForDataProcess(param).dataProcessor(new ContentDataProcessor(context, session, dentry))
                .requestPropertyHashMap(extendData).build();

        String uuidStr = null;

        try {
            uuidStr = DataTransfer.getInstance().upFile(uploadUrl, localUri, listner, options, isLocalByte);
        } catch (IllegalStateException e) {
            if (e.getMessage().equals("DataTransfer find not net work")) {
                throw new DaoException(1000, "DataTransfer find not net work");
            } else {
                uuidStr = null;
            }

        }

        return uuidStr;
    }

    /**
     * <p>获取资源Restful URI</p>
     *
     * @return Restful URI
     */
    @Override
    protected final String getResourceUri() {
        // Base for every RestDao call in this class except getShare, checkPassword and
        // uploadStatus, which build on ${ContentBaseUrl} directly for the share and upload
        // endpoints.
        return "${ContentBaseUrl}dentries";
    }

    /**
     * <p>创建共享目录及其文件资源</p>
     *
     * @param dentry      共享目录资源
     * @param capacity    总空间容量
     * @param expire_days 资源的有效期
     * @param session     会话标识
     * @throws DaoException
     */
    public final Dentry create(Dentry dentry, int capacity, int expire_days, UUID session) throws DaoException {
        // Only the session is checked. The dentry goes straight to Jackson, and capacity and
        // expire_days are sent as given, including zero or negative values.
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        String body = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            // A new ObjectMapper serializes the dentry on each call, so the JSON keys follow the
            // Jackson mapping of the Dentry class.
            body = mapper.writeValueAsString(dentry);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e.getMessage());
        }

        StringBuffer stringBuffer = new StringBuffer(body);
        // Drops the final character, the closing brace of the serialized object, so the extra
        // fields can be spliced in before a new brace. Example: {"name":"a"} with capacity 100 and
        // expire_days 7 becomes {"name":"a","capacity":100,"expire_days":7}.
        stringBuffer.delete(body.length() - 1, body.length());

        stringBuffer = stringBuffer.append(",\"capacity\":" + capacity + ",\"expire_days\":" + expire_days + "}");
        String uri = URI_SESSION + session;


        // The spliced JSON string is posted as the body to dentries?session=<session>, and the
        // created entry is read back as a Dentry.
        return post(getResourceUri() + uri, stringBuffer.toString(), null, Dentry.class);

    }

    /**
     * <p>移动资源</p>
     *
     * @param srcDentryId 需要移动的资源ID号
     * @param dstDentryId 目标目录ID号
     * @param session     会话标识
     * @throws DaoException
     */
    public final void move(UUID srcDentryId, UUID dstDentryId, UUID session) throws DaoException {
        // Checks run in this order, so the first missing value decides which message the
        // DaoException carries.
        if (srcDentryId == null) {
            throw new DaoException(1000, "src_dentry_id为空");
        }
        if (dstDentryId == null) {
            throw new DaoException(1000, "dst_dentry_id为空");
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        Map<String, Object> map = new HashMap<String, Object>();

        // Only the destination travels in the body; the source id is part of the URL path.
        map.put("dst_dentry_id", dstDentryId);

        // Example: source id S and session T give '/S/actions/move?session=T' after the dentries
        // base.
        String path = URL_SEPARATOR + srcDentryId + "/actions/move" + URI_SESSION + session;

        // PUT with the response read as a String and not returned; failures reach the caller only
        // through exceptions from put.
        put(getResourceUri() + path, map, null, String.class);

    }

    /**
     * <p>编辑资源</p>
     *
     * @param dentry  新的资源内容
     * @param session 会话标识
     * @return 编辑后的资源
     * @throws DaoException
     */
    public final Dentry edit(Dentry dentry, UUID session) throws DaoException {
        // dentry is dereferenced before any check, so it must not be null; only its id and the
        // session are validated.
        UUID dentryId = dentry.getDentryId();
        if (dentryId == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY_ID);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        String path = URL_SEPARATOR + dentryId + URI_SESSION + session;

        // The whole dentry is sent as the PUT body to '/<id>?session=<session>', and the entry the
        // server returns is handed back.
        return put(getResourceUri() + path, dentry, null, Dentry.class);
    }

    /**
     * <p>删除资源</p>
     *
     * @param dentry  需要删除的资源
     * @param session 会话标识
     * @throws DaoException
     */
    public final void delete(Dentry dentry, UUID session) throws DaoException {
        // Unlike edit, this checks the dentry itself first, then the session, then the id.
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        UUID dentryId = dentry.getDentryId();
        if (dentryId == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY_ID);
        }
        String path = URL_SEPARATOR + dentryId + URI_SESSION + session;

        // Calls the three-argument delete of RestDao with the built URL; this is not a recursive
        // call to this two-argument method.
        delete(getResourceUri() + path, null, null);
    }

    /**
     * 默认接口，已过期
     */
    @Deprecated
    public final Dentry pack(Dentry dentry, String file_path, Map<UUID, String> dentryIds, Map<String, String> paths, int expire_days, boolean isUUID, UUID session) throws DaoException {
        // Forwards with isOverwrite false, so this overload always builds a new pack located by
        // path or parentId.
        return pack(dentry, file_path, dentryIds, paths, expire_days, isUUID, session, false);

    }

    /**
     * <p>资源打包.根据复数资源ID号或资料路径生成一个打包资源</p>
     *
     * @param dentry      根据部分字段创建打包资源
     * @param filePath    覆盖时使用的文件路径
     * @param dentryIds   需要打包的ID号和文件名映射(例：Map的key为ID号，Map的value为文件名）
     * @param paths       需要打包的文件路径和文件名映射(例：Map的key为文件路径，Map的value为文件名）
     * @param expire_days 资源的有效期
     * @param isUUID      是否强制在文件名之后使用uuid做相应的处理
     * @param session     会话标识
     * @param isOverwrite 是否覆盖
     * @return 打包文件的内容
     * @throws DaoException
     */
    @Deprecated
    public final Dentry pack(Dentry dentry, String filePath, Map<UUID, String> dentryIds, Map<String, String> paths, int expire_days, boolean isUUID, UUID session, boolean isOverwrite) throws DaoException {
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }

        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }

        // Utils.toMap gives the key-value body; the removals below expect the keys dentry_id,
        // parent_id, path and name in that map.
        Map<String, Object> map = Utils.toMap(dentry);
        // Overwrite mode: the target is named either by the dentry id, which stays in the map, or
        // by filePath sent as file_path, and in both cases parent_id, path and name are dropped.
        // The dentry id wins when both are present, and having neither throws.
        if (isOverwrite) {
            if (dentry.getDentryId() != null) {
                map.remove("parent_id");
                map.remove("path");
                map.remove("name");
            } else if (!TextUtils.isEmpty(filePath)) {
                map.remove("parent_id");
                map.remove("path");
                map.remove("name");
                map.put("file_path", filePath);
            } else {
                throw new DaoException(1000, "覆盖上传时，dentryId和filePath二选一 ,不可全为空");
            }
        } else {
            // New-pack mode: dentry_id is dropped, and the location comes from path when it is
            // non-empty, otherwise from parentId. With both set, path wins and parent_id is
            // removed; with neither, a DaoException is thrown.
            map.remove("dentry_id");
            if (TextUtils.isEmpty(dentry.getPath())) {
                if (dentry.getParentId() != null) {
                    map.remove("path");
                } else {
                    throw new DaoException(1000, "parentId和path二选一,不可全为空");
                }
            } else {
                map.remove("parent_id");
            }
        }

        // dentryIds take precedence over paths when both are non-null; an empty map passes this
        // check and is sent as is.
        if (dentryIds != null) {
            map.put("dentry_ids", dentryIds);
        } else if (paths != null) {
            map.put("paths", paths);
        } else {
            throw new DaoException(1000, "dentry_ids和paths二选一，不可全为空");
        }
        // Only a positive expire_days is sent; zero or a negative value leaves the field out of
        // the body.
        if (expire_days > 0) {
            map.put("expire_days", expire_days);
        }

        String path = URL_SEPARATOR + "actions/pack" + URI_SESSION + session;
        // rename=uuid follows the session parameter, giving
        // '/actions/pack?session=<s>&rename=uuid'.
        if (isUUID) {
            path += "&rename=uuid";
        }

        // POSTs the map as the body and reads the packed entry back as a Dentry.
        return post(getResourceUri() + path, map, null, Dentry.class);

    }

    /**
     * <p>异步打包资源</p>
     *
     * @param dentry      根据部分字段创建打包资源
     * @param filePath    覆盖时使用的文件路径
     * @param dentryIds   需要打包的ID号和文件名映射(例：Map的key为ID号，Map的value为文件名）
     * @param paths       需要打包的文件路径和文件名映射(例：Map的key为文件路径，Map的value为文件名）
     * @param expire_days 资源的有效期
     * @param isUUID      是否强制在文件名之后使用uuid做相应的处理
     * @param session     会话标识
     * @param isOverwrite 是否覆盖
     * @return 打包文件的内容
     * @throws DaoException
     */
    public final Dentry asynPack(Dentry dentry, String filePath, Map<UUID, String> dentryIds, Map<String, String> paths, int expire_days, boolean isUUID, UUID session, boolean isOverwrite) throws DaoException {
        // Same validation and body rules as pack, step for step; only the endpoint differs
        // (actions/asynpack), and the response is still read as a Dentry.
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }

        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }

        Map<String, Object> map = Utils.toMap(dentry);
        if (isOverwrite) {
            if (dentry.getDentryId() != null) {
                map.remove("parent_id");
                map.remove("path");
                map.remove("name");
            } else if (!TextUtils.isEmpty(filePath)) {

                map.remove("parent_id");
                map.remove("path");
                map.remove("name");
                map.put("file_path", filePath);

            } else {
                throw new DaoException(1000, "覆盖上传时，dentryId和filePath二选一 ,不可全为空");
            }
        } else {
            map.remove("dentry_id");
            if (TextUtils.isEmpty(dentry.getPath())) {
                if (dentry.getParentId() != null) {
                    map.remove("path");
                } else {
                    throw new DaoException(1000, "parentId和path二选一,不可全为空");
                }
            } else {
                map.remove("parent_id");
            }
        }

        if (dentryIds != null) {
            map.put("dentry_ids", dentryIds);
        } else if (paths != null) {
            map.put("paths", paths);
        } else {
            throw new DaoException(1000, "dentry_ids和paths二选一，不可全为空");
        }
        if (expire_days > 0) {
            map.put("expire_days", expire_days);
        }

        // Example: session T with isUUID true gives '/actions/asynpack?session=T&rename=uuid'.
        String path = URL_SEPARATOR + "actions/asynpack" + URI_SESSION + session;
        if (isUUID) {
            path += "&rename=uuid";
        }

        return post(getResourceUri() + path, map, null, Dentry.class);

    }

    /**
     * <p>获取资源</p>
     *
     * @param dentryId 资源ID号
     * @param session  会话标识
     * @return 资源对象
     * @throws DaoException
     */
    public final Dentry get(UUID dentryId, UUID session) throws DaoException {
        // Only the id is required here; the session is optional.
        if (dentryId == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY_ID);
        }
        StringBuffer name = new StringBuffer();
        name.append(URL_SEPARATOR + dentryId);
        // Without a session the URL is just dentries/<id>, with no query string.
        if (session != null) {
            name.append(URI_SESSION + session);
        }
        return get(getResourceUri() + name.toString(), null, Dentry.class);
    }

    /**
     * <p>快速上传</p>
     * 用文件所在的URI地址
     *
     * @param uri         文件所在的URI地址
     * @param dentry      上传的资源实体
     * @param expire_days 资源的有效期
     * @param session     会话标识
     * @throws DaoException
     */
    public final Dentry quickUpload(String uri, Dentry dentry, int expire_days, UUID session) throws DaoException {
        // Only the emptiness of the path is checked; whether the file exists and can be read is
        // left to Md5.getFileMD5.
        if (TextUtils.isEmpty(uri)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        //获取文件的md5
        String md5 = Md5.getFileMD5(new File(uri));
        //快速上传通过md5
        return quickUploadByMd5(md5, dentry, expire_days, session);
    }


    /**
     * <p>快速上传</p>
     * 用字节数组表示文件内容
     *
     * @param bytes       文件字节数组
     * @param dentry      上传的资源实体
     * @param expire_days 资源的有效期
     * @param session     会话标识
     * @throws DaoException
     */
    public final Dentry quickUpload(byte[] bytes, Dentry dentry, int expire_days, UUID session) throws DaoException {
        if (bytes == null) {
            throw new DaoException(1000, "bytes为空");
        }

        // The bytes are staged in a file named tempUpload at the root of FileUtils.getSDPath(), so
        // their MD5 can be computed with the file-based Md5 helper. Every call of this overload
        // uses the same file name.
        String tempUrl = FileUtils.getSDPath().getAbsolutePath() + File.separator + "tempUpload";
        File tempFile = new File(tempUrl);

        Utils.getFileFromBytes(bytes, tempUrl);

        //获取文件的md5
        String md5 = Md5.getFileMD5(tempFile);

        // The md5, dentry, expire_days and session checks happen inside quickUploadByMd5, after
        // the staging file has already been written.
        Dentry uploadSucceedDentry = quickUploadByMd5(md5, dentry, expire_days, session);

        // Deletes the staging file once the request has returned normally.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        return uploadSucceedDentry;
    }

    /**
     * <p>快速上传</p>
     * 根据文件MD5进行快速上传
     *
     * @param md5         文件md5
     * @param dentry      上传的资源实体
     * @param expire_days 资源的有效期
     * @param session     会话标识
     * @throws DaoException
     */
    public final Dentry quickUploadByMd5(String md5, Dentry dentry, int expire_days, UUID session) throws DaoException {
        // Checks run md5, then dentry, then session, and the first failure decides the message.
        if (TextUtils.isEmpty(md5)) {
            throw new DaoException(1000, "md5为空");
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }

        String body = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            body = mapper.writeValueAsString(dentry);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e.getMessage());
        }

        StringBuffer stringBuffer = new StringBuffer(body);
        // Same brace-trimming splice as create: the last character of the JSON is removed, and md5
        // (plus expire_days when allowed) is appended before a new closing brace.
        stringBuffer.delete(body.length() - 1, body.length());
        // Zero counts as a value here, unlike pack where only positive values are sent. Example:
        // md5 m with expire_days -1 yields {...,"md5":"m"}, while 0 yields
        // {...,"md5":"m","expire_days":0}.
        if (expire_days >= 0) {
            stringBuffer.append(",\"md5\":\"" + md5 + "\",\"expire_days\":" + expire_days + "}");
        } else {
            stringBuffer.append(",\"md5\":\"" + md5 + "\"}");
        }

        String jsonString = stringBuffer.toString();

        // POSTs the JSON string to dentries/actions/quick?session=<session> and reads the response
        // as a Dentry.
        String path = URL_SEPARATOR + "actions/quick" + URI_SESSION + session;

        return post(getResourceUri() + path, jsonString, null, Dentry.class);
    }

    /**
     * <p>搜索<p/>
     */
    public final DentryList search(String path, String parentId, String name, String filter, String orderby, int limit, UUID session, String serviceName) throws DaoException {
        // A session is required; every other parameter is appended after it with '&'.
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        String subFix = URL_SEPARATOR + "actions/search" + URI_SESSION + session;
        // parentId wins over path. parentId, path and name are appended as given, while filter,
        // orderby and serviceName go through Utils.urlEncode.
        if (parentId != null) {
            subFix += "&parentId=" + parentId;
        } else if (!TextUtils.isEmpty(path)) {
            subFix += "&path=" + path;
        } else {
            throw new DaoException(1000, "parentId和path二选一，不可全为空");
        }

        if (!TextUtils.isEmpty(name)) {
            subFix += "&name=" + name;
        }
        if (!TextUtils.isEmpty(filter)) {
            subFix += "&$filter=" + Utils.urlEncode(filter);
        }
        if (!TextUtils.isEmpty(orderby)) {
            subFix += "&$orderby=" + Utils.urlEncode(orderby);
        }
        // limit is clamped into 5..1000 and always sent: 0 or 3 become 5, 20 stays 20, and 5000
        // becomes 1000.
        if (limit <= 5) {
            limit = 5;
        } else if (limit >= 1000) {
            limit = 1000;
        }
        subFix += "&$limit=" + limit;
        if (!TextUtils.isEmpty(serviceName)) {
            subFix += "&serviceName=" + Utils.urlEncode(serviceName);
        }
        // GET with the full query; the result is read as a DentryList.
        return get(getResourceUri() + subFix.toString(), null, DentryList.class);
    }


    /**
     * <p>获取详细资源列表</p>
     * 与多资源获取不同，详细资料列表按照filter等条件，列出符合条件的下一级资源列表
     *
     * @param dentry  目录对象
     * @param filter  资源过滤条件 eg:""$filter": "(store_format='markdown')""
     * @param limit   返回的资源数量
     * @param orderby 资源排序
     * @param session 会话标识
     * @return 列表资源对象
     * @throws DaoException
     */
    public final DentryList list(Dentry dentry, String filter, int limit, String orderby, UUID session) throws DaoException {
        // Both the dentry and the session are required; the dentry only supplies its id or path.
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        String dentryPath = dentry.getPath();
        UUID dentryId = dentry.getDentryId();
        // The query is appended straight after the dentries base, with no '/' segment, and session
        // goes last. Example: id D, limit 10 and session T give
        // 'dentries?dentryId=D&$limit=10&session=T'.
        StringBuffer suffix = new StringBuffer();
        suffix.append("?");
        // dentryId wins over path; unlike search, the path here is URL-encoded.
        if (dentryId != null) {
            suffix.append("dentryId=");
            suffix.append(dentryId);
        } else if (!TextUtils.isEmpty(dentryPath)) {
            suffix.append("path=");
            suffix.append(Utils.urlEncode(dentryPath));
        } else {
            throw new DaoException(1000, "dentryId和path二选一,不可全为空");
        }

        if (!TextUtils.isEmpty(filter)) {
            suffix.append("&$filter=");
            suffix.append(Utils.urlEncode(filter));
        }
        // A limit of zero or less is simply left out; there is no clamping as in search.
        if (limit > 0) {
            suffix.append("&$limit=");
            suffix.append(limit);
        }
        if (!TextUtils.isEmpty(orderby)) {
            suffix.append("&$orderby=");
            suffix.append(Utils.urlEncode(orderby));
        }
        suffix.append("&session=").append(session);

        return get(getResourceUri() + suffix.toString(), null, DentryList.class);
    }

    /**
     * <p>根据清单获取多资源</p>
     *
     * @param dentryIds 多个资源ID号
     * @param pathList  多个资源的Path
     * @param orderby   资源排序
     * @param session   会话标识
     * @return 多资源对象
     * @throws DaoException
     */
    public final DentryList multiGet(List<UUID> dentryIds, List<String> pathList, String orderby, UUID session) throws DaoException {
        // A session is required before either list is looked at.
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // dentryIds take precedence over pathList. Every element of the chosen list is checked, so
        // a null id or an empty path throws, while an empty list passes and is sent.
        if (dentryIds != null) {
            for (int i = 0; i < dentryIds.size(); i++) {
                if (dentryIds.get(i) == null) {
                    throw new DaoException(1000, "dentry_id为空");
                }
            }
            map.put("dentry_ids", dentryIds);
        } else if (pathList != null) {
            for (int i = 0; i < pathList.size(); i++) {
                if (TextUtils.isEmpty(pathList.get(i))) {
                    throw new DaoException(1000, "path为空");
                }
            }
            map.put("paths", pathList);
        } else {
            throw new DaoException(1000, "dentry_ids和paths二选一，不可全为空");
        }

        StringBuffer stringBuffer = new StringBuffer();

        // The query begins right after the dentries base, for example
        // 'dentries?session=T&$orderby=<encoded>'.
        stringBuffer.append(URI_SESSION + session);
        if (!TextUtils.isEmpty(orderby)) {
            stringBuffer.append("&$orderby=" + Utils.urlEncode(orderby));
        }
        String body = stringBuffer.toString();

        // Uses PATCH on the collection URL with the id or path list in the body, and reads the
        // answer as a DentryList.
        return patch(getResourceUri() + body, map, null, DentryList.class);

    }

    /**
     * <p>根据清单获取多资源</p>
     *
     * @param dentryIds   多个资源ID号
     * @param pathList    多个资源的Path
     * @param orderby     资源排序
     * @param session     会话标识
     * @param isException exception 参数的取值
     * @return 多资源对象
     * @throws DaoException
     */
    public final DentryList multiGet(List<UUID> dentryIds, List<String> pathList, String orderby, UUID session, boolean isException) throws DaoException {
        // Same list validation, query start and PATCH request as the four-argument multiGet.
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (dentryIds != null) {
            for (int i = 0; i < dentryIds.size(); i++) {
                if (dentryIds.get(i) == null) {
                    throw new DaoException(1000, "dentry_id为空");
                }
            }
            map.put("dentry_ids", dentryIds);
        } else if (pathList != null) {
            for (int i = 0; i < pathList.size(); i++) {
                if (TextUtils.isEmpty(pathList.get(i))) {
                    throw new DaoException(1000, "path为空");
                }
            }
            map.put("paths", pathList);
        } else {
            throw new DaoException(1000, "dentry_ids和paths二选一，不可全为空");
        }

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(URI_SESSION + session);
        if (!TextUtils.isEmpty(orderby)) {
            stringBuffer.append("&$orderby=" + Utils.urlEncode(orderby));
        }
        // The exception flag is always sent here, as true or false, whereas the four-argument
        // overload never sends it.
        if (isException) {
            stringBuffer.append("&exception=true");
        } else {
            stringBuffer.append("&exception=false");
        }
        String body = stringBuffer.toString();

        return patch(getResourceUri() + body, map, null, DentryList.class);

    }

    /**
     * <p>根据清单多资源删除</p>
     *
     * @param pTreeId   父目录ID号
     * @param dentryIds 需要删除的资源ID号列表
     * @param session   会话标识
     * @throws DaoException
     */
    public final void multiDelete(UUID pTreeId, List<UUID> dentryIds, UUID session) throws DaoException {
        // Checks run in the order parent id, list, each element, then session, so a null element
        // is reported even when the session is also missing.
        if (pTreeId == null) {
            throw new DaoException(1000, "parent_id为空");
        }
        if (dentryIds == null) {
            throw new DaoException(1000, "dentry_ids为空");
        }
        for (int i = 0; i < dentryIds.size(); i++) {
            if (dentryIds.get(i) == null) {
                throw new DaoException(1000, LOG_NULL_DENTRY_ID);
            }
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("parent_id", pTreeId);
        map.put("dentry_ids", dentryIds);
        // PATCH to dentries/actions/delete?session=<s> with parent_id and dentry_ids in the body;
        // the String response is not returned.
        String body = URL_SEPARATOR + "actions/delete" + URI_SESSION + session;

        patch(getResourceUri() + body, map, null, String.class);
    }

    /**
     * <p>多资源移动</p>
     *
     * @param src_parent_id 来源目录ID号
     * @param dstDentryId   目标目录ID号
     * @param dentryIds     需要移动的资源ID号列表
     * @param session       会话标识
     * @throws DaoException
     */
    public final void multiMove(UUID src_parent_id, UUID dstDentryId, List<UUID> dentryIds, UUID session) throws DaoException {
        // Same check order as multiDelete, with the destination id checked second.
        if (src_parent_id == null) {
            throw new DaoException(1000, "parent_id为空");
        }
        if (dstDentryId == null) {
            throw new DaoException(1000, "dst_dentry_id为空");
        }
        if (dentryIds == null) {
            throw new DaoException(1000, "dentry_ids为空");
        }
        for (int i = 0; i < dentryIds.size(); i++) {
            if (dentryIds.get(i) == null) {
                throw new DaoException(1000, LOG_NULL_DENTRY_ID);
            }
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("parent_id", src_parent_id);
        map.put("dst_dentry_id", dstDentryId);
        map.put("dentry_ids", dentryIds);

        String path = URL_SEPARATOR + "actions/move" + URI_SESSION + session;

        // Batch counterpart of move: PATCH to the collection-level actions/move rather than PUT to
        // '/<id>/actions/move', with the source parent, destination and ids all in the body.
        patch(getResourceUri() + path, map, null, String.class);
    }

    /**
     * <p>上传文件</p>
     * 使用本地文件
     *
     * @param localUrl         本地文件URI
     * @param dentry           上传的资源实体
     * @param extendUploadData 扩展数据保存
     * @param context          上下文
     * @param session          会话标识
     * @throws DaoException
     */
    public final String upload(String localUrl, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session,
                               IDataProcessListener listner) throws DaoException {
        // Five arguments are required and checked in this order; extendUploadData is not checked
        // here.
        if (TextUtils.isEmpty(localUrl)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (context == null) {
            throw new DaoException(1000, "context为空");
        }
        if (listner == null) {
            throw new DaoException(1000, "listener为空");
        }

        // The map from the dentry is added first and the map from extendUploadData second, so on a
        // shared key the extend value replaces the dentry value.
        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.putAll(Utils.toMap(dentry));
        extendData.putAll(Utils.toMap(extendUploadData));

        // false marks the source as a real local file rather than bytes staged by this class.
        return upload(localUrl, dentry, extendData, context, session, listner, false);
    }


    /**
     * Same checks and merging as the six-argument file upload, then the helper that copies
     * maxSize, connectTime and readTime into ExtraUploadParam.
     */
    public final String upload(String localUrl, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session,
                               IDataProcessListener listner, int maxSize, int connectTime, int readTime) throws DaoException {
        if (TextUtils.isEmpty(localUrl)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (context == null) {
            throw new DaoException(1000, "context为空");
        }
        if (listner == null) {
            throw new DaoException(1000, "listener为空");
        }

        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.putAll(Utils.toMap(dentry));
        extendData.putAll(Utils.toMap(extendUploadData));

        return upload(localUrl, dentry, extendData, context, session, listner, false, maxSize, connectTime, readTime);
    }

    /**
     * <p>上传文件</p>
     * 使用本地文件
     *
     * @param localUrl         本地文件URI
     * @param dentry           上传的资源实体
     * @param extendUploadData 扩展数据保存
     * @param context          上下文
     * @param session          会话标识
     * @param listner
     * @param serviceName
     * @param direct
     * @throws DaoException
     */
    public final String upload(String localUrl, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session,
                               IDataProcessListener listner, String serviceName, int direct) throws DaoException {
        // Adds a serviceName requirement to the usual checks; a null or empty name throws even
        // when direct is not 1.
        if (TextUtils.isEmpty(localUrl)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (context == null) {
            throw new DaoException(1000, "context为空");
        }
        if (listner == null) {
            throw new DaoException(1000, "listener为空");
        }
        if (serviceName == null || serviceName.equals("")) {
            throw new DaoException(1000, "serviceName为空");
        }
        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.putAll(Utils.toMap(dentry));
        extendData.putAll(Utils.toMap(extendUploadData));
        String uuidStr = null;
        // Only direct 1 takes the platform route; any other value falls through to the plain
        // content upload, where serviceName and direct are not used.
        switch (direct) {
            case 1://平台接口上传
                // Here the ContentBaseUrl argument is resolved at once through
                // GlobalHttpConfig.getArgument instead of leaving the placeholder in the URL, and
                // direct=1 is added. Example: session T gives '<base>upload?session=T&direct=1',
                // then '&k=' with the encoded path when one is set.
                String uploadUrl = GlobalHttpConfig.getArgument("ContentBaseUrl") + "upload" + "?session=" + session + "&direct=" + direct;
                //文件上传带文件的路径需要对文件路径进行编码
                if (dentry.getPath() != null) {
                    uploadUrl = uploadUrl + "&k=" + Utils.urlEncode(dentry.getPath());
                }

                // PlatFormDataProcessor also receives serviceName and direct, and the merged
                // extend map again becomes request properties.
                DataProcessOptions options = new DataProcessOptions.Builder()
                        .dataProcessor(new PlatFormDataProcessor(context, session, dentry, serviceName, direct))
                        .requestPropertyHashMap(extendData).build();
                try {
                    uuidStr = DataTransfer.getInstance().upFile(uploadUrl, localUrl, listner, options, false);
                } catch (IllegalStateException e) {
                    // Same handling as the private helpers: the no-network message becomes
                    // DaoException 1000, and any other IllegalStateException leaves a null result.
                    if (e.getMessage().equals("DataTransfer find not net work")) {
                        throw new DaoException(1000, "DataTransfer find not net work");
                    } else {
                        uuidStr = null;
                    }

                }
                return uuidStr;
        }
        return upload(localUrl, dentry, extendData, context, session, listner, false);
    }

    /**
     * <p>上传文件</p>
     * 使用字节数组
     *
     * @param bytes            字节数组
     * @param dentry           资源描述
     * @param extendUploadData 扩展数据保存
     * @param context          上下文
     * @param session          会话标识
     * @return Uri/NULL上传服务器Uri或上传失败
     * @throws DaoException
     */
    public final String upload(byte[] bytes, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session,
                               IDataProcessListener listner) throws DaoException {
        // bytes, dentry, session, context and listener are required, and are checked in that
        // order.
        if (bytes == null) {
            throw new DaoException(1000, "bytes为空");
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (context == null) {
            throw new DaoException(1000, "context为空");
        }
        if (listner == null) {
            throw new DaoException(1000, "listener为空");

        }

        // Stages the bytes in '<sd root>/<dentry name>.tmp', so the name 'a.png' gives
        // 'a.png.tmp'. Two uploads with the same dentry name use the same file, and this method
        // does not delete it; the helper is told so with isLocalByte true.
        String filePath = FileUtils.getSDPath().getAbsolutePath() + File.separator + dentry.getName() + ".tmp";
        Utils.getFileFromBytes(bytes, filePath);

        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.putAll(Utils.toMap(dentry));
        extendData.putAll(Utils.toMap(extendUploadData));


        return upload(filePath, dentry, extendData, context, session, listner, true);
    }


    /**
     * Byte-array variant with upload limits. It stages the bytes the same way and calls the helper
     * that sets maxSize and connectTime but leaves readTime unset.
     */
    public final String upload(byte[] bytes, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session,
                               IDataProcessListener listner, int maxSize, int connectTime) throws DaoException {
        if (bytes == null) {
            throw new DaoException(1000, "bytes为空");
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (context == null) {
            throw new DaoException(1000, "context为空");
        }
        if (listner == null) {
            throw new DaoException(1000, "listener为空");

        }

        String filePath = FileUtils.getSDPath().getAbsolutePath() + File.separator + dentry.getName() + ".tmp";
        Utils.getFileFromBytes(bytes, filePath);

        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.putAll(Utils.toMap(dentry));
        extendData.putAll(Utils.toMap(extendUploadData));


        return upload(filePath, dentry, extendData, context, session, listner, true, maxSize, connectTime);
    }

    /**
     * Same as the previous overload plus readTime, routed to the ten-argument helper.
     */
    public final String upload(byte[] bytes, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session,
                               IDataProcessListener listner, int maxSize, int connectTime, int readTime) throws DaoException {
        if (bytes == null) {
            throw new DaoException(1000, "bytes为空");
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (context == null) {
            throw new DaoException(1000, "context为空");
        }
        if (listner == null) {
            throw new DaoException(1000, "listener为空");

        }

        String filePath = FileUtils.getSDPath().getAbsolutePath() + File.separator + dentry.getName() + ".tmp";
        Utils.getFileFromBytes(bytes, filePath);

        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.putAll(Utils.toMap(dentry));
        extendData.putAll(Utils.toMap(extendUploadData));


        return upload(filePath, dentry, extendData, context, session, listner, true, maxSize, connectTime, readTime);
    }

    /**
     * <p>上传文件</p>
     * 使用字节数组
     *
     * @param bytes            字节数组
     * @param dentry           资源描述
     * @param extendUploadData 扩展数据保存
     * @param context          上下文
     * @param session          会话标识
     * @param serviceName      业务名称
     * @param direct           上传类别
     * @throws DaoException
     */
    public final String upload(byte[] bytes, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session,
                               IDataProcessListener listner, String serviceName, int direct) throws DaoException {
        // Unlike the file-based direct overload, serviceName is not checked here.
        if (bytes == null) {
            throw new DaoException(1000, "bytes为空");
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (context == null) {
            throw new DaoException(1000, "context为空");
        }
        if (listner == null) {
            throw new DaoException(1000, "listener为空");

        }

        String filePath = FileUtils.getSDPath().getAbsolutePath() + File.separator + dentry.getName() + ".tmp";
        Utils.getFileFromBytes(bytes, filePath);

        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.putAll(Utils.toMap(dentry));
        extendData.putAll(Utils.toMap(extendUploadData));
        String uuidStr = null;
        switch (direct) {
            case 1://平台接口上传
                // Same resolved base and direct=1 as the file-based platform upload, but no k path
                // parameter is added.
                String uploadUrl = GlobalHttpConfig.getArgument("ContentBaseUrl") + "upload" + "?session=" + session + "&direct=" + direct;
                DataProcessOptions options = new DataProcessOptions.Builder()
                        .dataProcessor(new PlatFormDataProcessor(context, session, dentry, serviceName, direct))
                        .requestPropertyHashMap(extendData).build();
                try {
                    // isLocalByte is true because filePath is the staged copy of the bytes.
                    uuidStr = DataTransfer.getInstance().upFile(uploadUrl, filePath, listner, options, true);
                } catch (IllegalStateException e) {
                    if (e.getMessage().equals("DataTransfer find not net work")) {
                        throw new DaoException(1000, "DataTransfer find not net work");
                    } else {
                        uuidStr = null;
                    }

                }
                return uuidStr;
        }
        // Any other direct value goes to the plain content helper with the staged file.
        return upload(filePath, dentry, extendData, context, session, listner, true);
    }

    // 使用本地文件通过Https Post形式上传，到达upload服务
    public final String uploadByHttps(String localUrl, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session,
                                      IDataProcessListener listener) throws DaoException {
        // Same checks and extend-map merge as the plain file upload; only the target base differs.
        if (TextUtils.isEmpty(localUrl)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (context == null) {
            throw new DaoException(1000, "context为空");
        }
        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }

        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.putAll(Utils.toMap(dentry));
        extendData.putAll(Utils.toMap(extendUploadData));

        return uploadByHttps(localUrl, dentry, extendData, context, session, listener, false);
    }

    /**
     * Same steps as the first private helper but on the ${ContentUploadSSLUrl} placeholder; the
     * URL shape, ContentDataProcessor and no-network handling are the same.
     */
    private String uploadByHttps(String localUrl, Dentry dentry, Map<String, Object> extendData, Context context, UUID session,
                                 IDataProcessListener listener, boolean isLocalByte) throws DaoException {
        //文件上传带文件的路径需要对文件路径进行编码
        String uploadUrl = "${ContentUploadSSLUrl}" + "upload" + "?session=" + session;
        if (dentry.getPath() != null) {
            uploadUrl = uploadUrl + "&k=" + Utils.urlEncode(dentry.getPath());
        }
        DataProcessOptions options = new DataProcessOptions.Builder().dataProcessor(new ContentDataProcessor(context, session, dentry))
                .requestPropertyHashMap(extendData).build();

        String uuidStr = null;

        try {
            uuidStr = DataTransfer.getInstance().upFile(uploadUrl, localUrl, listener, options, isLocalByte);
        } catch (IllegalStateException e) {
            if (e.getMessage().equals("DataTransfer find not net work")) {
                throw new DaoException(1000, "DataTransfer find not net work");
            } else {
                uuidStr = null;
            }

        }

        return uuidStr;
    }

    /**
     * HTTPS counterpart of the file upload with serviceName and direct; serviceName must be
     * non-empty.
     */
    public final String uploadByHttps(String localUrl, Dentry dentry, ExtendUploadData extendUploadData, Context context, UUID session,
                                      IDataProcessListener listner, String serviceName, int direct) throws DaoException {
        if (TextUtils.isEmpty(localUrl)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        if (context == null) {
            throw new DaoException(1000, "context为空");
        }
        if (listner == null) {
            throw new DaoException(1000, "listener为空");
        }
        if (serviceName == null || serviceName.equals("")) {
            throw new DaoException(1000, "serviceName为空");
        }
        Map<String, Object> extendData = new HashMap<String, Object>();
        extendData.putAll(Utils.toMap(dentry));
        extendData.putAll(Utils.toMap(extendUploadData));
        String uuidStr = null;
        switch (direct) {
            case 1://平台接口上传
                // Resolves ContentUploadSSLUrl through GlobalHttpConfig for the platform route; as
                // in the byte-array platform upload, no k path parameter is added.
                String uploadUrl = GlobalHttpConfig.getArgument("ContentUploadSSLUrl") + "upload" + "?session=" + session + "&direct=" + direct;
                DataProcessOptions options = new DataProcessOptions.Builder()
                        .dataProcessor(new PlatFormDataProcessor(context, session, dentry, serviceName, direct))
                        .requestPropertyHashMap(extendData).build();
                try {
                    uuidStr = DataTransfer.getInstance().upFile(uploadUrl, localUrl, listner, options, false);
                } catch (IllegalStateException e) {
                    if (e.getMessage().equals("DataTransfer find not net work")) {
                        throw new DaoException(1000, "DataTransfer find not net work");
                    } else {
                        uuidStr = null;
                    }

                }
                return uuidStr;
        }
        // Any other direct value uses the HTTPS content helper.
        return uploadByHttps(localUrl, dentry, extendData, context, session, listner, false);
    }

    /**
     * <p>资源下载</p>
     *
     * @param localUri     本地文件URI
     * @param dentry       资源实体
     * @param version      资源版本
     * @param isOriginData 是否原始格式
     * @param session      会话标识
     * @throws DaoException
     */
    public final void download(String localUri, Dentry dentry, int version, boolean isOriginData, UUID session, IDataProcessListener listener) throws DaoException {
        //分发缩略图文件名为空
        download(localUri, dentry, version, isOriginData, session, listener, "", "");
    }

    /**
     * <p>资源下载</p>
     *
     * @param localUri            本地文件URI
     * @param dentry              资源实体
     * @param version             资源版本
     * @param isOriginData        是否原始格式
     * @param session             会话标识
     * @param listener            内容回调监听
     * @param fileNameWithEx      原始文件下载使用，代表文件名+扩展名
     * @param containsParamString 获取缩略图时文件名的扩展名
     * @throws DaoException
     */

    public final void download(String localUri, Dentry dentry, int version, boolean isOriginData, UUID session, IDataProcessListener listener,
                               String fileNameWithEx, String containsParamString) throws DaoException {
        // localUri, dentry and listener are required; the session is optional and is only added to
        // the query when present.
        if (TextUtils.isEmpty(localUri)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }

        //预定义path
        String dentryPath = dentry.getPath();
        //预定义dentryId
        UUID dentryId = dentry.getDentryId();

        String suffix;

        // dentryId wins over path; the path is appended without Utils.urlEncode here, unlike in
        // list and uploadStatus.
        if (dentryId != null) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?dentryId=" + dentryId;
        } else if (!TextUtils.isEmpty(dentryPath)) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?path=" + dentryPath;
        } else {
            throw new DaoException(1000, "dentryId和path二选一,不可全为空");
        }

        if (session != null) {
            suffix = suffix + "&session=" + session;
        }
        // version is sent as the size parameter, and only when it is positive.
        if (version > 0) {
            suffix = suffix + "&size=" + version;
        }
        //是否使用原始文件下载，来源资料系统
        if (isOriginData) {
            suffix = suffix + "&attachment=true";
            if (!TextUtils.isEmpty(fileNameWithEx)) {
                suffix = suffix + "&name=" + fileNameWithEx;
            }
        }
        // ext is appended whatever isOriginData is; the six-argument overload passes an empty
        // string, so there it is skipped.
        if (!TextUtils.isEmpty(containsParamString)) {
            suffix = suffix + "&ext=" + containsParamString;
        }

        // Uses the application context from AppContextUtils rather than one from the caller, pairs
        // ContentFileDownLoader with DefaultDataProcessorForDownFile, and drops the value downFile
        // returns.
        DataTransfer.getInstance().downFile(suffix,
                localUri,
                listener,
                new DataProcessOptions.Builder()
                        .fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session))
                        .dataProcessor(new DefaultDataProcessorForDownFile())
                        .build());

    }


    /**
     * Same URL rules as the eight-argument download, plus an optional version parameter and a gzip
     * request header. It returns what downFile returns.
     */
    public final String download(String localUri, Dentry dentry, int version, boolean isOriginData, UUID session, IDataProcessListener listener,
                               String fileNameWithEx, String containsParamString, boolean isGzip, String fileVersion) throws DaoException {
        if (TextUtils.isEmpty(localUri)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }

        //预定义path
        String dentryPath = dentry.getPath();
        //预定义dentryId
        UUID dentryId = dentry.getDentryId();

        String suffix;

        if (dentryId != null) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?dentryId=" + dentryId;
        } else if (!TextUtils.isEmpty(dentryPath)) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?path=" + dentryPath;
        } else {
            throw new DaoException(1000, "dentryId和path二选一,不可全为空");
        }

        if (session != null) {
            suffix = suffix + "&session=" + session;
        }
        if (version > 0) {
            suffix = suffix + "&size=" + version;
        }
        //是否使用原始文件下载，来源资料系统
        if (isOriginData) {
            suffix = suffix + "&attachment=true";
            if (!TextUtils.isEmpty(fileNameWithEx)) {
                suffix = suffix + "&name=" + fileNameWithEx;
            }
        }
        if (!TextUtils.isEmpty(containsParamString)) {
            suffix = suffix + "&ext=" + containsParamString;
        }

        // fileVersion is added only when it is non-null and non-empty, after ext.
        if (fileVersion != null && !fileVersion.equals("")) {
            suffix = suffix + "&version=" + fileVersion;
        }

        DataProcessOptions.Builder builder = new DataProcessOptions.Builder();
        // With isGzip the only request property is Accept-Encoding: gzip; otherwise no request
        // properties are set on the builder.
        if (isGzip) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Accept-Encoding", "gzip");
            builder.requestPropertyHashMap(map);
        }
        return DataTransfer.getInstance().downFile(suffix,
                localUri,
                listener,
                builder.fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session))
                        .dataProcessor(new DefaultDataProcessorForDownFile())
                        .build());

    }

    /**
     * @param localUri            保存路径
     * @param dentry              下载的文件资源
     * @param size                返回缩略图规格
     * @param isOrigin            是否原始文件
     * @param session             会话标识
     * @param listener            Dataprocess回调
     * @param fileNameWithEx      如果是原始文件下载时，代表文件名（文件名+扩展名）
     * @param containsParamString 获取缩略图时文件名的扩展名
     * @param downloadServiceName 下载服务名
     * @param totalSize           文件大小
     * @param changeBaseUrlDirect 改变基地址加速下载的类型
     * @param isGzip              是否请求gzip压缩
     * @param version             资源版本
     * @throws DaoException
     */
    public final String download(String localUri, Dentry dentry, int size, boolean isOrigin, UUID session, IDataProcessListener listener, String fileNameWithEx, String containsParamString, String downloadServiceName, long totalSize, int changeBaseUrlDirect, boolean isGzip, String version) throws DaoException {
        // Full download overload: the shared URL rules plus serviceName, fileSize and direct, and
        // a choice of downloader based on direct.
        if (TextUtils.isEmpty(localUri)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }

        //预定义path
        String dentryPath = dentry.getPath();
        //预定义dentryId
        UUID dentryId = dentry.getDentryId();

        String suffix;

        if (dentryId != null) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?dentryId=" + dentryId;
        } else if (!TextUtils.isEmpty(dentryPath)) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?path=" + dentryPath;
        } else {
            throw new DaoException(1000, "dentryId和path二选一,不可全为空");
        }

        if (session != null) {
            suffix = suffix + "&session=" + session;
        }
        if (size > 0) {
            suffix = suffix + "&size=" + size;
        }
        //是否使用原始文件下载，来源资料系统
        if (isOrigin) {
            suffix = suffix + "&attachment=true";
            if (!TextUtils.isEmpty(fileNameWithEx)) {
                suffix = suffix + "&name=" + fileNameWithEx;
            }
        }
        if (!TextUtils.isEmpty(containsParamString)) {
            suffix = suffix + "&ext=" + containsParamString;
        }

        // serviceName is appended as given, without encoding; fileSize is added only when
        // totalSize is positive.
        if (!TextUtils.isEmpty(downloadServiceName)) {
            suffix = suffix + "&serviceName=" + downloadServiceName;
        }

        if (totalSize > 0) {
            suffix = suffix + "&fileSize=" + totalSize;
        }

        // direct is always appended, including 0, so it comes before the optional version
        // parameter in every URL from this overload.
        suffix = suffix + "&direct=" + changeBaseUrlDirect;

        if (version != null && !version.equals("")) {
            suffix = suffix + "&version=" + version;
        }

        DataProcessOptions.Builder builder = new DataProcessOptions.Builder();
        if (isGzip) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("Accept-Encoding", "gzip");
            builder.requestPropertyHashMap(map);
        }
        String fileUri = null;
        // direct 1 pairs PlatFormFileDownLoader with a PlatFormDataProcessorForDownFile given
        // totalSize; every other value uses the content downloader and default processor. The gzip
        // header set above applies to both.
        switch (changeBaseUrlDirect) {
            case 1:
                //通过平台接口下载
                builder.fileDownloader(new PlatFormFileDownLoader(AppContextUtils.getContext(), session))
                        .dataProcessor(new PlatFormDataProcessorForDownFile().setmTotalSize(totalSize));
                fileUri = DataTransfer.getInstance().downFile(suffix,
                        localUri,
                        listener,
                        builder.build());
                return fileUri;

            default:
                builder.fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session))
                        .dataProcessor(new DefaultDataProcessorForDownFile())
                        .build();
                fileUri = DataTransfer.getInstance().downFile(suffix,
                        localUri,
                        listener,
                        builder.build());
                return fileUri;
        }
    }


    /**
     * <p>资源下载</p>
     *
     * @param localUrl            本地文件URI
     * @param dentry              资源实体
     * @param version             资源版本
     * @param isOriginData        是否原始格式
     * @param session             会话标识
     * @param listener            回调监听
     * @param fileNameWithEx      原始文件下载使用，代表文件名+扩展名
     * @param containsParamString 拼接在缩略图接口的参数，原始文件忽略此参数
     * @param downloadServiceName 下载服务名
     * @param totalSize           文件大小
     * @param changeBaseUrlDirect 改变基地址加速下载的类型
     * @throws DaoException
     */
    public final String download(String localUrl, Dentry dentry, int version, boolean isOriginData, UUID session, IDataProcessListener listener,
                                 String fileNameWithEx, String containsParamString, String downloadServiceName, long totalSize, int changeBaseUrlDirect) throws DaoException {
        // Same as the previous overload without gzip or version; each branch builds its options
        // inline.
        if (TextUtils.isEmpty(localUrl)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }

        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }

        //预定义path
        String dentryPath = dentry.getPath();
        //预定义dentryId
        UUID dentryId = dentry.getDentryId();

        String suffix;

        if (dentryId != null) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?dentryId=" + dentryId;
        } else if (!TextUtils.isEmpty(dentryPath)) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?path=" + dentryPath;
        } else {
            throw new DaoException(1000, "dentryId和path二选一,不可全为空");
        }

        if (session != null) {
            suffix = suffix + "&session=" + session;
        }
        if (version > 0) {
            suffix = suffix + "&size=" + version;
        }
        //是否使用原始文件下载，来源资料系统
        if (isOriginData) {
            suffix = suffix + "&attachment=true";
            if (!TextUtils.isEmpty(fileNameWithEx)) {
                suffix = suffix + "&name=" + fileNameWithEx;
            }
        }
        if (!TextUtils.isEmpty(containsParamString)) {
            suffix = suffix + "&ext=" + containsParamString;
        }
        if (!TextUtils.isEmpty(downloadServiceName)) {
            suffix = suffix + "&serviceName=" + downloadServiceName;
        }
        if (totalSize > 0) {
            suffix = suffix + "&fileSize=" + totalSize;
        }

        suffix = suffix + "&direct=" + changeBaseUrlDirect;
        String fileUri = null;
        // direct 1 selects the platform downloader and processor with totalSize; any other value
        // uses the content pair.
        switch (changeBaseUrlDirect) {
            case 1:
                //通过平台接口下载
                fileUri = DataTransfer.getInstance().downFile(suffix,
                        localUrl,
                        listener,
                        new DataProcessOptions.Builder()
                                .fileDownloader(new PlatFormFileDownLoader(AppContextUtils.getContext(), session))
                                .dataProcessor(new PlatFormDataProcessorForDownFile().setmTotalSize(totalSize))
                                .build());
                return fileUri;

            default:
                fileUri = DataTransfer.getInstance().downFile(suffix,
                        localUrl,
                        listener,
                        new DataProcessOptions.Builder()
                                .fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), session))
                                .dataProcessor(new DefaultDataProcessorForDownFile())
                                .build());
                return fileUri;
        }
    }

    /**
     * <p>通过Https下载资源</p>
     *
     * @param localUri     本地文件URI
     * @param dentry       资源实体
     * @param version      资源版本
     * @param isOriginData 是否原始格式（未使用）
     * @param session      会话标识
     * @param listener     回调监听
     * @throws DaoException
     */
    public final String downloadByHttps(String localUri, Dentry dentry, int version, boolean isOriginData, UUID session, IDataProcessListener listener) throws DaoException {
        // HTTPS download built on ${ContentDownSSLUrl}: only the id or path, the session and the
        // size reach the URL, and SSLContentFileDownLoader does the transfer.
        if (TextUtils.isEmpty(localUri)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }

        //预定义path
        String dentryPath = dentry.getPath();
        //预定义dentryId
        UUID dentryId = dentry.getDentryId();

        String suffix;

        if (dentryId != null) {
            suffix = "${ContentDownSSLUrl}" + "download" + "?dentryId=" + dentryId;
        } else if (!TextUtils.isEmpty(dentryPath)) {
            suffix = "${ContentDownSSLUrl}" + "download" + "?path=" + dentryPath;
        } else {
            throw new DaoException(1000, "dentryId和path二选一,不可全为空");
        }

        if (session != null) {
            suffix = suffix + "&session=" + session;
        }
        if (version > 0) {
            suffix = suffix + "&size=" + version;
        }

        return DataTransfer.getInstance().downFile(suffix,
                localUri,
                listener,
                new DataProcessOptions.Builder()
                        .fileDownloader(new SSLContentFileDownLoader(AppContextUtils.getContext(), session))
                        .dataProcessor(new DefaultDataProcessorForDownFile())
                        .build());
    }

    /**
     * <p>通过Https下载资源</p>
     *
     * @param localUri            本地文件URI
     * @param dentry              资源实体
     * @param size                返回缩略图规格
     * @param isOrigin            是否原始文件
     * @param session             会话标识
     * @param listener            回调监听
     * @param fileNameWithEx      原始文件下载使用，代表文件名+扩展名
     * @param containsParamString 获取缩略图时文件名的扩展名
     * @param downloadServiceName 下载服务名
     * @param totalSize           文件大小
     * @param changeBaseUrlDirect 改变基地址加速下载的类型
     * @throws DaoException
     */
    public final String downloadByHttps(String localUri, Dentry dentry, int size, boolean isOrigin, UUID session, IDataProcessListener listener,
                                        String fileNameWithEx, String containsParamString, String downloadServiceName, long totalSize, int changeBaseUrlDirect) throws DaoException {
        // HTTPS version of the full download: same parameter order and URL rules, but on
        // ${ContentDownSSLUrl} with the SSL downloader classes.
        if (TextUtils.isEmpty(localUri)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }

        //预定义path
        String dentryPath = dentry.getPath();
        //预定义dentryId
        UUID dentryId = dentry.getDentryId();

        String suffix;

        if (dentryId != null) {
            suffix = "${ContentDownSSLUrl}" + "download" + "?dentryId=" + dentryId;
        } else if (!TextUtils.isEmpty(dentryPath)) {
            suffix = "${ContentDownSSLUrl}" + "download" + "?path=" + dentryPath;
        } else {
            throw new DaoException(1000, "dentryId和path二选一,不可全为空");
        }

        if (session != null) {
            suffix = suffix + "&session=" + session;
        }
        if (size > 0) {
            suffix = suffix + "&size=" + size;
        }
        //是否使用原始文件下载，来源资料系统
        if (isOrigin) {
            suffix = suffix + "&attachment=true";
            if (!TextUtils.isEmpty(fileNameWithEx)) {
                suffix = suffix + "&name=" + fileNameWithEx;
            }
        }
        if (!TextUtils.isEmpty(containsParamString)) {
            suffix = suffix + "&ext=" + containsParamString;
        }
        if (!TextUtils.isEmpty(downloadServiceName)) {
            suffix = suffix + "&serviceName=" + downloadServiceName;
        }
        if (totalSize > 0) {
            suffix = suffix + "&fileSize=" + totalSize;
        }

        suffix = suffix + "&direct=" + changeBaseUrlDirect;

        DataProcessOptions.Builder builder = new DataProcessOptions.Builder();
        String fileUri = null;
        // direct 1 uses SSLPlatFormFileDownLoader with the platform processor and totalSize; any
        // other value uses SSLContentFileDownLoader with the default processor.
        switch (changeBaseUrlDirect) {
            case 1:
                //通过平台接口下载
                builder.fileDownloader(new SSLPlatFormFileDownLoader(AppContextUtils.getContext(), session))
                        .dataProcessor(new PlatFormDataProcessorForDownFile().setmTotalSize(totalSize));
                fileUri = DataTransfer.getInstance().downFile(suffix,
                        localUri,
                        listener,
                        builder.build());
                return fileUri;

            default:
                builder.fileDownloader(new SSLContentFileDownLoader(AppContextUtils.getContext(), session))
                        .dataProcessor(new DefaultDataProcessorForDownFile())
                        .build();
                fileUri = DataTransfer.getInstance().downFile(suffix,
                        localUri,
                        listener,
                        builder.build());
                return fileUri;
        }
    }

    /**
     * <p>共享资源</p>
     *
     * @param dentryId 资源ID号
     * @param password 共享密码
     * @param session  会话标识
     * @throws DaoException
     */
    public final void share(UUID dentryId, String password, UUID session) throws DaoException {
        // Both the id and the session are required; the password is optional.
        if (dentryId == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY_ID);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }

        String subFix = URL_SEPARATOR + dentryId + "/actions/share" + URI_SESSION + session;
        Map<String, Object> map = new HashMap<String, Object>();

        // Either branch POSTs to '/<id>/actions/share?session=<s>'; the body is an empty map when
        // no password is given, or holds the password.
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);

            post(getResourceUri() + subFix, map, null, String.class);
        } else {
            post(getResourceUri() + subFix, map, null, String.class);
        }
    }

    /**
     * <p>取消共享</p>
     */
    public final void unShare(UUID dentryId, UUID session) throws DaoException {
        if (dentryId == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY_ID);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }

        String subFix = URL_SEPARATOR + dentryId + "/actions/unshare" + URI_SESSION + session;

        // POSTs with no body; the String response is not returned.
        post(getResourceUri() + subFix, null, null, String.class);
    }

    /**
     * 查看共享资料
     */
    public final Dentry getShare(UUID dentryId) throws DaoException {
        // Works without a session: it sends a GET to '${ContentBaseUrl}share?dentryId=<id>',
        // outside the dentries base.
        if (dentryId == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY_ID);
        }
        String subFix = "share" + "?dentryId=" + dentryId;

        return get("${ContentBaseUrl}" + subFix, null, Dentry.class);
    }

    /**
     * <p>获取空间容量使用量</p>
     *
     * @param dentryId 共享目录资源ID号
     * @param session  会话标识
     * @throws DaoException
     */
    public final Map<String, Object> getCapacity(UUID dentryId, UUID session) throws DaoException {
        if (dentryId == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY_ID);
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        String path = URL_SEPARATOR + dentryId + "/actions/capacity" + URI_SESSION + session;

        // The capacity data comes back as a raw Map read from the response.
        return get(getResourceUri() + path, null, Map.class);
    }

    /**
     * <p>资源验证密码</p>
     *
     * @param dentryId 资源ID号
     * @param password 密码
     * @throws DaoException
     */
    public final Map<String, Object> checkPassword(UUID dentryId, String password) throws DaoException {
        if (dentryId == null) {
            throw new DaoException(1000, "dentry_id为空");
        }
        if (TextUtils.isEmpty(password)) {
            throw new DaoException(1000, "password为空");
        }

        // Same share endpoint as getShare but sent as a POST with the password in the body; the
        // answer is returned as a Map.
        String subFix = "share?dentryId=" + dentryId;

        Map<String, Object> requestData = null;
        if (!TextUtils.isEmpty(password)) {
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("password", password);

            requestData = post("${ContentBaseUrl}" + subFix, map, null, Map.class);
        } else {
            requestData = post("${ContentBaseUrl}" + subFix, null, null, Map.class);
        }

        return requestData;
    }

    /**
     * <p>获取资料分片状态</p>
     *
     * @param dentry  资源实体
     * @param version 分片数
     * @param session 会话标识
     * @throws DaoException
     */
    public final Map<String, Object> uploadStatus(Dentry dentry, int version, UUID session) throws DaoException {
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }

        // name is required and is URL-encoded before it goes into the query.
        String name = dentry.getName();
        if (TextUtils.isEmpty(name)) {
            throw new DaoException(1000, "name为空");
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }

        String uri;
        name = Utils.urlEncode(name);
        // parentId wins over path, and path is URL-encoded; version is sent as chunks. Example:
        // parent P, name 'a b', version 4 and session T give
        // '${ContentBaseUrl}upload/actions/status?session=T&parentId=P&name=' plus the encoded
        // name and '&chunks=4'.
        if (dentry.getParentId() != null) {
            uri = "${ContentBaseUrl}" + "upload/actions/status" + URI_SESSION + session +
                    "&parentId=" + dentry.getParentId() + "&name=" + name + "&chunks=" + version;
        } else if (!TextUtils.isEmpty(dentry.getPath())) {
            uri = "${ContentBaseUrl}" + "upload/actions/status" + URI_SESSION + session +
                    "&path=" + Utils.urlEncode(dentry.getPath()) + "&name=" + name + "&chunks=" + version;
        } else {
            throw new DaoException(1000, "parentId和path二选一,不可全为空");
        }

        return get(uri, null, Map.class);
    }

    /**
     * 增加点击数
     *
     * @param dentryId 资源ID
     * @param hits     点击数量
     */
    public final void addHits(UUID dentryId, int hits) throws DaoException {
        if (dentryId == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY_ID);
        }
        // hits must be at least 1; no session is added to this request.
        if (hits <= 0) {
            throw new DaoException(1000, "不合法的hits");
        }

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("hits", hits);

        String subFix = URL_SEPARATOR + dentryId + "/actions/hits";

        // PUT to dentries/<id>/actions/hits with the count under the key hits; the String response
        // is not returned.
        put(getResourceUri() + subFix, params, null, String.class);
    }


    /**
     * 批量增加点击数
     *
     * @param dentryIds 资源ID列表
     * @param hitsList  点击数量列表
     */
    public final void addMultiHits(List<UUID> dentryIds, List<Integer> hitsList) throws DaoException {
        // The ids are checked first, each element must be non-null, and only then is the hit list
        // checked.
        if (dentryIds == null) {
            throw new DaoException(1000, "dentry_ids为空");
        }
        for (int i = 0; i < dentryIds.size(); i++) {
            if (dentryIds.get(i) == null) {
                throw new DaoException(1000, LOG_NULL_DENTRY_ID);
            }
        }
        if (hitsList == null) {
            throw new DaoException(1000, "hits为空");
        }

        for (int i = 0; i < hitsList.size(); i++) {
            // The null test comes first so a null Integer is never unboxed for the comparison;
            // zero and negative counts are rejected.
            if (hitsList.get(i) == null || hitsList.get(i) <= 0) {
                throw new DaoException(1000, "不合法的hits");
            }
        }

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("dentry_ids", dentryIds);
        params.put("hits", hitsList);

        String subFix = URL_SEPARATOR + "actions/hits";

        // Both lists go out in one PATCH body under dentry_ids and hits; no session is sent.
        patch(getResourceUri() + subFix, params, null, String.class);
    }

    /**
     * 获取真实地址
     *
     * @param sessionId    session ID
     * @param uri          相对或绝对地址
     * @param version      版本号
     * @param changeServer 是否改变服务器
     * @param changeHttp   是否改变http协议
     * @param serviceName  服务名
     * @param direct       0：内部机制加速 1：平台接口加速
     * @return 绝对类型地址
     * @throws DaoException
     */
    public final String getRealUrl(String sessionId, String uri, String version, String changeServer, String changeHttp, String serviceName, String direct) throws DaoException {
        // Passes every argument through to CsManager.getRealUrl without any checks of its own.
        return CsManager.getRealUrl(sessionId, uri, version, changeServer, changeHttp, serviceName, direct);
    }

    /**
     * Downloads by static path rather than by dentry: the URL is built from ${ContentDownBaseUrl},
     * an optional session segment, and 'static' followed by path.
     */
    public final String resource(String localUri, String path, int size, boolean isAccord, UUID sessionId, IDataProcessListener listener, String fileNameWithEx, String containsParamString, String serviceName, long totalSize, int changeBaseUrlDirect) throws DaoException {
        if (TextUtils.isEmpty(localUri)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (TextUtils.isEmpty(path)) {
            throw new DaoException(1000, "path为空");
        }

        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }

        String base = "${ContentDownBaseUrl}";
        String uri = "";

        // The session goes into the path, not the query. Example: session T and path '/img/a.png'
        // give '${ContentDownBaseUrl}T/static/img/a.png'; path is joined directly after 'static',
        // so it must supply its own leading '/'.
        if (sessionId != null) {
            uri = base + sessionId + "/" + "static" + path;
        } else {
            uri = base + "static" + path;
        }

        // size, when positive, is the first query parameter and opens the query with '?'.
        if (size > 0) {
            uri += "?size=" + size;
        }

        // attachment picks '?' or '&' by whether size was added; name follows with '&' because a
        // query is open by then.
        if (isAccord) {
            if (size <= 0) {
                uri += "?attachment=true";
            } else {
                uri += "&attachment=true";
            }

            if (!TextUtils.isEmpty(fileNameWithEx)) {
                uri += "&name=" + fileNameWithEx;
            }
        }

        // From here each parameter checks for an existing '?' to choose its separator. Example:
        // size 0, isAccord false, serviceName 'svc', totalSize 0 and direct 0 give
        // '.../static/a.png?serviceName=svc&direct=0'.
        if (!TextUtils.isEmpty(containsParamString)) {
            uri += (uri.contains("?") ? "&" : "?") + "ext=" + containsParamString;
        }
        if (!TextUtils.isEmpty(serviceName)) {
            uri = uri + (uri.contains("?") ? "&" : "?") + "serviceName=" + serviceName;

        }

        if (totalSize > 0) {
            uri += (uri.contains("?") ? "&" : "?") + "fileSize=" + totalSize;
        }

        // direct is always appended, so every URL from this overload has a query.
        uri = uri + (uri.contains("?") ? "&" : "?") + "direct=" + changeBaseUrlDirect;
        String fileUri = null;
        // direct 1 uses the platform downloader and processor with totalSize; any other value uses
        // the content pair.
        switch (changeBaseUrlDirect) {
            case 1:
                //通过平台接口下载
                fileUri = DataTransfer.getInstance().downFile(uri,
                        localUri,
                        listener,
                        new DataProcessOptions.Builder()
                                .fileDownloader(new PlatFormFileDownLoader(AppContextUtils.getContext(), sessionId))
                                .dataProcessor(new PlatFormDataProcessorForDownFile().setmTotalSize(totalSize))
                                .build());
                return fileUri;

            default:
                fileUri = DataTransfer.getInstance().downFile(uri,
                        localUri,
                        listener,
                        new DataProcessOptions.Builder()
                                .fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), sessionId))
                                .dataProcessor(new DefaultDataProcessorForDownFile())
                                .build());
                return fileUri;
        }
    }

    /**
     * 根据path下载资料
     *
     * @param localUri            文件存储路径
     * @param path                数据路径
     * @param size                缩略图规格
     * @param isAccord            是否以附件形式下载
     * @param sessionId           会话标识
     * @param listener            下载状态获取
     * @param fileNameWithEx      原始文件下载使用，代表文件名+扩展名
     * @param containsParamString 获取缩略图时文件名的扩展名
     * @throws DaoException
     */
    public final String resource(String localUri, String path, int size, boolean isAccord, UUID sessionId, IDataProcessListener listener,
                                 String fileNameWithEx, String containsParamString) throws DaoException {
        // Shorter static-path download: same rules for size, attachment, name and ext, but no
        // serviceName, fileSize or direct, and always the content downloader.
        if (TextUtils.isEmpty(localUri)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }

        if (TextUtils.isEmpty(path)) {
            throw new DaoException(1000, "path为空");
        }

        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }
        String base = "${ContentDownBaseUrl}";

        String uri = "";

        if (sessionId != null) {
            uri = base + sessionId + "/" + "static" + path;
        } else {
            uri = base + "static" + path;
        }

        if (size > 0) {
            uri += "?size=" + size;
        }

        if (isAccord) {
            if (size <= 0) {
                uri += "?attachment=true";
            } else {
                uri += "&attachment=true";
            }

            if (!TextUtils.isEmpty(fileNameWithEx)) {
                uri += "&name=" + fileNameWithEx;
            }
        }

        if (!TextUtils.isEmpty(containsParamString)) {
            uri += (uri.contains("?") ? "&" : "?") + "ext=" + containsParamString;
        }

        return DataTransfer.getInstance().downFile(uri,
                localUri,
                listener,
                new DataProcessOptions.Builder()
                        .fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), sessionId))
                        .dataProcessor(new DefaultDataProcessorForDownFile())
                        .build());
    }

    /**
     * 根据path下载资料
     *
     * @param localUri  文件存储路径
     * @param path      数据路径
     * @param size      缩略图规格
     * @param isAccord  是否以附件形式下载
     * @param sessionId 会话标识
     * @param listener  下载状态获取
     * @throws DaoException
     */
    public final void resource(String localUri, String path, int size, boolean isAccord, UUID sessionId, IDataProcessListener listener) throws DaoException {
        // Forwards with empty name and ext, so neither is appended; the returned string is
        // dropped.
        resource(localUri, path, size, isAccord, sessionId, listener, "", "");
    }

    /**
     * 资源下载
     *
     * @param localUri     文件存储路径
     * @param dentry       资源实体
     * @param version      资源版本
     * @param isOriginData 是否原始格式
     * @param sessionId    会话标识
     * @param listener     下载状态获取
     * @throws DaoException
     */
    public final String downloadR(String localUri, Dentry dentry, int version, boolean isOriginData, UUID sessionId, IDataProcessListener listener) throws DaoException {
        // Forwards with empty fileNameWithEx and containsParamString, and returns the downFile
        // result.
        return downloadR(localUri, dentry, version, isOriginData, sessionId, listener, "", "");
    }

    /**
     * 资源下载
     *
     * @param localUri            文件存储路径
     * @param dentry              资源实体
     * @param version             资源版本
     * @param isOriginData        是否原始格式
     * @param sessionId           会话标识
     * @param listener            下载状态获取
     * @param fileNameWithEx      原始文件下载使用，代表文件名+扩展名
     * @param containsParamString 获取缩略图时文件名的扩展名
     * @throws DaoException
     */
    public final String downloadR(String localUri, Dentry dentry, int version, boolean isOriginData, UUID sessionId, IDataProcessListener listener,
                                  String fileNameWithEx, String containsParamString) throws DaoException {
        // Same URL and downloader as the eight-argument download, except that the value downFile
        // returns is handed back.
        if (TextUtils.isEmpty(localUri)) {
            throw new DaoException(1000, LOG_LOCAL_URI);
        }
        if (dentry == null) {
            throw new DaoException(1000, LOG_NULL_DENTRY);
        }
        if (listener == null) {
            throw new DaoException(1000, "listener为空");
        }

        //预定义path
        String dentryPath = dentry.getPath();
        //预定义dentryId
        UUID dentryId = dentry.getDentryId();

        String suffix;

        if (dentryId != null) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?dentryId=" + dentryId;
        } else if (!TextUtils.isEmpty(dentryPath)) {
            suffix = "${ContentDownBaseUrl}" + "download" + "?path=" + dentryPath;
        } else {
            throw new DaoException(1000, "dentryId和path二选一,不可全为空");
        }

        if (sessionId != null) {
            suffix = suffix + "&session=" + sessionId;
        }
        if (version > 0) {
            suffix = suffix + "&size=" + version;
        }
        //是否使用原始文件下载，来源资料系统
        if (isOriginData) {
            suffix = suffix + "&attachment=true";
            if (!TextUtils.isEmpty(fileNameWithEx)) {
                suffix = suffix + "&name=" + fileNameWithEx;
            }
        }
        if (!TextUtils.isEmpty(containsParamString)) {
            suffix = suffix + "&ext=" + containsParamString;
        }

        return DataTransfer.getInstance().downFile(suffix,
                localUri,
                listener,
                new DataProcessOptions.Builder()
                        .fileDownloader(new ContentFileDownLoader(AppContextUtils.getContext(), sessionId))
                        .dataProcessor(new DefaultDataProcessorForDownFile())
                        .build());
    }

    /**
     * Forwards with empty name and ext to the ten-argument download, keeping isGzip. Here size
     * fills that method's version parameter (sent as size), and version becomes its fileVersion.
     */
    public final String download(String localUri, Dentry dentry, int size, boolean isOrigin, UUID session, IDataProcessListener listener, boolean isGzip, String version) throws DaoException {
        //分发缩略图文件名为空
        return download(localUri, dentry, size, isOrigin, session, listener, "", "", isGzip, version);
    }

}
