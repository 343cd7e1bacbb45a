/*
 * Shows recording volume as one of seven stacked bitmaps. setVolume maps a raw amplitude to a
 * level from 0 to 6 against a range that only widens, and onDraw draws that level's bitmap higher
 * as the level rises. The bitmaps are recycled when the window goes GONE and reloaded when it
 * becomes VISIBLE again.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class VolumeView extends View {

    // 定义录音音量最大最小值，用于计算音量图的级数档位
    private double maxVolume = 10000.0; // 基础音量值
    /**
     * The range starts at 0 to 10000 and grows whenever a value falls outside it.
     */
    private double minVolume = 0.0;

    // 当前音量分级值
    int volumeLevel = 0;

    // 各级音量图标
    ArrayList<Bitmap> volumeBitmaps = new ArrayList<Bitmap>();
    Context context = null;

    // 音量值应用到图像象素高度值
    int offsetY = 0;

    int spare = 0;

    // 音量图是否已被回收
    boolean bitmapsRecycled = false;

    public VolumeView(Context context) {
        this(context, null);
        init(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Bitmap drawableToBitmap(int resID) {
        return BitmapFactory.decodeResource(context.getResources(), resID);
    }

    /**
     * Appends the seven bitmaps in order, so the list index equals the volume level.
     */
    public void init(Context ctx) {
        context = ctx;
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_1));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_2));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_3));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_4));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_5));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_6));
        volumeBitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_7));

    }

    @Override
    public void onDraw(Canvas canvas) {

        // 基础级别不超出最后一个音量图数目
        if (volumeLevel >= 6) {
            // The level is clamped to 6, the last index of the seven-entry list.
            volumeLevel = 6;
        }

        // volumeLevel=-1 时不显示音量图
        if (volumeLevel == -1) {
            return;
        }

        // Each level moves the image 23 px up, so level 2 draws at 153 - 46 - 15 = 92.
        offsetY = 153 - volumeLevel * 23 - 15;

        Bitmap bitmap = volumeBitmaps.get(volumeLevel);
        if (bitmap == null || !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, offsetY, null);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // 界面不可见时回收音量图对象
        if (visibility == View.GONE) {
            // Bitmaps are recycled here and reloaded when the window becomes visible again.
            for (Bitmap bmp : volumeBitmaps) {
                if (bmp != null) {
                    bmp.recycle();
                }
            }
            // This flag makes the reload happen only after a recycle.
            bitmapsRecycled = true;
        } else if (visibility == View.VISIBLE && bitmapsRecycled) {
            // The list is cleared first because init appends to it.
            volumeBitmaps.clear();
            init(context);
            bitmapsRecycled = false;
            invalidate();
        }
    }

    public void pause() {
        // Level 0 still draws the lowest bitmap; only -1 hides it.
        volumeLevel = 0;
        invalidate();
    }

    public void setVolume(double nVol) {
        // 设置音量范围

        if (nVol < minVolume) {
            minVolume = nVol;
        } else if (nVol > maxVolume) {
            maxVolume = nVol;
        }

        // 计算当前音量值所在的音量图级次
        if ((maxVolume - minVolume) > 0) {
            // With the range 0 to 10000, a value of 5000 gives 6 × 0.5 = level 3, and a value of
            // 20000 widens the maximum to 20000 and gives level 6.
            volumeLevel = (int)(6 * ((nVol - minVolume) / (maxVolume - minVolume)));
        } else {
            volumeLevel = 6;
        }
        invalidate();
    }

}
