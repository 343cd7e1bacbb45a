/*
 * Named background workers that repeatedly run one job action. A static controller instance keeps
 * a name-to-worker map. Callers enqueue job maps with notifyNewJob, and run takes them in arrival
 * order, passing each to the action set by setJobEntry. Between rounds the thread waits on a
 * condition until signalled or until the foreground or background interval ends. It skips work
 * while paused, or while a required network or SD card is missing. Producers add to a waiting list
 * under one lock, and the worker moves that list into its pending list only when the pending list
 * is empty.
 */
package com.nd.smartcan.datalayer.tools;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WorkerThread extends Thread {
	boolean mNeedNetWork = false;
	boolean mNeedSdCard = false;
	// 任务action
	private IActionInterface mAction = null;

	// 任务完成广播action
	private IActionInterface mCompletionAction = null;

	// 默认参数
	Map<String, Object> mDefaultParam = null;
	// 请求参数
	Map<String, Object> mContextParam = null;

	// 时间窗口
	int mTimeInterval = 0;
	// 后台循环时间窗口
	int mTimeIntervalBackground = 0;

	// 关闭线程
	private boolean mShutDown = false;

	// 互斥锁
	final Lock mSyncLock = new ReentrantLock();
	/**
	 * Guards mWaitingJob only. mSyncLock is held by run for a whole round and is released only
	 * inside await.
	 */
	final Lock mJobLock = new ReentrantLock();
	final Condition mWaitJob = mSyncLock.newCondition();

	// 作业列表
	final Vector<Map<String, Object>> mPenddingJob = new Vector<Map<String, Object>>();
	/**
	 * Producers fill this under mJobLock, and getPendingJob drains it into mPenddingJob.
	 */
	Vector<Map<String, Object>> mWaitingJob = new Vector<Map<String, Object>>();

	// 暂停标记
	boolean mPause = false;

	// 任务完成退出线程
	private boolean mQuitOnFinished = false;

	private String name;

	public WorkerThread() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void appToForeground() {
		getInstance().notifyAllWorker();
	}

	private static WorkerThread mControllerInstance = null;

	/**
	 * The controller is itself a WorkerThread that is never started; it only owns mThreadMap.
	 */
	private static WorkerThread getInstance() {
		if (mControllerInstance == null) {
			mControllerInstance = new WorkerThread();
		}

		return mControllerInstance;
	}

	private Map<String, WorkerThread> mThreadMap;

	private WorkerThread getThread(String name) {
		if (mThreadMap == null) {
			mThreadMap = new HashMap<String, WorkerThread>();
		}

		synchronized (mThreadMap) {
			WorkerThread worker = mThreadMap.get(name);
			// An unknown name gets a new, unstarted worker, which the caller must configure and
			// then start with startThread.
			if (worker == null) {
				worker = new WorkerThread();
				worker.name = name;
				mThreadMap.put(name, worker);
			}

			return worker;
		}
	}

	public static void networkChanged() {
		Logger.i(WorkerThread.class, "network state changed.");
		getInstance().notifyAllWorker();
	}

	private void notifyAllWorker() {
		if (mThreadMap == null)
			mThreadMap = new HashMap<String, WorkerThread>();

		synchronized (mThreadMap) {
			Iterator<WorkerThread> iter = mThreadMap.values().iterator();
			while (iter.hasNext()) {
				WorkerThread worker = iter.next();
				Logger.d(this.getClass(), "notify thread:" + worker.name);
				worker.notifyNewJob();
			}
		}
	}

	private void removeThread(String name) {
		if (mThreadMap == null)
			mThreadMap = new HashMap<String, WorkerThread>();

		synchronized (mThreadMap) {
			mThreadMap.remove(name);
		}
	}

	public static WorkerThread workerWithName(String name) {
		if (StringUtils.isEmpty(name)) {
			// An empty name gets a random name from "work_0" to "work_9999", so two such calls may
			// share a worker.
			name = "work_" + (int) (Math.random() * 10000);
		}

		WorkerThread worker = getInstance().getThread(name);
		return worker;
	}

	public IActionInterface getCompleteAction() {
		return mCompletionAction;
	}

	public Map<String, Object> getPendingJob() {
		Map<String, Object> param = null;
		if (mPenddingJob.size() == 0) { // 检查列表为空
			// 使用脏读来判断是否要用锁
			try {
				// The unlocked size check above skips locking while pending jobs remain. If the
				// lock is not won in time, the waiting jobs stay queued for a later call.
				if (mJobLock.tryLock(50, TimeUnit.MICROSECONDS)) {
					try {
						mPenddingJob.addAll(mWaitingJob);
						mWaitingJob.clear();
					} catch (Exception e) {
						Logger.w(this.getClass(), "" + e.getMessage());
					} finally {
						mJobLock.unlock();
					}
				}
			} catch (Exception e) {
				Logger.w(this.getClass(), "" + e.getMessage());
			}

		}

		if (mPenddingJob.size() == 0) {
			return null;
		}

		// 取出第一个消息
		param = mPenddingJob.firstElement();
		if (param != null) {
			try {
				mPenddingJob.remove(0);
			} catch (Exception e) {
				Logger.w(this.getClass(), "" + e.getMessage());
			}
		}

		return param;
	}

	public boolean isQuitOnFinished() {
		return mQuitOnFinished;
	}

	public boolean isShutDown() {
		return mShutDown;
	}

	/**
	 * 唤醒工作线程
	 */
	public void notifyNewJob() {
		try {
			// If the worker is running jobs it holds this lock, so the signal is skipped. Its
			// inner loop keeps polling getPendingJob, so it still sees new jobs.
			if (mSyncLock.tryLock(50, TimeUnit.MICROSECONDS)) {
				try {
					Logger.i(this.getClass(), "notify");
					mWaitJob.signal(); // 唤醒工作线程
				} catch (Exception e) {
					Logger.i(this.getClass(), "InterruptedException");
				} finally {
					Logger.i(this.getClass(), "notifyMsg unlock");
					mSyncLock.unlock();
				}
			}
		} catch (InterruptedException e) {
			Logger.w(this.getClass(), "" + e.getMessage());
		}

	}

	public void notifyNewJob(Object param) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("param", param);
		notifyNewJob(map);
	}

	public void notifyNewJob(Map<String, Object> job) {
		try {
			mJobLock.lock();
			try {

				// The job is queued before the signal is tried, so a skipped signal only delays
				// the job until the next loop or timeout.
				mWaitingJob.add(job);
			} catch (Exception e) {
				Logger.w(this.getClass(), "" + e.getMessage());
			} finally {
				mJobLock.unlock();
			}

			if (mSyncLock.tryLock(50, TimeUnit.MICROSECONDS)) {
				try {
					Logger.i(this.getClass(), "notify");
					mWaitJob.signal(); // 唤醒工作线程
				} catch (Exception e) {
					Logger.i(this.getClass(), "InterruptedException");
				} finally {
					Logger.i(this.getClass(), "notifyMsg unlock");
					mSyncLock.unlock();
				}
			}
		} catch (InterruptedException e) {
			Logger.w(this.getClass(), "" + e.getMessage());
		}
	}

	/**
	 * 暂停执行(下次循环会检查暂停标记)
	 */
	public void pauseJob() {
		mPause = true;
		notifyNewJob();
	}

	/**
	 * 恢复执行
	 */
	public void resumeJob() {
		mPause = false;
		notifyNewJob();
	}

	@Override
	public void run() {
		// Each round holds mSyncLock, which await releases while the thread waits.
		while (!mShutDown) {
			boolean needWait = false;
			mSyncLock.lock();

			if (mNeedNetWork) {
				// 网络条件不满足时等待
				if (!SdkEnvironment.isNetworkAvailable()) {
					Logger.i(this.getClass(), "network not available, wait ");
					needWait = true;
				}
			}

			if (mNeedSdCard) {
				if (!SdkEnvironment.isSdcardExist()) {
					Logger.i(this.getClass(), "sdcard not available, wait ");
					needWait = true;
				}
			}

			if (mPause) {
				needWait = true;
			}

			if (!needWait) {

				Map<String, Object> param = getPendingJob();
				if (param == null) {
					// With no queued job the default parameter map runs, so a worker with
					// mDefaultParam set does work every round.
					param = mDefaultParam;
				}

				// 获取执行任务
				Object obj = null;

				// Runs jobs until the queue is empty or a pause is requested; obj keeps only the
				// last result.
				while (true) {
					if (null != param) {

						obj = mAction.doAction(param);
						
					} else {
						break;
					}

					if (mPause) {
						break;
					}

					param = getPendingJob();
				}

				// A non-null result from the last job, with quit-on-finished set, ends the thread.
				// The completion action runs, and the worker is removed from the controller's map.
				if (mQuitOnFinished && obj != null) {
					Logger.d(this.getClass(), "quitOnFinished");
					if (mCompletionAction != null) {
						mCompletionAction.doAction(null);
					}
					mShutDown = true;
					getInstance().removeThread(name);
					return;
				}

			}

			int timeInterval = mTimeInterval;
			// With mTimeInterval 5 and no background interval set, the wait is 300 seconds while
			// the app is in the background.
			if (mTimeIntervalBackground == 0) {
				mTimeIntervalBackground = 60 * mTimeInterval;
			}

			if (!SdkEnvironment.isAppOnForeground()) {
				timeInterval = mTimeIntervalBackground;
			}

			try {
				// An interval of 0 means waiting only for a signal.
				if (timeInterval == 0) {
					mWaitJob.await();
				} else {
					mWaitJob.await(timeInterval, TimeUnit.SECONDS);
				}
			} catch (InterruptedException e) {
				Logger.i(this.getClass(), "InterruptedException");
			}

			mSyncLock.unlock();
		}
	}

	public void setCompleteAction(IActionInterface act) {
		this.mCompletionAction = act;
	}

	public void setContextParam(Map<String, Object> param) {
		mContextParam = param;
	}

	public void setDefaultParam(Map<String, Object> param) {
		this.mDefaultParam = param;
	}

	public void setJobEntry(IActionInterface action) {
		this.mAction = action;
	}

	/**
	 * 设置是否需要网络才开启工作
	 * 
	 * @param needNetWork
	 */
	public void setNeedNetwork(boolean needNetWork) {
		mNeedNetWork = needNetWork;
	}

	/**
	 * 任务完成退出线程
	 * 
	 * @param quitOnFinished
	 */
	public void setQuitOnFinished(boolean quitOnFinished) {
		this.mQuitOnFinished = quitOnFinished;
	}

	/**
	 * 设置是否需要sd卡才开启工作
	 * 
	 * @param needSdCard
	 */
	public void setSdCard(boolean needSdCard) {
		mNeedSdCard = needSdCard;
	}

	/**
	 * 间隔时间，单位：s
	 * 
	 * @param timeInterval
	 */
	public void setTimeInterval(int timeInterval) {
		mTimeInterval = timeInterval;
		if (mTimeIntervalBackground == 0) {
			mTimeIntervalBackground = 60 * mTimeInterval;
		}
	}

	/**
	 * 后台循环时间窗口
	 */
	public void setTimeIntervalBackground(int timeIntervalBackground) {
		mTimeIntervalBackground = timeIntervalBackground;
	}

	public void shutdown() {
		if (mCompletionAction != null) {
			// The completion action runs on the caller's thread before the flag is set. The worker
			// sees the flag on its next loop check.
			mCompletionAction.doAction(null);
		}
		mShutDown = true;
		notifyNewJob();
		getInstance().removeThread(name);
	}

	/**
	 * 开启工作线程
	 */
	public void startThread() {
		// A finished thread is not alive but cannot be started again. Thread.start then throws
		// IllegalThreadStateException, which is logged.
		if (!isAlive()) {
			Logger.i(this.getClass(), "worker thread start");
			try {
				this.start();
			} catch (Exception e) {
				Logger.w(this.getClass(), "" + e.getMessage());
			}
		} else {
			Logger.i(this.getClass(), "worker thread already start");
		}
	}
}
