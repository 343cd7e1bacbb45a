/*
 * Keeps decoded GIF frames in memory, keyed by a file path or a raw resource id, and decodes them
 * on a pool of ten background threads. decodeGif queues a runDecode task, which reads an asset, a
 * file or a raw resource through GifDecoder and hands the frames to put. put scales each frame,
 * saves it as a PNG in a directory for that key, and evicts unused entries when the running byte
 * total passes the limit. get checks the stored frames and drops entries whose frames can no
 * longer be rebuilt. Keys that decode to nothing go on a broken list so they are not queued again,
 * and clear recycles everything unless get has marked the cache active since the last deActive.
 */
package com.nd.android.weiboui.widget.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.weiboui.utils.common.MD5ArithmeticUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import utils.DisplayUtil;

public enum GifCacheManager {
	INSTANCE;
	
	/**
	 * 4*1024*1024 is 4,194,304 bytes. Eviction runs only when mNowSize has reached this and at
	 * least MIN_CACHE_COUNT keys are cached.
	 */
	private static final long MAX_MEM = 4*1024*1024;
	private static final int MIN_CACHE_COUNT = 5;
	private static final int MAX_THREAD_COUNT = 10;
	private static final String DIR = "gifcache";  
	private static final int MIN_WIDTH = 30; 
	private static final int MAX_WIDTH = 120; 
	
	/**
	 * removeUnusedFrames never evicts a key that any of these listeners reports as in use.
	 */
	private ArrayList<ICheckUsingKeyInterface> mCheckUsingKeyInterfaces = new ArrayList<ICheckUsingKeyInterface>();
	
	//key: gif image src path,value:Gif Frames
	private Map<Object, Vector<GifFrame>> mMaps = new HashMap<Object,Vector<GifFrame>>();
	/**
	 * A running byte count. reCaculateCacheSize rebuilds it from the frames in mMaps alone, so
	 * bytes added by getLocalBitmap count only until the next put.
	 */
	private long mNowSize = 0;	
	/**
	 * Holds only keys already present in mMaps when setInuse was called. An evicted key is removed
	 * from it.
	 */
	private ArrayList<Object> mInuseKeys = new ArrayList<Object>();
	/**
	 * Keys with a queued or running decode. decodeGif skips them, and decodeStream removes the key
	 * on every exit path.
	 */
	private ArrayList<Object> mDecodingGifList = new ArrayList<Object>();
	/**
	 * Keys whose decode cached nothing. decodeGif ignores them until clear empties the list.
	 */
	private ArrayList<Object> mBrokenGifList = new ArrayList<Object>();
	/**
	 * Single still bitmaps from getLocalBitmap, kept so the same key is not decoded twice. Only
	 * clear frees them.
	 */
	private Map<Object, Bitmap> mLocalBitmaps = new HashMap<Object,Bitmap>(); 
	private ArrayList<Future<?>> mFutures = new ArrayList<Future<?>>();
	/**
	 * True while clear runs. get returns null, put stops before inserting, and decode tasks wait
	 * in run.
	 */
	private volatile boolean mIsClearing  = false;
	/**
	 * Set by every get and reset only by deActive. While it is true, clear does nothing.
	 */
	private volatile boolean mIsActive = false;
	private int mMaxWidth = 0;
	private int mMinWidth = 0;
	/**
	 * Shared by decode tasks and by createNewFutureTask callers.
	 */
	private ScheduledExecutorService mExecutorService = Executors.newScheduledThreadPool(MAX_THREAD_COUNT);;
	
	/**
	 * Converts 30 and 120 dp to pixels for the current display. These are the bounds passed to
	 * BitmapToolkit.zoomBitmap in put, and mMaxWidth is also the resize limit in getLocalBitmap.
	 */
	GifCacheManager(){
		mMinWidth = DisplayUtil.dip2px(GlobalSetting.applicationContext, 30.0f);
		mMaxWidth = DisplayUtil.dip2px(GlobalSetting.applicationContext, 120.0f);
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Recycles every live bitmap in the list and subtracts the recorded size of each recycled
	 * frame from the running total. The list itself stays in the map.
	 */
	private void clearFrames(Vector<GifFrame> frames){
		if(frames != null && frames.isEmpty() == false){
			for(GifFrame frame : frames){
				if(frame.image != null && frame.image.isRecycled() ==false){	
					frame.image.recycle();
					mNowSize -= frame.size;
				}
			}
		}
	}
	
	/**
	 * A read status of 0 is the only case that yields frames. An out-of-memory error during read
	 * is swallowed, so status stays 1 and the result is null, which run later records as a broken
	 * key.
	 */
	private Vector<GifFrame> decodeStream(Object key,InputStream is){		
		GifDecoder gifDecoder = new GifDecoder();
		Vector<GifFrame> result = null;
		int status = 1;
		try{
			status = gifDecoder.read(is);		
		}catch(java.lang.OutOfMemoryError e){				
		}
		if(status ==0){
			try{
		        result = gifDecoder.getFrames();
		        if(result != null){
		        	result.size();
		        }
			}catch(Exception e){
				mDecodingGifList.remove(key);
				return result;
			}catch(Throwable e){
				mDecodingGifList.remove(key);
				throw e;
			}

		}
		mDecodingGifList.remove(key);
		return result;
	}
	
	/**
	 * Returns the gifcache subdirectory of the app cache plus the MD5 of key.toString(), creating
	 * it if absent. put writes frames there named 0, 1, 2 and so on.
	 */
	private File getDiskCacheDir(Object key) {
		File cacheDir = StorageUtils.getIndividualCacheDirectory(GlobalSetting.applicationContext, DIR);
		String fileName = MD5ArithmeticUtils.getMd5(key.toString());
		String path = cacheDir.getAbsolutePath() + "/" + fileName;
		File destCacheDir = new File(path);
		if(destCacheDir.exists() == false){
			destCacheDir.mkdirs();
		}
		return destCacheDir;
	}
	
	/**
	 * Frames with no recorded size get rowBytes times height. For example, a 100x100 ARGB_8888
	 * frame has 400 row bytes, so it adds 40,000 bytes.
	 */
	private void reCaculateCacheSize() {
		synchronized (mMaps) {
			mNowSize = 0;
			for(Map.Entry<Object, Vector<GifFrame>> entry : mMaps.entrySet()){
				if(entry == null){
					break;
				}
				Vector<GifFrame> frames = entry.getValue();
				if(frames == null || frames.isEmpty()){
					continue;
				}
				for(GifFrame frame : frames){
					if(frame.image != null && frame.image.isRecycled() == false){
						if(frame.size == 0){
							frame.size = frame.image.getRowBytes() * frame.image.getHeight();
						}					
						mNowSize += frame.size;
					}
				}
			}
		}
	}
	
	
	private void removeUnusedFrames() {
		// Quick exit when the in-use list is at least as long as the map. Past this point, each
		// key is judged by the listeners alone.
		if(mMaps.size() <= mInuseKeys.size()){
			return;
		}
		boolean needContinue = false;
		boolean freed = false;
		synchronized (mMaps) {
		//1.check one can be clear once at a time
		Iterator<Map.Entry<Object, Vector<GifFrame>>> iterator = mMaps.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<Object, Vector<GifFrame>> entry = iterator.next();
			Object key = entry.getKey();
            boolean isUsing = false;
            for(ICheckUsingKeyInterface check : mCheckUsingKeyInterfaces){
            	if(check.isKeyUsing(key)){
            		isUsing = true;
            		break;
            	}
            }
			if(isUsing == false){
				long sizeBefore = mNowSize;
				//free this cache
				this.clearFrames(mMaps.get(key));
				// A key whose frames were already recycled frees nothing, so the scan moves on to
				// the next key.
				if(mNowSize == sizeBefore){
					continue;
				}
				// Each pass frees at most one key. Its entry stays in the map with recycled
				// images, and get later checks whether the saved files can stand in for them.
				freed = true;
				mInuseKeys.remove(key);			
				break;
			}					
		}
		
		while(iterator.hasNext()){
			Map.Entry<Object, Vector<GifFrame>> entry = iterator.next();
			Object key = entry.getKey();
		}
		}
		// Keeps evicting recursively while over the limit. Since the map never shrinks here, this
		// ends only when the size drops or a pass frees no live frames.
		if(freed && mNowSize > MAX_MEM && mMaps.size() >= MIN_CACHE_COUNT){
			needContinue = true;			
		}
		
		if(needContinue){
			removeUnusedFrames();
		}
		
	}
	
	/**
	 * mIsClearing is raised before anything is freed so that concurrent get, put and decode tasks
	 * back off. Map entries are kept, and only their bitmaps are recycled.
	 */
	public void clear(){
		if(mIsActive){
			WeiboLogTool.d("gifview", "cache still in use,can't be clear");
			return;
		}
		WeiboLogTool.d("gifview", "start clear cache");
		mIsClearing = true;
		mInuseKeys.clear();
		mBrokenGifList.clear();
		mDecodingGifList.clear();
		synchronized(mMaps){
			for(Map.Entry<Object, Vector<GifFrame>> entry : mMaps.entrySet()){
				if(entry == null){
					break;
				}
				Vector<GifFrame> frames = entry.getValue();
				this.clearFrames(frames);
			}			
		}
		//clear local cache;
		synchronized(mLocalBitmaps){
			Iterator<Map.Entry<Object, Bitmap>> iterator = mLocalBitmaps.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<Object, Bitmap> entry = iterator.next();
				if(entry == null){
					break;
				}
				Bitmap bitmap = entry.getValue();
				if(bitmap != null) {
					bitmap.recycle();
					bitmap = null;
					iterator.remove();
				}
			}			
		}
		mLocalBitmaps.clear();
		// Reset outright rather than trusting the subtractions in clearFrames, because local
		// bitmaps were never subtracted.
		mNowSize = 0;
		mIsClearing  = false;
	}
	
	public void clearInUseList(){
		this.mInuseKeys.clear();
	}
	
	public Future<?> createNewFutureTask(Runnable runnable){
		return mExecutorService.submit(runnable);
	}
	
	public void deActive(){
		mIsActive = false;
		WeiboLogTool.d("gifview", "deActive:" + mIsActive);
	}
	
	public void debug(){
		WeiboLogTool.d("gif", "=========inuse keys below");
		for(int i =0,j = mInuseKeys.size();i < j;i++){
			WeiboLogTool.d("gif", mInuseKeys.get(i).toString());			
		}
	}
	
	/**
	 * Synchronized so that the check and the add on the decoding list happen as one step between
	 * callers. The key must be a String path or an Integer resource id, or the cast in run fails.
	 */
	public synchronized void decodeGif(final String generateId, final Object key){
		if(mDecodingGifList.contains(key) || mBrokenGifList.contains(key)){
			return;
		}	
		mDecodingGifList.add(key);
		mExecutorService.submit(new runDecode(generateId, key));
	}
	
	/**
	 * Returns null for a null key, during clear, for an uncached key, or after an invalid entry
	 * has been discarded. An empty entry is removed from the map, but the empty list is still
	 * returned.
	 */
	public Vector<GifFrame> get(Object key){
		mIsActive = true;
		WeiboLogTool.d("gifview", "get:" + mIsActive);
		if(key == null || this.mIsClearing){
			if(mIsClearing){
				WeiboLogTool.d("gifview", "get while isClearing");
			}
			return null;
		}
        Vector<GifFrame> frames= mMaps.get(key);
        boolean isInvalid = false;
        if(frames != null){
	        if(frames.isEmpty()){
	        	synchronized (mMaps) {
	        		mMaps.remove(key);
	        	}
	        }else{
	            for(GifFrame frame : frames){
	            	// A frame without a live bitmap passes only if its saved file decodes with a
	            	// positive width and height. The first frame that fails stops the scan with
	            	// isInvalid left true.
	            	if(frame.image == null || frame.image.isRecycled()){
	            		if(TextUtils.isEmpty(frame.path)){
	            			isInvalid = true;
	            			WeiboLogTool.d("gifview", "frames path:" + key + "," + frames.indexOf(frame));
	            			break;
	            		}else{
	            			isInvalid = true;
	            			try{
	            				BitmapFactory.Options options = new BitmapFactory.Options();
	        	                BitmapFactory.decodeFile(frame.path, options);
	        	                if(options.outHeight > 0 && options.outWidth > 0){
	        	                	isInvalid = false;
	        	                }else{
	        	                	WeiboLogTool.d("gifview", "bitmap invalid:" + key + "," + frames.indexOf(frame));
	        	                	break;
	        	                }
	            			}catch(Exception e){
	            				break;
	            			}       				
	            		}		            		
	            	}
	            }
	        }
        }
        // Discarding the key from every list and returning null lets the next decodeGif queue a
        // fresh decode. The frames that are still live are recycled here because nothing else
        // references them.
        if(isInvalid){
        	synchronized (mMaps) {
        		mMaps.remove(key);
        	}
        	mBrokenGifList.remove(key);
        	mDecodingGifList.remove(key);
        	mInuseKeys.remove(key);
        	File dir = this.getDiskCacheDir(key);
        	if(dir !=null && dir.exists()){
        		dir.delete();
        	}
        	for(GifFrame frame : frames){
        		if(frame != null && frame.image != null && frame.image.isRecycled() == false){
        			frame.image.recycle();
        			frame.image = null;
        		}
        	}
        	frames = null;
        }
        return frames;
	}
	
	/**
	 * Tries three sources in turn. A cached GIF yields its first frame, which may be reloaded from
	 * disk; next comes the memo map; last is a fresh decode. A failed decode is not stored, so the
	 * next call tries again.
	 */
	public Bitmap getLocalBitmap(Object key){
		/*
		 * 加入 map<String/Integer, Bitmap> 的缓存, 避免重复通过BitmapFactory生成bitmap
		 */
		Vector<GifFrame> vector = mMaps.get(key);
		if (vector != null) {
			return vector.get(0).getBitmap();
		}
		
		Bitmap bitmap = null;
		
		if (mLocalBitmaps.containsKey(key)) {
			return mLocalBitmaps.get(key);
		}
		
		if(key instanceof String){
			bitmap = BitmapFactory.decodeFile((String)key);
			// Shrinks a file bitmap that exceeds mMaxWidth on either side so that it fits a
			// mMaxWidth square.
			if(null != bitmap && ( bitmap.getWidth() > mMaxWidth || bitmap.getHeight() > mMaxWidth)){
				bitmap = BitmapToolkit.resizeBitmap(bitmap, mMaxWidth,mMaxWidth);
			}
		}else if(key instanceof Integer){
			bitmap = BitmapFactory.decodeResource(GlobalSetting.applicationContext.getResources(),(Integer) key );
		}
		if (bitmap != null){
			int rowBytes = bitmap.getRowBytes();
			int bytes = rowBytes * bitmap.getHeight();
			mNowSize += bytes;;
			mLocalBitmaps.put(key, bitmap);
		}
		return bitmap;
	}
	
	public void notifyDeocdeResult(Object key, String tag){
		if(mIsClearing == false){
		}
	}

	/**
	 * Ignores an empty list and keys already cached, so the first frames stored for a key win.
	 */
	public void put(Object key,Vector<GifFrame> frames){
		if(frames == null || frames.isEmpty()){		
			return;
		}

		if(mMaps.containsKey(key)){
			return;
		}
		
		reCaculateCacheSize();
		
        // For example, four cached keys totalling 6 MiB are kept, because the count is below
        // MIN_CACHE_COUNT.
        if(mNowSize >= MAX_MEM && mMaps.size() >= MIN_CACHE_COUNT){
        	removeUnusedFrames();   
        }
        if(mIsClearing == true){
        	return;
        }
        // mIsClearing is checked again under the lock because clear may have started during
        // eviction.
        synchronized (mMaps) {
			if(mIsClearing == true){
				return;
			}			
			mMaps.put(key, frames);			
		}
        synchronized (frames) {
        	File dir = getDiskCacheDir(key);
			for(int i =0,j = frames.size(); i < j;i++){
				Bitmap source = frames.get(i).image;
				if(source == null || source.isRecycled()){
					continue;
				}
				// The scaled bitmap replaces the frame's image, and the frame's size is recomputed
				// from it before it is added to the total.
				Bitmap bitmap = BitmapToolkit.zoomBitmap(source, this.mMaxWidth, this.mMinWidth);
				frames.get(i).image =bitmap;
				frames.get(i).size = bitmap.getRowBytes() * bitmap.getHeight();
				mNowSize += frames.get(i).size;	
				String path = dir.getAbsolutePath() + "/" + i;
				File frameFile = new File(path);
				try{
					// An existing non-empty file is reused without rewriting, and an empty one is
					// written again. path is set only when no exception was thrown, so a frame
					// with a failed save cannot be reloaded later.
					if(frameFile.exists() == false){
						frameFile.createNewFile();
						BitmapToolkit.saveBitmap(frameFile, bitmap,Bitmap.CompressFormat.PNG);
					}else if(frameFile.length() == 0){
						frameFile.delete();
						BitmapToolkit.saveBitmap(frameFile, bitmap,Bitmap.CompressFormat.PNG);
					}
					
					frames.get(i).path = path;
				}catch(Exception e){
					if(frameFile.exists()){
						frameFile.delete();
					}
				}
				
			}
		}
		
	}
	
	public void registCheckUsingKeyInterface(ICheckUsingKeyInterface ic){
		if(mCheckUsingKeyInterfaces.contains(ic) == false){
			mCheckUsingKeyInterfaces.add(ic);
		}
	}
	
	/**
	 * Marks only keys that are already cached, and each key at most once.
	 */
	public void setInuse(Object key){
		if(key != null){
			synchronized (mInuseKeys) {
				if(mMaps.containsKey(key) && mInuseKeys.contains(key) == false){
					mInuseKeys.add(key);
				}					
			}
		}			
	}
	
	public void unregistCheckUsingKeyInterface(ICheckUsingKeyInterface ic){
		mCheckUsingKeyInterfaces.remove(ic);
	}
	
	private class runDecode implements Runnable{
		private String mGenerateId;
		private Object mKey;
		
		public runDecode(final String generateId, final Object key){
			this.mGenerateId = generateId;
			this.mKey = key;
			if(Boolean.FALSE){
				System.out.println(Hack.class);
			}
		}
		
		private void decodeFile(String path){
			InputStream is = null;
			try {
	    		if(TextUtils.isEmpty(path)){
	    			return ;
	    		}
	    		// The two smiley prefixes are read from the app assets, and any other string is a
	    		// filesystem path. A missing file returns without decoding.
	    		if(path.startsWith("smiley/smily_cat") || path.startsWith("smiley/smily_cos")){
	    			AssetManager am = GlobalSetting.applicationContext.getResources().getAssets();
	    			InputStream open = null;
					try {
						open = am.open(path);
					} catch (IOException e) {
						e.printStackTrace();
					}
	    			is = open;
	    		}else{
	    			File file = new File(path);
	    			if(file.exists()){
	    				is = new FileInputStream(file);	    				
	    			}else{
	    				return;
	    			}
	    		}	    		
	    		
	    		Vector<GifFrame> frames = decodeStream(path,is);
	    		if (is != null){
	    			try {
	    				is.close();
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}
	    		if(frames != null ){
	    			put(mKey,frames);
	    			notifyDeocdeResult(mKey, mGenerateId);
	    		}
	    		
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if (is != null){
					try {
						is.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}catch(Throwable tr){
				if (is != null){
					try {
						is.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				throw tr;
			}
			
		}
		
		private void decodeRes(int smiley){
			InputStream is = GlobalSetting.applicationContext.getResources().openRawResource(smiley);
			Vector<GifFrame> frames = decodeStream(smiley,is);
			if(frames != null ){
				notifyDeocdeResult(mKey, mGenerateId);
				put(mKey,frames);
			}
		}
		
		@Override
		public void run() {
			// Waits in 100 ms steps while clear runs. An interrupt abandons the task.
			while(mIsClearing){
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return ;
				}
			}
			
			if(mKey instanceof String){
				decodeFile((String)mKey);
			}else{
				decodeRes((Integer)mKey);
			}
			// Nothing was cached for the key, so it is marked broken and decodeGif will not queue
			// it again until clear.
			if(mMaps.containsKey(mKey) == false && mIsClearing == false){
				mBrokenGifList.add(mKey);
			}
		}	
	}
}
