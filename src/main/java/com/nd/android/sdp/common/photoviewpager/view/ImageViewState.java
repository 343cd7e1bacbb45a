/*
 * Holds the scale, center point and orientation of a zoomed image so that the finger-driven zoom
 * state can be restored later. The center is stored as two plain floats so the object stays
 * Serializable.
 */
package com.nd.android.sdp.common.photoviewpager.view;

import android.graphics.PointF;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ImageViewState implements Serializable{

	private float scale;
	private float centerX;
	private float centerY;
	private int orientation;
	
	/**
	 * 用来恢复手指对大图的操作状态
	 */
	public ImageViewState(float scale, PointF center, int orientation) {
		this.scale = scale;
		this.centerX = center.x;
		this.centerY = center.y;
		this.orientation = orientation;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	
	//中心点
	public PointF getCenter(){
		// Builds a new PointF on every call, so a caller can change the returned point without
		// altering the stored state.
		return new PointF(centerX,centerY);
	}
	
	//方向
	public int getOrientation(){
		return orientation;
	}
	
	//缩放
	public float getScale(){
		return scale;
	}

}
