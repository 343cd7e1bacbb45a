package com.nd.android.sdp.netdisk.sdk.Transmit;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import java.util.List;

/**
 * Tracks upload and download tasks; type 0 is upload and type 1 is download, and state 0 marks a
 * task still in progress.
 */
public interface TransmitManager {

	/**
	 * 添加上传任务，文件大小取自NetDiskDentry
	 * @param path 远程路径
	 * @param fileName 本地文件全路径
	 * @return 用于任务的状态跟踪
	 */
	TransmitDentry addUploadTask(NetDiskDentry path, String fileName);

	/**
	 * 添加下载任务，文件大小从本地文件获得
	 * @param path 远程路径
	 * @param fileName 本地文件全路径
	 * @return 用于任务的状态跟踪；本地文件不存在或为目录时返回null
	 */
	TransmitDentry addDownloadTask(NetDiskDentry path, String fileName);
	
	/**
	 * 根据类型及状态查询任务
	 * @param type 任务类型
	 * @param state 任务状态
	 * @return List<TransmitDentry>
	 */
	List<TransmitDentry> queryTasks(int type, int state);
	
	/**
	 * 添加传输监听
	 * @param listener 监听器对象
	 */
	void addListener(TransmitListener listener);
	
	/**
	 * 移除传输监听
	 * @param listener 监听器对象
	 */
	void removeListener(TransmitListener listener);
	
	/**
	 * 是否已有传输监听
	 * @return true:已有；false:没有
	 */
	boolean hasListener(TransmitListener listener);
	
	/**
	 * 清除监听，取消所有任务并关闭数据库
	 */
	void release();
	
	/**
	 * 将进行中的任务状态重置
	 */
	void stopAll();
}
