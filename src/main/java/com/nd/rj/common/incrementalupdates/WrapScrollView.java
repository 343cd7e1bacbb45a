/*
 * A ScrollView whose measured height is capped at 40% of the screen's pixel height, so long
 * content scrolls inside a bounded area. The screen height is read once in the constructor and
 * applied in onMeasure after the normal measurement.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.nd.sdp.imapp.fix.Hack;

public class WrapScrollView extends ScrollView
{
    
    private Context mContext;
    private int mPixelsHeight;  //定义手机设备的屏幕长度
    
    public WrapScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        
        /* 初始化手机屏幕长宽Dm信息 */
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The screen height is captured at construction and not refreshed if the display changes
        // later.
        mPixelsHeight = dm.heightPixels;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rounded: a 1920-pixel screen gives 1920 * 0.4 + 0.5 = 768.5, truncated to 768.
        int maxHeight = (int) (mPixelsHeight * 0.4 + 0.5f); //设置最大高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With an UNSPECIFIED height the normal measurement is kept, so the cap applies only under
        // EXACTLY or AT_MOST.
        if (heightMode != MeasureSpec.UNSPECIFIED)
        {
            int tmpHeight = getMeasuredHeight();
            int tmpWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (tmpHeight > maxHeight)
            {
                // When clamping, the width comes from the spec size rather than the measured
                // width.
                setMeasuredDimension(tmpWidth, maxHeight);
            }
        }
    }
}
