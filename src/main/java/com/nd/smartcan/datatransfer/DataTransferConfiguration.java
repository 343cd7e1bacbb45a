/*
 * Immutable settings shared by the transfer engine: application context, task executor,
 * thread-pool parameters, default downloader and uploader, and the Handler. Builder collects
 * caller choices, and build() fills each unset piece with a default before copying everything into
 * final fields. A caller-supplied executor makes pool size, priority and processing order unused,
 * and it marks the configuration so DataTransferEngine.stop() leaves that executor running.
 * build() must run on the main thread unless a Handler is supplied.
 */
package com.nd.smartcan.datatransfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.assist.QueueProcessingType;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;
import com.nd.smartcan.datatransfer.utils.L;

import java.util.concurrent.Executor;

@SuppressWarnings("ALL")
public final class DataTransferConfiguration {

    private static final String ERROR_DOWN_HANDLER_WITH_NULL = "DataTransferConfiguration build() 必须在UI线程中执行，如果不是，需要在UI线程  new Handler() 配置进来 ";

    /**
     * Application context from the builder; DataTransfer.checkEvn() passes it to the network
     * check.
     */
    final Context context;

    final Executor mTaskExecutor;
    /**
     * True only when the caller supplied an executor; DataTransferEngine.stop() shuts the executor
     * down only when this is false.
     */
    final boolean customExecutor;
    final int threadPoolSize;
    final int threadPriority;
    final QueueProcessingType tasksProcessingType;
    final IFileDownloader mIFileDownloader;
    final IFileUpLoader mIFileUpLoader;
    /**
     * Never null after build(): either supplied by the caller or created on the main thread.
     */
    final Handler handler;

    private DataTransferConfiguration(final Builder builder) {

        this.mIFileDownloader = builder.mIFileDownloader;
        this.mIFileUpLoader = builder.mIFileUpLoader;
        this.mTaskExecutor = builder.mTaskExecutor;
        customExecutor = builder.customExecutor;
        tasksProcessingType = builder.tasksProcessingType;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        context = builder.context;
        handler = builder.handler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建下载管理器构造器
     *
     */
    public static class Builder {

        public static final int DEFAULT_THREAD_POOL_SIZE = 3;
        public static final int DEFAULT_THREAD_PRIORITY = 3;
        public static final QueueProcessingType DEFAULT_TASK_PROCESSING_TYPE = QueueProcessingType.FIFO;

        private static final String WARNING_OVERLAP_EXECUTOR = "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls " + "can overlap taskExecutor()  calls.";

        private Context context;

        private Executor mTaskExecutor = null;
        private boolean customExecutor = false;
        private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        private int threadPriority = DEFAULT_THREAD_PRIORITY;
        private QueueProcessingType tasksProcessingType = DEFAULT_TASK_PROCESSING_TYPE;
        private IFileDownloader mIFileDownloader;
        private IFileUpLoader mIFileUpLoader;
        private Handler handler;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in, so the long-lived
            // configuration does not hold a short-lived component context. A null argument throws
            // NullPointerException here.
            this.context = context.getApplicationContext();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void initEmptyFieldsWithDefaultValues() {

            // The default executor is built from whatever pool size, priority and order are set at
            // build time, so those setters must come before build(); with a custom executor they
            // are ignored.
            if (mTaskExecutor == null) {
                mTaskExecutor = DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
            } else {
                customExecutor = true;
            }

            if (mIFileDownloader == null) {
                mIFileDownloader = DefaultConfigurationFactory.createIFileDownloader(context);
            }

            if (mIFileUpLoader == null) {
                mIFileUpLoader = DefaultConfigurationFactory.createIFileUpLoader(context);
            }

            // Without a caller Handler, build() off the main thread throws
            // IllegalArgumentException; on the main thread, new Handler() binds to the main
            // looper.
            if (handler == null && Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalArgumentException(ERROR_DOWN_HANDLER_WITH_NULL);
            }
            if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
                handler = new Handler();
            }
        }

        /**
         * 创建管理器
         */
        public DataTransferConfiguration build() {

            // Defaults are written into the builder itself, so a second build() reuses the
            // executor, downloader, uploader and handler created by the first.
            initEmptyFieldsWithDefaultValues();
            return new DataTransferConfiguration(this);
        }

        /**
         * 使用自定义下载执行下载方法
         *
         * @param downloader downloader
         * @return Builder
         */
        public Builder fileDownloader(IFileDownloader downloader) {
            this.mIFileDownloader = downloader;
            return this;
        }

        /**
         * 使用自定义执行上传任务
         *
         * @param upLoader upLoader
         * @return Builder
         */
        public Builder fileUpLoader(IFileUpLoader upLoader) {
            this.mIFileUpLoader = upLoader;
            return this;
        }

        /**
         * Handler
         *
         * @param handler Handler
         * @return Builder
         */
        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder taskExecutor(Executor mTaskExecutor) {
            this.mTaskExecutor = mTaskExecutor;
            return this;
        }

        /**
         * tasksProcessingOrder
         *
         * @param tasksProcessingType 指定任务的执行方式，后进先出，或自然执行（先进先出）
         * @return Builder
         */
        public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
            // The overlap warning fires only if taskExecutor() was called earlier; if
            // taskExecutor() is called afterwards, this value is ignored with no warning. The same
            // holds for the pool-size and priority setters.
            if (mTaskExecutor != null) {
                L.w(WARNING_OVERLAP_EXECUTOR);
            }
            this.tasksProcessingType = tasksProcessingType;
            return this;
        }

        /**
         * threadPoolSize
         *
         * @param threadPoolSize 最大并行数
         * @return Builder
         */
        public Builder threadPoolSize(int threadPoolSize) {
            if (mTaskExecutor != null) {
                L.w(WARNING_OVERLAP_EXECUTOR);
            }
            // Not range-checked here; the value goes straight to the default executor factory.
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        /**
         * threadPriority
         *
         * @param threadPriority threadPriority
         * @return Builder
         */
        public Builder threadPriority(int threadPriority) {
            if (mTaskExecutor != null) {
                L.w(WARNING_OVERLAP_EXECUTOR);
            }
            // Clamped to Thread.MIN_PRIORITY..Thread.MAX_PRIORITY (1..10): for example 0 becomes
            // 1, 15 becomes 10, and the default 3 stays 3.
            if (threadPriority < Thread.MIN_PRIORITY) {
                this.threadPriority = Thread.MIN_PRIORITY;
            } else {
                if (threadPriority > Thread.MAX_PRIORITY) {
                    this.threadPriority = Thread.MAX_PRIORITY;
                } else {
                    this.threadPriority = threadPriority;
                }
            }
            return this;
        }
    }
}
