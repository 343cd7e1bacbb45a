/*
 * Downloads a remote file into a sibling ".tmp" file and renames it onto the requested local path
 * only after the copy finishes. When the temp file is shorter than the reported total, the
 * download resumes from the temp file's length with an HTTP Range header. processData records the
 * task in TaskOrmDao first, checks the listener's stop and pause flags before and after the copy
 * loop, and writes a status to the record on pause, stop, I/O failure and completion. While
 * copying, it publishes progress into instance fields that a Timer thread reads each second to
 * persist progress and to notify listeners registered in CSDownLoader. syncProcessData follows the
 * same resume-and-rename path with no flag checks, no task record and no timer.
 */
package com.nd.smartcan.content.obj.download;

import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.CSDownLoader;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 从网络下载的文件流
 * 
 */
public class DownloadDataProcessor implements IDataProcessor {

    private static final String TAG = DownloadDataProcessor.class.getSimpleName();
	/** 用于边下载边写入的固定包大小 */
	private static final int CHUNK_SIZE = 4096 * 8;
	/** 默认socket缓冲区大小--用于边下载边写入的包大小 */
	private static final int DEFAULT_SOCKET_BUFFER_SIZE = CHUNK_SIZE;
	/** 下载临时文件后缀 */
	private static final String TEMP_IMAGE_POSTFIX = ".tmp";

	/**
	 * Copy buffer for both download methods, so each read moves at most 1024 bytes; CHUNK_SIZE is
	 * only passed to FileUtils.openOutput and does not size this buffer.
	 */
	private byte[] mFileIOBuffer = new byte[1024];
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();
    private Timer mTimer = null;
    private TimerTask mTimerTask = null ;
    /**
     * _haveTran, _mTotalSize and ifNotifySpeed are written by the copy loop and read by the timer
     * task on the Timer's own thread; processData does not reset them at its start.
     */
    private long _haveTran = 0;
    private long _mTotalSize = 0 ;
    private boolean ifNotifySpeed = false ;
    
    private String serviceName="";
	private String downloadUrl="";
	private String tag="";
	
	/**
	 * Both download methods request downloadUrl; the remotePath and localPath given to processData
	 * only feed the task key, the record and the file locations.
	 */
	public DownloadDataProcessor(String serviceName,String downloadUrl,String tag) {
		super();
		this.serviceName=serviceName;
		this.downloadUrl=downloadUrl;
		this.tag=tag;
	}

	/**
	 * 处理数据的前期准备（类似异步的onPreExecute）
	 * 
	 * @return 始终为null
	 */
	@Override
	public Object onPreExecute() {
		return null;
	}

	/**
	 * 数据的远程处理
	 * 
	 * @param remotePath
	 *            远程路径
	 * @param localPath
	 *            本地文件路径
	 * @param dataProcesslistener
	 *            数据处理监听
	 * @param requestPara
	 *            请求参数
	 * @param map
	 *            请求配置
	 * @param object
	 *            未使用
	 * @return 下载完成的本地文件
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	@Override
	public Object processData(final String remotePath,final String localPath,final IDataProcessListenerForAdapter dataProcesslistener, 
			Object requestPara, Map<String, Object> map, Object object) throws Exception {
		OutputStream outputStream = null;
		ContentLengthInputStream inputStream=null;

        long totalLength = 0;
		boolean appendData = false;
		long processedLength = 0;
		
		// The key is derived from remotePath and localPath, so the same pair always maps to the
		// same TaskRecord; every later lookup uses this id together with task type 2.
		final String taskId = keyGenerator.generate(remotePath, localPath, true);
		File localRealFile = new File(localPath);
		// Data goes to localPath plus ".tmp", e.g. a.jpg downloads into a.jpg.tmp, and is renamed
		// onto localPath only after a copy that was neither paused nor stopped.
		File file = new File(localRealFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);	
        
		TaskRecord task = new TaskRecord();
		task.setTaskId(taskId);
		task.setTaskType(2);
		task.setServiceName(serviceName);
		task.setDentryId("");
		task.setRemotePath(remotePath);
		task.setLocalFilePath(localPath);
		task.setLocalTmpFilePath(file.getAbsolutePath());
		task.setSignType("md5");
		task.setSign("");
		task.setTotalLength(0);

		// The record starts from whatever the temp file already holds, so a resumed task shows its
		// earlier progress before any network call.
		if(file != null && file.exists() && file.isFile()){
			task.setProcessedLength(file.length());
		}else{
			task.setProcessedLength(0);
		}
		task.setThumbSize(0);
		task.setTag(tag);
		task.setStatus(1);
		task.setAuthType(0);
		task.setErrorInfo("");
		task.setLastModify(System.currentTimeMillis());
		
		// The record is written before the try block, so a task that is stopped or paused at once
		// still has a row for the checks below to re-read by id.
		TaskOrmDao.createOrUpdate(task);
		
		try{
		
		//检查任务是否停止/暂停
		if(dataProcesslistener != null && dataProcesslistener.isStop()){
			
			Logger.w(TAG, "\u8fd8\u6ca1\u6709\u5f00\u59cb\u4e0b\u8f7d\u68c0\u67e5\u53d1\u73b0\u4efb\u52a1\u88ab\u7ec8\u6b62---------------");
			
			TaskRecord task_tmp = TaskOrmDao.queryByTaskId(
					taskId, 2);
			if(task_tmp != null){
				task_tmp.setStatus(6);
				TaskOrmDao.updateData(task_tmp);
			}		
			
			if(file != null && file.exists() && file.isFile()){
				file.delete();
			}
			throw new Exception("download task is stop");
		}

		if(dataProcesslistener != null && dataProcesslistener.isPause()){
			
			Logger.w(TAG, "\u8fd8\u6ca1\u6709\u5f00\u59cb\u4e0b\u8f7d\u68c0\u67e5\u53d1\u73b0\u4efb\u52a1\u88ab\u6682\u505c---------------");
			
			TaskRecord task_tmp = TaskOrmDao.queryByTaskId(
					taskId, 2);
			if(task_tmp != null){
				task_tmp.setStatus(5);
				TaskOrmDao.updateData(task_tmp);
			}		
			throw new Exception("download task is pause");
		}
		
				// The first request carries no Range header; its reported length becomes the
				// total, and the stream is replaced below when a resume is possible.
				inputStream = dataProcesslistener
						.getDecodeFile().getStream(downloadUrl,
								requestPara, map);

				if (inputStream != null) {
					totalLength = inputStream.availableLong();
				}
				
				// A non-positive length, meaning the size is unknown, leaves the stored total at
				// 0.
				if (totalLength > 0) {
					// 把总大小存下来
					TaskRecord task_tmp = TaskOrmDao.queryByTaskId(taskId, 2);
					if (task_tmp != null) {
						task_tmp.setTotalLength(totalLength);
						TaskOrmDao.updateData(task_tmp);
					}
				}

				// 断点续传，检查已下载的临时文件
				if (file != null && file.exists() && file.isFile()) {
					appendData = true;
					processedLength = file.length();
					// A temp file at least as long as the total cannot be resumed and is
					// discarded; with an unknown total of 0 any existing temp file is deleted.
					// With 1000 bytes on disk and a total of 5000, processedLength stays 1000.
					if (processedLength >= totalLength) {
						file.delete();
						processedLength = 0;
					}
				} else {
					processedLength = 0;
				}

				if (processedLength > 0) {
					Logger.i(TAG, "\u65ad\u70b9\u7eed\u4f20\u4ece{" + processedLength + "}\u4e0b\u8f7d" + downloadUrl);
					// With 1000 bytes on disk this gives "bytes=1000-", asking only for the
					// remainder. The first stream is closed and a new one is opened with this
					// header, which is put into the caller's map, so the Range entry stays in a
					// caller-supplied map afterwards.
					String range = "bytes=" + processedLength + "-";
					Logger.i(TAG, "requesting byte range " + range);

					if (map == null) {
						map = new HashMap<String, Object>();
					}
					
					map.put("Range", range);
					inputStream.close();
					
					inputStream = dataProcesslistener
							.getDecodeFile().getStream(downloadUrl,
									requestPara, map);
				} else {
					processedLength = 0;
				}

				// Opens in append mode when a temp file existed, so resumed bytes follow the old
				// ones; totalLength stays the size reported by the first, full request.
				outputStream = FileUtils.openOutput(file, appendData, CHUNK_SIZE);

				if (outputStream != null && inputStream != null) {

					mTimer = new Timer();
					// Runs every second after a 2 s delay. Once bytes have moved, each tick saves
					// _haveTran as the processed length with status 4 unless the record already
					// has status 2. When no bytes arrived since the previous tick, it reports
					// progress with a speed of 0 to each listener registered for this task.
					mTimerTask = new TimerTask() {

						long tmpHaveTran = 0;

						@Override
						public void run() {
							try {
								Logger.e(TAG, "mTimerTask run ------------------");

								if (_haveTran > 0 && _mTotalSize > 0) {
									if (_haveTran <= tmpHaveTran) {

										if (ifNotifySpeed) {

											if (CSDownLoader.mDataProcessListenerMap
													.containsKey(taskId)) {
												for (int i = 0; i < CSDownLoader.mDataProcessListenerMap
														.get(taskId).listenerList
														.size(); i++) {

													CSDownLoader.mDataProcessListenerMap
															.get(taskId).listenerList
															.get(i)
															.onNotifyProgress(
																	_haveTran,
																	_mTotalSize,
																	0);
												}
											}

										}

									}

									// Keeping the last count lets the next tick detect a stall,
									// e.g. 5000 bytes at two consecutive ticks triggers the
									// zero-speed notice.
									tmpHaveTran = _haveTran;

									TaskRecord task_tmp = TaskOrmDao
											.queryByTaskId(taskId, 2);
									if (task_tmp != null
											&& task_tmp.getStatus() != 2) {
										task_tmp.setStatus(4);
										task_tmp.setProcessedLength(_haveTran);
										TaskOrmDao.updateData(task_tmp);
									}
								}

							} catch (Exception e) {
								// Exceptions are only logged, so a failing tick does not end the
								// Timer thread and later ticks still run.
								if (e != null)
									Logger.e(TAG,
											"TimerTask:" + e.getMessage());
							}

						}

					};

					mTimer.schedule(mTimerTask, 2000, 1000);

					int streamReadedLength = 0;
					// The flags are re-checked before every read, so a pause or stop takes effect
					// within one 1024-byte buffer.
					while (dataProcesslistener != null
							&& !dataProcesslistener.isStop()
							&& !dataProcesslistener.isPause()
							&& (streamReadedLength = inputStream
									.read(mFileIOBuffer)) > 0) {
						outputStream.write(mFileIOBuffer, 0,
								streamReadedLength);
						processedLength += streamReadedLength;

						// Hands the current counts to the timer task; ifNotifySpeed becomes true
						// once any data has been written.
						_haveTran = processedLength;
						_mTotalSize = totalLength;
						ifNotifySpeed = true;

						if (dataProcesslistener != null) {
							dataProcesslistener.onNotifyProgress(
									processedLength, totalLength);
						}

					}
				}

				outputStream.flush();

				// Pause is checked before stop, so when both flags are set the temp file is kept
				// and status 5 is written.
				if (dataProcesslistener != null
						&& dataProcesslistener.isPause()) {
					Logger.w(TAG, "\u4e0b\u8f7d\u68c0\u67e5\u53d1\u73b0\uff0c\u4efb\u52a1\u88ab\u6682\u505c\uff0c\u4e0d\u4f1a\u5220\u9664\u4e34\u65f6\u6587\u4ef6---------------");
					TaskRecord task_tmp = TaskOrmDao.queryByTaskId(taskId, 2);
					if (task_tmp != null) {
						task_tmp.setStatus(5);
						TaskOrmDao.updateData(task_tmp);
					}

					throw new Exception("download task is pause");
				}

				if (dataProcesslistener != null
						&& dataProcesslistener.isStop()) {
					Logger.w(TAG, "\u4e0b\u8f7d\u68c0\u67e5\u53d1\u73b0\u4efb\u52a1\u88ab\u7ec8\u6b62---------------");
					TaskRecord task_tmp = TaskOrmDao.queryByTaskId(taskId, 2);
					if (task_tmp != null) {
						task_tmp.setStatus(6);
						TaskOrmDao.updateData(task_tmp);
					}

					if (file != null && file.exists() && file.isFile()) {
						file.delete();
					}

					throw new Exception("download task is stop");
				}

				// The old local file is deleted only after the pause and stop checks, so a paused or
				// stopped download keeps any earlier complete copy.
				if (localRealFile != null && localRealFile.exists()
						&& localRealFile.isFile()) {
					localRealFile.delete();
				}
				file.renameTo(localRealFile);
		} catch (IOException e) {
			Logger.e(TAG, "processData:" + e.getMessage());
			
			TaskRecord task_tmp = TaskOrmDao.queryByTaskId(
					taskId, 2);
			if(task_tmp != null){
				task_tmp.setStatus(3);
				TaskOrmDao.updateData(task_tmp);
			}
			
			// Status 3 is saved before the rethrow, and finally still closes both streams and
			// cancels the timer.
			throw e;
		} finally {
			
			IoUtils.closeSilently(outputStream);
			IoUtils.closeSilently(inputStream);
			// Cancelling stops further ticks before the final status is written below; a tick that
			// is already running is not interrupted.
			if(mTimer != null){
			mTimer.cancel();
			}
			if(mTimerTask != null){
			mTimerTask.cancel();
			}
		}
		
		// Reached only after the rename path; status 2 and the MD5 of the final file are stored,
		// and status 2 also keeps any later tick from overwriting the record.
		TaskRecord task_tmp = TaskOrmDao.queryByTaskId(
				taskId, 2);
		if(task_tmp != null){
			task_tmp.setStatus(2);
			task_tmp.setSign(Md5.getFileMD5(localRealFile));
			TaskOrmDao.updateData(task_tmp);
		}
		
		return localRealFile;
		
	}

	/**
	 * Passes the processing result through unchanged.
	 */
	@Override
	public Object onPostExecute(Object o) {
		return o;
	}

	/**
	 * 同步下载到本地文件
	 * 
	 * @param localPath
	 *            本地文件路径
	 * @param dataProcesslistener
	 *            文件下载器
	 * @param requestPara
	 *            请求参数
	 * @param map
	 *            请求配置
	 * @return 下载完成的本地文件
	 * @throws Exception
	 */
	@SuppressWarnings("resource")
	public File syncProcessData(String localPath,
			final IFileDownloader dataProcesslistener, Object requestPara,
			Map<String, Object> map) throws Exception {
		// Same resume logic as processData, but driven directly by an IFileDownloader; the loop
		// runs until read returns 0 or less.
		long totalLength = 0;
		OutputStream outputStream = null;
		ContentLengthInputStream inputStream = null;
		boolean appendData = false;
		long processedLength = 0;

		File localRealFile = new File(localPath);
		File file = new File(localRealFile.getAbsolutePath()
				+ TEMP_IMAGE_POSTFIX);
		try {
			
			inputStream = dataProcesslistener
					.getStream(downloadUrl, requestPara, map);
			
			if (inputStream != null) {
				totalLength = inputStream.availableLong();
			}

			// 断点续传，检查已下载的临时文件
			if (file != null && file.exists() && file.isFile()) {
				appendData = true;
				processedLength = file.length();
				if (processedLength >= totalLength) {
					file.delete();
					processedLength = 0;
				}
			} else {
				processedLength = 0;
			}

			if (processedLength > 0) {
				Log.i(TAG, "\u65ad\u70b9\u7eed\u4f20\u4ece{" + processedLength + "}\u4e0b\u8f7d" + downloadUrl);
				String range = "bytes=" + processedLength + "-";
				Log.i(TAG, "requesting byte range " + range);

				if (map == null) {
					map = new HashMap<String, Object>();
				}

				map.put("Range", range);
				inputStream.close();
				inputStream = dataProcesslistener
						.getStream(downloadUrl, requestPara, map);

			} else {
				processedLength = 0;
			}

            outputStream = FileUtils.openOutput(file, appendData, CHUNK_SIZE);
			if (outputStream != null && inputStream != null) {
				int streamReadedLength = 0;
				while ((streamReadedLength = inputStream.read(mFileIOBuffer)) > 0) {
					outputStream.write(mFileIOBuffer, 0, streamReadedLength);
					processedLength += streamReadedLength;
				}
			}

			// The old local file is deleted here before the flush and rename, whereas processData
			// deletes it only after its pause and stop checks.
			if (localRealFile != null && localRealFile.exists()
					&& localRealFile.isFile()) {
				localRealFile.delete();
			}
			outputStream.flush();
			file.renameTo(localRealFile);
		} catch (IOException e) {
			// The temp file is left on disk after a failure, so a later call can resume from its
			// length.
			Logger.w(TAG, "processData:" + e.getMessage());
			throw e;
		} finally {
			IoUtils.closeSilently(outputStream);
			IoUtils.closeSilently(inputStream);
		}
		return localRealFile;
	}

}
