/*
 * Supplies the document reader with a Document to show. load passes a completed download to
 * OfflineDocResourceGetter; otherwise it fetches the document description through StudyDataManager
 * and branches on its file type. An HTML5 document opens WebViewActivity and finishes the
 * container. A PDF starts a download whose listener loads the file locally once it completes.
 * Image types build a page list from remote URLs. Progress, completion and failure go to the
 * OnDocLoadingListener passed to load.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.SimpleDownloadListener;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 在线文档提供者
 */
public class DocContentProvider extends ContentProvider {

    /**
     * Held weakly so this provider does not keep the reader alive; it is checked for null before
     * each use.
     */
    private WeakReference<ReaderPlayer> mReaderPlayer;
    private ResourceProvider mResourceProvider;
    /**
     * A single listener instance serves every download; startDownload points it at the latest
     * loading listener.
     */
    private MyDownLoadListener mSimpleDownloadListener = new MyDownLoadListener();
    /**
     * Joined with the resource uuid to form document ids, e.g. uuid "abc" and user "42" give
     * "abc_42".
     */
    private String mUserId;

    private ICoursePlayerContainer mContainer;

    public DocContentProvider(ReaderPlayer readerPlayer, String userId, ICoursePlayerContainer container,
                              ResourceProvider resourceProvider) {
        mReaderPlayer = new WeakReference<>(readerPlayer);
        mUserId = userId;
        mResourceProvider = resourceProvider;
        mContainer = container;
    }

    /**
     * 加载本地资源
     *
     * @param listenr      加载监听
     * @param downloadTask 下载任务
     */
    private void loadFromLocal(OnDocLoadingListener listenr, DownloadTask downloadTask) {
        // A new getter is made for each local load and shares this provider's user, resource and
        // container.
        OfflineDocResourceGetter resourceGetter = new OfflineDocResourceGetter(mUserId, mResourceProvider, mContainer);
        resourceGetter.load(listenr, downloadTask);
    }

    /**
     * 加载在线资源
     *
     * @param onDocLoadingListener 加载监听
     */
    private void loadFromRemote(final OnDocLoadingListener onDocLoadingListener) {

        // Delivered on the main thread, as the plugins that hear of it touch their views.
        mResourceProvider.getDataManager().getDocument(
                mResourceProvider.getPlatformCourseInfo().getCourseId(),
                mResourceProvider.getPlatformResource().getResourceId(),
                true,
                mResourceProvider.getPlatformResource().getType()
        ).lastOrDefault(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DocumentResource>() {
            // lastOrDefault(null) keeps only the last description the observable emits, or null if
            // it emits none, so this callback runs once per load.
            @Override
            public void call(DocumentResource documentResource) {
                // 结束当前加载
                if (documentResource == null) {
                    onDocLoadingListener.onDocLoadingFailed(new Exception());
                }

                // File types not handled below reach default, which reports nothing to the
                // listener.
                OfflineDocResourceGetter.FileType fileType = OfflineDocResourceGetter.getFileType(documentResource);
                switch (fileType) {
                    case HTML5: {    // h5文档
                        // Without an activity the HTML5 branch returns without calling the
                        // listener.
                        if (mContainer.getActivity() == null) {
                            return;
                        }
                        // 开启h5界面
                        Document document = new Document(documentResource.getTitle());
                        document.setId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);
                        // Only the first host is used; the entry page is that host plus the
                        // separator plus "threescreen/index.html".
                        document.setDocUri(documentResource.getHosts().get(0) + File.separator + "threescreen/index.html");

                        // The document goes to WebViewActivity instead of onDocLoadingComplete, so
                        // the listener only hears progress 100, and the container is finished
                        // before the activity starts.
                        mContainer.finish();
                        onDocLoadingListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), document, true);
                        break; }
                    case PDF:
                        // The PDF is downloaded first; MyDownLoadListener then loads the finished
                        // task from local storage.
                        startDownload(onDocLoadingListener);
                        break;
                    case IMAGE:    // 常规文档
                    case IMAGEGROUP: {// 图片组
                        Document document = new Document(documentResource.getTitle());
                        document.setId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);

                        document.setDocType(Document.Type.IMAGE);

                        DocumentFileItem originFileItem = null;
                        // Takes the first file item whose type is "image" or "imagegroup",
                        // ignoring case.
                        for (int j = 0; j < documentResource.getFileItems().size(); j++) {
                            DocumentFileItem fileItem = documentResource.getFileItems().get(j);
                            if (fileItem.getType().equalsIgnoreCase("image") ||
                                    fileItem.getType().equalsIgnoreCase("imagegroup")) {
                                originFileItem = fileItem;
                                break;
                            }
                        }

                        if (originFileItem == null) {
                            onDocLoadingListener.onDocLoadingFailed(new Exception());
                            return;
                        }

                        // The base URI ends in a separator and each page holds only a file name,
                        // e.g. host "h" and path "p" give "h/p/" with pages like "1.jpg".
                        document.setDocUri(documentResource.getHosts().get(0) + File.separator + originFileItem.getFilePath() + File.separator);

                        for (int j = 0; j < originFileItem.getFileNames().size(); j++) {
                            String fileName = originFileItem.getFileNames().get(j);
                            Page page = new Page();
                            page.setPageUrl(fileName);
                            document.addPage(page);
                        }
                        // The full description is stored in the reader's arguments under
                        // "repoExtraDataDocument", but only while the reader is still alive.
                        if (mReaderPlayer != null && mReaderPlayer.get() != null) {
                            mReaderPlayer.get().getArguments().putSerializable("repoExtraDataDocument", documentResource);
                        }
                        // 回调加载完成
                        onDocLoadingListener.onDocLoadingComplete(document);
                    }
                    break;
                    default:
                        break;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                // 文档加载错误，延时一百毫秒回调
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDocLoadingListener.onDocLoadingFailed(new Exception(throwable.getMessage()));
                    }
                }, 100);
            }
        });

    }

    /**
     * 开始下载
     *
     * @param listener 加载监听
     */
    private void startDownload(OnDocLoadingListener listener) {

        // Retargets the shared listener, so an earlier load's listener stops receiving download
        // events.
        mSimpleDownloadListener.setOnDocLoadingListener(listener);

        DownloadHelper.download(
                mResourceProvider.getPlatformCourseInfo(),
                mResourceProvider.getPlatformResource(),
                mSimpleDownloadListener);
    }

    @Override
    public void load(OnDocLoadingListener listener) {
        // onDocLoadingStart fires before either path is taken.
        listener.onDocLoadingStart();

        DownloadTask downloadTask = mResourceProvider.getDownloadTask();
        // A task that exists but has not completed takes the remote path, the same as having no
        // task at all.
        if (downloadTask != null && downloadTask.isCompleted()) {
            loadFromLocal(listener, downloadTask);
        } else {
            loadFromRemote(listener);
        }
    }

    /**
     * 文档下载监听
     */
    public class MyDownLoadListener extends SimpleDownloadListener {

        private OnDocLoadingListener mOnDocLoadingListener;
        /**
         * Fetched from the resource provider on the first callback; events for any other task id
         * are ignored.
         */
        private DownloadTask mTask;

        public void setOnDocLoadingListener(OnDocLoadingListener onDocLoadingListener) {
            mOnDocLoadingListener = onDocLoadingListener;
        }

        @Override
        public void onComplete(long taskId) {
            beforeCheck();
            if (mTask == null || mTask.getTaskId() != taskId) {
                return;
            }
            // Re-read from the provider on completion instead of reusing the cached object before
            // loading locally.
            mTask = mResourceProvider.getDownloadTask();
            loadFromLocal(mOnDocLoadingListener, mTask);
        }

        @Override
        public void onError(long taskId, ErrorType errorType) {
            beforeCheck();
            if (mTask == null || mTask.getTaskId() != taskId) {
                return;
            }
            // The failure message comes from the download error type.
            mOnDocLoadingListener.onDocLoadingFailed(new Exception(errorType.getMessage()));
        }

        @Override
        public void onProgress(long taskId, int progress) {
            beforeCheck();
            if (mTask == null || mTask.getTaskId() != taskId) {
                return;
            }
            mOnDocLoadingListener.onDocLoading(progress);
        }

        /**
         * Runs at the start of each callback; while no task exists, mTask stays null, the event is
         * dropped, and the lookup is tried again on the next event.
         */
        private void beforeCheck() {
            if (mTask == null) {
                mTask = mResourceProvider.getDownloadTask();
            }
        }
    }
}
