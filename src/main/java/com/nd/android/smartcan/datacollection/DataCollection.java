/*
 * Static entry point for trace events: each call lazily starts one background looper thread with a
 * DataCollectionHandler, wraps the arguments in an EventInfo tagged begin, middle or end, and
 * posts it through EventController. Because all messages go to that single handler in order, a
 * flush request from stopAllMethodTracing is handled after every event posted before it.
 */
package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;

public final class DataCollection {
	private static Handler handler;
	
	/**
	 * Passed as the handler's batch size; the handler keeps its minimum of 20 unless this value
	 * exceeds 20.
	 */
	private static int defaultBatchNumber = 20;

    private DataCollection() {
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static void initialLoopThread() {
        // Double-checked so only the first caller creates the thread; later calls skip the lock
        // once handler is set.
        if (handler == null) {
        	synchronized (DataCollection.class) {
        		if (handler == null) {
        			HandlerThread ht = new HandlerThread("SmartcanDataCollection");
                    ht.start();
                    handler = new DataCollectionHandler(ht.getLooper(), defaultBatchNumber);		
        		}
			}
        }
    }

    /**
     * 记录从进入功能或模块到结束过程中，每部分之间的操作过程
     */
    public static void methodTracing(Context context, String traceName, String tag, String data) {
    	initialLoopThread();
    	EventController.postEventInfo(handler, new EventInfo(context, traceName, tag, "middle", data));
    }

    /**
     * 记录进入功能或模块的操作过程
     */
    public static void startMethodTracing(Context context, String traceName, String tag,
            String data) {
    	initialLoopThread();
    	EventController.postEventInfo(handler, new EventInfo(context, traceName, tag, "begin", data));
	}

    /**
     * 记录结束功能或模块的操作过程
     */
    public static void stopMethodTracing(Context context, String traceName, String tag, String data) {
        initialLoopThread();
        EventController.postEventInfo(handler, new EventInfo(context, traceName, tag, "end", data));
    }

    /**
     * 立即保存缓存中所有待处理的数据
     */
    public static void stopAllMethodTracing() {
    	initialLoopThread();
    	EventController.postAllStop(handler);
    }
}
