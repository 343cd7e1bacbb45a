package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.dao.DentryDao;
import com.nd.smartcan.content.dao.PackProcessDao;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 *
 * 文件目录信息
 *
 */
public class Dentry {
    /**
     * Each KEY_ constant names one JSON property and is used on the field, its getter and its
     * setter. Renaming a value changes the wire name in all three places at once.
     */
    private static final String KEY_DENTRY_ID = "dentry_id";
    private static final String KEY_SERVICE_ID = "service_id";
    private static final String KEY_PARENT_ID = "parent_id";
    private static final String KEY_PATH = "path";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NAME = "name";
    private static final String KEY_OTHER_NAME = "other_name";
    private static final String KEY_INFO = "info";
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_UID = "uid";
    private static final String KEY_HITS = "hits";
    private static final String KEY_CREATE_AT = "create_at";
    private static final String KEY_UPDATE_AT = "update_at";
    private static final String KEY_EXPIRE_AT = "expire_at";
    private static final String KEY_FLAG = "flag";
    private static final String KEY_INODE = "inode";
    private static final String KEY_INODE_ID = "inode_id";
    /**
     * Used only as the builder's starting value for mFlag. A Dentry from DentryBuilder therefore
     * reports -999 until a flag is set. A Dentry from the no-arg constructor starts at 0.
     */
    private static final int DEFAULT_VALUE_FLAG = -999;

    /**
     * 项目ID
     */
    @JsonProperty(KEY_SERVICE_ID)
    private UUID mServiceId;
    /**
     * 父级dentry
     */
    @JsonProperty(KEY_PARENT_ID)
    private UUID mParentId;
    /**
     * 父路径
     */
    @JsonProperty(KEY_PATH)
    private String mPath;
    /**
     * dentry类型
     */
    @JsonProperty(KEY_TYPE)
    private int mType;
    /**
     * dentry名称
     */
    @JsonProperty(KEY_NAME)
    private String mName;
    /**
     * 别名
     */
    @JsonProperty(KEY_OTHER_NAME)
    private String mOtherName;
    /**
     * 描述信息
     */
    @JsonProperty(KEY_INFO)
    private Map mInfo;
    /**
     * 作用域
     */
    @JsonProperty(KEY_SCOPE)
    private int mScope;
    /**
     * 用户Id
     */
    @JsonProperty(KEY_UID)
    private Long mUid;
    /**
     * 统计点击数
     */
    @JsonProperty(KEY_HITS)
    private int mHits;
    /**
     * 创建时间
     */
    @JsonProperty(KEY_CREATE_AT)
    private Long mCreateAt;
    /**
     * 修改时间
     */
    @JsonProperty(KEY_UPDATE_AT)
    private Long mUpdateAt;

    /**
     * 过期时间
     */
    @JsonProperty(KEY_EXPIRE_AT)
    private Long mExpireAt;

    /**
     * 状态值(用于存储状态类信息, 如文件上传过程状态)
     */
    @JsonProperty(KEY_FLAG)
    private int mFlag;

    /**
     * inode实例
     */
    @JsonProperty(KEY_INODE)
    private INode mINode;

    /**
     * inode实例Id
     */
    @JsonProperty(KEY_INODE_ID)
    private UUID mINodeId;

    /**
     * 主键ID
     */
    @JsonProperty(KEY_DENTRY_ID)
    private UUID mDentryId;

    /**
     * Each instance owns its own DentryDao. The instance methods (create, delete, edit,
     * quickUpload, upload, uploadStatus) all pass this entity to it. The static helpers below
     * never use this field; each creates a fresh DentryDao per call.
     */
    private DentryDao mDentryDao = new DentryDao();

    /**
     * 构造器
     */
    public Dentry() {
        // Boolean.FALSE unboxes to false, so this branch never runs and prints nothing. Hack is
        // referenced only inside it.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies every builder field across. mInfo and mINode are assigned by reference, so the built
     * Dentry and the builder share the same Map and INode objects. Later changes to that Map
     * through either one are visible in both.
     */
    public Dentry(DentryBuilder builder) {
        // The builder's defaults carry over as is: type, scope and hits of -1 and a flag of
        // DEFAULT_VALUE_FLAG. These differ from the 0 values a no-arg Dentry gets, so code that
        // checks for "unset" must know which constructor made the object.
        this.mDentryId = builder.mDentryId;
        this.mServiceId = builder.mServiceId;
        this.mParentId = builder.mParentId;
        this.mPath = builder.mPath;
        this.mType = builder.mType;
        this.mName = builder.mName;
        this.mOtherName = builder.mOtherName;
        this.mInfo = builder.mInfo;
        this.mScope = builder.mScope;
        this.mUid = builder.mUid;
        this.mHits = builder.mHits;
        this.mCreateAt = builder.mCreateAt;
        this.mUpdateAt = builder.mUpdateAt;
        this.mExpireAt = builder.mExpireAt;
        this.mFlag = builder.mFlag;
        this.mINode = builder.mINode;
        this.mINodeId = builder.mINodeId;
    }

    /**
     * 增加计数
     *
     * @param dentryId 文件的dentry Id
     * @param hits     点击次数
     * @throws DaoException dao层异常
     */
    public static void addHits(UUID dentryId, int hits) throws DaoException {
        // A new DentryDao is created for every static call, so no state is kept between calls.
        DentryDao dentryDao = new DentryDao();
        dentryDao.addHits(dentryId, hits);
    }

    /**
     * 批量增加计数
     *
     * @param dentryIdList 批量dentry ids
     * @param hitsList     批量hits
     * @throws DaoException dao层异常
     */
    public static void addMultiHits(List<UUID> dentryIdList, List<Integer> hitsList) throws DaoException {
        DentryDao dentryDao = new DentryDao();
        // Both lists go to the DAO unchanged. This method does not check that they have equal
        // length or are non-null.
        dentryDao.addMultiHits(dentryIdList, hitsList);
    }

    /**
     * 获取文件夹打包进度
     *
     * @param dentry    打包的dentry Id
     * @param serviceId 项目ID
     * @return 打包进度
     * @throws DaoException dao层异常
     */
    public static PackProcess getPachProcess(UUID dentry, UUID serviceId, String responseEncoding) throws DaoException {

        // The responseEncoding argument is passed to PackProcessDao unchanged.
        PackProcessDao packDao = new PackProcessDao();
        PackProcess packProcess = packDao.getPackProcess(dentry, serviceId, responseEncoding);
        return packProcess;
    }

    /**
     * 文件夹打包下载
     *
     * @param dentry    打包dentry，打包dentry类型为Config.FOLDER
     * @param withMeta  是否返回元数据，由于需要获取文件元数据需要调服务获取元数据。 会消耗请求时间
     * @param serviceId 项目ID
     * @return 打包后的dentry
     * @throws DaoException dao层异常
     */
    @Deprecated
    public static Dentry pack(Dentry dentry, String type, Map<UUID, String> duplicatedDentries,
                              Map<String, String> dirDuplicatedDentries, int option, boolean withMeta, UUID serviceId) throws
            DaoException {
        // Deprecated overload. It takes no isAsynDeleteTempDir argument and calls the shorter
        // DentryDao.pack signature.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.pack(dentry, type, duplicatedDentries, dirDuplicatedDentries, option, withMeta, serviceId);
    }

    /**
     * 文件夹打包下载
     *
     * @param dentry              打包dentry，打包dentry类型为Config.FOLDER
     * @param withMeta            是否返回元数据，由于需要获取文件元数据需要调服务获取元数据。 会消耗请求时间
     * @param serviceId           项目ID
     * @param isAsynDeleteTempDir 是否异步删除临时目录
     * @return 打包后的dentry
     * @throws DaoException dao层异常
     */
    @Deprecated
    public static Dentry pack(Dentry dentry, String type, Map<UUID, String> duplicatedDentries,
                              Map<String, String> dirDuplicatedDentries, int option, boolean withMeta, UUID serviceId, boolean
                                      isAsynDeleteTempDir) throws
            DaoException {
        // Deprecated overload. It forwards isAsynDeleteTempDir as given.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.pack(dentry, type, duplicatedDentries, dirDuplicatedDentries, option, withMeta, serviceId,
                isAsynDeleteTempDir);
    }

    /**
     * 文件夹异步打包下载
     *
     * @param dentry    打包dentry，打包dentry类型为Config.FOLDER
     * @param withMeta  是否返回元数据，由于需要获取文件元数据需要调服务获取元数据。 会消耗请求时间
     * @param serviceId 项目ID
     * @return 打包后的dentry
     * @throws DaoException dao层异常
     */
    public static Dentry asynPack(Dentry dentry, String type, Map<UUID, String> duplicatedDentries,
                                  Map<String, String> dirDuplicatedDentries, int option, boolean withMeta, UUID serviceId) throws
            DaoException {

        // Always passes false as the final asynchronous-temp-dir-delete flag. Use the
        // eight-argument overload to choose it.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.asynPack(dentry, type, duplicatedDentries, dirDuplicatedDentries, option, withMeta, serviceId,
                false);
    }

    /**
     * 文件夹异步打包下载
     *
     * @param dentry             打包dentry，打包dentry类型为Config.FOLDER
     * @param withMeta           是否返回元数据，由于需要获取文件元数据需要调服务获取元数据。 会消耗请求时间
     * @param serviceId          项目ID
     * @param isAsynDeleteTemDir 是否异步删除临时目录
     * @return 打包后的dentry
     * @throws DaoException dao层异常
     */
    public static Dentry asynPack(Dentry dentry, String type, Map<UUID, String> duplicatedDentries,
                                  Map<String, String> dirDuplicatedDentries, int option, boolean withMeta, UUID serviceId,
                                  boolean isAsynDeleteTemDir) throws
            DaoException {

        // Same as the seven-argument asynPack, but the caller decides the final flag.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.asynPack(dentry, type, duplicatedDentries, dirDuplicatedDentries, option, withMeta, serviceId,
                isAsynDeleteTemDir);
    }

    /**
     * 检查密码
     *
     * @param serviceId 项目ID
     * @return map
     * @throws DaoException dao层异常
     */
    public static Map<String, Object> checkPassword(UUID serviceId, String dentryId) throws DaoException {
        // serviceId is a UUID but dentryId is a String here; both go to the DAO as given.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.checkPassword(serviceId, dentryId);
    }

    /**
     * 文件下载
     *
     * @param dentry    下载的dentry
     * @param networkQT 网络请求:Config.NETWORK_QT_NORMAL:为不下载 NETWORK_QT_WIFI:s为只在wifi下下载
     *                  NETWORK_QT_FREE:为在流量和wifi下都下载.默认为Config.NETWORK_QT_NORMAL
     * @param listener  数据传输监听接口
     * @return String 下载文件夹文件夹/文件的路径
     * @throws DaoException dao层异常
     */
    public static String download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                  IDataProcessListener listener, String password, String outputFile, String md5, long size, int historyCount) throws DaoException {
        // Forwards all eleven arguments, including md5, size and historyCount, and returns the
        // DAO's result path.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.download(path, dentry, networkQT, replace, serviceId, listener, password, outputFile, md5, size,
                historyCount);
    }

    /**
     * 文件下载
     *
     * @param dentry            下载的dentry
     * @param networkQT         网络请求:Config.NETWORK_QT_NORMAL:为不下载 NETWORK_QT_WIFI:s为只在wifi下下载
     *                          NETWORK_QT_FREE:为在流量和wifi下都下载.默认为Config.NETWORK_QT_NORMAL
     * @param listener          数据传输监听接口
     * @param isFileNameUseUuid 下载文件名是否使用uuid
     * @param fileName          自定义下载的文件名称
     * @return String 下载文件夹文件夹/文件的路径
     * @throws DaoException dao层异常
     */
    public static String download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                  IDataProcessListener listener, String password, String outputFile, String md5, long size, int historyCount, boolean isFileNameUseUuid,
                                  String fileName) throws DaoException {
        // Adds isFileNameUseUuid and fileName to the eleven-argument form.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.download(path, dentry, networkQT, replace, serviceId, listener, password, outputFile, md5, size,
                historyCount, isFileNameUseUuid, fileName);
    }

    /**
     * 文件下载
     *
     * @param dentry        下载的dentry
     * @param networkQT     网络请求:Config.NETWORK_QT_NORMAL:为不下载 NETWORK_QT_WIFI:s为只在wifi下下载
     *                      NETWORK_QT_FREE:为在流量和wifi下都下载.默认为Config.NETWORK_QT_NORMAL
     * @param listener      数据传输监听接口
     * @param curDownLoadId 接口返回下载ID
     * @throws DaoException dao层异常
     */
    public static void download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                IDataProcessListener listener, String password, String fileName, boolean isFileNameUseUuid, String curDownLoadId) throws DaoException {
        // Void form. The DAO call is identical to the String-returning overload that takes
        // hasReturn; this one discards the result.
        DentryDao dentryDao = new DentryDao();
        dentryDao.download(path, dentry, networkQT, replace, serviceId, listener, password, fileName,
                isFileNameUseUuid, curDownLoadId);
    }

    /**
     * 文件下载
     *
     * @param dentry            下载的dentry
     * @param networkQT         网络请求:Config.NETWORK_QT_NORMAL:为不下载 NETWORK_QT_WIFI:s为只在wifi下下载
     *                          NETWORK_QT_FREE:为在流量和wifi下都下载.默认为Config.NETWORK_QT_NORMAL
     * @param listener          数据传输监听接口
     * @param fileName          下载文件名称
     * @param hasReturn         未使用，仅用于区分有返回值的重载
     * @param isFileNameUseUuid 是否使用uuid进行下载
     * @return String 下载文件夹文件夹/文件的路径
     * @throws DaoException dao层异常
     */
    public static String download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                  IDataProcessListener listener, String password, String fileName, boolean hasReturn,
                                  boolean isFileNameUseUuid, String curDownLoadId) throws
            DaoException {
        // hasReturn is never read. It only gives this overload a signature distinct from the void
        // one above. Passing true or false gives the same behaviour.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.download(path, dentry, networkQT, replace, serviceId, listener, password, fileName,
                isFileNameUseUuid, curDownLoadId);
    }

    /**
     * 文件下载
     *
     * @param dentry    下载的dentry
     * @param listener  数据传输监听接口
     * @param hasReturn 未使用，仅用于区分有返回值的重载
     * @return String 下载文件夹文件夹/文件的路径
     * @throws DaoException dao层异常
     */
    public static String download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                  IDataProcessListener listener, String password, String outputFile, boolean hasReturn) throws DaoException {
        // hasReturn is never read. This overload calls downloadR rather than download.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.downloadR(path, dentry, networkQT, replace, serviceId, listener, password, outputFile);
    }

    /**
     * 文件下载
     *
     * @param dentry    下载的dentry
     * @param listener  数据传输监听接口
     * @param hasReturn 未使用，仅用于区分有返回值的重载
     * @return String 下载文件夹文件夹/文件的路径
     * @throws DaoException dao层异常
     */
    public static String download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                  IDataProcessListener listener, boolean hasReturn) throws DaoException {
        // hasReturn is never read. It calls the six-argument downloadR.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.downloadR(path, dentry, networkQT, replace, serviceId, listener);
    }

    /**
     * 文件下载
     *
     * @param dentry            下载的dentry
     * @param listener          数据传输监听接口
     * @param hasReturn         未使用，仅用于区分有返回值的重载
     * @param isFileNameUseUuid 是否使用uuid进行下载
     * @param curDownLoadId     接口返回下载ID
     * @return String 下载文件夹文件夹/文件的路径
     * @throws DaoException dao层异常
     */
    public static String download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                  IDataProcessListener listener, boolean hasReturn, boolean isFileNameUseUuid,
                                  String curDownLoadId) throws DaoException {
        // hasReturn is never read. It returns what the eight-argument DentryDao.download gives.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.download(path, dentry, networkQT, replace, serviceId, listener, isFileNameUseUuid,
                curDownLoadId);
    }

    /**
     * 文件下载
     *
     * @param dentry   下载的dentry
     * @param listener 数据传输监听接口
     * @throws DaoException dao层异常
     */
    public static void download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                IDataProcessListener listener) throws DaoException {
        // Void form with no password or output file.
        DentryDao dentryDao = new DentryDao();
        dentryDao.download(path, dentry, networkQT, replace, serviceId, listener);
    }

    /**
     * 文件下载
     *
     * @param dentry   下载的dentry
     * @param listener 数据传输监听接口
     * @throws DaoException dao层异常
     */
    public static void download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                IDataProcessListener listener, String password, String outputFile) throws DaoException {
        // Void form. It passes password and outputFile but no md5, size or history count.
        DentryDao dentryDao = new DentryDao();
        dentryDao.download(path, dentry, networkQT, replace, serviceId, listener, password, outputFile);
    }

    /**
     * 文件下载
     *
     * @param dentry            下载的dentry
     * @param listener          数据传输监听接口
     * @param isFileNameUseUuid 是否使用uuid进行下载
     * @param curDownLoadId     接口返回下载ID
     * @throws DaoException dao层异常
     */
    public static void download(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                IDataProcessListener listener, boolean isFileNameUseUuid, String curDownLoadId) throws DaoException {
        // Void counterpart of the hasReturn overload above; both make the same DAO call.
        DentryDao dentryDao = new DentryDao();
        dentryDao.download(path, dentry, networkQT, replace, serviceId, listener, isFileNameUseUuid, curDownLoadId);
    }

    /**
     * 文件下载(https协议)
     *
     * @param dentry    下载的dentry
     * @param networkQT 网络请求:Config.NETWORK_QT_NORMAL:为不下载 NETWORK_QT_WIFI:s为只在wifi下下载
     *                  NETWORK_QT_FREE:为在流量和wifi下都下载.默认为Config.NETWORK_QT_NORMAL
     * @param listener  数据传输监听接口
     * @return String 下载文件夹文件夹/文件的路径
     * @throws DaoException dao层异常
     */
    public static String downloadByHttps(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                         IDataProcessListener listener) throws DaoException {
        // The same argument set as the six-argument download, but it calls
        // DentryDao.downloadByHttps.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.downloadByHttps(path, dentry, networkQT, replace, serviceId, listener);
    }

    /**
     * 文件下载(https协议)
     *
     * @param dentry    下载的dentry
     * @param networkQT 网络请求:Config.NETWORK_QT_NORMAL:为不下载 NETWORK_QT_WIFI:s为只在wifi下下载
     *                  NETWORK_QT_FREE:为在流量和wifi下都下载.默认为Config.NETWORK_QT_NORMAL
     * @param listener  数据传输监听接口
     * @return String 下载文件夹文件夹/文件的路径
     * @throws DaoException dao层异常
     */
    public static String downloadByHttps(String path, Dentry dentry, int networkQT, boolean replace, UUID serviceId,
                                         IDataProcessListener listener, String password, String outputFile, String md5, long size, int historyCount) throws
            DaoException {
        // HTTPS variant of the eleven-argument download.
        DentryDao dentryDao = new DentryDao();
        return dentryDao
                .downloadByHttps(path, dentry, networkQT, replace, serviceId, listener, password, outputFile, md5, size,
                        historyCount);
    }

    /**
     * 实体目录项
     *
     * @return 指定目录项的信息
     * @throws DaoException dao层异常
     */
    public static Dentry get(UUID service, UUID id) throws DaoException {
        // service and id are passed to the DAO in that order.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.get(service, id);
    }

    /**
     * 获取指定项目的容量信息
     *
     * @param serviceId 项目ID
     * @return 容量信息
     * @throws DaoException dao层异常
     */
    public static Map<String, Object> getCapacity(UUID serviceId, UUID uid) throws DaoException {
        // Both IDs are passed unchanged; uid is a UUID here, unlike mUid, which is a Long.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.getCapacity(serviceId, uid);
    }

    /**
     * 获取裸链地址
     *
     * @param accessToken 资源上传获取id返回的accesstoken
     * @param path        文件的路径
     * @param dentry      文件的dentry
     * @param serviceId   项目id
     * @param domain      文件的域信息（可选）
     * @throws DaoException dao层异常
     */
    public static void getRealUrl(String accessToken, String path, String dentry, String serviceId, String domain,
                                  String password, String extra) throws DaoException {
        // Void. Any result is delivered by the DAO, not returned from here. All IDs are taken as
        // Strings.
        DentryDao dentryDao = new DentryDao();
        dentryDao.getRealUrl(accessToken, path, dentry, serviceId, domain, password, extra);
    }

    /**
     * 获取资源分享
     *
     * @param dentryId 资源dentry Id
     * @return dentry对象
     * @throws DaoException dao层异常
     */
    public static Dentry getShare(UUID dentryId) throws DaoException {
        // Needs only the dentry ID; no service ID is passed.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.getShare(dentryId);
    }

    /**
     * 获取指定目录下的DentryList
     *
     * @param service 父目录项
     * @param order   排序类型Config.ORDER_BY_NAME:文件名称Config.ORDER_BY_MTIME:最后修改时间Config.ORDER_BY_SIZE:文件大小
     * @return Dentry列表
     * @throws DaoException dao层异常
     */
    public static DentryList list(Dentry service, String dentryId, int start, String order, UUID idsx) throws DaoException {
        // The first parameter is a Dentry named service, and the second is the dentry ID as a
        // String. They are forwarded as given.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.list(service, dentryId, start, order, idsx);
    }

    /**
     * 移动目录项
     *
     * @param toDir 目标目录的Dentry ID
     * @throws DaoException dao层异常
     */
    public static void move(UUID service, UUID dentryId, UUID toDir) throws DaoException {
        // The order is service, then the dentry to move, then the target directory ID.
        DentryDao dentryDao = new DentryDao();
        dentryDao.move(service, dentryId, toDir);
    }

    /**
     * 删除多个目录项
     *
     * @param dentryIds 需要删除的dentry Ids
     * @throws DaoException dao层异常
     */
    public static void multiDelete(UUID service, List<UUID> dentryIds, UUID forceRealy) throws DaoException {
        // forceRealy is a UUID and is forwarded unchanged.
        DentryDao dentryDao = new DentryDao();
        dentryDao.multiDelete(service, dentryIds, forceRealy);
    }

    /**
     * 获取多个文件/目录信息
     *
     * @param idsx 指定目录项下文件的 dentry_id
     * @param path 指定目录项的 dentry_id 下的 path
     * @return 目录对象列表
     * @throws DaoException dao层异常
     */
    public static DentryList multiGet(List<UUID> idsx, List<String> path, String serviceId, UUID flag) throws
            DaoException {
        // serviceId is a String in this overload.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.multiGet(idsx, path, serviceId, flag);
    }

    /**
     * 获取多个文件/目录信息
     *
     * @param idsx 指定目录项下文件的 dentry_id
     * @param path 指定目录项的 dentry_id 下的 path
     * @return 目录对象列表
     * @throws DaoException dao层异常
     */
    public static DentryList multiGet(List<UUID> idsx, List<String> path, String serviceId, UUID flag, boolean
            isScope) throws DaoException {
        // Adds isScope to the four-argument multiGet.
        DentryDao dentryDao = new DentryDao();
        return dentryDao.multiGet(idsx, path, serviceId, flag, isScope);
    }

    /**
     * 批量移动
     *
     * @throws DaoException dao层异常
     */
    public static void multiMove(UUID idsx, UUID dentry, List<UUID> idsy, UUID service) throws DaoException {
        // Arguments are forwarded in the order given. The parameter names do not say which UUID is
        // the source and which the target.
        DentryDao dentryDao = new DentryDao();
        dentryDao.multiMove(idsx, dentry, idsy, service);
    }

    /**
     * 资源摘要
     *
     * @param dentryId  文件 dentry_id
     * @param serviceId 项目ID
     * @param listener  数据传输监听接口
     * @throws DaoException dao层异常
     */
    public static void resource(String dentryId, String type, int networkQT, boolean force, UUID serviceId,
                                IDataProcessListener listener) throws DaoException {
        // dentryId is a String. The force and networkQT values go to the DAO as given.
        DentryDao dentryDao = new DentryDao();
        dentryDao.resource(dentryId, type, networkQT, force, serviceId, listener);
    }

    /**
     * 指定下载路径资源摘要
     *
     * @param dentryId  文件 dentry_id
     * @param serviceId 项目ID
     * @param outFile   下载到指定文件地址
     * @param listener  数据传输监听接口
     * @throws DaoException dao层异常
     */
    public static void resource(String dentryId, String type, int networkQT, boolean force, UUID serviceId,
                                IDataProcessListener listener, String outFile, String md5) throws DaoException {
        DentryDao dentryDao = new DentryDao();
        // Adds an output file and md5 to the six-argument resource call.
        dentryDao.resource(dentryId, type, networkQT, force, serviceId, listener, outFile, md5);
    }

    /**
     * 指定下载路径资源摘要
     *
     * @param dentryId  文件 dentry_id
     * @param serviceId 项目ID
     * @param outFile   下载到指定文件地址
     * @param listener  数据传输监听接口
     * @throws DaoException dao层异常
     */
    public static void resource(String dentryId, String type, int networkQT, boolean force, UUID serviceId,
                                IDataProcessListener listener, String outFile, String md5, long dataLength, int historyCount) throws
            DaoException {
        DentryDao dentryDao = new DentryDao();
        // Adds dataLength and historyCount to the eight-argument resource call.
        dentryDao.resource(dentryId, type, networkQT, force, serviceId, listener, outFile, md5, null, dataLength,
                historyCount);
    }

    /**
     * 查询接口
     *
     * @param query 查询表达式
     * @return 搜索结果结果集
     * @throws DaoException dao层异常
     */
    public static DentryList search(String query, String idsx, String pojo, String user, String order, int flag,
                                    UUID size,
                                    String idsy) throws DaoException {
        DentryDao dentryDao = new DentryDao();
        // All eight arguments are forwarded unchanged. size is a UUID in this signature.
        return dentryDao.search(query, idsx, pojo, user, order, flag, size, idsy);
    }

    /**
     * 资源分享
     *
     * @throws DaoException dao层异常
     */
    public static void share(UUID service, String exportType, UUID dentryId) throws DaoException {
        DentryDao dentryDao = new DentryDao();
        // exportType is passed between the service and dentry IDs.
        dentryDao.share(service, exportType, dentryId);
    }

    /**
     * 取消资源分享
     *
     * @throws DaoException dao层异常
     */
    public static void unShare(UUID service, UUID dentryId) throws DaoException {
        DentryDao dentryDao = new DentryDao();
        // Reverses share for the same service and dentry.
        dentryDao.unShare(service, dentryId);
    }

    /**
     * 创建目录项
     *
     * @return 创建后的目录项
     * @throws DaoException dao层异常
     */
    public final Dentry create(int type, int dataType, UUID serviceId) throws DaoException {
        // Sends this entity's current field values to the DAO. Set the fields first. The returned
        // Dentry is the DAO's result, not necessarily this object.
        return mDentryDao.create(this, type, dataType, serviceId);
    }

    /**
     * 删除目录项
     *
     * @throws DaoException dao层异常
     */
    public final void delete(UUID service) throws DaoException {
        // Deletes using this entity's fields, so mDentryId should be set before the call.
        mDentryDao.delete(this, service);
    }

    /**
     * 编辑目录项
     *
     * @return 编辑后的目录项
     * @throws DaoException dao层异常
     */
    public final Dentry edit(UUID serviceId) throws DaoException {
        // Sends the current field values as the edit. The result is the DAO's returned Dentry.
        return mDentryDao.edit(this, serviceId);
    }

    /**
     * 获取创建时间
     *
     * @return Long
     */
    @JsonProperty(KEY_CREATE_AT)
    public final Long getCreateAt() {
        return mCreateAt;
    }

    /**
     * 获取dentry的Id
     *
     * @return UUID
     */
    @JsonProperty(KEY_DENTRY_ID)
    public final UUID getDentryId() {
        return mDentryId;
    }

    /**
     * 获取过期时间
     *
     * @return Long
     */
    @JsonProperty(KEY_EXPIRE_AT)
    public final Long getExpireAt() {
        return mExpireAt;
    }

    /**
     * 获取Flag
     *
     * @return int
     */
    @JsonProperty(KEY_FLAG)
    public final int getFlag() {
        return mFlag;
    }

    /**
     * 获取点击量
     *
     * @return int
     */
    @JsonProperty(KEY_HITS)
    public final int getHits() {
        return mHits;
    }

    /**
     * 获取INode
     *
     * @return INode
     */
    @JsonProperty(KEY_INODE)
    public final INode getINode() {
        return mINode;
    }

    /**
     * 获取Node的Id
     *
     * @return UUID
     */
    @JsonProperty(KEY_INODE_ID)
    public final UUID getINodeId() {
        return mINodeId;
    }

    /**
     * 获取目录项描述信息
     *
     * @return Map
     */
    @JsonProperty(KEY_INFO)
    public final Map getInfo() {
        return mInfo;
    }

    /**
     * 获取名称
     *
     * @return String
     */
    @JsonProperty(KEY_NAME)
    public final String getName() {
        return mName;
    }

    /**
     * 获取其他名称
     *
     * @return String
     */
    @JsonProperty(KEY_OTHER_NAME)
    public final String getOtherName() {
        return mOtherName;
    }

    /**
     * 获取父级dentry的ID
     *
     * @return UUID
     */
    @JsonProperty(KEY_PARENT_ID)
    public final UUID getParentId() {
        return mParentId;
    }

    /**
     * 获取dentry的路径
     *
     * @return String
     */
    @JsonProperty(KEY_PATH)
    public final String getPath() {
        return mPath;
    }

    /**
     * 获取dentry scope
     *
     * @return int
     */
    @JsonProperty(KEY_SCOPE)
    public final int getScope() {
        return mScope;
    }

    /**
     * 获取项目ID
     *
     * @return UUID
     */
    @JsonProperty(KEY_SERVICE_ID)
    public final UUID getServiceId() {
        return mServiceId;
    }

    /**
     * 获取dentry type
     *
     * @return int
     */
    @JsonProperty(KEY_TYPE)
    public final int getType() {
        return mType;
    }

    /**
     * 获取用户Id
     *
     * @return Long
     */
    @JsonProperty(KEY_UID)
    public final Long getUid() {
        return mUid;
    }

    /**
     * 获取修改时间
     *
     * @return Long
     */
    @JsonProperty(KEY_UPDATE_AT)
    public final Long getUpdateAt() {
        return mUpdateAt;
    }

    /**
     * 秒传接口
     *
     * @param serviceId 项目ID
     * @return 文件/目录项信息
     * @throws DaoException dao层异常
     */
    public final Dentry quickUpload(String dentryId, int type, UUID serviceId) throws DaoException {
        // Quick upload by dentry ID string. This entity supplies the remaining details.
        return mDentryDao.quickUpload(dentryId, this, type, serviceId);
    }

    /**
     * 秒传接口
     *
     * @param serviceId 项目ID
     * @return dentry服务返回
     * @throws DaoException dao层異常
     */
    public final Dentry quickUpload(byte[] hashCode, int type, UUID serviceId) throws DaoException {
        // Overload that takes raw hash bytes instead of a dentry ID.
        return mDentryDao.quickUpload(hashCode, this, type, serviceId);
    }

    /**
     * 通过md5秒传
     *
     * @param serviceId 项目ID
     * @return dentry服务返回
     * @throws DaoException dao层異常
     */
    public final Dentry quickUploadByMd5(String hashCode, int type, UUID serviceId) throws DaoException {
        // Takes the md5 as a String, unlike the byte[] overload.
        return mDentryDao.quickUploadByMd5(hashCode, this, type, serviceId);
    }

    /**
     * Setters carry the same JSON keys as the fields, so Jackson maps each property to a single
     * name.
     */
    @JsonProperty(KEY_CREATE_AT)
    public final void setCreateAt(Long createAt) {
        mCreateAt = createAt;
    }

    @JsonProperty(KEY_DENTRY_ID)
    public final void setDentryId(UUID dentryId) {
        mDentryId = dentryId;
    }

    @JsonProperty(KEY_EXPIRE_AT)
    public final void setExpireAt(Long expireAt) {
        mExpireAt = expireAt;
    }

    @JsonProperty(KEY_FLAG)
    public final void setFlag(int flag) {
        mFlag = flag;
    }

    @JsonProperty(KEY_HITS)
    public final void setHits(int hits) {
        mHits = hits;
    }

    @JsonProperty(KEY_INODE)
    public final void setINode(INode INode) {
        mINode = INode;
    }

    @JsonProperty(KEY_INODE_ID)
    public final void setINodeId(UUID INodeId) {
        mINodeId = INodeId;
    }

    @JsonProperty(KEY_INFO)
    public final void setInfo(Map info) {
        mInfo = info;
    }

    @JsonProperty(KEY_NAME)
    public final void setName(String name) {
        mName = name;
    }

    @JsonProperty(KEY_OTHER_NAME)
    public final void setOtherName(String otherName) {
        mOtherName = otherName;
    }

    @JsonProperty(KEY_PARENT_ID)
    public final void setParentId(UUID parentId) {
        mParentId = parentId;
    }

    @JsonProperty(KEY_PATH)
    public final void setPath(String path) {
        mPath = path;
    }

    @JsonProperty(KEY_SCOPE)
    public final void setScope(int scope) {
        mScope = scope;
    }

    @JsonProperty(KEY_SERVICE_ID)
    public final void setServiceId(UUID serviceId) {
        mServiceId = serviceId;
    }

    @JsonProperty(KEY_TYPE)
    public final void setType(int type) {
        mType = type;
    }

    @JsonProperty(KEY_UID)
    public final void setUid(Long uid) {
        mUid = uid;
    }

    @JsonProperty(KEY_UPDATE_AT)
    public final void setUpdateAt(Long updateAt) {
        mUpdateAt = updateAt;
    }

    @Override
    public final String toString() {
        // Builds a debug string of the fields. mINodeId is not part of the output.
        return "Dentry{" +
                "mDentryId='" + mDentryId + '\'' +
                ", mServiceId='" + mServiceId + '\'' +
                ", mParentId='" + mParentId + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mType=" + mType +
                ", mName='" + mName + '\'' +
                ", mOtherName='" + mOtherName + '\'' +
                ", mInfo=" + mInfo +
                ", mScope=" + mScope +
                ", mUid=" + mUid +
                ", mHits=" + mHits +
                ", mCreateAt='" + mCreateAt + '\'' +
                ", mUpdateAt='" + mUpdateAt + '\'' +
                ", mExpireAt='" + mExpireAt + '\'' +
                ", mFlag=" + mFlag +
                ", mINode=" + mINode +
                '}';
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @param hasReturn 未使用，仅用于区分有返回值的重载
     * @return String
     * @throws DaoException dao层异常
     */
    public final String upload(String path, ExtendUploadData data, Context context, UUID serviceId,
                               IDataProcessListener listener, int scope, int networkQT, int option, boolean hasReturn) throws
            DaoException {
        // hasReturn is never read. It only separates this String-returning overload from the void
        // one with the same leading arguments.
        return mDentryDao.upload(path, this, data, context, serviceId, listener, scope, networkQT, option);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @return String
     * @throws DaoException dao层异常
     */
    public final String upload(String path, ExtendUploadData data, Context context, UUID serviceId,
                               IDataProcessListener listener, String uploadIds, int scope) throws DaoException {
        // Forwards uploadIds and scope; no networkQT or option is passed.
        return mDentryDao.upload(path, this, data, context, serviceId, listener, uploadIds, scope);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @param hasReturn 未使用，仅用于区分有返回值的重载
     * @return String
     * @throws DaoException dao层异常
     */
    public final String upload(String path, ExtendUploadData data, Context context, UUID serviceId,
                               IDataProcessListener listener, boolean hasReturn) throws DaoException {
        // hasReturn is never read. It makes the same DAO call as the five-argument void upload but
        // returns the result.
        return mDentryDao.upload(path, this, data, context, serviceId, listener);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @param hasReturn 未使用，仅用于区分有返回值的重载
     * @return String
     * @throws DaoException dao层异常
     */
    public final String upload(byte[] bytes, ExtendUploadData data, Context context, UUID serviceId,
                               IDataProcessListener listener, int scope, int networkQT, int option, boolean hasReturn) throws
            DaoException {
        // Byte-array source. hasReturn is never read.
        return mDentryDao.upload(bytes, this, data, context, serviceId, listener, scope, networkQT, option);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @param hasReturn 未使用，仅用于区分有返回值的重载
     * @return String
     * @throws DaoException dao层异常
     */
    public final String upload(byte[] bytes, ExtendUploadData data, Context context, UUID serviceId,
                               IDataProcessListener listener, int scope, int networkQT, boolean hasReturn) throws DaoException {
        // hasReturn is never read. There is no option argument in this form.
        return mDentryDao.upload(bytes, this, data, context, serviceId, listener, scope, networkQT);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @return String
     * @throws DaoException dao层异常
     */
    public final String upload(byte[] bytes, ExtendUploadData data, Context context, UUID serviceId,
                               IDataProcessListener listener, String uploadIds, int scope) throws DaoException {
        // Byte-array counterpart of the uploadIds/scope upload.
        return mDentryDao.upload(bytes, this, data, context, serviceId, listener, uploadIds, scope);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @param hasReturn 未使用，仅用于区分有返回值的重载
     * @return String
     * @throws DaoException dao层异常
     */
    public final String upload(byte[] bytes, ExtendUploadData data, Context context, UUID serviceId,
                               IDataProcessListener listener, boolean hasReturn) throws DaoException {
        // hasReturn is never read. It matches the void byte-array upload but returns the result.
        return mDentryDao.upload(bytes, this, data, context, serviceId, listener);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @throws DaoException dao层异常
     */
    public final void upload(String path, ExtendUploadData data, Context context, UUID serviceId,
                             IDataProcessListener listener) throws DaoException {
        // Void form. Any result from the DAO is dropped.
        mDentryDao.upload(path, this, data, context, serviceId, listener);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @throws DaoException dao层异常
     */
    public final void upload(String path, ExtendUploadData data, Context context, UUID serviceId,
                             IDataProcessListener listener, int scope, int networkQT, int option) throws DaoException {
        // Void form with scope, networkQT and option.
        mDentryDao.upload(path, this, data, context, serviceId, listener, scope, networkQT, option);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @throws DaoException dao层异常
     */
    public final void upload(byte[] bytes, ExtendUploadData data, Context context, UUID serviceId,
                             IDataProcessListener listener) throws DaoException {
        // Void byte-array form with no scope.
        mDentryDao.upload(bytes, this, data, context, serviceId, listener);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @throws DaoException dao层异常
     */
    public final void upload(byte[] bytes, ExtendUploadData data, Context context, UUID serviceId,
                             IDataProcessListener listener, int scope, int networkQT) throws DaoException {
        // Void byte-array form without option.
        mDentryDao.upload(bytes, this, data, context, serviceId, listener, scope, networkQT);
    }

    /**
     * 文件上传
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @throws DaoException dao层异常
     */
    public final void upload(byte[] bytes, ExtendUploadData data, Context context, UUID serviceId,
                             IDataProcessListener listener, int scope, int networkQT, int option) throws DaoException {
        // Void byte-array form with all three ints.
        mDentryDao.upload(bytes, this, data, context, serviceId, listener, scope, networkQT, option);
    }

    /**
     * 文件上传(https协议)
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @return String
     * @throws DaoException dao层异常
     */
    public final String uploadByHttps(String path, ExtendUploadData data, Context context, UUID serviceId,
                                      IDataProcessListener listener) throws DaoException {
        // HTTPS variant. It returns the DAO's String.
        return mDentryDao.uploadByHttps(path, this, data, context, serviceId, listener);
    }

    /**
     * 文件上传(https协议)
     *
     * @param data      上传文件相关信息
     * @param context   application上下文
     * @param serviceId 项目id
     * @param listener  上传监听
     * @return String
     * @throws DaoException dao层异常
     */
    public final String uploadByHttps(String path, ExtendUploadData data, Context context, UUID serviceId,
                                      IDataProcessListener listener, String uploadIds, int scope) throws DaoException {
        // HTTPS variant with uploadIds and scope.
        return mDentryDao.uploadByHttps(path, this, data, context, serviceId, listener, uploadIds, scope);
    }

    /**
     * 获取上传状态
     *
     * @param serviceId 项目ID
     * @return Map
     * @throws DaoException dao层异常
     */
    public final Map<String, Object> uploadStatus(int scope, UUID serviceId) throws DaoException {
        // Uses this entity's fields plus the given scope to query status.
        return mDentryDao.uploadStatus(this, scope, serviceId);
    }

    /**
     * Mutable builder. Unset numeric fields keep sentinel defaults: -1 for type, scope and hits,
     * and DEFAULT_VALUE_FLAG for flag. References such as info and inode are shared with every
     * Dentry it builds.
     */
    public static final class DentryBuilder {
        /**
         * 主键ID
         */
        @JsonProperty(KEY_DENTRY_ID)
        private UUID mDentryId;
        /**
         * 项目ID
         */
        @JsonProperty(KEY_SERVICE_ID)
        private UUID mServiceId;
        /**
         * 父级dentry
         */
        @JsonProperty(KEY_PARENT_ID)
        private UUID mParentId;
        /**
         * 父路径
         */
        @JsonProperty(KEY_PATH)
        private String mPath;
        /**
         * dentry类型
         */
        @JsonProperty(KEY_TYPE)
        private int mType = -1;
        /**
         * dentry名称
         */
        @JsonProperty(KEY_NAME)
        private String mName;
        /**
         * 别名
         */
        @JsonProperty(KEY_OTHER_NAME)
        private String mOtherName;
        /**
         * 描述信息
         */
        @JsonProperty(KEY_INFO)
        private Map mInfo;
        /**
         * 作用域
         */
        @JsonProperty(KEY_SCOPE)
        private int mScope = -1;
        /**
         * 用户Id
         */
        @JsonProperty(KEY_UID)
        private Long mUid;
        /**
         * 统计点击数
         */
        @JsonProperty(KEY_HITS)
        private int mHits = -1;
        /**
         * 创建时间
         */
        @JsonProperty(KEY_CREATE_AT)
        private Long mCreateAt;
        /**
         * 修改时间
         */
        @JsonProperty(KEY_UPDATE_AT)
        private Long mUpdateAt;

        /**
         * 过期时间
         */
        @JsonProperty(KEY_EXPIRE_AT)
        private Long mExpireAt;

        /**
         * 状态值(用于存储状态类信息, 如文件上传过程状态)
         */
        @JsonProperty(KEY_FLAG)
        private int mFlag = DEFAULT_VALUE_FLAG;

        /**
         * inode实例
         */
        @JsonProperty(KEY_INODE)
        private INode mINode;

        /**
         * inode实例Id
         */
        @JsonProperty(KEY_INODE_ID)
        private UUID mINodeId;

        public DentryBuilder() {
            // Boolean.FALSE unboxes to false, so this block never executes.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Dentry build() {
            // Each call makes a new Dentry from the current builder state, so one builder can
            // produce several entities. Those entities share the same Map and INode references.
            return new Dentry(this);
        }

        @JsonProperty(KEY_CREATE_AT)
        public DentryBuilder setCreateAt(Long createAt) {
            mCreateAt = createAt;
            return this;
        }

        @JsonProperty(KEY_DENTRY_ID)
        public DentryBuilder setDentryId(UUID dentryId) {
            mDentryId = dentryId;
            return this;
        }

        @JsonProperty(KEY_EXPIRE_AT)
        public DentryBuilder setExpireAt(Long expireAt) {
            mExpireAt = expireAt;
            return this;
        }

        @JsonProperty(KEY_FLAG)
        public DentryBuilder setFlag(int flag) {
            mFlag = flag;
            return this;
        }

        @JsonProperty(KEY_HITS)
        public DentryBuilder setHits(int hits) {
            mHits = hits;
            return this;
        }

        @JsonProperty(KEY_INODE)
        public DentryBuilder setINode(INode INode) {
            mINode = INode;
            return this;
        }

        @JsonProperty(KEY_INODE_ID)
        public DentryBuilder setINodeId(UUID iNodeId) {
            mINodeId = iNodeId;
            return this;
        }

        @JsonProperty(KEY_INFO)
        public DentryBuilder setInfo(Map info) {
            mInfo = info;
            return this;
        }

        @JsonProperty(KEY_NAME)
        public DentryBuilder setName(String name) {
            mName = name;
            return this;
        }

        @JsonProperty(KEY_OTHER_NAME)
        public DentryBuilder setOtherName(String otherName) {
            mOtherName = otherName;
            return this;
        }

        @JsonProperty(KEY_PARENT_ID)
        public DentryBuilder setParentId(UUID parentId) {
            mParentId = parentId;
            return this;
        }

        @JsonProperty(KEY_PATH)
        public DentryBuilder setPath(String path) {
            mPath = path;
            return this;
        }

        @JsonProperty(KEY_SCOPE)
        public DentryBuilder setScope(int scope) {
            mScope = scope;
            return this;
        }

        @JsonProperty(KEY_SERVICE_ID)
        public DentryBuilder setServiceId(UUID serviceId) {
            mServiceId = serviceId;
            return this;
        }

        @JsonProperty(KEY_TYPE)
        public DentryBuilder setType(int type) {
            mType = type;
            return this;
        }

        @JsonProperty(KEY_UID)
        public DentryBuilder setUid(Long uid) {
            mUid = uid;
            return this;
        }

        @JsonProperty(KEY_UPDATE_AT)
        public DentryBuilder setUpdateAt(Long updateAt) {
            mUpdateAt = updateAt;
            return this;
        }
    }
}
