/*
 * Keeps one local storage record per dentry id in the tb_weibo_video_local_storage_info table, on
 * top of the generic ORM DAO. Inserts first look up and delete any row with the same dentry id
 * through queryByDentryId and deleteVideoLocalStorageInfo, then write the new one; clearAll
 * empties the whole table.
 */
package com.nd.android.weiboui.business.dao;

import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

import org.apache.http.util.TextUtils;

import utils.LogUtils;

public class AudioOrVideoLocalStorageInfoDao extends OrmDao<AudioOrVideoLocalStorageInfo, Integer> {
	private static final String TABLE_NAME = "tb_weibo_video_local_storage_info";
	private static final String DENTRY_ID = "dentry_id";
	private static final String TAG = AudioOrVideoLocalStorageInfoDao.class.getSimpleName();

	public AudioOrVideoLocalStorageInfoDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void clearAll() {
		this.executeRaw("delete from " + TABLE_NAME);
	}

	public void deleteVideoLocalStorageInfo(String dentryId) {
		// Null or empty ids are ignored, so no statement runs.
		if(!TextUtils.isEmpty(dentryId)) {
			StringBuilder sb = new StringBuilder();
			sb.append("delete from ")
				.append(TABLE_NAME)
				.append(" where ")
				.append(DENTRY_ID).append(" = ?");
			try{
				// dentryId is bound to the ? placeholder instead of being concatenated into the
				// SQL; failures are only logged, so callers cannot tell whether a row was deleted.
				this.executeRaw(sb.toString(), dentryId);
			}catch (Exception e) {
				e.printStackTrace();
				LogUtils.d(TAG, "delete video local storage info err: " + e.getMessage());
			}
		}
	}

	public void insertVideoLocalStorageInfo(AudioOrVideoLocalStorageInfo storageInfo) {
		if(storageInfo != null) {
			AudioOrVideoLocalStorageInfo storageInfo2 = queryByDentryId(storageInfo.getDentryId());
			if(storageInfo2 != null){
				deleteVideoLocalStorageInfo(storageInfo.getDentryId());
			}
			// Runs after the optional delete, so this method leaves at most one row per dentry id;
			// a null storageInfo does nothing.
			insert(storageInfo);
			LogUtils.d(TAG, "数据插入完成.");
		}
	}

    public AudioOrVideoLocalStorageInfo queryByDentryId(String dentryId) {
		AudioOrVideoLocalStorageInfo localStorageInfo = null;
    	if(!TextUtils.isEmpty(dentryId)) {
    		List<AudioOrVideoLocalStorageInfo> localVideoStorageInfoList = query(DENTRY_ID,dentryId);
    		// Only the first match is returned; with no match or an empty id the result stays
    		// null.
    		if(localVideoStorageInfoList != null && localVideoStorageInfoList.size() != 0) {
				LogUtils.d(TAG, localVideoStorageInfoList.get(0).getWeiboVideoLocalStoragePath());
				localStorageInfo = localVideoStorageInfoList.get(0);
    		}
    	}
    	return localStorageInfo;
    }
}
