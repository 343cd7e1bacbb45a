/*
 * Exposes one enum instance as the public entry point for moving files to and from the content
 * service and for building download, picture and avatar URLs. Every transfer method except
 * doUploadFile validates its arguments on the caller's thread. It then checks a shared in-flight
 * set keyed by download URL or by the upload file's absolute path, adds the key, and submits the
 * transfer to one shared fixed thread pool; the task removes the key after the transfer call
 * returns. A duplicate request goes to a listener when one is given and is thrown as
 * ContentServiceException otherwise. The image-size helpers round a requested pixel size up to the
 * CsManager.CS_FILE_SIZE steps, and the remaining methods delegate to CsManager, UCManager and
 * DataTransfer.
 */
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.contentService.controller.ContentServiceDownloader;
import com.nd.contentService.controller.ContentServiceUploader;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对外公开api
 */
public enum ContentService {
    /**
     * The only enum constant, so the pool and the two in-flight sets below are process-wide and
     * shared by every caller.
     */
    instance;
    static final String TAG = "ContentService";
    /**
     * All downloads and doUpload transfers run on these 20 threads. Further submissions wait in
     * the pool's queue rather than being refused, so a queued transfer keeps its key in the
     * in-flight set while it waits.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(MAX_THREAD_COUNT);// 共用一个线程池
    /**
     * A compile-time constant, so it is inlined into the pool size above even though it is
     * declared after it.
     */
    private static final int MAX_THREAD_COUNT = 20;// 最大线程数
    /**
     * Holds the absolute paths of files being uploaded. Vector synchronizes each contains, add and
     * remove, so the pool threads and callers can touch it directly.
     */
    private Vector<String> mUploadingFiles = new Vector<String>();// 防止并发上传
    /**
     * Holds the URLs being downloaded, which are used as keys; the same URL with a different
     * target file still counts as a duplicate.
     */
    private Vector<String> mDownloadingFiles = new Vector<String>();// 防止并发下载

    ContentService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 下载
     * @param context
     * @param entity
     * @param transmitListener
     * @deprecated 请使用{@link ContentService#doDownload(Context, ContentServiceUploadEntity, ContentServiceRequestListener)}
     */
    @Deprecated
    public void doDownload(final Context context, final ContentServiceUploadEntity entity, final ContentServiceTransmitListener transmitListener,
                           final ContentServiceExceptionListener exceptionListener)
            throws ContentServiceException {
        if (context == null) {
            throw new ContentServiceException("Context is null");
        }
        if (entity == null) {
            throw new ContentServiceException("entity is null");
        }
        // Both url and dentryId must be non-empty, and either one missing gives the same url-empty
        // message.
        if (TextUtils.isEmpty(entity.url) || TextUtils.isEmpty(entity.dentryId)) {
            throw new ContentServiceException(context.getString(R.string.contentservicesdk_download_fail_url_empty));
        }
        if (entity.file == null) {
            throw new ContentServiceException(context.getString(R.string.contentservicesdk_download_fail_file_empty));
        }
        // A duplicate is reported and the method returns without queuing anything. Among the
        // listeners, exceptionListener wins, transmitListener.onFail is the fallback, and the
        // exception is thrown only when both are null.
        if (mDownloadingFiles.contains(entity.url)) {
            String exception = String.format(context.getString(R.string.contentservicesdk_is_downloading),
                                              entity.url);
            if (exceptionListener == null) {
                if (transmitListener == null) {
                    throw new ContentServiceException(exception);
                } else {
                    transmitListener.onFail(entity.url, exception, 0);
                }
            } else {
                // Download duplicates pass the URL first, an empty path and true, while upload
                // duplicates pass an empty URL, the path and false.
                exceptionListener.onException(entity.url, "", true, new ContentServiceException(exception));
            }
            return;
        }
        // The key is added before submit so that a second call made while this task is still
        // queued is already rejected.
        mDownloadingFiles.add(entity.url);
        mExecutorService.submit(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Runs on a pool thread. The key is removed only after startDownload returns, so
                // isDownload reports true for the whole transfer, including the time spent queued.
                new ContentService_Download().startDownload(context, entity, transmitListener, exceptionListener);
                mDownloadingFiles.remove(entity.url);// 结束后移除正在下载队列
            }
        });
    }

    /**
     * 下载
     * @param context          上下文
     * @param entity           下载对象
     * @param requestListener  下载请求监听器
     * @throws ContentServiceException 异常
     */
    public void doDownload(final Context context,
                           final ContentServiceUploadEntity entity,
                           final ContentServiceRequestListener requestListener)
            throws ContentServiceException {
        if (context == null) {
            throw new ContentServiceException("Context is null");
        }
        if (entity == null) {
            throw new ContentServiceException("entity is null");
        }
        if (TextUtils.isEmpty(entity.url) || TextUtils.isEmpty(entity.dentryId)) {
            throw new ContentServiceException(context.getString(R.string.contentservicesdk_download_fail_url_empty));
        }
        if (entity.file == null) {
            throw new ContentServiceException(
                    context.getString(R.string.contentservicesdk_download_fail_file_empty));
        }
        // Here the single requestListener replaces the two older listeners: it receives
        // onException, and the exception is thrown only when it is null.
        if (mDownloadingFiles.contains(entity.url)) {
            String exception = String.format(context.getString(R.string.contentservicesdk_is_downloading),
                                             entity.url);
            if (requestListener == null) {
                throw new ContentServiceException(exception);
            } else {
                requestListener.onException(entity.url,
                                             "",
                                             true,
                                             new ContentServiceException(exception));
            }
            return;
        }
        mDownloadingFiles.add(entity.url);
        mExecutorService.submit(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Same flow as the older overload, but the work goes to ContentServiceDownloader
                // with the single request listener.
                new ContentServiceDownloader().startDownload(context,
                                                         entity,
                                                         requestListener);
                mDownloadingFiles.remove(entity.url);// 结束后移除正在下载队列
            }
        });
    }

    /**
     * 下载文件
     * @param url              下载地址
     * @param dentryId         dentry id
     * @param size             文件大小
     * @param localFile        下载文件保存到本地的位置
     * @param transmitListener 下载监听器
     * @throws ContentServiceException 异常
     */
    @Deprecated
    public void doDownload(String url,
                           String dentryId,
                           int size,
                           File localFile,
                           ContentServiceTransmitListener transmitListener)
            throws ContentServiceException {
        // Forwards with a null exception listener, so a duplicate download falls back to
        // transmitListener.onFail or a throw.
        doDownload(url, dentryId, size, localFile, transmitListener, null);
    }

    /**
     * 下载文件
     * @param url               下载地址
     * @param dentryId          dentry id
     * @param size              文件大小
     * @param localFile         下载文件保存到本地的位置
     * @param transmitListener  下载监听器
     * @param exceptionListener 异常监听器
     * @throws ContentServiceException 异常
     * @deprecated
     */
    @Deprecated
    public void doDownload(final String url,
                           final String dentryId,
                           final int size,
                           final File localFile,
                           final ContentServiceTransmitListener transmitListener,
                           final ContentServiceExceptionListener exceptionListener) throws ContentServiceException {
        // This overload takes no Context, so error messages are read through the application
        // context held by SdkManager, which must already hold the app. Unlike the entity
        // overloads, an empty dentryId is not rejected.
        if (TextUtils.isEmpty(url)) {
            throw new ContentServiceException(SdkManager.sharedManager().getApp()
                                                  .getApplicationContext()
                                                  .getString(R.string.contentservicesdk_download_fail_url_empty));
        }
        if (localFile == null) {
            throw new ContentServiceException(SdkManager.sharedManager().getApp()
                                                  .getApplicationContext()
                                                  .getString(R.string.contentservicesdk_download_fail_file_empty));
        }
        // The duplicate check and listener order match the entity-based deprecated overload, keyed
        // on the raw url.
        if (mDownloadingFiles.contains(url)) {
            String exception = String.format(SdkManager.sharedManager().getApp()
                                                 .getApplicationContext()
                                                 .getString(R.string.contentservicesdk_is_downloading), url);
            if (exceptionListener == null) {
                if (transmitListener == null) {
                    throw new ContentServiceException(exception);
                } else {
                    transmitListener.onFail(url, exception, 0);
                }
            } else {
                exceptionListener.onException(url, "", true, new ContentServiceException(exception));
            }
            return;
        }
        mDownloadingFiles.add(url);
        mExecutorService.submit(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                ContentService_Download download = new ContentService_Download();
                // The target is passed as localFile's absolute path, and the in-flight key is
                // still the URL rather than that path.
                download.startDownload(url, dentryId, size, null, localFile.getAbsolutePath(),
                                       transmitListener, exceptionListener);
                mDownloadingFiles.remove(url);// 结束后移除正在下载队列
            }
        });
    }

    /**
     * 上传数据
     * @param context              上下文
     * @param uploadEntity         上传对象
     * @param maxUploadLength      单个上传文件大小限制
     * @param maxConnectTime       ConnectionTimeout
     * @param maxReadTime          SoTimeout
     * @param transmitListener     上传监听器
     * @param exceptionListener    异常监听器
     * @throws ContentServiceException 异常
     * @deprecated
     */
    @Deprecated
    public void doUpload(final Context context,
                         final ContentServiceUploadEntity uploadEntity,
                         final int maxUploadLength,
                         final int maxConnectTime,
                         final int maxReadTime,
                         final ContentServiceTransmitListener transmitListener,
                         final ContentServiceExceptionListener exceptionListener,
                         final boolean refresh)
            throws ContentServiceException {
        // Null entities are logged and then thrown, even when listeners are supplied, because the
        // listener fallback below is reached only for duplicates.
        if (uploadEntity == null) {
            Logger.e(TAG, TAG + " doUpload : uploadEntity is null");
            throw new ContentServiceException(SdkManager.sharedManager().getApp()
                                                  .getApplicationContext()
                                                  .getString(R.string.contentservicesdk_upload_file_is_empty));
        }
        final File file = uploadEntity.file;
        // A missing, empty or unreadable file is accepted when fileMd5 is set. A null file is
        // always rejected with ContentServiceException, since its path is needed below.
        if (file == null || ((!file.exists() || file.length() == 0 || !file.canRead())
                && TextUtils.isEmpty(uploadEntity.fileMd5))) {
            Logger.e(TAG, TAG + " doUpload : file is empty");
            throw new ContentServiceException(SdkManager.sharedManager().getApp()
                                                  .getApplicationContext()
                                                  .getString(R.string.contentservicesdk_upload_info_is_empty));
        }
        // The absolute path is the duplicate key, so two File objects naming the same file with
        // different relative paths still collide.
        final String path = file.getAbsolutePath();
        // Unlike the download methods, a duplicate upload does not return early; the else branch
        // is what keeps it off the pool.
        if (mUploadingFiles.contains(path)) {
            String exception = String.format(SdkManager.sharedManager().getApp()
                                                 .getApplicationContext()
                                                 .getString(R.string.contentservicesdk_is_uploading), path);
            // The listener order matches the downloads: exceptionListener first, then
            // transmitListener.onFail, and a throw only when both are null.
            if (exceptionListener != null) {
                exceptionListener.onException("", path, false, new ContentServiceException(exception));
            } else {
                if (transmitListener == null) {
                    Logger.e(TAG, TAG + " doUpload : listener is null");
                    throw new ContentServiceException(exception);
                } else {
                    transmitListener.onFail(path, exception, 0);
                }
            }
        } else {
            // The path is added on the caller's thread before submit, so a second call for the
            // same file made immediately after is rejected.
            mUploadingFiles.add(path);
            mExecutorService.submit(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    ContentService_Upload cu = new ContentService_Upload();
                    cu.doUpload(context, uploadEntity, maxUploadLength, maxConnectTime,
                                               maxReadTime, transmitListener, exceptionListener, refresh);
                    // Removing the path after the upload call returns lets the same file be
                    // uploaded again, and until then isUploading reports true.
                    mUploadingFiles.remove(path);// 结束后移除正在上传队列
                }
            });
        }
    }

    /**
     * 上传文件
     * @param context              上下文
     * @param entity               上传对象
     * @param maxUploadLength      单个上传文件大小限制
     * @param maxConnectTime       ConnectionTimeout
     * @param listener             上传监听器
     * @param exceptionListener    异常监听器
     * @throws ContentServiceException 异常
     * @deprecated
     */
    @Deprecated
    public void doUpload(final Context context,
                         final ContentServiceUploadEntity entity,
                         final int maxUploadLength,
                         final int maxConnectTime,
                         final ContentServiceTransmitListener listener,
                         final ContentServiceExceptionListener exceptionListener) throws ContentServiceException {
        // Forwards with maxReadTime -1 and refresh false, leaving duplicate checking to the full
        // overload.
        doUpload(context, entity, maxUploadLength, maxConnectTime, -1, listener, exceptionListener, false);
    }

    /**
     * 上传文件
     * @param context          上下文
     * @param uploadEntity     上传对象
     * @param transmitListener 上传监听器
     * @throws ContentServiceException 异常
     * @deprecated
     */
    @Deprecated
    public void doUpload(final Context context,
                         final ContentServiceUploadEntity uploadEntity,
                         final ContentServiceTransmitListener transmitListener) throws ContentServiceException {
        doUpload(context, uploadEntity, transmitListener, null);
    }

    /**
     * 上传文件
     * @param context           上下文
     * @param uploadEntity      上传对象
     * @param transmitListener  上传监听器
     * @param exceptionListener 异常监听器
     * @throws ContentServiceException 异常
     */
    @Deprecated
    public void doUpload(final Context context,
                         final ContentServiceUploadEntity uploadEntity,
                         final ContentServiceTransmitListener transmitListener,
                         final ContentServiceExceptionListener exceptionListener) throws ContentServiceException {
        // Forwards with -1 for both maxUploadLength and maxConnectTime through the six-argument
        // overload, which then adds maxReadTime -1 and refresh false.
        doUpload(context, uploadEntity, -1, -1, transmitListener, exceptionListener);
    }

    /**
     * 上传文件
     * @param context          上下文
     * @param uploadEntity     上传对象
     * @param maxUploadLength  单个上传文件大小限制
     * @param maxConnectTime   ConnectionTimeout
     * @param maxReadTime      SoTimeout
     * @param requestListener  上传监听器
     * @param refresh          是否刷新
     * @throws ContentServiceException 异常
     */
    public void doUploadFile(final Context context,
                             final ContentServiceUploadEntity uploadEntity,
                             final int maxUploadLength,
                             final int maxConnectTime,
                             final int maxReadTime,
                             final ContentServiceRequestListener requestListener,
                             final boolean refresh) throws ContentServiceException {
        // Starts a new thread per call instead of using the shared pool, and does no validation or
        // duplicate check before starting, so any argument errors surface on that thread.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                new ContentServiceUploader().doUpload(context, uploadEntity, maxUploadLength, maxConnectTime,
                        maxReadTime, requestListener, refresh);
                // uploadEntity and its file must be non-null, because getAbsolutePath runs here
                // after the upload. This method never adds the path to the uploading set, so the
                // removal only affects a path that a doUpload call added.
                mUploadingFiles.remove(uploadEntity.file.getAbsolutePath());// 结束后移除正在上传队列
            }
        }).start();
    }

    /**
     * 获取下载文件的路径
     * @param dentryId 传送id
     * @return 下载文件的url
     */
    public String getDownloadFileUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    /**
     * 获取下载图片的url的路径
     * @param dentryId      传送id
     * @param requestedSize 图片大小
     * @return 下载文件的url
     * @see CsManager.CS_FILE_SIZE
     */
    public String getDownloadPictureUrl(String dentryId, int requestedSize) {
        // getImageSizeEnum rounds the pixel request up to a CS_FILE_SIZE step, so a request of 0
        // or less yields SIZE_960 here.
        return CsManager.getDownCsUrlByRangeDen(dentryId, getImageSizeEnum(requestedSize), null);
    }

    /**
     * 获取下载图片的url的路径
     * @param dentryId          传送id
     * @param imageSizeParaName 图片大小
     * @return 下载文件的url
     * @see CsManager.CS_FILE_SIZE
     */
    public String getDownloadPictureUrl(String dentryId, CsManager.CS_FILE_SIZE imageSizeParaName) {
        return CsManager.getDownCsUrlByRangeDen(dentryId, imageSizeParaName, null);
    }

    /**
     * 将实际需求Size按以CsManager.CS_FILE_SIZE中定义的Size进行向上取整并返回相应的Size
     * @param requestedSize 图片大小
     * @return 图片大小
     */
    public int getImageSize(int requestedSize) {
        // A request of 0 or less returns SIZE_80's size, which is the opposite default from
        // getImageSizeEnum.
        int requestSize = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
        if (requestedSize <= 0) {
            return requestSize;
        } else {
            // The lookup relies on this table listing the eight steps in ascending order.
            int[] sizes = {CsManager.CS_FILE_SIZE.SIZE_80.getSize(), CsManager.CS_FILE_SIZE.SIZE_120.getSize(),
                           CsManager.CS_FILE_SIZE.SIZE_160.getSize(), CsManager.CS_FILE_SIZE.SIZE_240.getSize(),
                           CsManager.CS_FILE_SIZE.SIZE_320.getSize(), CsManager.CS_FILE_SIZE.SIZE_480.getSize(),
                           CsManager.CS_FILE_SIZE.SIZE_640.getSize(), CsManager.CS_FILE_SIZE.SIZE_960.getSize()};

            // Stays 0 only if the loop never runs, which cannot happen with eight entries, because
            // the last index always matches.
            int mappedSize = 0;
            for (int i = 0; i < sizes.length; i++) {
                // The first step at least as large as the request is chosen, and a request above
                // every step is clamped to the last one. If the sizes equal the case labels, a
                // request of 200 gives 240 and a request of 2000 gives 960.
                if (sizes[i] >= requestedSize || i == sizes.length - 1) {
                    mappedSize = sizes[i];
                    break;
                }
            }
            // The table value is mapped back through fixed labels 80 to 960, so a step whose
            // getSize differs from its label falls to default and returns SIZE_80's size.
            switch (mappedSize) {
                case 80:
                    requestSize = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
                    break;
                case 120:
                    requestSize = CsManager.CS_FILE_SIZE.SIZE_120.getSize();
                    break;
                case 160:
                    requestSize = CsManager.CS_FILE_SIZE.SIZE_160.getSize();
                    break;
                case 240:
                    requestSize = CsManager.CS_FILE_SIZE.SIZE_240.getSize();
                    break;
                case 320:
                    requestSize = CsManager.CS_FILE_SIZE.SIZE_320.getSize();
                    break;
                case 480:
                    requestSize = CsManager.CS_FILE_SIZE.SIZE_480.getSize();
                    break;
                case 640:
                    requestSize = CsManager.CS_FILE_SIZE.SIZE_640.getSize();
                    break;
                case 960:
                    requestSize = CsManager.CS_FILE_SIZE.SIZE_960.getSize();
                    break;
                default:
                    requestSize = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
                    break;

            }
        }
        return requestSize;
    }

    /**
     * 将实际需求Size按以CsManager.CS_FILE_SIZE中定义的Size进行向上取整并返回相应的CS_FILE_SIZE
     * @param requestedSize 图片大小
     * @return 图片大小
     */
    public CsManager.CS_FILE_SIZE getImageSizeEnum(int requestedSize) {
        // Also serves as the result for a request of 0 or less and for a 960 match, since the
        // switch below has no 960 case.
        CsManager.CS_FILE_SIZE result = CsManager.CS_FILE_SIZE.SIZE_960;
        if (requestedSize > 0) {
            int[] sizes = {CsManager.CS_FILE_SIZE.SIZE_80.getSize(), CsManager.CS_FILE_SIZE.SIZE_120.getSize(),
                           CsManager.CS_FILE_SIZE.SIZE_160.getSize(), CsManager.CS_FILE_SIZE.SIZE_240.getSize(),
                           CsManager.CS_FILE_SIZE.SIZE_320.getSize(), CsManager.CS_FILE_SIZE.SIZE_480.getSize(),
                           CsManager.CS_FILE_SIZE.SIZE_640.getSize(), CsManager.CS_FILE_SIZE.SIZE_960.getSize()};
            int mappedSize = 0;
            for (int i = 0; i < sizes.length; i++) {
                if (sizes[i] >= requestedSize || i == sizes.length - 1) {
                    mappedSize = sizes[i];
                    break;
                }
            }
            // There is no 960 case, so both a 960 match and any unlisted value keep the SIZE_960
            // initial value.
            switch (mappedSize) {
                case 80:
                    result = CsManager.CS_FILE_SIZE.SIZE_80;
                    break;
                case 120:
                    result = CsManager.CS_FILE_SIZE.SIZE_120;
                    break;
                case 160:
                    result = CsManager.CS_FILE_SIZE.SIZE_160;
                    break;
                case 240:
                    result = CsManager.CS_FILE_SIZE.SIZE_240;
                    break;
                case 320:
                    result = CsManager.CS_FILE_SIZE.SIZE_320;
                    break;
                case 480:
                    result = CsManager.CS_FILE_SIZE.SIZE_480;
                    break;
                case 640:
                    result = CsManager.CS_FILE_SIZE.SIZE_640;
                    break;
                default:
                    break;
            }

        }
        return result;
    }

    /**
     * 获取图像指定大小参数
     * @param requestedSize   图片大小
     * @param isRightBeginning 是否以"?"开头，否则以"&"开头
     * @return 图片大小参数
     */
    public String getImageSizeParam(int requestedSize, boolean isRightBeginning) {
        String result = "";
        // Returns an empty string so callers can append the result to a URL unchanged when no size
        // is wanted.
        if (requestedSize <= 0) {
            return result;
        } else {
            try {
                int mappedSize = getImageSize(requestedSize);
                // Example: requestedSize 100 with isRightBeginning true gives "?size=" followed by
                // getImageSize(100); with false the same text starts with "&" for appending to an
                // existing query.
                result = isRightBeginning ? "?" + String.format("size=%d", mappedSize)
                        : "&" + String.format("size=%d", mappedSize);
            } catch (Exception e) {}
        }
        return result;
    }

    /**
     * 获取用户头像
     * @param uid 目标用户ID
     * @param size 头像规格
     * @return 头像链接
     */
    public String getUserAvatarUrl(String uid, int size) {
        String imageUrl = null;
        // A null or empty uid returns null without calling UCManager.
        if (!TextUtils.isEmpty(uid)) {
            try {
                // A non-numeric uid throws NumberFormatException, which is caught below, so the
                // method returns null instead of throwing.
                long userId = Long.valueOf(uid);
                imageUrl = UCManager.getInstance().getAvatarWithUid(userId ,null , size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imageUrl;
    }

    /**
     * Content初始化方法
     */
    public void initDentry(Handler handler, Context context) {
        // DataTransfer is configured at most once per process, and later calls with a different
        // handler or context leave the first configuration in place.
        if (!DataTransfer.getInstance().isInited()) {
            DataTransferConfiguration configuration = new DataTransferConfiguration.Builder(context)
                    .handler(handler)
                    .fileUpLoader(null)
                    .build();
            DataTransfer.getInstance().init(configuration);
        }
        // Called on every initDentry call, whether or not DataTransfer was already initialized.
        CsManager.initialize();
    }

    /**
     * 判断下载链接是否正在下载
     *
     * @param url 下载链接
     * @return true --正在下载<br/>
     * false--不是正在下载
     */
    public boolean isDownload(String url) {
        // The key is the exact URL string passed to a doDownload call; the entry is removed once
        // that call's task finishes.
        return mDownloadingFiles.contains(url);
    }

    /**
     * 判断文件是否正在上传
     *
     * @param absolutePath 文件绝对路径
     * @return true --正在上传<br/>
     * false--不是正在上传
     */
    public boolean isUploading(String absolutePath) {
        // Expects the absolute path, since doUpload stores file.getAbsolutePath() as its key.
        return mUploadingFiles.contains(absolutePath);
    }
}
