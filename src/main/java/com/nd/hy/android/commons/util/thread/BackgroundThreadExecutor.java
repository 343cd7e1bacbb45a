/*
 * Fixed-size thread pool whose workers are BackgroundThread instances built by the nested factory,
 * so each worker runs at background priority under a name like poolName-id. Tasks beyond the pool
 * size wait in the queue.
 */
package com.nd.hy.android.commons.util.thread;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 可设置线程池名字的线程池
 * 
 */
public class BackgroundThreadExecutor extends ThreadPoolExecutor {

	public BackgroundThreadExecutor(int corePoolSize, String poolName) {
		// Core and maximum sizes are equal and keep-alive is zero, so the pool neither grows nor
		// shrinks. The LinkedBlockingQueue has no capacity limit, so extra tasks are queued and no
		// extra threads are started.
		super(corePoolSize, corePoolSize, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new BackgroundThreadFactory(poolName));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 线程的工厂方法
	 * 
	 */
	private static class BackgroundThreadFactory implements ThreadFactory {
		private final String name;

		public BackgroundThreadFactory(String name) {
			this.name = name;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public Thread newThread(Runnable r) {
			// Every worker gets the same pool name, and BackgroundThread appends its thread id to
			// tell them apart.
			return new BackgroundThread(r, name);
		}
	}
}
