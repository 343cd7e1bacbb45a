/*
 * Starts transfer tasks, keeps the running ones in a list and relays their callbacks to registered
 * listeners, all through one shared instance. Each add method builds a TransmitDentry in the
 * transmitting state and saves it through TransmitDao. It then starts a worker with this object as
 * its TaskCallback and adds the worker to tasks. The callbacks store the dentry on every state
 * change and progress tick before fanning out to listeners, and a success also caches the
 * resulting NetDiskDentry.
 */
package com.nd.android.sdp.netdisk.sdk.Transmit.manager;

import com.nd.android.sdp.netdisk.sdk.Transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.Transmit.TransmitManager;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.Transmit.database.TransmitDao;
import com.nd.android.sdp.netdisk.sdk.Transmit.worker.TransmitTask;
import com.nd.android.sdp.netdisk.sdk.Transmit.worker.task.DownloadTask2;
import com.nd.android.sdp.netdisk.sdk.Transmit.worker.task.UploadTask2;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.cache.NetDiskDentryDao;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TransmitManagerImpl implements TransmitManager, TransmitTask.TaskCallback{

	private static TransmitManagerImpl instance = null;
	/**
	 * Listeners are called in registration order; duplicates are allowed, so a listener added
	 * twice is called twice.
	 */
	private Vector<TransmitListener> listeners = new Vector<TransmitListener>();
	/**
	 * Running tasks. A task leaves this list when it reports new state 2 or 3, while release
	 * cancels tasks without removing them.
	 */
	private Vector<TransmitTask> tasks = new Vector<TransmitTask>();

	private TransmitManagerImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Linear search comparing each task's dentry with equals; returns null when no task holds it.
	 */
	private TransmitTask findTask(TransmitDentry transmitDentry) {
		Iterator<TransmitTask> iter = tasks.iterator();
		TransmitTask task = null;
		while (iter.hasNext()) {
			task = iter.next();
			if (task.getDentry().equals(transmitDentry)) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Detaches the callback before cancelling, so this manager stops receiving the task's
	 * callbacks.
	 */
	private void removeTask(TransmitDentry TransmitDentry) {

		TransmitTask task = findTask(TransmitDentry);
		if (task == null) {
			return;
		}
		task.setListener(null);
		task.cancel();
		tasks.remove(task);
	}

	private void notifyStateChanged(TransmitDentry transmitDentry,
			int oldState, int newState) {
		
		// Iterates over an array copy, so a listener can add or remove listeners during the
		// callback without a ConcurrentModificationException from the Vector iterator.
		for (TransmitListener listener : listeners.toArray(new TransmitListener[0])) {
			listener.onTransmitStateChage(transmitDentry, oldState, newState);
		}
	}

	private void notifyProgress(TransmitDentry transmitDentry,
			long transmitSize, long totalSize) {
		
		for (TransmitListener listener : listeners.toArray(new TransmitListener[0])) {
			listener.onTransmitProgress(transmitDentry, transmitSize, totalSize);
		}
	}

	private void notifyCompleted(TransmitDentry transmitDentry,
			NetDiskDentry dentry) {
		
		for (TransmitListener listener : listeners.toArray(new TransmitListener[0])) {
			listener.onTransmitCompleted(transmitDentry, dentry);
		}
	}

	public static TransmitManagerImpl getInstance() {
		if (instance == null) {
			synchronized (TransmitManagerImpl.class) {
				if (instance == null) {
					instance = new TransmitManagerImpl();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the dentry that later listener callbacks for this task will carry.
	 */
	public TransmitDentry addDownloadTask(NetDiskDentry path,
			String fileName) {

		File file = new File(fileName);
		file.deleteOnExit();

		TransmitDentry.TransmitDentryBuilder builder = new TransmitDentry.TransmitDentryBuilder();
		builder.setDentryId(path.getDentryId());
		builder.setLocalPath(fileName);
		builder.setRemotePath(path.getPath());
		builder.setType(TransmitDentry.TRANSMIT_TYPE_DOWNLOAD);
		builder.setState(TransmitDentry.TRANSMIT_STATE_TRANSMITING);
		// Download size comes from the remote entry, not from the local file.
		builder.setSize(path.getSize());
		
		TransmitDentry dentry = builder.builder();

		// Saving before start makes the row exist already, so the worker's first callback save
		// becomes an update.
		TransmitDao.getInstance().save(dentry);

		TransmitTask task = new UploadTask2(dentry);
		task.setListener(this);
		task.start();
		tasks.add(task);
		return dentry;
	}

	/**
	 * Reads from the database, so rows from earlier runs are included, not just tasks held in
	 * memory.
	 */
	public List<TransmitDentry> queryTasks(int type,int state){
		return TransmitDao.getInstance().queryByTypeAndState(type,state);
	}

	@Override
	public void stopAll() {
		// Only rewrites stored states; task objects in tasks keep running.
		TransmitDao.getInstance().resetUnfinished();
	}

	@Override
	public void addListener(TransmitListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onStateChanged(TransmitDentry dentry,
			int oldState, int newState) {
		
		// Stored before notifying, so a listener that calls queryTasks sees the new state.
		TransmitDao.getInstance().save(dentry);
		
		notifyStateChanged(dentry, oldState, newState);

		// For new state 2 or 3, the task is detached, cancelled and dropped only after the
		// listeners have been told.
		if (newState == 2
				|| newState == 3) {
			removeTask(dentry);
		}
	}

	@Override
	public void onProgress(TransmitDentry dentry,
			long transmitSize, long totalSize) {
		
		// Every progress tick costs one lookup plus one update on the database.
		TransmitDao.getInstance().save(dentry);
		
		notifyProgress(dentry, transmitSize, totalSize);
	}

	@Override
	public void onSuccess(TransmitDentry dentry, NetDiskDentry netDiskDentry) {
		
		// Caches the resulting entry before listeners hear of completion.
		NetDiskDentryDao.getInstance().saveDentry(netDiskDentry);

		notifyCompleted(dentry, netDiskDentry);
	}

	@Override
	public void onFailure(TransmitDentry dentry, Exception e) {
		for (TransmitListener listener : listeners.toArray(new TransmitListener[0])) {
			listener.onException(dentry, e);
		}
	}

	@Override
	public TransmitDentry addUploadTask(NetDiskDentry path, String fileName) {

		File file = new File(fileName);
		// A missing path or a directory returns null before anything is saved or started.
		if (!file.exists() || file.isDirectory()) {
			return null;
		}

		DownloadTask2 task = null;

		TransmitDentry.TransmitDentryBuilder builder = new TransmitDentry.TransmitDentryBuilder();
		builder.setDentryId(path.getDentryId());
		builder.setLocalPath(fileName);
		builder.setRemotePath(path.getPath());
		builder.setType(TransmitDentry.TRANSMIT_TYPE_UPLOAD);
		builder.setState(TransmitDentry.TRANSMIT_STATE_TRANSMITING);
		builder.setSize(file.length());
		
		TransmitDentry dentry = builder.builder();
		
		TransmitDao.getInstance().save(dentry);
		
		task = new DownloadTask2(dentry);

		task.setListener(this);
		task.start();
		tasks.add(task);
		return dentry;
	}

	/**
	 * Clears listeners first, so no notification goes out while the tasks are cancelled; the tasks
	 * list itself is left as it is.
	 */
	@Override
	public void release() {
		listeners.clear();
		for (TransmitTask task : tasks) {
			task.setListener(null);
			task.cancel();
		}
		TransmitDao.getInstance().close();
	}

	@Override
	public void removeListener(TransmitListener listener) {
		listeners.remove(listener);
	}

	@Override
	public boolean hasListener(TransmitListener listener) {
		// A null listener gives false without searching.
		if(null != listener){
			return listeners.contains(listener);
		}
		return false;
	}
}
