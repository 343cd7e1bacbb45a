/*
 * Tracks uploads of local files to the content service for one owner, keeping an in-memory and
 * database record of each file's progress so unfinished uploads can be found again later. doUpload
 * works on an RxJava io thread: it registers the IUploadSupport under the file's absolute path,
 * skips or resets an existing record, flags the record as uploading and starts the service upload
 * with requestListener. The listener callbacks update the UploadInfo records (and for failure and
 * success the database), then post messages with what 0 (success), 1 (progress) or 2 (failure) to
 * DispatchHandler on the main looper. DispatchHandler passes each message to a copy of the
 * registered listeners and, for success or failure, drops the support and its uploading mark.
 * uploadInfos, uploadSupports and uploadingPaths are shared between the io thread, the service
 * callbacks and the main thread.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imCore.codec.IMSGlobalVariable;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.core.utils.SyncArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 上传管理器
 */
public class CSFileUploadManager {

    // 上传handlers，key->path
    private final ConcurrentHashMap<String, IUploadSupport> uploadSupports;
    //所有的上传回调
    private final SyncArrayList<ICSFileUploadListener> listeners;
    //需要支持离行上传的文件
    List<UploadInfo> uploadInfos;
    // 正在上传的文件
    SyncArrayList<String> uploadingPaths = new SyncArrayList<>();
    //所属的用户ID
    String ownerId;

    /**
     * Loads the owner's unfinished records from the database first, so getUploadInfo and
     * isUploading see uploads left from earlier runs; the handler is bound to the main looper, so
     * listener callbacks run on the main thread.
     */
    CSFileUploadManager(@NonNull String ownerId) {
        uploadSupports = new ConcurrentHashMap<String, IUploadSupport>();
        listeners = new SyncArrayList<ICSFileUploadListener>();
        this.ownerId = ownerId;
        //从数据库中读取所有未完成的上传文件
        uploadInfos = UploadInfoDbOperator.getUnfinishedUploadInfoList(ownerId);
        //dispatchHandler
        handler = new DispatchHandler(Looper.getMainLooper());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Set in the constructor; every requestListener callback posts to it, so it must exist before
     * any upload starts.
     */
    DispatchHandler handler;

    /**
     * 向handler中发送消息
     */
    class DispatchHandler extends Handler {

        DispatchHandler(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Progress messages that arrive while no listener is registered are dropped. Their UploadInfo
            // state has already been updated on the callback thread.
            if (ArrayUtils.isEmpty(listeners) && msg.what == 1)
                return;
            // Every message posted by requestListener carries the file path under PATH; a message
            // without a bundle or a path is ignored.
            Bundle data = msg.getData();
            if (data == null)
                return;
            String path = data.getString("PATH");
            if (TextUtils.isEmpty(path))
                return;
            // 激活所有的listener
            SyncArrayList<ICSFileUploadListener> tmp = new SyncArrayList<ICSFileUploadListener>();// 防
            // 止
            // 在
            // 回
            // 调
            // 里
            // 删
            // 除
            // 引
            // 用
            tmp.addAll(listeners);
            // Codes: 1 is progress with NOW and TOTAL longs, 0 is success with the Dentry in obj,
            // 2 is failure with the Exception in obj. Only the two final codes release the
            // support, so a later doUpload of the same path can register a new one.
            switch (msg.what) {
                case 1: {
                    long now = data.getLong("NOW");
                    long total = data.getLong("TOTAL");
                    notifyProgress(now, total, path, tmp);
                    break;
                }
                case 0: {
                    Dentry dentry = (Dentry) msg.obj;
                    notifySuccess(dentry, path, tmp);
                    removeSupport(path);
                    break;
                }
                case 2: {
                    Exception e = (Exception) msg.obj;
                    notifyFail(path, e, tmp);
                    removeSupport(path);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 通知所有对该path的上传进度
     */
    private void notifyProgress(long now, long total, String path, SyncArrayList<ICSFileUploadListener> listenerList) {
        if (ArrayUtils.isEmpty(listenerList))
            return;
        // The list is the copy built in handleMessage, so its size stays fixed even if a listener
        // removes itself from the manager during the call.
        int size = listenerList.size();
        for (int i = 0; i < size; i++) {
            ICSFileUploadListener l = listenerList.get(i);
            l.onProgress(path, now, total);
        }
    }

    /**
     * 通知所有对path的上传成功
     */
    private void notifySuccess(Dentry dentry, String path, SyncArrayList<ICSFileUploadListener> listenerList) {
        if (ArrayUtils.isEmpty(listenerList))
            return;
        int size = listenerList.size();
        for (int i = 0; i < size; i++) {
            ICSFileUploadListener l = listenerList.get(i);
            l.onSuccess(dentry, path);
        }
    }

    /**
     * 通知上传失败
     */
    private void notifyFail(String path, Exception e, SyncArrayList<ICSFileUploadListener> listenerList) {
        if (ArrayUtils.isEmpty(listenerList))
            return;
        for (ICSFileUploadListener l : listenerList) {
            if (l == null)
                continue;
            l.onFail(path, e);
        }
    }

    /**
     * 其实只是从列表里面移除
     */
    private void removeSupport(String path) {
        // The support is keyed by absolute path while the uploading mark is keyed by its original
        // path, so both are looked up through the support; the database record is left as it is.
        IUploadSupport targetSupport = uploadSupports.get(path);
        if (targetSupport != null) {
            uploadSupports.remove(path);
            uploadingPaths.remove(targetSupport.getOriginalPath());
        }
    }

    /**
     * Reuses the record for the path if memory or the database has one; otherwise it creates a
     * record with id md5_ownerId, progress 0 and the server time, and keeps it in memory only when
     * the database save succeeds. In every case the in-memory flag is set to uploading, which
     * makes a second doUpload for the same path return early.
     */
    private void prepareUploadInfo(@NonNull String localPath,
                                   @NonNull ContentServiceUploadEntity entity) {
        //插入一条上传信息，做离行操作时提供服务
        UploadInfo uploadInfo = getUploadInfo(localPath);
        if (uploadInfo == null) {
            uploadInfo = new UploadInfo(ownerId, entity.fileMd5);
            uploadInfo.setPath(localPath);
            uploadInfo.setNow(0);
            uploadInfo.setTime(IMSGlobalVariable.getInstance().computeServertime());
            if (UploadInfoDbOperator.saveOrUpdate(uploadInfo)) {
                uploadInfos.add(uploadInfo);
            }
        }
        uploadInfo.setIsUploading(true);
    }

    private void addSupport(String localPath, IUploadSupport support) {
        // The first support registered for a path is kept; a later doUpload for the same path does
        // not replace it until removeSupport runs on success or failure.
        if (!uploadSupports.containsKey(localPath)) {
            uploadSupports.put(localPath, support);
        }
    }

    /**
     * Used by onRefreshSession to find the support for the file named by the service entity.
     */
    final IUploadSupport getUploadSupport(String path) {
        return uploadSupports.get(path);
    }

    /**
     * Each callback first updates the UploadInfo for the file path on the thread that calls it,
     * then posts a message to handler so listeners are called on the main thread.
     */
    ContentServiceRequestListener requestListener = new ContentServiceRequestListener() {

        @Override
        public void onDownloadSuccess(String localSavePath, String md5, String uploadId) {
        }

        @Override
        public void onException(String uploadId, String filePath, boolean isShowDialog, Exception exception) {
            // Without a path there is no record or listener key, so the failure is only reported
            // and no message is posted.
            if (TextUtils.isEmpty(filePath)) {
                CustomerLogReportUtils.reportException(new FileTransmitException("but path is null"));
                return;
            }
            Log.d("CSFileUploadManager", "onException:" + filePath + "," + exception.getMessage());
            //需要重置一下数据库
            UploadInfo uploadInfo = getUploadInfo(filePath);
            if (uploadInfo != null) {
                uploadInfo.setNow(0);
                uploadInfo.setIsUploading(false);
                UploadInfoDbOperator.saveOrUpdate(uploadInfo);
            }
            Message msg = handler.obtainMessage(2);
            Bundle data = new Bundle();
            data.putString("PATH", filePath);
            msg.setData(data);
            msg.obj = exception;
            data.putString("ERROR", exception.getMessage());
            CustomerLogReportUtils.reportException(new FileTransmitException("upload fail:" + ownerId + "," + filePath + ",reason:" + exception.getMessage()));
            handler.sendMessage(msg);
        }

        @Override
        public void onProgressed(String filePath, long now, long total) {
            if (TextUtils.isEmpty(filePath)) {
                Logger.e("CSFileUploadManager", "onProgressed but path is null");
                return;
            }
            Log.d("CSFileUploadManager", "onProgressed:" + filePath + "," + now + "," + total);
            // Progress is kept only in memory here, not saved to the database, so after a restart
            // the stored now is whatever prepareUploadInfo, onException or onUploadSuccess last
            // saved.
            UploadInfo uploadInfo = getUploadInfo(filePath);
            if (uploadInfo != null) {
                uploadInfo.setNow(now);
                uploadInfo.setTotal(total);
                uploadInfo.setIsUploading(true);
            }
            Message msg = handler.obtainMessage(1);
            Bundle data = new Bundle();
            data.putString("PATH", filePath);
            data.putLong("NOW", now);
            data.putLong("TOTAL", total);
            msg.setData(data);
            handler.sendMessage(msg);
        }

        @Override
        public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException {
            // The lookup uses the file's absolute path, the same key doUpload gave addSupport;
            // with no registered support the call does nothing.
            if (entity != null && entity.file != null) {
                String localPath = entity.file.getAbsolutePath();
                IUploadSupport targetSupport = getUploadSupport(localPath);
                if (targetSupport != null) {
                    targetSupport.resetSession(entity);
                }
            }
        }

        @Override
        public void onUploadSuccess(String filePath, Dentry dentry, String fileMd5) {
            if (TextUtils.isEmpty(filePath)) {
                Logger.e("CSFileUploadManager", "onSuccess but path is null：md5=" + fileMd5);
                return;
            }
            //需要查看dentryId是否已存在，已存在则直接回调成功，不存在报错返回
            if (dentry.getINode() == null || dentry.getDentryId() == null || TextUtils.isEmpty(dentry.getDentryId().toString())) {
                // A success without an inode or with an empty dentry id is turned into a failure,
                // which resets the record and posts message 2 instead of 0.
                onException(null, filePath, false, new Exception("upload success but dentry id is null"));
                return;
            }
            Log.d("CSFileUploadManager", "onSuccess:" + filePath + "," + fileMd5 + ",dentryMd5:" + dentry.getINode().getMd5());
            UploadInfo uploadInfo = getUploadInfo(filePath);
            // With no record in memory or the database, one is made in memory from the callback
            // md5, or the inode md5 if that is empty; it is saved to the database further down.
            if (uploadInfo == null) {
                if (TextUtils.isEmpty(fileMd5)) {
                    fileMd5 = dentry.getINode().getMd5();
                }
                uploadInfo = new UploadInfo(ownerId, fileMd5);
                uploadInfo.setPath(filePath);
                uploadInfos.add(uploadInfo);
            }
            // 对于dentry的md5缺失情况，用本地记录的md5补上
            if (TextUtils.isEmpty(dentry.getINode().getMd5())) {
                // The md5 is taken from the callback value first, then from the record, whose
                // getMD5 may take it from the recordId prefix; if all are empty the success
                // becomes a failure.
                if (TextUtils.isEmpty(fileMd5)) {
                    fileMd5 = uploadInfo.getMD5();
                    if (TextUtils.isEmpty(fileMd5)) {
                        onException(null, filePath, false, new Exception("upload success but no md5 error"));
                        return;
                    }
                }
                Log.d("CSFileUploadManager", "onSuccess and reset md5");
                dentry.getINode().setMd5(fileMd5);
            }
            uploadInfo.setIsUploading(false);
            uploadInfo.setDentryId(dentry.getDentryId().toString());
            // A total of 0 means no progress callback set it, so now and total both take the inode
            // size; otherwise now is set to total. Example: total 0 and size 2048 give now 2048
            // and total 2048, so getProgress returns 100.
            if (uploadInfo.getTotal() == 0) {
                uploadInfo.setTotal(dentry.getINode().getSize());
                uploadInfo.setNow(dentry.getINode().getSize());
            } else {
                uploadInfo.setNow(uploadInfo.getTotal());
            }
            //更新数据库
            UploadInfoDbOperator.saveOrUpdate(uploadInfo);
            // Message 0 carries the dentry in obj; handleMessage passes it to listeners and then
            // drops the support.
            Message msg = handler.obtainMessage(0);
            Bundle data = new Bundle();
            data.putString("PATH", filePath);
            msg.obj = dentry;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };

    private UploadInfo loadUploadInfoFromDb(String localPath) {
        // Only the database is asked here; getUploadInfo adds the result to the in-memory list.
        return UploadInfoDbOperator.getUploadInfoByPath(ownerId, localPath);
    }

    /**
     * 添加上传监听
     *
     * @param l 上传监听
     */
    public void addUploadListener(@NonNull ICSFileUploadListener l) {
        Log.d("CSFileUploadManager", "addUploadListener:" + l);
        // A listener already registered is not added again, so it gets each event once.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void cancelUpload(String localPath) {
        //暂时不做处理
    }

    /**
     * Only records are removed; registered supports and uploading marks stay until their uploads
     * end.
     */
    public void deleteAllUploadInfo() {
        uploadInfos.clear();
        UploadInfoDbOperator.deleteAllUploadInfo(ownerId);
    }

    public void deleteUploadInfo(String localPath) {
        // getUploadInfo may first pull the record from the database into memory, just before it is
        // removed from both places.
        UploadInfo deleteInfo = getUploadInfo(localPath);
        uploadInfos.remove(deleteInfo);
        UploadInfoDbOperator.delete(deleteInfo);
    }

    /**
     * 上传
     */
    public void doUpload(@NonNull final IUploadSupport support) {
        // Returns at once; the work runs on an io-scheduler thread and results reach callers only
        // through the upload listeners.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String cachePath = support.getOriginalPath();
                // The path is marked as uploading before validation so that isUploading reports
                // true at once. Every early exit removes it again, including the "already
                // uploading" return below.
                if (!TextUtils.isEmpty(cachePath))
                    uploadingPaths.add(cachePath);
                ContentServiceUploadEntity uploadEntity = support.getUploadEntity();
                // An entity without a file or md5 fails at once through onException keyed by the
                // original path, so listeners receive message 2 for that path.
                if (uploadEntity == null || uploadEntity.file == null || TextUtils.isEmpty(uploadEntity.fileMd5)) {
                    FileTransmitException e = new FileTransmitException("do upload but no local path or file or md5");
                    requestListener.onException(cachePath, cachePath, false, e);
                    uploadingPaths.remove(cachePath);
                    return;
                }
                // From here on the absolute path of the file is the key for supports and records,
                // while uploadingPaths keeps the original path.
                String localPath = uploadEntity.file.getAbsolutePath();
                addSupport(localPath, support);
                // 同一路径已有上传记录时：正在上传则跳过；已上传过但md5不同则删除原来的记录后重新上传
                UploadInfo uploadInfo = getUploadInfo(localPath);
                if (uploadInfo != null) {
                    if (uploadInfo.isUploading()) {
                        Log.d("CSFileUploadManager", "the file is uploading:" + localPath);
                        uploadingPaths.remove(cachePath);
                        return;
                    }
                    //是否服务期中是否存在该文件，但是此时得查看MD5是否有更改，有更改则要重新删除原来的，然后重新上传
                    if (!TextUtils.isEmpty(uploadInfo.getDentryId()) && !uploadEntity.fileMd5.equals(uploadInfo.getMD5())) {
                        Log.d("CSFileUploadManager", "same file path but different md5:" + localPath + ",old md5:" + uploadInfo.getMD5() + ",new md5:" + uploadEntity.fileMd5);
                        //需要删除该记录，然后重新上传
                        UploadInfoDbOperator.delete(uploadInfo);
                        uploadInfos.remove(uploadInfo);
                    }
                }
                // A record that is not uploading, such as one that never finished or one with a
                // dentry and the same md5, is reused and the upload runs again.
                prepareUploadInfo(localPath, uploadEntity);
                try {
                    ContentService.instance.doUploadFile(IMSDKGlobalVariable.getContext(), uploadEntity,
                            1024 * 10, -1, -1, requestListener, true);
                } catch (ContentServiceException e) {
                    e.printStackTrace();
                    // A failure to start the upload goes through the same onException path as a
                    // failure reported by the service, so the record is reset and listeners
                    // receive message 2.
                    requestListener.onException(localPath, localPath, false, e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Searches a copy of uploadInfos so adds and removes from other threads do not disturb the
     * loop; the path must match exactly and the first match wins. On a miss the database is asked
     * and the result is cached in memory; an empty path gives null.
     */
    public UploadInfo getUploadInfo(String localPath) {
        if (TextUtils.isEmpty(localPath))
            return null;
        UploadInfo targetUploadInfo = null;
        if (!ArrayUtils.isEmpty(uploadInfos)) {
            ArrayList<UploadInfo> list = new ArrayList<>();
            list.addAll(uploadInfos);
            for (UploadInfo info : list) {
                if (localPath.equals(info.getPath())) {
                    targetUploadInfo = info;
                    break;
                }
            }
        }
        // 内存中没有则从数据库读取
        if (targetUploadInfo == null) {
            targetUploadInfo = loadUploadInfoFromDb(localPath);
            if (targetUploadInfo != null) {
                uploadInfos.add(targetUploadInfo);
            }
        }
        return targetUploadInfo;
    }

    /**
     * Database-only lookup; unlike getUploadInfo, the result is not added to the in-memory list.
     */
    public UploadInfo getUploadInfoByDentryID(String dentryId) {
        return UploadInfoDbOperator.getUploadInfoByDentry(ownerId, dentryId);
    }

    public UploadInfo getUploadInfoByMD5(String md5) {
        return UploadInfoDbOperator.getUploadInfoByMD5(ownerId, md5);
    }

    /**
     * 获取当前正在上传的列表
     *
     * @return 文件上传列表
     */
    @NonNull
    public List<IUploadInfo> getUploadInfoList() {
        // Returns a new list with every record now in memory, finished ones included, so callers
        // cannot change uploadInfos through it.
        List<IUploadInfo> list = new ArrayList<>();
        list.addAll(uploadInfos);
        return list;
    }

    /**
     * 判断当前文件是否在上传队列中，非数据库的记录
     * 1、先判断是否为真的在队列中上传，直接拿缓存地址判断
     * 2、数据库中的记录
     *
     * @param localPath 本地缓存图片地址
     * @return 是否正在上传
     */
    public boolean isUploading(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        //先判断是否真的在上传列表中
        if (uploadingPaths.contains(localPath))
            return true;
        UploadInfo info = getUploadInfo(localPath);
        return info != null && info.isUploading();
    }

    /**
     * 取消上传监听
     *
     * @param l 上传监听
     */
    public void removeUploadListener(@NonNull ICSFileUploadListener l) {
        Log.d("CSFileUploadManager", "removeUploadListener:" + l);
        // A dispatch already running uses its own copy of the list, so the removal takes effect
        // from the next message.
        listeners.remove(l);
    }
}
