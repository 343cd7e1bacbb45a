/*
 * Holds one decoded GIF frame: its bitmap, its delay, its byte size and the path of a saved copy.
 * getBitmap decodes that copy again when the bitmap is missing or recycled.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class GifFrame
{
	public GifFrame(Bitmap image, int delay){
		this.image = image;
		this.delay = delay;
		if(image != null){
			size = image.getRowBytes() * image.getHeight();
		}
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
	
	public Bitmap getBitmap(){
		if(image == null || image.isRecycled()){
			if(TextUtils.isEmpty(path)){
				return null;
			}else{
				image = BitmapFactory.decodeFile(path);
			}
		}		
		return image;
	}
	
	public Bitmap image;
    public int delay;
    public String path;
    public long size;
}
