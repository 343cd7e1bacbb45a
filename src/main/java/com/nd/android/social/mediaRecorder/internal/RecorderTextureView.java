/*
 * Shows the camera preview on a TextureView and exposes a RecorderCore, built with this view as
 * its callback, as the recording command interface. When the SurfaceTexture becomes available, its
 * width and texture are stored and onPrepared is sent to the listener. The core then calls back to
 * attach the camera preview to the texture, with optional front-camera mirroring, and to hand
 * MediaRecorder a Surface wrapping that texture. When the texture is destroyed, the core is
 * released and the Surface and texture are dropped. Measurement matches the preview aspect ratio
 * the same way as the SurfaceView variant.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public class RecorderTextureView extends TextureView implements TextureView.SurfaceTextureListener, BaseRecorder, RecorderCore.Callback {

    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private RecorderCore mRecorderCore;
    /**
     * Width of the texture surface, kept current by the listener callbacks and used as the mirror
     * offset.
     */
    private int mTextureViewWidth;

    public RecorderTextureView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RecorderTextureView(Context context, AttributeSet attr) {
        super(context, attr);
        mRecorderCore = new RecorderCore(context, this);
        setSurfaceTextureListener(this);
    }

    @Override
    public RecorderCommand getRecorderCommand() {
        return mRecorderCore;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Smallest measured height so far; MAX_VALUE makes the first pass count as a size change.
     */
    private int mHeight = Integer.MAX_VALUE;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] previewRect = mRecorderCore.getOptimalPreviewSize();
        if (previewRect != null) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

            int realHeight = getMeasuredHeight();
            boolean sizeChanged = false;
            if (realHeight < mHeight) {
                sizeChanged = true;
                mHeight = realHeight;
            }
            // Example: previewRect {640, 480} and a tracked height of 1280 give a width of
            // 1280*480/640 = 960.
            int realWidth = mHeight * previewRect[1] / previewRect[0];
            if (sizeChanged && mChangeListener != null) {
                mChangeListener.onRecorderViewSizeChange(realWidth, realHeight);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSetPreviewDisplay(MediaRecorder mediaRecorder) {
        if (mediaRecorder != null) {
            // The Surface is created once and reused until its SurfaceTexture is destroyed.
            if (mSurface == null) {
                mSurface = new Surface(mSurfaceTexture);
            }
            mediaRecorder.setPreviewDisplay(mSurface);
        }
    }

    @Override
    public boolean onStartCameraPreview(RecorderOption recorderOption, Camera camera, boolean isFrontCamera) {

        // Before onSurfaceTextureAvailable runs, or after the texture is destroyed, there is no
        // texture and the preview is refused.
        if (recorderOption == null || camera == null || mSurfaceTexture == null) {
            return false;
        }
        Matrix mat = new Matrix();
        // Scaling x by -1 flips the image around the left edge, and the translation moves it back
        // into view: with width 720, x=0 maps to 720 and x=720 maps to 0.
        if (isFrontCamera && recorderOption.isNeedVideoMirror()) {
            mat.setScale(-1, 1);
            mat.postTranslate(mTextureViewWidth, 0);
        }
        // Set on every call, so an identity matrix clears a mirror left over from an earlier
        // front-camera preview.
        setTransform(mat);
        try {
            camera.setPreviewTexture(mSurfaceTexture);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void setMediaRecorderListener(MediaRecordListener mediaRecorderListener) {
        mMediaRecordListener = mediaRecorderListener;
    }

    private RecorderViewChangeListener mChangeListener;
    private MediaRecordListener mMediaRecordListener;

    @Override
    public void setRecorderViewChangeListener(RecorderViewChangeListener recorderViewChangeListener) {
        mChangeListener = recorderViewChangeListener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mTextureViewWidth = width;
        mSurfaceTexture = surfaceTexture;

        if (mMediaRecordListener != null) {
            mMediaRecordListener.onPrepared();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true tells TextureView to release the SurfaceTexture itself.
        mRecorderCore.release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Clearing the texture makes onStartCameraPreview return false until a new texture
        // arrives.
        mSurfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        mSurfaceTexture = surfaceTexture;
        mTextureViewWidth = width;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
