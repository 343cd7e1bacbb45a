/*
 * Draws a dimmed overlay with a clear square window framed by a white line, and cuts that square
 * out of a full-screen bitmap. initBg must run first because it sets the sizes and offsets that
 * getClipBitmap reads. It builds the background in three stages: a tinted fill, a transparent hole
 * punched with SRC_OUT, and a border drawn behind with DST_OVER. Each stage's bitmap is recycled
 * once the next stage has drawn it.
 */
package com.nd.sdp.commonfeatures.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class ClipView extends View {
	
	private static final int BG_COLOR = 0x7f000000; 

	/**
	 * The square's edges are in view coordinates, which begin below the status bar and action bar.
	 */
	private int mRectLeft;
	
	private int mRectTop;
	
	private int mRectRight;
	
	private int mRectBottom;
	
	private int mRectSize;
	
	private int mActionBarHeight;
	
	private int mStatusBarHeight;
	
	private int mScreenWidth;
	
	private int mScreenHeight;
	
	private int mBitmapHeight;

	public ClipView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Expects a bitmap of the whole screen, so the crop adds the status bar and action bar heights
	 * to the square's top. Before initBg, mRectSize is 0, and createBitmap throws because the
	 * width and height would be -3.
	 */
	public Bitmap getClipBitmap(Bitmap bitmap) {
	    
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); 
        paint.setStyle(Paint.Style.FILL); 
        paint.setColor(Color.WHITE); 
        Bitmap viewBm = bitmap;
        // Starts 3 px inside the square, which keeps the 2 px white border out of the crop.
        viewBm = Bitmap.createBitmap(viewBm, mRectLeft + 3, mRectTop + mActionBarHeight + mStatusBarHeight + 3, mRectSize -3, mRectSize - 3);
        
        Bitmap target = Bitmap.createBitmap(mRectSize, mRectSize, Config.ARGB_8888);
        Drawable drawable = new BitmapDrawable(viewBm);
        Canvas canvas = new Canvas(target);
        RectF rect = new RectF(0, 0, mRectSize, mRectSize); 
        RectF bitmapRect = new RectF(0, 0, mRectSize, mRectSize); 
        Path path = new Path();
        path.addRect(bitmapRect, Direction.CW) ;
        path.close(); 
        canvas.drawPath(path, paint); 
        // With SRC_IN, the drawable shows only where the white square was painted, and its bounds
        // stretch the smaller crop to fill mRectSize.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN)); 
        drawable.setBounds(0, 0, mRectSize, mRectSize); 
        canvas.saveLayer(rect, paint,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG); 
        drawable.draw(canvas); 
        canvas.restore(); 
        paint.reset();
        path.reset();
        return target;
	}
	
	public void initBg(int screenWidth, int screenHeight, int actionBarHeight, int statusBarHeight) {
	    
	    mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mActionBarHeight = actionBarHeight;
        mStatusBarHeight = statusBarHeight;
	    // Only the area below the bars is covered, so every bitmap in this method uses this
	    // height.
	    mBitmapHeight = mScreenHeight - mActionBarHeight - mStatusBarHeight;
	    
	    // For example, width 1000, height 2000, action bar 100 and status bar 50 give a bitmap
	    // height of 1850, a side of 618, left 191 and top 616.
	    mRectSize = (int) (mScreenWidth * 0.618);
	    mRectLeft = (mScreenWidth - mRectSize) / 2;
	    mRectTop = (mBitmapHeight - mRectSize) / 2;
	    mRectRight = mRectLeft + mRectSize;
	    mRectBottom = mRectTop + mRectSize;
	    
	    Bitmap targetBackground;
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    targetBackground = Bitmap.createBitmap(mScreenWidth, mBitmapHeight, Config.ARGB_8888);
	    Canvas canvasBg = new Canvas(targetBackground);
	    
	    Rect rectBackground =  new Rect(0,0 , mScreenWidth, mBitmapHeight);
        paint.setColor(BG_COLOR); 
	    canvasBg.drawRect(rectBackground, paint);
	    
	    canvasBg.drawBitmap(targetBackground, rectBackground, rectBackground, paint);
	    RectF rect = new RectF(rectBackground);  
        canvasBg.saveLayer(rect, paint,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG); 
        canvasBg.restore();
        
        paint.reset();
        
        Path path = new Path();
        Bitmap target = Bitmap.createBitmap(mScreenWidth, mBitmapHeight, Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Drawable drawable = new BitmapDrawable(targetBackground);
        paint.setColor(Color.WHITE); 

        rectBackground =  new Rect(0,0 , mScreenWidth, mBitmapHeight);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL); 
        RectF surroundRect = new RectF(mRectLeft, mRectTop, mRectRight, mRectBottom);
        path.addRect(surroundRect, Direction.CW) ;
        path.close(); 
        // The solid white square acts as the mask for the next layer.
        canvas.drawPath(path, paint);
        // With SRC_OUT, the tinted background is kept only outside the white square, so the square
        // becomes a transparent hole.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_OUT)); 
        drawable.setBounds(0, 0, mScreenWidth, mBitmapHeight); 
        canvas.saveLayer(new RectF(rectBackground), paint,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG); 
        drawable.draw(canvas); 
        canvas.restore();
        
        paint.reset();
        path.reset();
        // Its pixels now live in target through the drawable drawn above, so it can be freed.
        targetBackground.recycle();
               
        
        Bitmap targetSurround;
        targetSurround = Bitmap.createBitmap(mScreenWidth, mBitmapHeight, Config.ARGB_8888);
        Canvas canvasSurround = new Canvas(targetSurround);
        Drawable drawableSurround = new BitmapDrawable(target);
        paint.setStyle(Paint.Style.STROKE); 
        paint.setStrokeWidth((float) 2.0);
        paint.setColor(Color.WHITE); 
        RectF rectSurround = new RectF(0, 0, mScreenWidth, mBitmapHeight);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The 1 px outset puts the 2 px stroke on the square's edge, just outside the area
        // getClipBitmap crops.
        RectF surround = new RectF(mRectLeft - 1, mRectTop - 1, mRectRight + 1, mRectBottom + 1);
        path.addRect(surround, Direction.CW);
        path.close(); 
        canvasSurround.drawPath(path, paint);
         
        // With DST_OVER, the holed background is drawn behind the border, so the stroke stays on
        // top.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OVER)); 
        drawableSurround.setBounds(0, 0, mScreenWidth, mBitmapHeight); 
        canvasSurround.saveLayer(rectSurround, paint,Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG); 
        drawableSurround.draw(canvasSurround); 
        canvasSurround.restore();
        
        paint.reset();
        path.reset();
        
        // The finished image is in targetSurround, which becomes the view background.
        target.recycle();
        Drawable backgroundDrawable = new BitmapDrawable(targetSurround);
        this.setBackgroundDrawable(backgroundDrawable);
	}
}
