/*
 * Holds one conference participant's state: user uri and name, render view and id, conference and
 * send flags, frame rate, picture size, video flag and rotation. Subclasses supply starting and
 * stopping media, stopping the render and attaching the render view to a parent. getNdUid maps the
 * user name to an id through a rule the caller passes in.
 */
package com.nd.android.video.sdk.model;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.sdk.event.INduidRule;
import com.nd.android.video.util.DebugUtils;

public abstract class ParticipantModel implements Cloneable {

	protected String userUri;
	protected String username;
	protected String ndUid;
	protected SurfaceView renderView;
	protected String renderId;
	protected int confState;
	protected int isSended;
	protected int frameRate;
	protected int picSize;
	protected boolean isVideo;
	protected boolean mVideoState = true;
	protected boolean mVideoAvailable = true;
	protected int rotateDegrees;
	
	
	/**
	 * New participants start as video with no rotation, and mVideoState and mVideoAvailable start
	 * true from their initializers.
	 */
	public ParticipantModel(){
		isVideo = true;
		rotateDegrees = 0;
	}
	
	public int getFrameRate() {
		return frameRate;
	}
	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}
	public int getPicSize() {
		return picSize;
	}
	public void setPicSize(int picSize) {
		this.picSize = picSize;
	}
	public String getRenderId() {
		return renderId;
	}
	public void setRenderId(String renderId) {
		this.renderId = renderId;
	}
	public String getUserUri() {
		return userUri;
	}
	public void setUserUri(String userUri) {
		this.userUri = userUri;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getConfState() {
		return confState;
	}
	public void setConfState(int confState) {
		this.confState = confState;
	}
	public int getIsSended() {
		return isSended;
	}
	public void setIsSended(int isSended) {
		this.isSended = isSended;
	}

	public boolean isVideo() {
		return isVideo;
	}

	public void setVideo(boolean video) {
		isVideo = video;
	}
	
	public void setmVideoState(boolean mVideoState) {
		this.mVideoState = mVideoState;
	}

	public void setmVideoAvailable(boolean mVideoAvailable) {
		this.mVideoAvailable = mVideoAvailable;
	}


	/**
	 * These base versions return false whatever mVideoState and mVideoAvailable hold; a subclass
	 * reports real states only by overriding them.
	 */
	public Boolean isVideoAvailable() {
		return false;
	}
	public Boolean isVideoState() {
		return false;
	}
	public Boolean isAudioState() {
		return false;
	}

	public abstract void startMedia();
	
	public abstract void stopRender();
	
	public abstract void stopMedia();

	//切换摄像头，该参数根据不同的sdk来区分
	public void cameraSwitch(String cameraId){}
	
	public abstract void setSuperView(ViewGroup superView);
	
	@Override
	public Object clone() 
	{ 
		Object o = null; 
		try 
		{ 
			// The class implements Cloneable, so Object.clone succeeds and makes a shallow copy:
			// the clone shares the same SurfaceView and strings.
			o = super.clone();
		} 
		catch(CloneNotSupportedException e) 
		{ 
			e.printStackTrace(); 
		} 
		return o; 
	} 
	
	/**
	 * With no rule the username itself is returned, so a null rule and username "u1" give "u1";
	 * otherwise the rule maps the username. The ndUid field is neither read nor set here.
	 */
	public String getNdUid(INduidRule nduidRule){
		String resultUid = "";
		if( nduidRule == null ){
			DebugUtils.logw("avcommem", "ｔｅｌ转ｉｄ的接口不合法");
			String uri = username;
			resultUid = uri ;
		}else{
			resultUid = nduidRule.getNduid(username);
		}
		return resultUid;
	}

	/**
	 * 旋转render视图方向
	 * @param rotateDegrees 旋转角度
	 * @return 返回是否设置成功
	 */
	public boolean rotateRenderView(int rotateDegrees){
		// The base version ignores the angle, leaves rotateDegrees unchanged and reports success.
		return true;
	}

}
