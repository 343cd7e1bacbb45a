/*
 * Settings for one petal shower: drawable ids chosen at random for each petal, a maximum count,
 * and a zoom percent that scales the computed petal width.
 */
package com.nd.android.flower.lift;

public class PetalInfo
{
    /**
     * Must hold at least one id, because PetalSet picks an index with nextInt(length), which
     * throws on 0.
     */
    private int[] mResIds;

    private int mMaxCount;

    /**
     * 显示大小，以100为基准，如50代表缩小一半；200代表放大一倍
     */
    private int mZoom;

    public PetalInfo()
    {
    }

    public int getMaxCount()
    {
        return mMaxCount;
    }

    public int[] getResIds()
    {
        return mResIds;
    }

    public int getZoom()
    {
        return mZoom;
    }

    public void setMaxCount(int maxCount)
    {
        mMaxCount = maxCount;
    }

    public void setResIds(int[] resIds)
    {
        mResIds = resIds;
    }

    public void setZoom(int zoom)
    {
        mZoom = zoom;
    }
}
