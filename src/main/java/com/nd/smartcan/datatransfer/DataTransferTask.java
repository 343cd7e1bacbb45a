/*
 * Runs one upload or download job on a worker thread and relays its lifecycle to the job's
 * listener. run() holds the lock stored on the DataProcessInfo, so tasks sharing that info execute
 * one at a time. It then calls the option's IDataProcessor in order: onPreExecute, processData,
 * onPostExecute. The task passes itself to processData, which lets the processor read the pause
 * and stop flags, pick a downloader or uploader, and report progress. Every listener callback is
 * posted to the configuration handler, and the task removes itself from the engine by key when
 * done.
 */
package com.nd.smartcan.datatransfer;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;
import com.nd.smartcan.datatransfer.utils.L;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Presents a data transfer task. Used to store thread tasks in queue. Passed as listener to {@link IDataProcessor}.
 */
public class DataTransferTask implements IDataProcessListenerForAdapter, Runnable {

	private static final String LOG_WAITING_FOR_IMAGE_LOADED = "File already is DataTransfer. Waiting... [%s]";
	private static final String LOG_START_DISPLAY_IMAGE_TASK = "Start DataTransfer File task [%s]";
	private static final String TAG = "DataTransferTask";

	private final DataTransferEngine engine;

	/**
	 * Written by stop() and pause() from other threads and only read back through isStop() and
	 * isPause(); nothing here clears them.
	 */
	private volatile boolean stoped = false;
	private volatile boolean isPause = false;
	/**
	 * When true, the local file is deleted after either outcome, before the listener is told.
	 */
	private boolean isDeleteAfterUpFile;

	final DataProcessInfo dataProcessInfo;
	private final String dataProcessKey;

	public DataTransferTask(DataTransferEngine engine, DataProcessInfo dataProcessInfo) {
		this(engine, dataProcessInfo, false);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public DataTransferTask(DataTransferEngine engine, DataProcessInfo dataProcessInfo, boolean isDeleteAfterUpFile) {
		this.engine = engine;
		this.dataProcessInfo = dataProcessInfo;
		dataProcessKey = dataProcessInfo.dataProcessKey;
		this.isDeleteAfterUpFile = isDeleteAfterUpFile;
	}

	/** 通过处理异常来取消当前任务 */
	private void fireCancelEvent(Exception e) {
		onNotifyPostFail(e);
	}

	private void onNotifyPostBegin() {
		if (dataProcessInfo.listener != null) {

			// Posting hands the call to the handler's thread, so this method returns before the
			// listener runs.
			runTask(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					dataProcessInfo.listener.onNotifyBeginExecute(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath,
							dataProcessInfo.isDownFile);
				}
			}, engine.configuration.handler);
		}
	}

	private void onNotifyPostExecute(final Object result) {

		// Deletion runs on the worker thread before the callback is posted, so the listener
		// already finds the file gone.
		if (isDeleteAfterUpFile) {
			File dataProcessFile = new File(dataProcessInfo.localFilePath);
			if (dataProcessFile.exists()) {
				dataProcessFile.delete();
			}
		}

		if (dataProcessInfo.listener != null) {

			runTask(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					dataProcessInfo.listener.onNotifyPostExecute(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath,
							dataProcessInfo.isDownFile, result);

				}
			}, engine.configuration.handler);
		}
	}

	private void onNotifyPostFail(final Exception e) {

		if (isDeleteAfterUpFile) {
			File dataProcessFile = new File(dataProcessInfo.localFilePath);
			if (dataProcessFile.exists()) {
				dataProcessFile.delete();
			}
		}

		if (dataProcessInfo.listener != null) {

			runTask(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					dataProcessInfo.listener.onNotifyPostFail(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath,
							dataProcessInfo.isDownFile, e);
				}
			}, engine.configuration.handler);
		}
	}

	/**
	 * The boolean returned by post() is ignored, so a post the handler refuses drops the callback
	 * without notice.
	 */
	static void runTask(Runnable r, Handler handler) {
		handler.post(r);
	}

	@Override
	public IFileDownloader getDecodeFile() {

		IFileDownloader mIFileDownloader = null;
		if (dataProcessInfo.option != null) {
			mIFileDownloader = dataProcessInfo.option.getIFileDownloader();
		}
		// A downloader set on the task's option wins; a null option or null downloader falls back
		// to the engine configuration's downloader.
		if (mIFileDownloader != null) {
			return mIFileDownloader;
		} else {
			return engine.configuration.mIFileDownloader;
		}
	}

	@Override
	public IFileUpLoader getEnCodeFile() {

		IFileUpLoader mIFileUpLoader = null;
		if (dataProcessInfo.option != null) {
			mIFileUpLoader = dataProcessInfo.option.getIFileUpLoader();
		}
		// Same fallback as getDecodeFile, applied to the uploader.
		if (mIFileUpLoader != null) {
			return mIFileUpLoader;
		} else {
			return engine.configuration.mIFileUpLoader;
		}
	}

	public String getTaskId() {
		return dataProcessKey;
	}

	@Override
	public boolean isPause() {
		return isPause;
	}

	@Override
	public boolean isStop() {
		return stoped;
	}

	@Override
	public void onNotifyProgress(final long currentBytes, final long totalBytes) {
		if (dataProcessInfo.listener != null) {

			runTask(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					dataProcessInfo.listener.onNotifyProgress(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath,
							dataProcessInfo.isDownFile, currentBytes, totalBytes);
				}
			}, engine.configuration.handler);
		}
	}

	/**
	 * Only sets the flag; the processor must poll isPause() to act on it.
	 */
	public void pause() {
		isPause = true;
	}

	@Override
	public void run() {
		ReentrantLock dataProcessUpDownLock = dataProcessInfo.dataProcessUpDownLock;

		L.d(LOG_START_DISPLAY_IMAGE_TASK, dataProcessKey);
		// This check only chooses a log line; the lock() call below does the waiting.
		if (dataProcessUpDownLock.isLocked()) {
			L.d(LOG_WAITING_FOR_IMAGE_LOADED, dataProcessKey);
		}
		dataProcessUpDownLock.lock();
		try {
			DataProcessOptions option = dataProcessInfo.option;
			// A null option or processor throws NullPointerException here, which the catch turns
			// into a failure callback.
			IDataProcessor dataProcessor = option.getIDataProcessor();

			// All callbacks go through the same handler queue in posting order, so begin reaches
			// the listener before progress and result.
			onNotifyPostBegin();

			// 获取process附加数据
			Object beforeProcessData = dataProcessor.onPreExecute();

			Object processResult = dataProcessor.processData(dataProcessInfo.remoteUrl, dataProcessInfo.localFilePath, this, option.getExtraObject(),
					option.getRequestPropertyHashMap(), beforeProcessData);

			// The listener receives this value, not the raw processData result.
			Object endProcessData = dataProcessor.onPostExecute(processResult);

			onNotifyPostExecute(endProcessData);

		} catch (Exception e) {
			Logger.e(TAG, "run:" + e.getMessage());
			fireCancelEvent(e);
		} finally {
			// Removal errors are swallowed so unlock() below still runs; otherwise the lock would
			// stay held and later tasks on the same info would block.
			try {
				engine.removeByKey(getTaskId());// 结束当前任务
			} catch (Exception e) {
				Logger.e(TAG, "removeByKey error 不影响使用:" + e.getMessage());
			}
			dataProcessUpDownLock.unlock();
		}
	}

	/**
	 * Only sets the flag; stopping is up to the processor checking isStop().
	 */
	public void stop() {
		this.stoped = true;
	}
}
