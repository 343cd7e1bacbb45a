package com.nd.android.common.update.download;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description：下载实体管理</p>
 */
public class DownloadEntityMgr
{

	/**
	 * <p>Description： 单例</p>
	 */
	private static volatile DownloadEntityMgr mInstance = null;

	/**
	 * <p>Description：存放的是下载的状态： Key=URL+路径， value= 是否下载中</p>
	 */
	private Map<String, Boolean> mDownloadStatusMap = new HashMap<String, Boolean>();

	/**
	 * Public, so callers creating their own instance get a separate map; instance() returns the
	 * shared one.
	 */
	public DownloadEntityMgr()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * <p>Description:关键字</p>
	 *
	 * @param downloadUrl
	 * @param localPath
	 * @return String
	 */
	private String getKey(String downloadUrl, String localPath)
	{
		// Plain concatenation with no separator, so different URL and path pairs that join to the
		// same string share a key.
		return downloadUrl + localPath;
	}

	/**
	 * <p>Description: 实例化</p>
	 */
	public static DownloadEntityMgr instance()
	{

		if (mInstance == null)
		{
			synchronized (DownloadEntityMgr.class)
			{
				if (mInstance == null)
				{
					mInstance = new DownloadEntityMgr();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 添加下载
	 * @param downloadUrl
	 * @param localPath
	 */
	public void addDownloadEntity(String downloadUrl, String localPath)
	{
		setDownloadingStatus(downloadUrl, localPath, true);
	}

	/**
	 * <p>Description: 返回地址是否下载中</p>
	 *
	 * @param downloadUrl
	 * @param localPath
	 * 
	 * @return boolean
	 */
	public boolean isDownloading(String downloadUrl, String localPath)
	{
		// Missing keys read as not downloading.
		Boolean isDownloading = mDownloadStatusMap.get(getKey(downloadUrl, localPath));
		if (isDownloading == null)
		{
			return false;
		}
		return isDownloading;
	}

	/**
	 * 移除某一个下载消息,根据下载地址和本地路径
	 * 
	 * @param newurl
	 * @param localPath
	 */
	public void removeDownloadEntity(String newurl, String localPath)
	{
		// Writes lock on the class object, the same monitor used by instance() and
		// setDownloadingStatus.
		if (!mDownloadStatusMap.isEmpty())
		{
			synchronized (DownloadEntityMgr.class)
			{
				mDownloadStatusMap.remove(getKey(newurl, localPath));
			}
		}
	}

	/**
	 * <p>Description: 设置下载状态</p>
	 *
	 * @param downUrl
	 * @param localPath
	 * 
	 * @param isDownloading
	 */
	public void setDownloadingStatus(String downUrl, String localPath, boolean isDownloading)
	{
		// Sets true or false for the pair; entries stay until removeDownloadEntity is called.
		synchronized (DownloadEntityMgr.class)
		{
			mDownloadStatusMap.put(getKey(downUrl, localPath), isDownloading);
		}
	}
}
