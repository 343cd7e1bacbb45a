/*
 * Static helpers for light-app package storage. getRootPath builds component folders under the
 * app's SD-card root plus WebViewConst.FILE_STORAGE_RELATIVE_PATH. setNewRootPath picks a fresh
 * folder, adding _new_version_N when the plain one already exists. downloadZipAndMd5 starts the
 * zip and md5 downloads into that folder through DataTransfer with a shared listener, and
 * unZipFile later unpacks the zip in place. Other helpers delete a component's folders, check
 * Wi-Fi, and remove entries from LightAppClientImpl.runningDownloadTask.
 */
package com.nd.smartcan.appfactory.script.download;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUtils {
	private static final String TAG = "DownloadUtils";
	
	private static final String PACKAGE_ZIP = "package.zip";
	private static final String MD5_JSON = "md5.json";
	private static final String ZIP = "zip";
	private static final String MD5 = "md5";
	public static final String DELETE = "_delete_";
	/**
	 * Marker that setNewRootPath appends before a counter; DownloadListener cuts paths at it to
	 * recover the component's root folder.
	 */
	public static final String NEW_VERSION = "_new_version_";
	
	public DownloadUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 创建下载CallbackTask
	 * @param url
	 * @param filePath
	 * @param fileName
	 */
	public static void createDownloadTask(String url, String filePath, String fileName, IDataProcessListener listener) {
		// The target becomes folder + separator + fileName, so the folder must already exist
		// before the download writes into it.
		filePath = filePath + File.separator + fileName;
		DataTransfer.getInstance().downFile(url, filePath, listener);
	}
	
	/**
	 * 删除相关的文件夹（_new_version_ 的文件夹和 原来的文件夹）
	 * @param namespace
	 * @param name
	 */
	public synchronized static boolean deleteAllRelatedDir(Context context,String namespace, String name) {
		// Returns false if the download root is missing, and true if nothing matched. Only direct
		// children of the root are checked: the exact component folder and any whose path contains
		// root/comId_new_version_, for example ".../abc_new_version_0". It stops at the first
		// failed deletion.
		boolean result = true;
		// 得到下载根目录
		String rootPath = getDownloadPath(context);
		File rootDir = new File(rootPath);
		if (!rootDir.exists()) {
			result = false;
		} else {
			File[] files = rootDir.listFiles();
			String deletePath = getRootPath(context, ProtocolUtils.getComId(namespace, name));
			String deletePathWithDeleteNewVersion =deletePath +DownloadUtils.NEW_VERSION;
			for (File file: files) {
				if(file.getAbsolutePath().equals(deletePath)||file.getAbsolutePath().contains(deletePathWithDeleteNewVersion)){
					Logger.w(TAG, "deletePath = " + deletePath);
					Logger.w(TAG, "deletePathNewVersion = " + deletePathWithDeleteNewVersion);
					result = deleteDir(file);
					if (!result) {
						Logger.e(TAG, "LightAppClientImpl->downloadLightApp->shouldDownload->deleteAllRelatedDir 出错！");
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 删除文件夹
	 * @param dir
	 * @return
	 */
	public synchronized static boolean deleteDir(File dir) {
		// Deletes depth-first. A failed child makes it return false at once, which can leave a
		// partly deleted tree; a plain file is deleted directly.
		boolean result = false;

		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					Logger.e(TAG, "递归删除文件过程出错-----");
					return result;
				}
			}
		}
		Logger.w(TAG, "文件夹删除成功：" + dir.getAbsolutePath());
		// 目录此时为空，可以删除
		result = dir.delete();
		return result;
	}
	/**
	 * 开启多个异步进程下载zip和和md5，通过DataTransfer的 downFile
	 * @param jsonRootPath
	 * @param urlJson
	 * @param listener
	 */
	public static void downloadZipAndMd5(String jsonRootPath, JSONObject urlJson, 
			IDataProcessListener listener) {
		// A URL missing from the JSON is logged and skipped. The two downloads run independently
		// with the same listener, so it is called back once for each.
		String zipUrl = null, md5Url = null;
		// 创建目录
		File dir = new File(jsonRootPath);
		if (!dir.exists()) {
			// The result of mkdirs is not checked.
			dir.mkdirs();
		}
		try {
			zipUrl = urlJson.getString(ZIP);
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
		}
		if (zipUrl != null) {
			DownloadUtils.createDownloadTask(zipUrl, jsonRootPath, PACKAGE_ZIP, listener);
		}
		try {
			md5Url = urlJson.getString(MD5);
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
		} 
		if (md5Url != null) {
			DownloadUtils.createDownloadTask(md5Url, jsonRootPath, MD5_JSON, listener);
		}
	}
	
	public static String getDownloadPath(Context context) {
		return getRootPath(context,null);
	}
	
	public static String getRootPath(Context context,String comId) {
		StringBuilder rootPath = new StringBuilder();
		// For example, SD root "/sd/app" with comId "ns_name" gives "/sd/app" + separator +
		// relative path + separator + "ns_name".
		rootPath.append(AppFactory.instance().getAppRootSdCardDir(context)).append(File.separator)
				.append(WebViewConst.FILE_STORAGE_RELATIVE_PATH);
		if(comId!=null){
			rootPath.append(File.separator).append(comId);
		}
		return rootPath.toString();
	}

	/** 判断WiFi网络是否打开连接了 */
	public static boolean isWifiOnAndConnected(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			// 判断是否连上网络
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// Android reports network id -1 when Wi-Fi is on but not associated with a network.
			if (wifiInfo.getNetworkId() != -1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 轻应用下载结束后删除列表中该轻应用的下载记录
	 * @param namespace
	 * @param name
	 */
	public static void removeDownloadTask(String namespace,String name) {
		String comId = ProtocolUtils.getComId(namespace, name);
		// Matches are collected first and removed afterwards, because removing from the list while
		// iterating it would throw ConcurrentModificationException.
		List<Map<String, String>> downloadListCopy = new ArrayList<Map<String, String>>();
		for (Map<String, String> downloadMap : LightAppClientImpl.runningDownloadTask) {
			if (downloadMap.get("componentId") != null
					&& downloadMap.get("componentId").equals(comId)) {
				downloadListCopy.add(downloadMap);
			}
		}
		LightAppClientImpl.runningDownloadTask.removeAll(downloadListCopy);
	}
	
	/**
	 * 
	 * @param orgPath 得到原轻应用的Rootpath
	 * @return 新建的目录路径，创建失败时为null
	 */
	public static String setNewRootPath(String orgPath) {
		// If orgPath does not exist, it is created and returned, or null is returned if that
		// fails. Example: when "/r/app" and "/r/app_new_version_0" both exist,
		// "/r/app_new_version_1" is created and returned.
		String newPath = null;
		File file = new File(orgPath);
		// 如果原来的轻应用文件夹如本地文件夹组件czjz_czjzpages，此时该文件夹存在，那么新建一个加后缀的文件夹
		// 如：czjz_czjzpages_new_version_0
		if (file.exists()) {
			int i = 0;
			newPath = orgPath + NEW_VERSION + i;
			while (true) {
				// Tries suffixes 0, 1, 2 … until a folder that did not exist is created; if mkdirs
				// fails for a free suffix, null is returned.
				if (!new File(newPath).exists() && new File(newPath).mkdirs()) {
						Logger.i(TAG, "创建h5组件的目录成功:" + newPath);
						break;
				} else if (!new File(newPath).exists()) {
						Logger.e(TAG, "创建h5组件的目录失败:" + newPath);
						return null;
				} else {
						i++;
						newPath = orgPath + NEW_VERSION + i;
				}
			}
			
			return newPath;
		} else {
			File newFile = new File(orgPath);
			boolean result = newFile.mkdirs();
			if (result) {
				Logger.i(TAG, "创建h5组件的目录成功:" + orgPath);
				newPath = orgPath;
			} else {
				Logger.e(TAG, "创建h5组件的目录失败:" + orgPath);
			}
		}
		
		return newPath;
	}
	
	
	public static void unZipFile(String unzipPath, String destPath) throws IOException {   
		ZipFile zipFile = new ZipFile(unzipPath);
		Enumeration<? extends ZipEntry> emu = zipFile.entries();

		byte[] buffer = new byte[1024];
		int length;
		// The trailing separator keeps a sibling such as "/dest2" from passing the prefix check
		// meant for "/dest".
		String destDirPath = new File(destPath).getCanonicalPath() + File.separator;

		while (emu.hasMoreElements()) {

			ZipEntry entry = (ZipEntry) emu.nextElement();

			// Entry names are resolved relative to destPath, so names containing ".." or absolute
			// parts are caught by the canonical-path check below.
			File file = new File(destPath, entry.getName());
			// 跳过会解压到目标目录之外的条目
			if (!file.getCanonicalPath().startsWith(destDirPath)) {
				continue;
			}

			if (entry.isDirectory()) {
				// mkdir creates only the last level; missing parents of file entries are created
				// with mkdirs further down.
				if (!file.exists())
					file.mkdir();
				continue;
			}

			InputStream in = zipFile.getInputStream(entry);

			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();

			// Each entry overwrites any existing file of the same name; the 1 KB buffer is reused
			// for every entry.
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		}
		zipFile.close();
	}
	
}
