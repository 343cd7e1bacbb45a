/*
 * Runs cloud-file downloads by dentry id, by remote path or by direct URL. Each kind runs either
 * as a background task handed to the shared DataTransfer instance, or synchronously through a
 * DownloadDataProcessor on the calling thread. Asynchronous calls derive a task key from the
 * source and the local path. If DataTransfer already runs that key, the caller's listener joins
 * the existing task instead of starting another. The static listener map links each task key to
 * the DownloadDataProcessListener that collects callers' listeners, and the add/remove methods
 * edit it by key. Credentials come from a token callback or a session callback, chosen per method.
 */
package com.nd.smartcan.content.obj;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.download.DownloadDataProcessor;
import com.nd.smartcan.content.obj.download.FileDownLoaderBySession;
import com.nd.smartcan.content.obj.download.FileDownLoaderByToken;
import com.nd.smartcan.content.obj.download.FileDownLoaderByUrl;
import com.nd.smartcan.content.obj.listener.DownloadDataProcessListener;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 下载器
 */
public class CSDownLoader {

    private static final String TAG = CSDownLoader.class.getSimpleName();

    /**
     * Single shared instance, created lazily by getInstance; volatile so a thread that skips the
     * lock still sees a fully built object.
     */
    private static volatile CSDownLoader instance = null;

    /**
     * The guarded print never executes, because Boolean.FALSE unboxes to false.
     */
    public CSDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked creation: the outer null test avoids locking once the instance exists, and
     * the inner one stops two threads that both passed the outer test from building two instances.
     * The lock taken is CSUploader.class, not this class.
     */
    protected static CSDownLoader getInstance() {
        if (null == instance) {
            synchronized (CSUploader.class) {
                if (null == instance) {
                    instance = new CSDownLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a task key to the listener object registered with DataTransfer for that task. Entries
     * are added when a task starts or when a listener joins a running task. They are removed here
     * only when a new task is about to start under the same key. The map is wrapped as
     * synchronized, so each single call is thread-safe.
     */
    public static final Map<String, DownloadDataProcessListener> mDataProcessListenerMap = Collections.synchronizedMap(new HashMap());

    /**
     * 添加下载进度监听器
     *
     * @param taskKey   任务key
     * @param listener  进度监听器
     * @return 执行结果
     */
    protected boolean addDownloadProcessListener(String taskKey,
                                                 final IDownLoadProcessListener listener) throws Exception {
        // A null listener throws instead of returning false, so false means only that no entry
        // exists under taskKey.
        if (listener == null) {
            throw new Exception("listener must not be null");
        }
        boolean ret = false;
        if (mDataProcessListenerMap.containsKey(taskKey)) {
            mDataProcessListenerMap.get(taskKey).addProcessListener(listener);
            ret = true;
        }
        return ret;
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
    protected String downloadById(String serviceName, UUID dentryId, String localPath,String downloadTempLocalPath, int size,
                                  final IDownLoadProcessListener listener, IGetToken tokenListener, IGetSession getSessionListener) {
        String ret = "";
        // With no listener there is nowhere to report errors, so an empty string comes back with
        // no notification. Each later validation failure is reported through onNotifyFail and also
        // returns an empty task id.
        if (listener == null) {
            return ret;
        }
        if (TextUtils.isEmpty(serviceName)) {
            listener.onNotifyFail(new Exception("serviceName must not be null"));
            return ret;
        }
        // UUID.toString never yields an empty string, so in practice only the null check can
        // reject here.
        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            listener.onNotifyFail(new Exception("dentryId must not be null"));
            return ret;
        }
        if (TextUtils.isEmpty(localPath)) {
            listener.onNotifyFail(new Exception("localPath must not be null"));
            return ret;
        }
        DefaultKeyGenerator keyGenerator = new DefaultKeyGenerator();
        // The key is built from the dentry id string and the local path. It is the lookup used to
        // detect a task already running for this pair.
        String key = keyGenerator.generate(dentryId.toString(), localPath, true);
        // Joining a running task: the caller's listener is added to the stored listener object, or
        // a new one is stored if the map has no entry for the key.
        if (DataTransfer.getInstance().isTaskExist(key)) {
            // 更新listener
            if (mDataProcessListenerMap.containsKey(key)) {
                mDataProcessListenerMap.get(key).addProcessListener(listener);
            } else {
                DownloadDataProcessListener dataProcessListener = new DownloadDataProcessListener();
                dataProcessListener.addProcessListener(listener);
                mDataProcessListenerMap.put(key, dataProcessListener);
            }
        } else {
            // No task is running, so any entry left under this key by an earlier task is dropped
            // before the new listener object is stored.
            if (mDataProcessListenerMap.containsKey(key)) {
                mDataProcessListenerMap.remove(key);
            }
            // The ${ContentDownBaseUrl} placeholder is not resolved here; the string is passed as
            // is to DownloadDataProcessor.
            String bindUrl = "${ContentDownBaseUrl}download/actions/direct?dentryId=" + dentryId.toString() + "&serviceName=" + serviceName;
            String tokenParam = "serviceName=" + serviceName;
            // Size is appended only when positive. For serviceName svc and size 2048, the URL ends
            // with &serviceName=svc&size=2048 and tokenParam becomes serviceName=svc&size=2048.
            // Size 0 leaves both without a size parameter.
            if (size > 0) {
                bindUrl += "&size=" + size;
                tokenParam += "&size=" + size;
            }
            DataProcessOptions options = null;
            // Token download is chosen only when no session callback is supplied; when both
            // callbacks are given, the session path wins. If neither is given, options stays null
            // and is passed to downFile that way.
            if (tokenListener != null && getSessionListener == null) {
                options = new DataProcessOptions.Builder()
                        .dataProcessor(new DownloadDataProcessor(serviceName, bindUrl, downloadTempLocalPath))
                        .fileDownloader(new FileDownLoaderByToken(tokenListener, null, dentryId.toString(), tokenParam))
                        .build();
            } else if (getSessionListener != null) {
                options = new DataProcessOptions.Builder()
                        .dataProcessor(new DownloadDataProcessor(serviceName, bindUrl, downloadTempLocalPath))
                        .fileDownloader(new FileDownLoaderBySession(getSessionListener))
                        .build();
            }

            // A fresh listener object is created for the new task and registered with DataTransfer
            // before being stored in the map.
            DownloadDataProcessListener dataProcessListener = new DownloadDataProcessListener();
            dataProcessListener.addProcessListener(listener);
            // The key returned by downFile replaces the generated one. That returned value is both
            // the map key and the task id handed back to the caller.
            key = DataTransfer.getInstance().downFile(
                    dentryId.toString(), localPath, dataProcessListener, options);

            mDataProcessListenerMap.put(key, dataProcessListener);
        }
        return key;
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
    protected File downloadByIdSync(String serviceName, UUID dentryId,
                                    String localPath, String downloadTempLocalPath , int size, IGetToken tokenListener, IGetSession getSessionListener) throws
            Exception {
        // Unlike the asynchronous variant, invalid input throws here, since there is no listener
        // to notify.
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }
        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            throw new Exception("dentryId must not be null");
        }
        if (TextUtils.isEmpty(localPath)) {
            throw new Exception("localPath must not be null");
        }
        // Same URL and token-parameter rules as downloadById: size is added to each only when
        // greater than zero.
        String bindUrl = "${ContentDownBaseUrl}download/actions/direct?dentryId=" + dentryId.toString() + "&serviceName=" + serviceName;
        if (size > 0) {
            bindUrl += "&size=" + size;
        }
        String tokenParam = "serviceName=" + serviceName;
        if (size > 0) {
            tokenParam += "&size=" + size;
        }
        File file = null;
        // Same credential choice as downloadById: token only when there is no session callback,
        // session otherwise. The download runs on the calling thread inside syncProcessData.
        if (tokenListener != null && getSessionListener == null) {
            Object temp = new DownloadDataProcessor(serviceName, bindUrl, downloadTempLocalPath)
                    .syncProcessData(localPath, new FileDownLoaderByToken(tokenListener, null, dentryId.toString(), tokenParam), null, null);
            // The processor's result counts only if it is a File that exists on disk. Any other
            // object, or a missing file, leaves the result null.
            if (temp instanceof File && ((File) temp).exists()) {
                file = (File) temp;
            }
        } else if (getSessionListener != null) {
            Object temp = new DownloadDataProcessor(serviceName, bindUrl, downloadTempLocalPath)
                    .syncProcessData(localPath, new FileDownLoaderBySession(getSessionListener), null, null);
            if (temp instanceof File && ((File) temp).exists()) {
                file = (File) temp;
            }
        }
        // Null is returned when neither callback is given, or when no existing file came back.
        return file;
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
    protected String downloadByPath(String serviceName, String remotePath, String localPath,String downloadTempLocalPath, int size,
                                    final IDownLoadProcessListener listener, IGetToken tokenListener, IGetSession getSessionListener) {
        String ret = "";
        if (listener == null) {
            return ret;
        }
        if (TextUtils.isEmpty(serviceName)) {
            listener.onNotifyFail(new Exception("serviceName must not be null"));
            return ret;
        }
        if (TextUtils.isEmpty(remotePath)) {
            listener.onNotifyFail(new Exception("remotePath must not be null"));
            return ret;
        }
        if (TextUtils.isEmpty(localPath)) {
            listener.onNotifyFail(new Exception("localPath must not be null"));
            return ret;
        }
        DefaultKeyGenerator keyGenerator = new DefaultKeyGenerator();
        // Keyed by remote path and local path instead of dentry id; the join-or-start logic below
        // matches downloadById.
        String key = keyGenerator.generate(remotePath, localPath, true);
        if (DataTransfer.getInstance().isTaskExist(key)) {
            // 更新listener
            if (mDataProcessListenerMap.containsKey(key)) {
                mDataProcessListenerMap.get(key).addProcessListener(listener);
            } else {
                DownloadDataProcessListener dataProcessListener = new DownloadDataProcessListener();
                dataProcessListener.addProcessListener(listener);
                mDataProcessListenerMap.put(key, dataProcessListener);
            }
        } else {
            if (mDataProcessListenerMap.containsKey(key)) {
                mDataProcessListenerMap.remove(key);
            }
            // The remote path goes into the path query parameter as given. Size is appended to
            // both the URL and the token parameter only when positive.
            String tokenParam = "serviceName=" + serviceName;
            String bindUrl = "${ContentDownBaseUrl}download/actions/direct?path=" + remotePath + "&serviceName=" + serviceName;
            if (size > 0) {
                bindUrl += "&size=" + size;
                tokenParam += "&size=" + size;
            }
            DataProcessOptions options = null;

            // Here the token callback takes precedence: it is used whenever present, even when a
            // session callback is also supplied, which is the reverse of the dentry-id methods.
            // The token downloader receives the remote path and a null dentry id.
            if (tokenListener != null) {
                options = new DataProcessOptions.Builder()
                        .dataProcessor(new DownloadDataProcessor(serviceName, bindUrl, downloadTempLocalPath))
                        .fileDownloader(new FileDownLoaderByToken(tokenListener, remotePath, null, tokenParam))
                        .build();
            } else if (getSessionListener != null) {
                options = new DataProcessOptions.Builder()
                        .dataProcessor(new DownloadDataProcessor(serviceName, bindUrl, downloadTempLocalPath))
                        .fileDownloader(new FileDownLoaderBySession(getSessionListener))
                        .build();
            }
            DownloadDataProcessListener dataProcessListener = new DownloadDataProcessListener();
            dataProcessListener.addProcessListener(listener);
            // As in downloadById, the key returned by downFile is the one stored in the map and
            // returned.
            key = DataTransfer.getInstance().downFile(
                    remotePath, localPath, dataProcessListener, options);

            mDataProcessListenerMap.put(key, dataProcessListener);
        }
        return key;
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
    protected File downloadByPathSync(String serviceName, String remotePath,
                                      String localPath,String downloadTempLocalPath, int size, IGetToken tokenListener, IGetSession getSessionListener) throws Exception {
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }
        if (TextUtils.isEmpty(remotePath)) {
            throw new Exception("remotePath must not be null");
        }
        if (TextUtils.isEmpty(localPath)) {
            throw new Exception("localPath must not be null");
        }
        String bindUrl = "${ContentDownBaseUrl}download/actions/direct?path=" + remotePath + "&serviceName=" + serviceName;
        if (size > 0) {
            bindUrl += "&size=" + size;
        }
        File file = null;
        String tokenParam = "serviceName=" + serviceName;
        if (size > 0) {
            tokenParam += "&size=" + size;
        }
        // Token wins over session here too, matching downloadByPath. Only an existing File result
        // is returned; otherwise the result is null.
        if (tokenListener != null) {
            Object temp = new DownloadDataProcessor(serviceName, bindUrl, downloadTempLocalPath)
                    .syncProcessData(localPath, new FileDownLoaderByToken(tokenListener, remotePath, null, tokenParam), null, null);
            if (temp instanceof File && ((File) temp).exists()) {
                file = (File) temp;
            }
        } else if (getSessionListener != null) {
            Object temp = new DownloadDataProcessor(serviceName, bindUrl, downloadTempLocalPath)
                    .syncProcessData(localPath, new FileDownLoaderBySession(getSessionListener), null, null);
            if (temp instanceof File && ((File) temp).exists()) {
                file = (File) temp;
            }
        }
        return file;
    }

    /**
     * 根据url下载文件
     *
     * @param serviceName 服务名称
     * @param url         文件在拓展区的url
     * @param localPath   用户自行定义下载路径
     * @param downloadTempLocalPath 下载文件临时存放目录
     * @param listener    进度监听器
     * @return 任务id
     */
    protected String downloadByUrl(String serviceName, String url, String localPath, String downloadTempLocalPath,
                                   final IDownLoadProcessListener listener) {
        String ret = "";

        // Validation follows downloadById, except serviceName is not checked. It is only forwarded
        // to the processor, so it may be empty.
        if (listener == null) {
            return ret;
        }
        if (TextUtils.isEmpty(url)) {
            listener.onNotifyFail(new Exception("url must not be null"));
            return ret;
        }
        if (TextUtils.isEmpty(localPath)) {
            listener.onNotifyFail(new Exception("localPath must not be null"));
            return ret;
        }

        String key = "";
        DefaultKeyGenerator keyGenerator = new DefaultKeyGenerator();
        // Key built from the URL and the local path; the join-or-start logic is the same as the
        // other asynchronous methods.
        key = keyGenerator.generate(url, localPath, true);
        if (DataTransfer.getInstance().isTaskExist(key)) {
            // 更新listener
            if (mDataProcessListenerMap.containsKey(key)) {
                mDataProcessListenerMap.get(key).addProcessListener(listener);
            } else {
                DownloadDataProcessListener dataProcessListener = new DownloadDataProcessListener();
                dataProcessListener.addProcessListener(listener);
                mDataProcessListenerMap.put(key, dataProcessListener);
            }
        } else {
            if (mDataProcessListenerMap.containsKey(key)) {
                mDataProcessListenerMap.remove(key);
            }
            // The URL is given to the processor as is, with no placeholder or credential
            // parameters. FileDownLoaderByUrl fetches it without any token or session callback.
            DataProcessOptions options = new DataProcessOptions.Builder()
                    .dataProcessor(new DownloadDataProcessor(serviceName, url, downloadTempLocalPath))
                    .fileDownloader(new FileDownLoaderByUrl())
                    .build();
            DownloadDataProcessListener dataProcessListener = new DownloadDataProcessListener();
            dataProcessListener.addProcessListener(listener);

            key = DataTransfer.getInstance().downFile(
                    url, localPath, dataProcessListener, options);

            mDataProcessListenerMap.put(key, dataProcessListener);
        }
        return key;
    }

    /**
     * 根据url下载文件，此方法为同步任务
     *
     * @param serviceName 服务名称
     * @param url         文件在拓展区的url
     * @param localPath   本地路径
     * @param downloadTempLocalPath 下载文件临时存放目录
     * @return 文件对象
     * @throws Exception if an error occurs.
     */
    protected File downloadByUrlSync(String serviceName, String url, String localPath,String downloadTempLocalPath) throws Exception {
        if (TextUtils.isEmpty(url)) {
            throw new Exception("url must not be null");
        }
        if (TextUtils.isEmpty(localPath)) {
            throw new Exception("localPath must not be null");
        }

        File file = null;
        // Runs on the calling thread. As in the other sync methods, only an existing File result
        // is returned; otherwise the result is null.
        Object temp = new DownloadDataProcessor(serviceName, url, downloadTempLocalPath)
                .syncProcessData(localPath, new FileDownLoaderByUrl(), null, null);
        if (temp instanceof File && ((File) temp).exists()) {
            file = (File) temp;
        }
        return file;
    }

    /**
     * 移除下载进度监听器
     *
     * @param taskKey   任务key
     * @param listener  进度监听器
     * @return return 是否执行成功
     */
    protected boolean removeDownloadProcessListener(String taskKey, final IDownLoadProcessListener listener) throws Exception {
        // Mirrors addDownloadProcessListener: a null listener throws and an unknown key returns
        // false. True means only that the key was found, not that the listener had been
        // registered.
        if (listener == null) {
            throw new Exception("listener must not be null");
        }
        boolean ret = false;
        if (mDataProcessListenerMap.containsKey(taskKey)) {
            mDataProcessListenerMap.get(taskKey).removeProcessListener(listener);
            ret = true;
        }
        return ret;
    }

    /**
     * 尝试进行秒传下载
     *
     * @param md5 Md5签名
     * @return 本地已存在且md5一致的文件，否则返回null
     */
    protected File tryQuickDownload(String md5) throws Exception {
        // Looks up an earlier download record by MD5. Its local file is returned only if it still
        // exists and its current MD5 equals the given value.
        File ret = null;
        // 通过md5查询到本地的下载记录
        TaskRecord record = TaskOrmDao.queryByMd5(md5);
        // Without a record there is no local copy to return.
        if (record == null) {
            return ret;
        }
        File file = new File(record.getLocalFilePath());
        // The file is rehashed on every call, so a local copy changed since download is not
        // returned. The comparison is an exact string match, so the letter case of md5 must match
        // what Md5.getFileMD5 produces.
        if (file.exists() && Md5.getFileMD5(file).equals(md5)) {
            ret = file;
        }
        return ret;
    }
}
