/*
 * A group that carries record data (creation time, user id, environment and file path) and has
 * setters for the directory name, order, selected image and thumbnail extension it inherits. It
 * reports a grid of 0 rows by 0 columns.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

public class OrderedGroup extends Group{

	private long mCreateTime;
	private String mUid;
	private String mEnv;
	private String mFilePath;
	
	public OrderedGroup(IFileStragedy fileStragedy) {
		super(fileStragedy);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getColumn() {
		return 0;
	}

	@Override
	public int getRow() {
		return 0;
	}

	public long getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(long mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public String getUid() {
		return mUid;
	}

	public void setUid(String mUid) {
		this.mUid = mUid;
	}

	public String getEnv() {
		return mEnv;
	}

	public void setEnv(String mEnv) {
		this.mEnv = mEnv;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}

	public void setDirName(String mDirName) {
		this.mDirName = mDirName;
	}
	
	public void setOrder(int order){
		mOrder = order;
	}
	
	public int getOrder(){
		return mOrder;
	}
	
	public void setSelectedImg(String selectedImg){
		mSelectedImg = selectedImg;
	}

	@Override
	public String getSelectedImg() {
		// Only ids "u" and "recent" return the image stored by setSelectedImg; every other id uses
		// the inherited lookup.
		if("u".equals(mId) || "recent".equals(mId)){
			return mSelectedImg;
		}
		else{
			return super.getSelectedImg();
		}
	}
	
	public void setThumbExt(String ext){
		mThumbExt = ext;
	}
	
	@Override
	public String getThumbExt(){
		// Returns exactly what setThumbExt stored, bypassing the inherited getThumbExt.
		return mThumbExt;
	}
	
}
