/*
 * Runs on a worker thread to decide whether the light app behind a URL needs downloading. It
 * resolves the URL to a component id and reads the server version JSON through SecurityUtils and
 * the stored Announce record from the database. The action string then picks one of two paths:
 * compare versions and download only on a mismatch, or download unconditionally. Each download
 * goes to DownloadUtils.downloadZipAndMd5 with the listener built in the constructor. The
 * component's entries in LightAppClientImpl's shared readyToDownloadTask list are then moved to
 * runningDownloadTask or dropped.
 */
package com.nd.smartcan.appfactory.script.download;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LightAppDownloadAndUpdateTask implements Runnable {

    private static final String TAG = "LightAppDownloadAndUpdateTask";
    
    private String mUrl;
    /**
     * Only the two action strings compared in run lead anywhere. Any other value ends the task
     * after the lookups with the lists untouched, and a null action throws a NullPointerException
     * at the first equals.
     */
    private String mAction;
    private Context mContext;
    /**
     * Set only by run; checkUpdate and handleDownload read it, so they rely on run having stored a
     * non-null value first.
     */
    private JSONObject mVersionJson;

    private IDataProcessListener mListener;
    public LightAppDownloadAndUpdateTask(Context context, String targetUrl, String action) {
    	mContext = context;
    	this.mUrl = targetUrl;
    	this.mAction = action;
        // A single listener per task; every download started by this task reports to it.
        this.mListener = new DownloadListener(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
	@Override
	public void run() {
        Logger.i(TAG, "进入DownloadAndUpdateTask线程！");
        String componentId = WebViewUtils.getComponentIdByUrl(mUrl);
        if (componentId == null) {
            Logger.e(TAG, "路径无效，无法转换");
            // This return, and the two below, skip handleReadyToDownloadTask, so the component's
            // entry stays in readyToDownloadTask.
            return;
        }
        String namespace = WebViewUtils.getNameSpaceByComId(componentId);
        String name = WebViewUtils.getNameByComId(componentId);
        
        /** 获取版本信息*/
        mVersionJson = SecurityUtils.getVersionJson(namespace, name);
        if (mVersionJson == null) {
            Logger.i(TAG, "mVersionJson == null");
            return;
        }
        
        /** 从数据库中读取Announce相关信息*/
        AnnounceJsonBean announceJsonBean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
        if (announceJsonBean == null) {
            Logger.i(TAG, "announceJsonBean == null");
            return;
        }
        
        /** 分别针对两种情况进行处理*/
        if (mAction.equals("appfactory.lightapp.checkversion")) {// 检查是否需要更新
            Logger.i(TAG,"ACTION_CHECK_VERSION");
        	// True moves the entries to runningDownloadTask and false deletes them, so a component
        	// that is already current leaves the ready list.
        	handleReadyToDownloadTask(checkUpdate(announceJsonBean));
        } else if (mAction.equals("appfactory.lightapp.downloadlightapp")) {// 需要下载
            Logger.i(TAG,"ACTION_DOWNLOAD_LIGHT_APP");
        	handleDownload(announceJsonBean);
        	// The download path never compares versions and always moves the entries to running.
        	handleReadyToDownloadTask(true);
        } 
	}
	
	/**
	 * Returns true and starts a download when the server version differs from the stored one, or
	 * the versions match but updateTime differs. For example, stored "1.0"/"A" against server
	 * "1.0"/"B" downloads. A null stored value counts as a mismatch.
	 */
	private boolean checkUpdate(AnnounceJsonBean announceJsonBean) {
		boolean needDownload = false;
		String version = null;
		String updateTime = null;
		/** 获取version和updateTime */
		try {
			version = mVersionJson.getString("version");
			updateTime = mVersionJson.getString("updateTime");
		}catch (JSONException e) {
		    Logger.e(TAG, "获取version和UpdateTime出错！");
		    // getString throws when either key is absent, so the check ends with false and the
		    // caller removes the ready entry.
		    return needDownload;
		}

		if (announceJsonBean.getVersion() != null && announceJsonBean.getVersion().equals(version)) {
		    if (announceJsonBean.getUpdatetime() != null && announceJsonBean.getUpdatetime().equals(updateTime)) {
		        Logger.w(TAG, announceJsonBean.getName() + "无需更新，数据库中的updatetime和服务器updateTime一致");
		    } else {
		        Logger.w(TAG, announceJsonBean.getName() + "需要更新，数据库中的updatetime和服务器updateTime不一致");
		        String comId = ProtocolUtils.getComId(announceJsonBean.getNamespace(), announceJsonBean.getName());
		        String root = DownloadUtils.getRootPath(mContext, comId);
		        // The path returned here, not the original root, is where the download is
		        // directed.
		        root = DownloadUtils.setNewRootPath(root);

		        DownloadUtils.downloadZipAndMd5(root, mVersionJson, mListener);
		        needDownload = true;
		    }
		} else {
		    Logger.w(TAG, announceJsonBean.getName() + "需要更新，版本号不一致");
		    String comId = ProtocolUtils.getComId(announceJsonBean.getNamespace(), announceJsonBean.getName());
		    String root = DownloadUtils.getRootPath(mContext, comId);
		    root = DownloadUtils.setNewRootPath(root);
		    DownloadUtils.downloadZipAndMd5(root, mVersionJson, mListener);
		    needDownload = true;
		}
		return needDownload;
	}

	private void handleDownload(AnnounceJsonBean announceJsonBean) {
		Logger.w(TAG, announceJsonBean.getName() + "需要下载，文件系统中没有该组件");
		String comId = ProtocolUtils.getComId(announceJsonBean.getNamespace(), announceJsonBean.getName());
		String root = DownloadUtils.getRootPath(mContext, comId);
		root = DownloadUtils.setNewRootPath(root);

		DownloadUtils.downloadZipAndMd5(root, mVersionJson, mListener);
	}

	/** 
	  * 处理ready待下载任务
	  * @param	needDownload	为true，需要将此条组件信息由readyToDownloadTask移至runningDownloadTask
	  * 				为false，需要将此条组件信息从readyToDownloadTask中删除
	  */
	private void handleReadyToDownloadTask(boolean needDownload) {
	    synchronized (this) {
	    	String componentId = WebViewUtils.getComponentIdByUrl(mUrl);

			List<Map<String, String>> readyToDownloadList = LightAppClientImpl.readyToDownloadTask;
			// Matches are gathered first and removed afterwards, because removing while the
			// for-each loop runs would throw ConcurrentModificationException.
			List<Map<String, String>> tmpList = new ArrayList<Map<String, String>>();
			for (Map<String, String> temp : readyToDownloadList) {
				// Entries without a "componentId" key are skipped rather than causing a null
				// comparison.
				if (temp.get("componentId") != null && temp.get("componentId").equals(componentId)) {
	                tmpList.add(temp);
	            }
	        }

	        if (needDownload) {
	            // addAll returns false for an empty tmpList, so with no matching entries nothing
	            // is removed.
	            if (LightAppClientImpl.runningDownloadTask.addAll(tmpList)) {
	                LightAppClientImpl.readyToDownloadTask.removeAll(tmpList);
	            }      
	        } else {
	            LightAppClientImpl.readyToDownloadTask.removeAll(tmpList);  
	        }
	    }  
	}
}
