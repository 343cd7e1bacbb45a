/*
 * Plays an animated GIF inside an ImageView by decoding it on a background thread and posting each
 * frame to a handler on the thread that built the view. A setGifImage call stores a resource id or
 * a file and starts one DecodeThread. Its decoder callback paces frames by their delay and sends
 * each bitmap as a message, and DrawHandler shows it, recycles the previous frame and refits the
 * image matrix. The thread decodes the source again each time a read returns 0, so the animation
 * loops until quit is called or the view is detached.
 */
package com.nd.android.weiboui.widget.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 支持GIF加载的ImageView
 */
public class GifImageView extends ImageView {

    private static final String TAG = "GifImageView";
    /**
     * Shared by every instance and rebuilt by updateBaseMatrix on each frame; it is reset before
     * use, so no scale carries over from an earlier frame or view.
     */
    public static final Matrix matrix = new Matrix();

    /**
     * 最后一个bitmap,用于清除
     */
    private Bitmap mLastBitmap;

    /**
     * Set on the first setGifImage call and never cleared, which checkDuplicate relies on;
     * startDecodeThread replaces it only once it has quit.
     */
    private DecodeThread mDecodeThread;

    private File mFile;

    private Object mKey;

    private boolean mbIsScaled = false;

    /**
     * Zero means no resource, and DecodeThread then falls back to mFile.
     */
    private int mResId = 0;

    /**
     * Built with the no-argument Handler constructor while the view is constructed, so frames are
     * delivered on the Looper of the thread that creates the view.
     */
    private Handler drawHandler = new DrawHandler(this);

    /**
     * Read only when a decode thread is created, so setSaveFrames must be called before
     * setGifImage to have any effect.
     */
    private Boolean isSaveFrames = false;

    public GifImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 防止View复用
     */
    private void checkDuplicate() {
        // Any earlier setGifImage call leaves mDecodeThread set, even if that thread has quit, so
        // giving the same view a second source throws IllegalStateException.
        if (mDecodeThread != null) {
            throw new IllegalStateException("View can't be reused");
        }
    }

    /**
     * 显示图片
     * 
     * @param bitmap
     */
    private void drawImage(Bitmap bitmap) {
        // A frame that was recycled before the handler ran is dropped, and the current image
        // stays.
        if (!bitmap.isRecycled()) {
            this.setImageBitmap(bitmap);
            invalidate();
            // The new bitmap is set before the old one is recycled, so the view never holds a
            // recycled bitmap while it draws.
            if (mLastBitmap != null) {
                mLastBitmap.recycle();
            }
            mLastBitmap = bitmap;
        }
    }

    /*
     * 放大两倍
     */
    private Bitmap getScaleBitmap(Bitmap src) {
        Bitmap dst = src;
        if (!mbIsScaled) {
            if (src != null) {
                dst = Bitmap.createScaledBitmap(src, src.getWidth() * 2, src.getHeight() * 2, true);
            }
        }
        return dst;
    }

    /**
     * 画框里图的大小自动适应View的大小
     * 
     * @see android.widget.ImageView#setScaleType(android.widget.ImageView.ScaleType)
     */
    private static void updateBaseMatrix(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        matrix.reset();
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        // Fits the drawable inside the view and keeps its aspect ratio by taking the smaller of
        // the two ratios.
        float scale = widthScale > heightScale ? heightScale : widthScale;
        // Enlargement is capped at 2x, and the image is then centred. Example: a 400x300 view and
        // a 100x100 frame give ratios 4 and 3, so the scale is 3, capped to 2. The image is drawn
        // at 200x200 and shifted by (100, 50).
        float smallBorder = scale < 2.f ? scale : 2.f;
        matrix.postScale(smallBorder, smallBorder);
        float tranX = (viewWidth - drawableWidth * smallBorder) / 2F;
        float tranY = (viewHeight - drawableHeight * smallBorder) / 2F;
        matrix.postTranslate(tranX, tranY);
        imageView.setImageMatrix(matrix);
    }

    public void changeScale() {
        mbIsScaled = !mbIsScaled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching ends playback; the decoder stops at its next decoded frame.
        quit();
        super.onDetachedFromWindow();
    }

    /**
     * 退出播放
     */
    public void quit() {
        if (mDecodeThread != null) {
            // Only sets a flag. The decoder is told to stop inside its next frame callback, and
            // that last frame is still posted.
            mDecodeThread.quit();
        }
    }

    /**
     * 释放内存
     */
    public void recycle() {
        // Frees only the frame currently shown. A running decode thread keeps posting new frames,
        // so call quit first to stop playback.
        if (mLastBitmap != null) {
            mLastBitmap.recycle();
            mLastBitmap = null;
        }
    }

    /**
     * 设置gif动态图
     * 
     * @param resId
     *            gif资源id
     */
    public void setGifImage(int resId) {
        checkDuplicate();
        mResId = resId;
        // The key identifies this GIF to GifCacheManager when frames are saved: an Integer here,
        // or the path string for files.
        mKey = resId;
        startDecodeThread();
    }

    /**
     * 设置gif动态图
     * 
     * @param filePath
     *            gif文件路径
     * @throws FileNotFoundException
     */
    public void setGifImage(String filePath) throws FileNotFoundException {
        // A null or empty path is ignored and no thread starts. The file is opened only on the
        // decode thread, where a missing file prints the stack trace and ends the thread.
        if (!TextUtils.isEmpty(filePath)) {
            checkDuplicate();
            mKey = filePath;
            mFile = new File(filePath);
            startDecodeThread();
        }
    }

    public void setSaveFrames() {
        this.isSaveFrames = true;
    }

    /**
     * 启动解码线程
     */
    public void startDecodeThread() {
        // Starts a thread only when none exists or the last one has quit, so calling this during
        // playback does nothing.
        if (mDecodeThread == null || mDecodeThread.mIsQuit) {
            mDecodeThread = new DecodeThread(getContext(), drawHandler, mKey, mResId, mFile, isSaveFrames);
            mDecodeThread.start();
        }
    }

    /**
     * 图片解码线程
     */
    private static class DecodeThread extends Thread {

        /**
         * Set by quit and read by both the run loop and the decoder callback. Once it is true the
         * thread finishes, and this same thread object is not started again.
         */
        private boolean mIsQuit = false;
        /**
         * Wall-clock time when the previous frame was posted. A value of 0 means no frame yet, so
         * the first frame is never delayed.
         */
        private long mLastDecodedTime;
        private final GifDecoder mGifDecoder;

        /**
         * These are weak references, so the thread does not keep the context, handler or sources
         * alive. Each one is checked for null before it is used.
         */
        private WeakReference<Context> mContextWr;
        private WeakReference<Handler> mDrawHandlerWr;
        private WeakReference<Object> mKeyWr;
        private WeakReference<File> mFileWr;
        private WeakReference<Integer> mResIdWr;
        /**
         * Holds the boxed id strongly so that mResIdWr is not cleared while the thread lives.
         */
        private Integer mResIdRef;
        private WeakReference<Boolean> mIsSaveFramesWr;

        public DecodeThread(Context context, Handler drawHandler, Object key, int resId, File file,
                Boolean isSaveFrames) {
            mContextWr = new WeakReference<>(context);
            mDrawHandlerWr = new WeakReference<>(drawHandler);
            mKeyWr = new WeakReference<Object>(key);
            mResIdRef = resId;
            mResIdWr = new WeakReference<>(mResIdRef);
            mFileWr = new WeakReference<>(file);
            mIsSaveFramesWr = new WeakReference<>(isSaveFrames);
            mGifDecoder = new GifDecoder();
            // 每成功解析出一帧图片调用该回调函数
            mGifDecoder.setBitmapDecodeCallback(new GifDecoder.BitmapDecodeCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDecoded(Bitmap bitmap, int delay) {
                    if (mIsQuit) {
                        // After quit the decoder is told to stop, but the frame just decoded is
                        // still posted, without pacing.
                        mGifDecoder.quit();
                        if (mDrawHandlerWr.get() != null) {
                            Message msg = mDrawHandlerWr.get().obtainMessage();
                            msg.obj = bitmap;
                            mDrawHandlerWr.get().sendMessage(msg);
                        }
                    } else {
                        // 延时使回放流畅
                        long currentTime = System.currentTimeMillis();

                        if (mLastDecodedTime > 0) {
                            final long diff = currentTime - mLastDecodedTime;

                            // Sleeps only for the part of the frame delay not already spent
                            // decoding. Example: with a delay of 100 ms and 30 ms since the last
                            // frame, the thread sleeps 70 ms; if 120 ms have passed, it does not
                            // sleep.
                            if (diff > 0 && delay > 0 && diff < delay) {
                                try {
                                    Thread.sleep(delay - diff);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Taken after the sleep, so the next gap is measured from when this frame
                        // was sent.
                        mLastDecodedTime = System.currentTimeMillis();
                        if (mDrawHandlerWr.get() != null) {
                            Message msg = mDrawHandlerWr.get().obtainMessage();
                            msg.obj = bitmap;
                            mDrawHandlerWr.get().sendMessage(msg);
                        }
                    }
                }
            });
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            mLastDecodedTime = 0;
            int ret = 0;
            InputStream input = null;
            // Each pass reopens the source and decodes it from the start. A read status of 0 loops
            // the animation, and any other status or a quit ends the thread.
            while (ret == 0 && !mIsQuit) {
                // A nonzero resource id takes precedence over the file.
                if (mResIdWr.get() != null && mResIdWr.get().intValue() != 0) {
                    // If the context has been collected, the thread ends without decoding.
                    if (mContextWr.get() == null) {
                        return;
                    }
                    input = mContextWr.get().getResources().openRawResource(mResIdWr.get().intValue());
                } else if (mFileWr.get() != null) {
                    try {
                        input = new FileInputStream(mFileWr.get());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    input = null;
                }
                // With no source available, the thread ends.
                if (input == null) {
                    break;
                }
                ret = play(input);
            }
        }

        private int play(InputStream input) {
            int ret = 0;
            // 循环解析gif，直到文件尾
            try{
                ret = mGifDecoder.read(input);
            }catch(OutOfMemoryError o){
                // A decode error returns the status from before the read, which is 0. The thread
                // is marked as quit so the run loop ends.
                quit();
                return ret;
            }catch(Exception e1){
                quit();
                return ret;
            }
            // 解码完毕后，保存在内存中缓存起来
            if (ret == 0 && mIsSaveFramesWr.get() != null && mIsSaveFramesWr.get() && mKeyWr.get() != null) {
                GifCacheManager.INSTANCE.notifyDeocdeResult(mKeyWr.get(), "");
                Boolean isSaveFrames = mIsSaveFramesWr.get();
                isSaveFrames = false;
            }
            return ret;

        }

        public void quit() {
            mIsQuit = true;
        }
    }

    /**
     * 显示图片
     */
    private static class DrawHandler extends Handler {
        /**
         * Weak, so queued frame messages do not keep a detached view alive.
         */
        WeakReference<GifImageView> mWGImageView;

        public DrawHandler(GifImageView view) {
            mWGImageView = new WeakReference<>(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has already been collected, the frame is ignored.
            GifImageView v = mWGImageView.get();
            if (v == null) {
                return;
            }
            if (msg.obj instanceof Bitmap) {
                Bitmap bmp = (Bitmap) msg.obj;
                try {
                    // Recycled frames are skipped. The matrix is recomputed after each frame
                    // because the drawable has just changed.
                    if (!bmp.isRecycled()) {
                        v.drawImage(bmp);
                        GifImageView.updateBaseMatrix(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
