/*
 * Carries image-chooser settings built by ActivityConfigBuilder and turns them into a Bundle. The
 * builder holds defaults, build checks each minimum dimension against its maximum, and toBundle
 * writes the values under fixed string keys, leaving out a null image list and a non-positive
 * count.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.os.Bundle;

import com.nd.android.sdp.im.common.lib.R;

import java.util.ArrayList;

public class ActivityConfig{
	int style_2 ;
	ArrayList<String> images ;
	int limitCount ;
	int limitMaxWidth ;
	int limitMaxHeight ;
	int limitMinWidth ;
	int limitMinHeight ;
	int limitFileSize ;
	
	int requestCode;
	
	/**
	 * Package-private, so code outside the package obtains instances through
	 * ActivityConfigBuilder.build.
	 */
	ActivityConfig(int requestCode,int style,ArrayList<String> images,int limitCount,int limitMaxWidth,int limitMaxHeight,int limitMinWidth,int limitMinHeight,int limitFileSize){
		this.requestCode = requestCode;
		style_2 = style;
		this.images = images;
		this.limitCount = limitCount;
		this.limitMaxWidth = limitMaxWidth;
		this.limitMaxHeight = limitMaxHeight;
		this.limitMinWidth = limitMinWidth;
		this.limitMinHeight = limitMinHeight;
		this.limitFileSize = limitFileSize;
	}
	public Bundle toBundle(){
		Bundle bundle = new Bundle();
		bundle.putInt("theme", style_2);
		if(null!=images)
			bundle.putStringArrayList("imagePaths", images);
		// With the builder default of -1 no maximum selection count is written.
		if(limitCount>0)
			bundle.putInt("maxSelectCount", limitCount);
		bundle.putInt("limitMaxHeight",limitMaxHeight);
		bundle.putInt("limitMaxWidth", limitMaxWidth);
		bundle.putInt("limitMinHeight",limitMinHeight);
        bundle.putInt("limitMinWidth", limitMinWidth);
        bundle.putInt("limit_file_size", limitFileSize);
        return bundle;
		
	}

	public static class ActivityConfigBuilder{
		private int mStyle = R.style.ImageChooseDefaultStyle;
		private ArrayList<String> mImages = null;
		/**
		 * -1 leaves the count unset, which toBundle then omits.
		 */
		private int mLimitCount = -1;
		private int mLimitMaxWidth = 0;
		private int mLimitMaxHeight = 0;
		private int mLimitMinWidth = 0;
		private int mLimitMinHeight = 0;
		private int mLimitFileSize = 0;
		private int mRequestCode;
		
		public ActivityConfigBuilder() {
			super();
		}
		
		public ActivityConfig build(){
			// A zero maximum skips the check; example: min height 200 with max 100 throws, while
			// with max 0 it passes.
			if(mLimitMinHeight>mLimitMaxHeight && mLimitMaxHeight != 0)
				throw new IllegalArgumentException("LimitMinHeight>LimitMaxHeight");
			if(mLimitMinWidth>mLimitMaxWidth && mLimitMaxWidth != 0)
				throw new IllegalArgumentException("LimitMinWidth>LimitMaxWidth");
			return new ActivityConfig(mRequestCode,mStyle,mImages,mLimitCount,mLimitMaxWidth,mLimitMaxHeight,mLimitMinWidth,mLimitMinHeight,mLimitFileSize);
		}

		/**
		 * 图片路径数据列表,被选中的图片
		 */
		public ActivityConfigBuilder setImages(ArrayList<String> images) {
			mImages = images;
			return this;
		}

		/**
		 * 选择图片的限制数量
		 */
		public ActivityConfigBuilder setLimitCount(int limitCount) {
			this.mLimitCount = limitCount;
			return this;
		}

		/**
		 * 选择图片的限制文件大小
		 *
		 */
		public ActivityConfigBuilder setLimitFileSize(int limitFileSize) {
			this.mLimitFileSize = limitFileSize;
			return this;
		}
		
		public ActivityConfigBuilder setLimitMaxHeight(int limitMaxHeight) {
			this.mLimitMaxHeight = limitMaxHeight;
			return this;
		}
		
		public ActivityConfigBuilder setLimitMaxWidth(int limitMaxWidth) {
			this.mLimitMaxWidth = limitMaxWidth;
			return this;
		}

		public ActivityConfigBuilder setLimitMinHeight(int limitMinHeight) {
			this.mLimitMinHeight = limitMinHeight;
			return this;
		}

		public ActivityConfigBuilder setLimitMinWidth(int limitMinWidth) {
			this.mLimitMinWidth = limitMinWidth;
			return this;
		}

		public ActivityConfigBuilder setRequestCode(int requestCode){
			mRequestCode = requestCode;
			return this;
		}
		
		public ActivityConfigBuilder setStyle(int style) {
			this.mStyle = style;
			return this;
		}
	}
}
