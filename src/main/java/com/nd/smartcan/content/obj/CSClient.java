package com.nd.smartcan.content.obj;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.io.File;
import java.util.UUID;

/**
 * Static facade over CSDownLoader, CSUploader, CSObjectManager and TasksManager; every method
 * forwards its arguments unchanged, so null checks and error reporting happen in those classes.
 */
public class CSClient {
    public CSClient() {
        // Boolean.FALSE unboxes to false, so the print never runs; the statement only keeps a
        // reference to Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加下载进度监听器
     *
     * @param taskKey   任务key
     * @param listener  进度监听器
     * @return 执行结果
     */
    public static boolean addDownLoadProcessListener(String taskKey, final IDownLoadProcessListener listener) throws Exception {
        // Returns false when no download with this key has been registered yet; throws when the
        // listener is null.
        return CSDownLoader.getInstance().addDownloadProcessListener(taskKey, listener);
    }

    /**
     * 添加上传进度监听器
     *
     * @param taskKey   任务key
     * @param listener  进度监听器
     * @return 是否执行成功
     */
    public static boolean addUploadProcessListener(String taskKey, final IUploadProcessListener listener) throws Exception {
        // The result and the null handling come from CSUploader.
        return CSUploader.getInstance().addUploadProcessListener(taskKey, listener);
    }

    /**
     * 根据dentryId下载文件，此方法为异步任务
     *
     * @param serviceName 服务名称
     * @param dentryId    StorageBox文件id
     * @param localPath   本地路径
     * @param downloadTempLocalPath 下载文件临时存放目录
     * @param size        userdata 文件大小
     * @param listener    进度监听器
     * @return 任务id
     */
    public static String downloadById(String serviceName, UUID dentryId, String localPath, String downloadTempLocalPath, int size,
                                      final IDownLoadProcessListener listener, IGetToken tokenListener, IGetSession getSessionListener) {
        // Returns an empty string when the listener is null or a required argument is empty; in
        // the other empty-argument cases the listener gets onNotifyFail. If a task with the same
        // dentryId and localPath already exists, its key is returned and the listener is attached
        // to it.
        return CSDownLoader.getInstance().downloadById(serviceName, dentryId, localPath, downloadTempLocalPath, size, listener, tokenListener, getSessionListener);
    }

    /**
     * 根据dentryId下载文件，此方法为同步任务
     *
     * @param serviceName 服务名称
     * @param dentryId    StorageBox文件id
     * @param localPath   本地路径
     * @param downloadTempLocalPath 下载文件临时存放目录
     * @param size        userdata 文件大小
     * @return 返回文件对象
     * @throws Exception if an error occurs.
     */
    public static File downloadByIdSync(String serviceName, UUID dentryId, String localPath, String downloadTempLocalPath, int size,
                                        IGetToken tokenListener, IGetSession getSessionListener) throws Exception {
        // Can return null when neither tokenListener nor getSessionListener is given, or when the
        // result is not an existing file.
        return CSDownLoader.getInstance().downloadByIdSync(serviceName, dentryId, localPath, downloadTempLocalPath, size, tokenListener, getSessionListener);
    }

    /**
     * 根据文件路径下载文件，此方法为异步任务
     *
     * @param serviceName 服务名称
     * @param remotePath  云盘文件路径
     * @param localPath   本地路径
     * @param downloadTempLocalPath 下载文件临时存放目录
     * @param size        userdata 文件大小
     * @param listener    进度监听器
     * @return 任务id
     */
    public static String downloadByPath(String serviceName, String remotePath, String localPath, String downloadTempLocalPath, int size,
                                        final IDownLoadProcessListener listener, IGetToken tokenListener, IGetSession getSessionListener) {
        // The task key is built from remotePath and localPath, so repeating a call with the same
        // pair joins the running task instead of starting a second one.
        return CSDownLoader.getInstance().downloadByPath(serviceName, remotePath, localPath, downloadTempLocalPath, size, listener, tokenListener, getSessionListener);
    }

    /**
     * 根据文件路径下载文件，此方法为同步任务
     *
     * @param serviceName 服务名称
     * @param remotePath  云盘文件路径
     * @param localPath   本地路径
     * @param downloadTempLocalPath 下载文件临时存放目录
     * @param size        userdata 文件大小
     * @return 文件对象
     * @throws Exception if an error occurs.
     */
    public static File downloadByPathSync(String serviceName, String remotePath, String localPath, String downloadTempLocalPath, int size,
                                          IGetToken tokenListener, IGetSession getSessionListener) throws Exception {
        // Unlike downloadByIdSync, a token listener is preferred here even when a session listener
        // is also given.
        return CSDownLoader.getInstance().downloadByPathSync(serviceName, remotePath, localPath, downloadTempLocalPath, size, tokenListener, getSessionListener);
    }

    /**
     * 通过 dentry 获取下载地址
     *
     * @param serviceName 服务名称
     * @param dentryId     文件id
     * @param size         文件大小
     * @param tokenListener token监听事件
     * @return 下载地址
     */
    public static String getDownloadUrlByDentryId(String serviceName, String dentryId, int size, IGetToken tokenListener, IGetSession getSessionListener) throws Exception {
        // With neither a token nor a session listener the URL carries no credential; with one that
        // yields no token or session the result is null.
        return CSObjectManager.getInstance().getDownloadUrlByDentryId(serviceName, dentryId, size, tokenListener, getSessionListener);
    }

    /**
     * 暂停任务
     *
     * @param taskId 任务id
     */
    public static boolean pause(String taskId) {
        // Takes the task id returned by the download or upload methods.
        return TasksManager.pause(taskId);
    }

    /**
     * 移除下载进度监听器
     *
     * @param taskKey   任务key
     * @param listener  进度监听器
     * @return return 是否执行成功
     */
    public static boolean removeDownLoadProcessListener(String taskKey, final IDownLoadProcessListener listener) throws Exception {
        // Returns false when the key is unknown; the other listeners on the task stay attached.
        return CSDownLoader.getInstance().removeDownloadProcessListener(taskKey, listener);
    }

    /**
     * 移除上传进度监听器
     *
     * @param taskKey   任务key
     * @param listener  进度监听器
     * @return 是否执行成功
     */
    public static boolean removeUploadProcessListener(String taskKey, final IUploadProcessListener listener) throws Exception {
        return CSUploader.getInstance().removeUploadProcessListener(taskKey, listener);
    }

    /**
     * 停止任务
     *
     * @param taskId 任务id
     */
    public static boolean stop(String taskId) {
        // Takes the same task id as pause.
        return TasksManager.stop(taskId);
    }

    /**
     * 尝试进行秒传下载
     *
     * @param md5 Md5签名
     * @return 本地已存在的文件，不存在则返回null
     */
    public static File tryQuickDownload(String md5) throws Exception {
        // Looks only at the local download record for this md5; nothing is fetched from the
        // server.
        return CSDownLoader.getInstance().tryQuickDownload(md5);
    }

    /**
     * 尝试通过固定云盘路径地址和文件的md5签名来判断该文件是否存在，如果存在，则返回该文件的Dentry信息，如果不存在，则返回null
     *
     * @param serviceName 服务名称
     * @param remotePath  云盘内文件的路径地址
     * @param md5         文件md5签名
     * @param size        文件大小
     * @return Dentry
     * @throws Exception if an error occurs.
     */
    public static Dentry tryQuickUploadByMd5(String serviceName, String remotePath, String md5, int size, IGetToken tokenListener, IGetSession getSessionListener) throws Exception {
        // Returns null when the server has no matching file, as the javadoc states.
        return CSUploader.getInstance().tryQuickUploadByMd5(serviceName, remotePath, md5, size, tokenListener, getSessionListener);
    }

    /**
     * 上传文件
     *
     * @param serviceName 服务名称
     * @param localPath   本地路径
     * @param remotePath  云端路径(包含上传文件名称)
     * @param userdata    userdata其实格式为 serviceName=&lt;service_name&gt;&amp;size=2323&amp;extra=imantix_81223_props:title=xxx
     * @param size        文件大小
     * @param listener    上传进度监听器
     * @return 上传任务id
     */
    public static String upload(String serviceName, String localPath, String remotePath, String userdata, int size,
                                final IUploadProcessListener listener, IGetToken tokenListener, IGetSession getSessionListener) {
        // size is passed separately from userdata, so a size inside userdata is not read from
        // here.
        return CSUploader.getInstance().upload(serviceName, localPath, remotePath, userdata, size, listener, tokenListener, getSessionListener);
    }

    /**
     * 上传自定义封面
     *
     * @param serviceName 服务名称
     * @param localPath   本地路径
     * @param dentryId    自定义封面的文件id
     * @param userdata    userdata其实格式为 serviceName=&lt;service_name&gt;&amp;size=2323&amp;extra=imantix_81223_props:title=xxx
     * @param size        文件大小
     * @param listener    上传进度监听器
     * @return 上传任务id
     */
    public static String uploadCover(String serviceName, String localPath, UUID dentryId, String userdata, int size,
                                     final IUploadProcessListener listener, IGetToken tokenListener, IGetSession getSessionListener) {
        return CSUploader.getInstance().uploadCover(serviceName, localPath, dentryId, userdata, size, listener, tokenListener, getSessionListener);
    }

    /**
     * 上传自定义封面，此方法为同步任务
     *
     * @param serviceName 服务名称
     * @param localPath   本地路径
     * @param dentryId    自定义封面的文件id
     * @param userdata    userdata其实格式为 serviceName=&lt;service_name&gt;&amp;size=2323&amp;extra=imantix_81223_props:title=xxx
     * @param size        文件大小
     * @return 上传完成之后，返回dentry
     * @throws Exception if an error occurs.
     */
    public static Dentry uploadCoverSync(String serviceName, String localPath, UUID dentryId, String userdata, int size,
                                         IGetToken tokenListener, IGetSession getSessionListener) throws Exception {
        // Blocks the calling thread until the upload ends.
        return CSUploader.getInstance().uploadCoverSync(serviceName, localPath, dentryId, userdata, size, tokenListener, getSessionListener);
    }

    /**
     * 上传文件，此方法为同步任务
     *
     * @param serviceName 服务名称
     * @param localPath   本地路径
     * @param remotePath  云端路径(包含上传文件名称)
     * @param userdata    userdata其实格式为 serviceName=&lt;service_name&gt;&amp;size=2323&amp;extra=imantix_81223_props:title=xxx
     * @param size        文件大小
     * @return 上传完成之后，返回dentry
     * @throws Exception if an error occurs.
     */
    public static Dentry uploadSync(String serviceName, String localPath, String remotePath, String userdata, int size,
                                    IGetToken tokenListener, IGetSession getSessionListener) throws Exception {
        // Blocks the calling thread; failures arrive as exceptions rather than through a listener.
        return CSUploader.getInstance().uploadSync(serviceName, localPath, remotePath, userdata, size, tokenListener, getSessionListener);
    }
}
