/*
 * Supplies the default building blocks for transfer configuration. These are a fixed-size thread
 * pool whose queue order follows QueueProcessingType, a BaseFileDownLoader, an IFileUpLoader with
 * no methods of its own, and the default download processor. Every method is static and builds a
 * new instance on each call.
 */
package com.nd.smartcan.datatransfer;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.assist.QueueProcessingType;
import com.nd.smartcan.datatransfer.assist.deque.LIFOLinkedBlockingDeque;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default parts of {@link DataTransferConfiguration} and {@link DataProcessOptions}.
 */
public class DefaultConfigurationFactory {

    public DefaultConfigurationFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Executor createExecutor(int threadPoolSize, final int threadPriority, QueueProcessingType tasksProcessingType) {
        // Only LIFO selects LIFOLinkedBlockingDeque; FIFO, and also a null type, get a
        // LinkedBlockingQueue.
        boolean lifo = tasksProcessingType == QueueProcessingType.LIFO;
        BlockingQueue<Runnable> taskQueue = lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>();
        // One counter for all threads of this pool, so they are named datatransfer-1,
        // datatransfer-2 and so on.
        final AtomicInteger threadNumber = new AtomicInteger(1);
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "datatransfer-" + threadNumber.getAndIncrement());
                t.setDaemon(false);
                t.setPriority(threadPriority);
                return t;
            }
        };
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never exceeds
        // threadPoolSize threads and extra tasks wait in the queue. A size of 0 or less makes the
        // ThreadPoolExecutor constructor throw IllegalArgumentException.
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, threadFactory);
    }

    public static IFileDownloader createIFileDownloader(Context context) {
        return new BaseFileDownLoader(context);
    }

    public static IFileUpLoader createIFileUpLoader(Context context) {
        return new IFileUpLoader() {
        };
    }

    public static IDataProcessor getDefaultDownFileProcess() {
        return new DefaultDataProcessorForDownFile();
    }
}
