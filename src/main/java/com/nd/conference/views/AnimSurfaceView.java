/*
 * Plays a frame animation on a transparent SurfaceView from a background AnimThread. Each frame is
 * a 700x700 region decoded from bitmapRegionDecoder at the column chosen by the shared index. The
 * frame is drawn scaled into WIDTH x HEIGHT about every FRAME_TIME milliseconds, and the resource
 * list only sets how many frames play. startAnimation replaces any running thread. The thread ends
 * itself after the last frame, or is stopped and joined by stopAnimation or surfaceDestroyed.
 */
package com.nd.conference.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder mHolder;
	private AnimThread mThread;
	private Paint mPaint;
	/**
	 * This is the target milliseconds per frame; run() sleeps for whatever part of it drawing did
	 * not use.
	 */
	public final static int FRAME_TIME = 60;
	/**
	 * The destination size comes from setViewSize; until that is called, frames are drawn into a
	 * 0x0 rectangle.
	 */
	private int WIDTH = 0;
	private int HEIGHT = 0;
	/**
	 * This frame counter is shared with AnimThread: it picks both the decoded region and the cache
	 * slot, and only startAnimation resets it.
	 */
	private int index = 0;
	private Paint mClearPaint;
	NotifyListener mNotifyLsn;
	
	public AnimSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public AnimSurfaceView(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public AnimSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		mHolder = getHolder();
		mHolder.addCallback(this);
		// A transparent format lets views behind the surface show through wherever a frame has
		// been cleared.
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		mPaint = new Paint();
		mClearPaint = new Paint();
		// CLEAR mode sets every pixel to transparent, which erases the previous frame before the
		// next one is drawn.
		mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void setNotifyListener(NotifyListener lsn){
		mNotifyLsn = lsn;
	}
	
	public void setViewSize(int width, int height) {
		HEIGHT = height;
		WIDTH = width;
	}
	
	public void startAnimation(ArrayList<Integer> resIds) {
		// Stopping first joins the old thread, so it can no longer change index after the reset
		// below, and only one thread draws at a time.
		stopAnimation();
		index = 0;
		mThread = new AnimThread(resIds);	
		mThread.start();
	}
	
	public void stopAnimation() {
		if (mThread != null) {
			mThread.stopThread();
			mThread = null;
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A canvas cannot be locked once the surface is gone, so the drawing thread is stopped and
		// joined here.
		if (mThread != null) {
			mThread.stopThread();
			mThread = null;
		}
	}

	
	public interface NotifyListener{
		void onFinish(int lastresid);
	}
	
	private BitmapFactory.Options options;
	private BitmapRegionDecoder bitmapRegionDecoder;
	public class AnimThread extends Thread {
		private Rect rect = null;
		private boolean isRunning = true;
		private ArrayList<Integer> mResources;
		/**
		 * Decoded frames are keyed by index and held weakly, so the garbage collector may reclaim
		 * them.
		 */
		private SparseArray<WeakReference<Bitmap>> weakBitmaps;
		
		public AnimThread(ArrayList<Integer> resources) {
			mResources = resources;
			weakBitmaps = new SparseArray<WeakReference<Bitmap>>();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public Bitmap createNewBitmap(){
			if (null == options) {
				options = new BitmapFactory.Options();
				options.inScaled = false;
			}
			
			// 每帧在图中占 700x700 的区域，按序号横向排列
			Rect rect = new Rect(index * 700, 0, index * 700 + 700, 700);
			
			// For index 2, the region above spans x 1400 to 2100 and y 0 to 700; the decode time
			// is logged.
			long st = System.currentTimeMillis();
			Bitmap bitmap = bitmapRegionDecoder.decodeRegion(rect, null); 
			DebugUtils.logd("AnimSurfaceView", "time:" + (System.currentTimeMillis() - st));
			weakBitmaps.put(index, new WeakReference<Bitmap>(bitmap));
			
			return bitmap;
		}
		
		public void finish(){
			mResources.clear();
			weakBitmaps.clear();
			if (mNotifyLsn != null){
			}
		}
		
		@Override
		public void run() {
			while (isRunning) {
				long timestamp = System.currentTimeMillis();
				Canvas canvas = null;
				try {
					Bitmap bitmap = null;
					
					// A cached frame is used only if its slot exists and its weak reference has
					// not been cleared; otherwise the region is decoded again.
					if (weakBitmaps.size() > index) {
						bitmap = weakBitmaps.get(index).get();
						if (null == bitmap) {
							bitmap = createNewBitmap();	
						}
					}
					else {
						bitmap = createNewBitmap();	
					}
					
					synchronized (mHolder) {
						canvas = mHolder.lockCanvas();
						if (canvas != null) {
							// The source rectangle is taken once from the first frame, so later
							// frames are assumed to have the same size.
							if(rect == null){
								rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
							}
							
							canvas.drawPaint(mClearPaint);
							canvas.drawBitmap(bitmap,rect, new Rect(0, 0, WIDTH, HEIGHT), mPaint);
							
							index++;
							
							// For a 10-item list this triggers once index reaches 10: the same
							// canvas is cleared before it is posted, so the final post leaves the
							// surface blank.
							if (index == mResources.size()) {
								canvas.drawPaint(mClearPaint);
								finish();
								isRunning = false;
							}
						}
					}
				} finally {
					synchronized (mHolder) {
						if (mHolder != null && canvas != null) {
							// Unlocking in finally posts the canvas even if drawing threw after
							// the lock, so the surface is not left locked.
							mHolder.unlockCanvasAndPost(canvas);
							canvas = null;
						}
					}
					// Example: a frame that took 15 ms sleeps 45 ms, while one that took 70 ms
					// gives -10 and the next frame starts at once.
					long drawInterval = FRAME_TIME - (System.currentTimeMillis() - timestamp);
					
					DebugUtils.logd("AnimSurfaceView", "drawInterval:" + drawInterval);
					
					if (drawInterval > 0 && isRunning) {
						try {
							sleep(drawInterval);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		public void stopThread() {
			try {
				isRunning = false;
				// join blocks the caller until run() exits, which can take up to one frame's
				// decode, draw and sleep.
				join();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		
	}


}
