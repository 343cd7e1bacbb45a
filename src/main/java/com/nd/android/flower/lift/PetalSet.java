/*
 * Holds the petals of one shower and a cache of scaled bitmaps keyed by resource id. add decodes
 * each drawable once and scales it so its width is 7% of the given width, times zoom/100. Each new
 * petal starts 100 px above the top at a random x. PetalThread adds and removes petals here, and
 * PetalView copies the list before drawing it.
 */
package com.nd.android.flower.lift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PetalSet
{
    // Y坐标初始位置
    private static final int Y_POSITION = -100;
    // X坐标随机初始位置
    private static final int X_SEED = 0;
    // Y轴运动的速度
    private static final int Y_SEED = 2;
    // 花瓣宽度占传入宽度的比例
    private static final double PETAL_IN_WEITH = 0.07;
    // 存放花瓣的集合
    private ArrayList<Petal> mPetalList;
    /**
     * Every petal with a given id shares one bitmap from this map; clear recycles them all.
     */
    private Map<Integer, Bitmap> mBmpMap = new HashMap<Integer, Bitmap>();
    private PetalInfo mLiftPetal;
    private Random mRandom;

    public PetalSet(PetalInfo petalInfo)
    {
        mPetalList = new ArrayList<Petal>();
        mLiftPetal = petalInfo;
        mRandom = new Random();
    }

    /**
     * 添加花瓣
     */
    public void add(int num, double time, Context context, int width)
    {
        for(int i = 0; i < num; i++)
        {
            int resId = getImageResId();
            Bitmap bitmap = null;
            if(mBmpMap.containsKey(resId))
            {
                bitmap = mBmpMap.get(resId);
            }
            if(bitmap == null)
            {
                try
                {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                    //按 传过来的宽计算一个放大倍数，再根据传过来的参数微调
                    float zoom = (float) (width * PETAL_IN_WEITH) / bitmap.getWidth() * (mLiftPetal.getZoom() / 100f);
                    if(zoom != 1)
                    {
                        bitmap = zoomImg(bitmap, zoom);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    // A decode or scaling failure ends the whole call: later petals in this batch
                    // are not added and nothing is cached.
                    return;
                }
                mBmpMap.put(resId, bitmap);
            }

            // Math.random() is in [0, 1), so startX runs from 0.18 to 0.78 of the width; for 1080
            // that is 194 up to about 842.
            double startX = X_SEED + width * 3 * (Math.random() + 0.3) / 5;
            // 生成一个花瓣并加入列表
            Petal p = new Petal(bitmap, (int) startX, Y_POSITION, Y_SEED, 0, time);

            Log.e("PetalSet", "add");
            mPetalList.add(p);
        }
    }

    public static Bitmap zoomImg(Bitmap bm, float zoom)
    {
        try
        {
            int width = bm.getWidth();
            int height = bm.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(zoom, zoom);
            // Filtering is on for smoother scaling; if memory runs out, the unscaled bitmap is
            // returned instead.
            bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        }
        catch(OutOfMemoryError o)
        {
            o.printStackTrace();
        }
        return bm;
    }

    public void clear()
    {
        try
        {
            Iterator<Bitmap> iterator = mBmpMap.values().iterator();
            while(iterator.hasNext())
            {
                // After recycling, any petal still pointing at these bitmaps can no longer be
                // drawn, so the petal list is emptied as well.
                iterator.next().recycle();
            }
            mBmpMap.clear();
            Log.e("PetalSet", "clear");
            mPetalList.clear();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private int getImageResId()
    {
        int[] resIds = mLiftPetal.getResIds();
        // Each petal gets an independent, uniformly random id from the array.
        return resIds[mRandom.nextInt(resIds.length)];
    }

    /**
     * Returns the live list, not a copy; both callers copy it before iterating.
     */
    public List<Petal> getPetals()
    {
        return mPetalList;
    }

    public void remove(Petal p)
    {
        Log.e("PetalSet", "remove");
        if(mPetalList == null || mPetalList.size() == 0)
        {
            return;
        }
        if(p == null)
        {
            return;
        }
        // Petal does not override equals, so this removes that exact object.
        mPetalList.remove(p);
    }

}
