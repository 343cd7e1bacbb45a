/*
 * Receives DataTransfer callbacks for light-app package downloads, namely package.zip and
 * md5.json. On a successful download it checks whether the download folder now holds just the zip
 * and one other entry. If so, it unzips the package in place, deletes the zip and runs the
 * security check on the folder. It then derives the component id from the folder path with any
 * _new_version_ suffix cut off. Finally it starts a background task that reconciles the stored
 * version and updateTime and then drops the component's running-download record. A failed download
 * only drops that record. The success handler sets mRawPath, which the background task later
 * reads.
 */
package com.nd.smartcan.appfactory.script.download;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadListener implements IDataProcessListener {
	
	private static final String TAG = "DownloadListener";
	
	private Context mContext;
	/**
	 * Unstripped path of the last unpacked folder, which may still carry the _new_version_ suffix;
	 * it is set before the background task starts, and setUpdateTime reads it.
	 */
	private String mRawPath = null;
	/**
	 * Overwritten on every setUpdateTime call.
	 */
	private JSONObject mVersionJson;
	
	public DownloadListener(Context context) {
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
    public void onNotifyBeginExecute(String callbackKey, String filePath, boolean isUpDown) {
		Logger.w(TAG, "onNotifyBeginExecute----");
    }

	@Override
    public void onNotifyProgress(String callbackKey, String filePath, boolean isUpDown, long totalSize,
            long currentSize) {
    }

	@Override
    public void onNotifyPostExecute(String callbackKey, String filePath, boolean isUpDown, Object data) {
		Logger.w(TAG, "onNotifyPostExecute----");
		handleDownloadSuccess(filePath);
    }

	@Override
    public void onNotifyPostFail(String callbackKey, String filePath, boolean isUpDown, Exception e) {
		Logger.w(TAG, "onNotifyPostFail----");
		handleDownloadFail(filePath);
    }
	
	/**
	 * Cuts the path at the last _new_version_ marker; for example "/x/app_new_version_2" becomes
	 * "/x/app". Paths without the marker are returned unchanged.
	 */
	private String dealWithPath(String path) {
		if (path.contains(DownloadUtils.NEW_VERSION)) {
			path = path.substring(0, path.lastIndexOf(DownloadUtils.NEW_VERSION));
		}
		return path;
	}
	
	private synchronized void handleDownloadFail(String filePath) {
		Logger.e(TAG, "下载失败，文件名为： " + filePath);
		// 清除下载失败的组件的runningTask
		String url = filePath.substring(0, filePath.lastIndexOf('/'));
		url = dealWithPath(url);
		String comId = WebViewUtils.getComponentIdByUrl(url);
		String namespace = WebViewUtils.getNameSpaceByComId(comId);
		String name = WebViewUtils.getNameByComId(comId);
		DownloadUtils.removeDownloadTask(namespace, name);
	}
	
	/**
	 * The Integer parameters are ignored. The database is reconciled before the running-task
	 * record is removed, both off the main thread.
	 */
	class UpdateDbAsyncTask extends AsyncTask<Integer,Integer, String> {
		private String namespace;
		private String name;
		
		public UpdateDbAsyncTask(String namespace, String name) {
			this.namespace = namespace;
			this.name = name;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			Logger.e(TAG,"UpdateDbAsyncTask 开始setUpdateTime");
			setUpdateTime(namespace, name);
			DownloadUtils.removeDownloadTask(namespace, name);
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			Logger.w("UpdateDbAsyncTask", "开始执行异步线程");
		}
		
		@Override
		protected void onPostExecute(String result) {
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}
	
	/**
	 * Outcomes: a missing or different version marks VERSION_EXPIRED and leaves the stored
	 * updateTime as it was. A matching version and updateTime changes nothing. Otherwise the
	 * server updateTime is stored, and the status is marked UPDATETIME_EXPIRED if the old time was
	 * non-empty, or if it was empty and mRawPath carries _new_version_. Example: stored version
	 * "1.0" and time "a", server "1.0" and "b", gives UPDATETIME_EXPIRED with time "b".
	 */
	private void setUpdateTime(String namespace, String name) {
		mVersionJson = SecurityUtils.getVersionJson(namespace, name);
		if (mVersionJson == null) {
			Logger.e(TAG, "restDao获取到的versionJson为空!");
			return;
		} 
		String updateTime = null;
		String version = null;
		try {
			version = mVersionJson.getString("version");
			updateTime = mVersionJson.getString("updateTime");
        } catch (JSONException e) {
        	Logger.e(TAG, "versionJson中获取version或updateTime出错!");
	        e.printStackTrace();
        } 
		AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
		
		// With no stored record, nothing is written.
		if (bean != null) {
			if (bean.getVersion() == null || !bean.getVersion().equals(version)) {
				Logger.w(TAG, bean.getName() + "需要更新，版本号不一样");
				bean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.VERSION_EXPIRED);
				AnnounceJsonBeanOrmDao.updateVersionStatus(bean);
				return;
			}
			if (bean.getUpdatetime() != null && bean.getUpdatetime().equals(updateTime)) {
				Logger.w(TAG, bean.getName() + "无需更新，数据库中的updatetime和服务器updateTime一致");
				return;
			} else {
				if (bean.getUpdatetime() != null && !bean.getUpdatetime().isEmpty()) {
					Logger.w(TAG, bean.getName() + "需要更新，数据库中的updatetime和服务器updateTime不一致");
					bean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.UPDATETIME_EXPIRED);
				}else{
					if(!mRawPath.contains(DownloadUtils.NEW_VERSION)){
						Logger.w(TAG, bean.getName() + "需要更新，数据库中的updatetime为空,不设置updateTime_expire字段");
					}else{
						Logger.w(TAG, bean.getName() + "需要更新，数据库中的updatetime为空,但文件夹更新了！设置updateTime_expire字段");
						bean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.UPDATETIME_EXPIRED);
					}
				}
				bean.setUpdatetime(updateTime);
				AnnounceJsonBeanOrmDao.updateVersionStatus(bean);
			}
		}
	}
	
	/**
	 * 下载成功后解压文件，删除zip文件
	 * @param filePath 下载完成的文件路径
	 */
	private synchronized void handleDownloadSuccess(String filePath) {
		Logger.w(TAG, "下载成功，文件名为： " + filePath);
		String parentPath = null;
		File zipFile = new File(filePath);
		File parentFile = zipFile.getParentFile();
		// Lists the download folder; the zip and md5.json are written here by downloadZipAndMd5.
		File[] files = parentFile.listFiles();
		boolean flag = false;
		for (File file : files) {
			Logger.w(TAG, "get name: " + file.getName());
			if (file.getName().endsWith("package.zip")) {
				flag = true;
			}
		}
		
		// Unpacking waits until the folder holds exactly two entries, one of them the zip. Because
		// this method is synchronized and the zip is deleted afterwards, a later callback does not
		// find the zip again.
		if (files.length == 2 && flag) {
			for (File file : files) {
				// 下载成功
				if (file.getName().endsWith("package.zip")) {
					parentPath = filePath.substring(0, filePath.lastIndexOf('/'));
					try {
						Logger.w(TAG, "准备解压文件： " + file.getAbsolutePath());
						DownloadUtils.unZipFile(file.getAbsolutePath(), parentPath);
						Logger.w(TAG, "解压成功！");
						if (file.delete()) {
							Logger.i(TAG, "删除zip包成功！");
						}
						// 计算文件夹的md5值
						LightAppClientImpl.getInstance().checkLightAppSecurity(mContext, parentFile.getAbsolutePath());
						Logger.w(TAG, "parentPath = " + parentPath);
						String unzipPath = parentPath;
						parentPath = dealWithPath(parentPath);
						Logger.w(TAG, "url = " + parentPath);
						mRawPath = unzipPath; 
						String comId = WebViewUtils.getComponentIdByUrl(parentPath);
						String namespace = WebViewUtils.getNameSpaceByComId(comId);
						String name = WebViewUtils.getNameByComId(comId);
						
						// The argument 1000 is ignored by doInBackground.
						new UpdateDbAsyncTask(namespace, name).execute(1000);
						
					} catch (IOException e) {
						e.printStackTrace();
						Logger.e(TAG, "解压失败！");
					}
				} 
			}
		}
	}

}
