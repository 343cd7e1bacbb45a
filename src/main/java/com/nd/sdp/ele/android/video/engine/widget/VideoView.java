/*
 * Surface view that sizes itself from the video size and the chosen ScaleType. setSize and
 * setScaleType store values and request a layout, and onMeasure shrinks one side to fit the aspect
 * ratio.
 */
package com.nd.sdp.ele.android.video.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The surface a video is drawn on; it measures itself to the video's aspect per the scale type.
 */
public class VideoView extends SurfaceView {

    private int mVideoWidth;
    private int mVideoHeight;
    private ScaleType mScaleType = ScaleType.FitOriginal;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSize(int videoWidth, int videoHeight, int visibleWidth, int visibleHeight) {
        // Visible dimensions, when positive, set the aspect, while the surface buffer keeps the
        // full decoded size.
        mVideoWidth = visibleWidth > 0 ? visibleWidth : videoWidth;
        mVideoHeight = visibleHeight > 0 ? visibleHeight : videoHeight;
        getHolder().setFixedSize(videoWidth, videoHeight);
        requestLayout();
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED measure spec falls back to the video size; other specs give the size the
        // parent offers.
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);
        int aspectWidth = mVideoWidth;
        int aspectHeight = mVideoHeight;
        if (mScaleType == ScaleType.Fit16_9) {
            aspectWidth = 16;
            aspectHeight = 9;
        } else if (mScaleType == ScaleType.Fit4_3) {
            aspectWidth = 4;
            aspectHeight = 3;
        }
        // FitFill, or a size that is still 0, keeps the full measured box.
        if (mScaleType != ScaleType.FitFill && aspectWidth > 0 && aspectHeight > 0) {
            // Cross-multiplies to fit the ratio inside the box. For a 1000x1000 box at Fit16_9,
            // 16*1000 > 1000*9, so height = 1000*9/16 = 562, using integer division.
            if (aspectWidth * height > width * aspectHeight) {
                height = width * aspectHeight / aspectWidth;
            } else {
                width = height * aspectWidth / aspectHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
