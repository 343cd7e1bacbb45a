/*
 * Static helpers that read and write UploadInfo rows in the default IM database returned by
 * IMDbUtils.createDefaultIM. Each method first rejects empty keys and a null database, and returns
 * null, false or an empty list in those cases. A DbException is printed and turned into the same
 * fallback, so none reaches the caller. Lookups filter by uploadId plus one of path, dentryId or a
 * derived md5, and take the first row ordered by time. A row whose dentryId is empty is treated as
 * an unfinished upload.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

public class UploadInfoDbOperator {

	public UploadInfoDbOperator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据路径获取上传信息
	 * @param uploadId
	 * @param localFilePath
	 * @return
	 */
	public static UploadInfo getUploadInfoByPath(String uploadId, String localFilePath) {
		UploadInfo uploadInfo = null;
		// If either key is empty, null is returned before any database is opened.
		if(TextUtils.isEmpty(localFilePath) || TextUtils.isEmpty(uploadId)) {
			return uploadInfo;
		}

		final DbUtils db = IMDbUtils.createDefaultIM();
		if(db == null) {
			return uploadInfo;
		}

		// Ordering by time makes findFirst pick the first matching row in time order when several
		// rows share this uploadId and path.
		Selector selector = Selector.from(UploadInfo.class)
				.where("uploadId", "=", uploadId)
				.and("path", "=", localFilePath)
				.orderBy("time");
		try {
			uploadInfo = (UploadInfo) db.findFirst(selector, "UploadInfo");
		} catch (DbException e) {
			e.printStackTrace();
		}

		return uploadInfo;
	}

	/**
	 * 根据云盘文件ID 获取上传信息
	 * @param uploadId
	 * @param dentryId
	 * @return
	 */
	public static UploadInfo getUploadInfoByDentry(String uploadId, String dentryId) {
		UploadInfo uploadInfo = null;
		if(TextUtils.isEmpty(dentryId) || TextUtils.isEmpty(uploadId)) {
			return uploadInfo;
		}

		final DbUtils db = IMDbUtils.createDefaultIM();
		if(db == null) {
			return uploadInfo;
		}

		// Same query shape as the path lookup, but the second key is the cloud file id written
		// after an upload completes.
		Selector selector = Selector.from(UploadInfo.class)
				.where("uploadId", "=", uploadId)
				.and("dentryId", "=", dentryId)
				.orderBy("time");
		try {
			uploadInfo = (UploadInfo) db.findFirst(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return uploadInfo;
	}

	/**
	 * 根据MD5获取上传信息
	 * @param uploadID
	 * @param localFilePath
	 * @return
	 */
	public static UploadInfo getUploadInfoByMD5(final String uploadID, final String localFilePath) {
		UploadInfo uploadInfo = null;
		if (TextUtils.isEmpty(localFilePath) || TextUtils.isEmpty(uploadID)) {
			return uploadInfo;
		}

		final DbUtils db = IMDbUtils.createDefaultIM();
		if (db == null) {
			return uploadInfo;
		}

		// The md5 column is compared with the value UploadInfo.getId derives from the path and
		// uploadID, not with a digest computed here.
		String strMd5 = UploadInfo.getId(localFilePath, uploadID);
		Selector selector = Selector.from(UploadInfo.class)
				.where("uploadId", "=", uploadID)
				.and("md5", "=", strMd5)
				.orderBy("time");
		try {
			uploadInfo = (UploadInfo) db.findFirst(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return uploadInfo;
	}

	/**
	 * 保存或更新上传信息
	 * @param object
	 * @return
	 */
	public static boolean saveOrUpdate(UploadInfo object) {
		boolean result = false;
		// Both uploadId and MD5 must be non-empty, because the lookups above key on them;
		// otherwise false is returned without writing.
		if (object == null || TextUtils.isEmpty(object.getUploadId()) || TextUtils.isEmpty(object.getMD5())) {
			return result;
		}
		final DbUtils db = IMDbUtils.createDefaultIM();
		if (db == null) {
			return result;
		}
		try {
			db.saveOrUpdate(object, "UploadInfo");
			// true only when saveOrUpdate returned without a DbException.
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除上传信息
	 * @param uploadInfo
	 * @return
	 */
	public static boolean delete(UploadInfo uploadInfo) {
		boolean result = false;
		// Only null is rejected; the object's fields are passed to the database delete as they
		// are.
		if (uploadInfo == null) {
			return result;
		}
		final DbUtils db = IMDbUtils.createDefaultIM();
		if (db == null) {
			return result;
		}
		try {
			db.delete(uploadInfo, "UploadInfo");
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除某个uploadId的所有上传的记录
	 */
	public static boolean deleteAllUploadInfo(String uploadID) {
		boolean result = false;
		if (TextUtils.isEmpty(uploadID)) {
			return result;
		}
		final DbUtils db = IMDbUtils.createDefaultIM();
		if (db == null) {
			return result;
		}
		try {
			// Removes every row with this uploadId, finished or not.
			WhereBuilder where = WhereBuilder.b("uploadId", "=", uploadID);
			db.delete(UploadInfo.class, where);
			result = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取未完成的上传参数
	 * @param uploadid
	 * @return
	 */
	public static List<UploadInfo> getUnfinishedUploadInfoList(String uploadid) {
		// Created first so that every early exit and every failure returns an empty list, never
		// null.
		List<UploadInfo> unfinishedList = new ArrayList<UploadInfo>();

		if (TextUtils.isEmpty(uploadid)) {
			return unfinishedList;
		}
		final DbUtils db = IMDbUtils.createDefaultIM();
		if (db == null) {
			return unfinishedList;
		}

		Selector selector = Selector.from(UploadInfo.class)
				.where("uploadId", "=", uploadid)
				.orderBy("time");
		try {
			List<UploadInfo> list = db.findAll(selector, "UploadInfo");
			if (list != null) {
				for (UploadInfo uploadInfo : list) {
					// An empty dentryId means no cloud file id was recorded, so the row counts as
					// unfinished, and rows that have one are skipped. Only the returned objects
					// get now reset to 0; nothing is saved back here.
					if (TextUtils.isEmpty(uploadInfo.getDentryId())) {
						//未完成上传的去掉分片信息，使其从头再来
						uploadInfo.setNow(0);
						unfinishedList.add(uploadInfo);
					}
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

		return unfinishedList;
	}

}
