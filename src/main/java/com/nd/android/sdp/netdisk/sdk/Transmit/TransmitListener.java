package com.nd.android.sdp.netdisk.sdk.Transmit;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

/**
 * Callbacks come from the manager's task callbacks and may arrive on the transfer worker's thread,
 * not the caller's.
 */
public interface TransmitListener {
	/**
	 * 任务状态改变时通知
	 * @param dentry 任务
	 * @param oldState 原状态
	 * @param newState 新状态
	 */
	public void onTransmitStateChage(TransmitDentry dentry, int oldState, int newState);

	/**
	 * 任务进度改变时通知
	 * @param dentry 任务
	 * @param transmitSize 已传输数据大小
	 * @param totalSize 文件总大小
	 */
	public void onTransmitProgress(TransmitDentry dentry, long transmitSize, long totalSize);

	/**
	 * 任务完成时通知
	 * @param dentry 任务
	 * @param netDiskDentry 完成的文件对象NetDiskDentry
	 */
	public void onTransmitCompleted(TransmitDentry dentry, NetDiskDentry netDiskDentry);

	/**
	 * 任务异常时通知
	 * @param dentry 任务
	 * @param exception 接口调用的异常
	 */
	public void onException(TransmitDentry dentry, Exception exception);
}
