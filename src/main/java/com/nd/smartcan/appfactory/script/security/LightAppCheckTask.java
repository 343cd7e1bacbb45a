/*
 * Verifies the files of a locally stored light app named by a URL and reports the result. run()
 * gets the component id, namespace and name from the URL and loads the component's md5.json into
 * mMd5Json. It then checks either each js/html/htm/md5.json file under a directory or a single
 * file. A file with a database record is checked against its stored time-and-size digest.
 * Otherwise its content MD5 is compared with md5.json, and on a match the digest is saved for
 * later runs. The result is stored as NORMAL or MANIPULATED and broadcast with action
 * "check_action".
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean.VERSION_STATUS;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.download.dao.LocalFileMd5Bean;
import com.nd.smartcan.appfactory.script.download.dao.LocalFileMd5BeanOrmDao;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LightAppCheckTask implements Runnable {

	private final static String TAG = "LightAppCheckTask";
	/**
	 * Prefix that run() strips from mUrl to get a filesystem path.
	 */
	private static String FILE_HEADER = "file://";

	/**
	 * Set at the start of run() by initMd5Json; maps paths relative to the component root to
	 * expected content MD5s, and while it is null checkMd5ByJsonFile fails every file whose path
	 * lacks "md5.json".
	 */
	private JSONObject mMd5Json;
	private Context mContext;

	private String mUrl;
	/**
	 * Turns true the first time SecurityUtils.isMd5JsonLegal accepts md5.json in checkSingleFile;
	 * after that, files with no database record skip that validation. It is never reset, so
	 * reusing one instance keeps it.
	 */
	private boolean mIsMd5JsonLegal = false;

	public LightAppCheckTask(Context context, String url) {
		mContext = context;
		mUrl = url;
		Logger.w(TAG, "mUrl : " + mUrl);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 校验文件md5值并保存到数据库
	 * 
	 * @param namespace
	 * @param name
	 * @param filePath
	 * @return true 校验成功，false 校验失败
	 */
	private boolean checkAndSaveToDb(String namespace, String name, String filePath) {
		// Succeeds only when the content MD5 matches md5.json and a time-and-size digest can be
		// computed; the digest is saved only for names needCheck accepts, but success does not
		// depend on that save.
		boolean isSuccess = false;
		boolean isMd5Correct = checkMd5ByJsonFile(namespace, name, filePath);
		if (!isMd5Correct) {
			Logger.e(TAG, "文件md5值和MD5.json中存储的不一致： " + filePath);
		} else {
			// 计算文件的md5值
			String srcMd5 = SecurityUtils.getFileMd5ByTimeAndSize(filePath);
			if (srcMd5 != null) {
				// The stored key is relative to the download directory, e.g.
				// ".../downloads/DLC/3.0.0/js/app.min.js" becomes "DLC/3.0.0/js/app.min.js", the
				// same form getDbFileName builds for the lookup in checkSingleFile.
				String dbFileName = filePath.replace(DownloadUtils.getDownloadPath(mContext) + File.separator, "");
				if (needCheck(dbFileName)) {
					// 把文件md5值存到数据库
					LocalFileMd5BeanOrmDao.saveFileMd5ToDb(dbFileName, srcMd5, namespace, name);
				}
				isSuccess = true;
			} else {
				Logger.e(TAG, "无法根据文件时间+大小取得其md5值： " + filePath);
			}
		}
		return isSuccess;
	}

	/**
	 * 通过数据库来校验文件获的md5时间（更新时间+大小）
	 * 
	 * @param localFileMd5Bean
	 * @param filePath
	 * @return true 校验成功，false校验失败
	 */
	private boolean checkMd5ByDataBase(LocalFileMd5Bean localFileMd5Bean, String filePath) {
		// Recomputes the digest from the file's current modification time and size and compares it
		// with the stored one, so touching or resizing the file fails the check; a null stored
		// digest fails, and a null recomputed one fails because equals(null) is false.
		boolean isMd5TimeRight = false;
		String destMd5 = localFileMd5Bean.getMd5();
		// 计算文件md5值更新时间+文件大小的方式
		String srcMd5 = SecurityUtils.getFileMd5ByTimeAndSize(filePath);

		if (destMd5 != null) {
			if (destMd5.equals(srcMd5)) {
				isMd5TimeRight = true;
			} else {
				Logger.e(TAG, "文件的md5值（最后更新时间+文件大小）和数据库中的不一致: " + filePath + "srcMd5 = " + srcMd5 + "destMd5 = " + destMd5);
			}
		} else {
			Logger.e(TAG, "数据库中不存在该文件： " + localFileMd5Bean.getFilename() + "的md5值");
		}

		return isMd5TimeRight;
	}

	/**
	 * 通过md5.json来校验文件的md5值
	 * 
	 * @param namespace
	 * @param name
	 * @param filePath
	 * @return true 校验成功，false 校验失败
	 */
	private boolean checkMd5ByJsonFile(String namespace, String name, String filePath) {
		// Starts true, so any path containing "md5.json" passes here unchecked; the manifest
		// itself is validated in checkSingleFile through SecurityUtils.isMd5JsonLegal.
		boolean isMd5Correct = true;
		// 跳过对md5.json的检查
		if (!filePath.contains("md5.json")) {
			if (mMd5Json == null) {
				isMd5Correct = false;
			} else {
				// This key is relative to the component root from getRootPath, not to the download
				// directory, so it differs from the database key built in checkAndSaveToDb.
				final String dbFileName = filePath.replace(
						DownloadUtils.getRootPath(mContext, ProtocolUtils.getComId(namespace, name)) + File.separator, "");

				String destMd5 = null;
				try {
					// getString throws JSONException for a missing key, so a file not listed in
					// md5.json fails.
					destMd5 = mMd5Json.getString(dbFileName);
				} catch (JSONException e) {
					Logger.e(TAG, "转换Json对象失败，" + e.getMessage());
					return false;
				}

				String srcMd5 = null;
				File targetFile = new File(filePath);
				// Directories and missing paths leave srcMd5 null and fail; for a regular file the
				// MD5 covers its full content.
				if (targetFile.isFile()) {
					srcMd5 = MD5.getMD5(SecurityUtils.getBytes(filePath));
				}
				if (srcMd5 != null) {
					isMd5Correct = srcMd5.equals(destMd5);
					if (isMd5Correct) {
						Logger.i(TAG, dbFileName + " hit !");
					} else {
						Logger.e(TAG, "目标文件的md5值和md5.json中的值不一致: " + dbFileName + " srcMd5: " + srcMd5 + " destMd5: " + destMd5);
					}
				} else {
					isMd5Correct = false;
					Logger.e(TAG, "目标文件的md5值为空！" + dbFileName);
				}
			}
		}
		return isMd5Correct;
	}

	/**
	 * 校验单个文件
	 * 
	 * @param namespace
	 * @param name
	 * @param filePath
	 * @return true 校验成功，false 校验失败
	 */
	private boolean checkSingleFile(String namespace, String name, String filePath) {
		boolean isSuccess = false;
		// Three routes: a database record leads to the time-and-size check; no record but md5.json
		// already accepted in this task leads straight to the content check and save; otherwise
		// md5.json is first validated against the version JSON of the real business name. Any
		// missing input leaves the result false.
		String dbFileName = getDbFileName(mContext, filePath);

		// 根据componentId和filename两个字段锁定特定的记录
		LocalFileMd5Bean localFileMd5Bean = LocalFileMd5BeanOrmDao.getSingleFileInfo(namespace, name, dbFileName);
		// 如果数据库中不存在，说明是第一次使用
		if (localFileMd5Bean != null) {
			isSuccess = checkMd5ByDataBase(localFileMd5Bean, filePath);
		} else {
			// 如果曾经校验Md5.json校验ok，则直接校验文件并保存到数据库
			if (mIsMd5JsonLegal) {
				isSuccess = checkAndSaveToDb(namespace, name, filePath);
			} else {
				String rootPath = DownloadUtils.getRootPath(mContext, ProtocolUtils.getComId(namespace, name));
				// 移除特殊后缀（如果有）,兼容更新包的校验工作 name=app_new_version_1_2_3
				String realBizName = getRealName(name);
				if (realBizName == null || realBizName.trim().length() == 0) {
					Logger.w(TAG, "realBizName 是空串或者null");
				} else {
					JSONObject mVersionJson = SecurityUtils.getVersionJson(namespace, realBizName);
					if (mVersionJson == null) {
						Logger.e(TAG, "mVersionJson 为null");
					} else {

						// 判断校对Md5文件是否合法
						if (SecurityUtils.isMd5JsonLegal(rootPath, mVersionJson)) {
							mIsMd5JsonLegal = true;
							isSuccess = checkAndSaveToDb(namespace, name, filePath);
						} else {
							Logger.e(TAG, "Md5.Json 不合法,检查的该文件路径为：" + filePath);
						}
					}
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 转换json文本文件到字符串
	 * 
	 * @param targetFile
	 * @return 文本内容
	 */
	private String convertJsonToString(File targetFile) {
		// Joins lines with no separator, which keeps JSON valid because its line breaks are only
		// whitespace; returns null for a missing or unreadable file and also for an empty one,
		// since zero lines leave result null.
		String result;
		if (targetFile.exists()) {
			try {
				// readLines(File) decodes with the platform default charset.
				List<String> lines = FileUtils.readLines(targetFile);
				result = null;
				for (int i = 0; i < lines.size(); i++) {
					if (result == null) {
						result = lines.get(i);
					} else {
						result = result + lines.get(i);
					}
				}
			} catch (IOException e) {
				result = null;
				Logger.e(TAG, "md5.json 转换失败： " + e.getMessage());
			}
		} else {
			result = null;
			Logger.e(TAG, "该md5.json文件不存在: " + targetFile.getAbsolutePath());
		}
		return result;
	}

	private String getDbFileName(Context mContext, String filePath) {
		// 要存储在数据库中的字段：filename DLC-3.3.0/en/siga/js/app.min.js
		String dbFileName = filePath.replace(DownloadUtils.getDownloadPath(mContext) + File.separator, "");
		return dbFileName;
	}

	/**
	 * 初始化MD5库
	 */
	private JSONObject initMd5Json(String namespace, String name) {
		// Cleared first so a failed load returns null rather than an earlier manifest; run() stops
		// when it gets null.
		mMd5Json = null;

		String jsonPath = DownloadUtils.getRootPath(mContext, ProtocolUtils.getComId(namespace, name)) + File.separator + "md5.json";
		File jsonFile = new File(jsonPath);
		if (jsonFile.exists()) {
			String md5Json = convertJsonToString(jsonFile);
			// An empty or null result skips parsing and leaves mMd5Json null.
			if (md5Json != null && md5Json.length() != 0) {
				try {
					mMd5Json = new JSONObject(md5Json);
				} catch (JSONException e) {
					Logger.e(TAG, "转换文件内容到JsonObject失败：" + e.getMessage());
				}
			}

		} else {
			Logger.w(TAG, "md5.json 不存在，可能在此期间被发现篡改，遭到删除！");
		}
		return mMd5Json;
	}

	/**
	 * 判断指定文件是否需要校验md5值
	 * 
	 * @param filename
	 * @return
	 */
	private boolean needCheck(String filename) {
		// filename DLC-3.3.0/en/siga/js/app.min.js
		return filename.endsWith("js") || filename.endsWith("html") || filename.endsWith("htm") || filename.endsWith("md5.json");

	}

	/**
	 * Receivers of "check_action" get namespace, name, the status as its enum name (e.g.
	 * "MANIPULATED") and the checked path.
	 */
	private void sendBroadcast(AnnounceJsonBean announceJsonBean, String filePath) {
		Intent broadCastIntent = new Intent();
		broadCastIntent.setAction("check_action");
		broadCastIntent.putExtra("namespace", announceJsonBean.getNamespace());
		broadCastIntent.putExtra("name", announceJsonBean.getName());
		broadCastIntent.putExtra("version_status", announceJsonBean.getVersion_status().toString());
		broadCastIntent.putExtra("filePath", filePath);
		mContext.sendBroadcast(broadCastIntent);
	}

	/**
	 * 去掉name后缀，获取真正的name 例如： name=app_new_version_1_2_3, 返回 name
	 * 
	 * @return
	 */
	public String getRealName(String bizName) {
		// Only names containing "_new_version_" change: "app_new_version_1_2_3" splits into
		// ["app", "1_2_3"] and gives "app"; "app_new_version_" splits into ["app"] because
		// trailing empty strings are dropped, so null is returned; "_new_version_1" gives "",
		// which checkSingleFile rejects as blank.
		String result = bizName;
		if (bizName != null && bizName.contains("_new_version_")) {
			String[] split = bizName.split("_new_version_");
			if (split.length > 1) {
				result = split[0];
			} else {
				result = null;
			}
		}
		return result;
	}

	/**
	 * 校验组件目录方式: 1--DLC/en/app/js/app.min.js
	 * <p>
	 * 校验单个文件方式: DLC/en/app/js/app.min.js
	 *
	 */
	@Override
	public void run() {

		// Returns with no broadcast when the URL has no component id, the name is blank, md5.json
		// cannot be loaded, or the path is neither a directory nor a file (such as an asset URL).
		String componentId = WebViewUtils.getComponentIdByUrl(mUrl);
		if (componentId == null) {
			Logger.e(TAG, "路径无效，无法转换");
			return;
		}

		final String namespace = WebViewUtils.getNameSpaceByComId(componentId);
		final String name = WebViewUtils.getNameByComId(componentId);

		if (name == null || name.trim().length() == 0) {
			Logger.w(TAG, "tempBizName 是空串或者null");
			return;
		}

		mMd5Json = initMd5Json(namespace, name);
		if (mMd5Json == null) {
			Logger.e(TAG, "mMd5Json 为null");
			return;
		}

		String fileAbsolutePath = mUrl;
		// 去掉路径的“file://”
		if (mUrl.startsWith(FILE_HEADER)) {
			fileAbsolutePath = mUrl.substring(FILE_HEADER.length(), mUrl.length());
		}
		Logger.w(TAG, "fileAbsolutePath : " + fileAbsolutePath);

		boolean isSuccess = true;
		final File targetFile = new File(fileAbsolutePath);
		// file=file:///data/user/0/com.nd.smartcan.frame.demo/files/downloads/DLC/3.0.0/js
		if (targetFile.exists() && targetFile.isDirectory()) {
			// Filtering uses only the file name via needCheck, so "app.min.js" is checked and
			// "logo.png" skipped; the loop stops at the first failure, and a directory with no
			// matching files stays NORMAL.
			List<File> subFiles = SecurityUtils.getSubFiles(targetFile);
			for (File subFile : subFiles) {
				String filename = subFile.getName();
				if (needCheck(filename)) {
					boolean isSubSuccess = checkSingleFile(namespace, name, subFile.getAbsolutePath());
					if (!isSubSuccess) {
						isSuccess = false;
						break;
					}
				}
			}
			// file=file:///data/user/0/com.nd.smartcan.frame.demo/files/downloads/DLC/3.0.0/js/app.min.js
		} else if (targetFile.exists() && targetFile.isFile()) {
			isSuccess = checkSingleFile(namespace, name, fileAbsolutePath);
			// file:///android_asset/www/pictures/ET3.jpg
		} else {
			return;
		}

		// 发送广播
		final AnnounceJsonBean announceJsonBean = new AnnounceJsonBean();
		announceJsonBean.setNamespace(namespace);
		announceJsonBean.setName(name);
		if (isSuccess) {
			announceJsonBean.setVersion_status(VERSION_STATUS.NORMAL);
		} else {
			// An update package (name containing "_new_version_") that fails has its md5 records
			// and root directory deleted without storing MANIPULATED; any other component keeps
			// its files and gets MANIPULATED stored.
			announceJsonBean.setVersion_status(VERSION_STATUS.MANIPULATED);
			// 如果是篡改的更新包，则删除文件夹和数据库，不再去设置AnnounceJsonBean的MANIPULATED标记
			if (announceJsonBean.getName().contains("_new_version_")) {
				Logger.w(TAG, "更新包被篡改，直接删除file数据库 和 文件夹，但不去设置数据库为Manipulate");
				LocalFileMd5BeanOrmDao.deleteByCompId(announceJsonBean.getNamespace(), announceJsonBean.getName());
				final String rootPath = DownloadUtils.getRootPath(mContext, componentId);
				File rootDir = new File(rootPath);
				DownloadUtils.deleteDir(rootDir);
				// 如果是老版本，则只设置AnnounceJsonBean的MANIPULATED标记，其他不删
			} else {
				AnnounceJsonBeanOrmDao.updateVersionStatus(announceJsonBean);
			}
		}
		// Sent for both outcomes, with MANIPULATED even when the update package was deleted.
		this.sendBroadcast(announceJsonBean, fileAbsolutePath);
	}

}
