/*
 * Lazily created singleton that forwards emotion group and package queries to InstalledEmotionDao.
 * Each query is scoped by the global context, the current uid as a string and the app environment,
 * all read at call time rather than cached. This means a user switch takes effect on the next call
 * without rebuilding the operator.
 */
package com.nd.android.sdp.im.common.emotion.library.db;

import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.module_emotion.smiley.sdk.manager.db.dao.InstalledEmotionDao;
import com.nd.sdp.imapp.fix.Hack;

public class EmotionDbOperator {
	
	private static EmotionDbOperator INSTANCE;
	
	private EmotionDbOperator(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static EmotionDbOperator getInstance(){
		if(INSTANCE == null){
			INSTANCE = new EmotionDbOperator();
		}
		
		return INSTANCE;
	}

	public long getCreateTimeByGroupId(String groupId){
		// The group id is passed through as the package id of the installed emotion.
		return InstalledEmotionDao.getCreateTimeByPkgId(EmotionGlobalParams.getContext(), 
				String.valueOf(EmotionGlobalParams.getCurrentUid()), EmotionGlobalParams.getAppEnvironment(), groupId);
	}

	public int getOrderByGroupId(String groupId){
		return InstalledEmotionDao.getPositionByPkgId(EmotionGlobalParams.getContext(), 
				String.valueOf(EmotionGlobalParams.getCurrentUid()), EmotionGlobalParams.getAppEnvironment(), groupId);
	}
	
	public String getUserEmotionFolders(){
		String folderName = InstalledEmotionDao.getUserEmotionAbsPath(EmotionGlobalParams.getContext(), 
				String.valueOf(EmotionGlobalParams.getCurrentUid()), EmotionGlobalParams.getAppEnvironment());
		// A missing path is turned into an empty string, so callers always receive a non-null
		// folder.
		if(folderName == null){
			folderName = "";
		}
		
		return folderName;
	}
	
	public String[] getUserEmotionPkgs(){
		String[] result =  InstalledEmotionDao.getUserEmotionPkgIds(EmotionGlobalParams.getContext(), 
				String.valueOf(EmotionGlobalParams.getCurrentUid()), EmotionGlobalParams.getAppEnvironment());
		return result;
	}
}
