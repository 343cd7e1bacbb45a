/*
 * Shows the camera preview on a SurfaceView and exposes a RecorderCore, created in the constructor
 * with this view as its callback, as the command interface for recording. The surface lifecycle
 * drives the flow. Creation stores the holder and fires onPrepared on the listener, after which
 * the core can ask this view to attach the camera preview or the MediaRecorder preview to that
 * holder. Destruction clears the holder and releases the core. Measurement resizes the view to the
 * preview aspect ratio.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public class RecorderSurfaceView extends SurfaceView implements SurfaceHolder.Callback,BaseRecorder,RecorderCore.Callback{
    private SurfaceHolder mSurfaceHolder;
    private RecorderCore mRecorderCore;

    public RecorderSurfaceView(Context context) {
        this(context,null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RecorderSurfaceView(Context context, AttributeSet attr) {
        super(context, attr);
        mRecorderCore = new RecorderCore(context,this);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        // Push-buffer type is what camera preview required on older Android releases; newer
        // releases ignore the call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public RecorderCommand getRecorderCommand() {
        return mRecorderCore;
    }

    /**
     * Smallest height seen during measurement; starting at the maximum makes the first measure
     * always count as a change.
     */
    private int mHeight=Integer.MAX_VALUE;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] previewRect = mRecorderCore.getOptimalPreviewSize();

        if(previewRect!=null){
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

            int realHeight = getMeasuredHeight();
            boolean sizeChanged=false;
            if(realHeight<mHeight){
                sizeChanged=true;
                mHeight=realHeight;
            }
            // Width follows the preview ratio from the tracked height: with previewRect {640, 480}
            // and a height of 1280, width is 1280*480/640 = 960. On a taller later pass, the width
            // still uses the earlier mHeight while the height spec uses the new value.
            int realWidth=mHeight*previewRect[1]/previewRect[0];
            // The listener hears only about shrinking heights, which includes the first pass.
            if(sizeChanged&&mChangeListener!=null){
                mChangeListener.onRecorderViewSizeChange(realWidth,realHeight);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSetPreviewDisplay(MediaRecorder mediaRecorder) {
        if(mediaRecorder!=null&&mSurfaceHolder!=null){
            mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        }
    }

    @Override
    public boolean onStartCameraPreview(RecorderOption recorderOption, Camera camera, boolean isFrontCamera) {

        // Returns false when there is no camera or the holder cannot be attached. The option and
        // front-camera flag are not used, so no mirroring happens on this view.
        if(camera!=null){
            try {
                camera.setPreviewDisplay(mSurfaceHolder);
                return  true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return  false;
    }

    @Override
    public void setMediaRecorderListener(MediaRecordListener mediaRecorderListener) {
        mMediaRecordListener=mediaRecorderListener;
    }
    private RecorderViewChangeListener mChangeListener;
    private MediaRecordListener mMediaRecordListener;
    @Override
    public void setRecorderViewChangeListener(RecorderViewChangeListener recorderViewChangeListener) {
        mChangeListener=recorderViewChangeListener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.mSurfaceHolder = surfaceHolder;
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.mSurfaceHolder = surfaceHolder;
        if(mMediaRecordListener!=null){
            mMediaRecordListener.onPrepared();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        mSurfaceHolder=null;
        mRecorderCore.release();
    }
}
