/*
 * Holds one petal: its bitmap, its start point, its per-axis speeds and the tick it was spawned
 * at. PetalThread reads these values each tick and stores the computed position back through setX
 * and setY.
 */
package com.nd.android.flower.lift;

import android.graphics.Bitmap;

public class Petal
{
    // image
    private Bitmap Image;
    // horizontal_v 水平方向的速度
    private double horizontal_v;
    // vertical_v 垂直方向速度
    private double vertical_v;
    // x坐标
    private int x;
    // y坐标
    private int y;
    // 每个花瓣X的初始坐标
    private int startX;
    // 每个花瓣Y的初始坐标
    private int startY;
    /**
     * Value of PetalThread's tick counter when the petal was added; the elapsed time for each
     * position is counted from it.
     */
    private double startTime;

    /**
     * @param image      图片
     * @param startX     X的起始坐标
     * @param startY     Y的起始坐标
     * @param vertical_v Y轴运动的速度
     * @param startTime  这个花瓣是在那个时间产生的
     */
    public Petal(Bitmap image, int startX, int startY, double vertical_v, double horizontal_v, double startTime)
    {
        // The current position starts at the start point. horizontal_v is the x speed, which
        // PetalSet passes as 0, so petals fall straight down.
        Image = image;
        this.x = startX;
        this.y = startY;
        this.startX = startX;
        this.startY = startY;
        this.vertical_v = vertical_v;
        this.horizontal_v = horizontal_v;
        this.startTime = startTime;
    }

    public double getHorizontal_v()
    {
        return horizontal_v;
    }

    public Bitmap getImage()
    {
        return Image;
    }

    public double getStartTime()
    {
        return startTime;
    }

    public int getStartX()
    {
        return startX;
    }

    public int getStartY()
    {
        return startY;
    }

    /**
     * 获取花瓣垂直方向的速度
     */
    public double getVertical_v()
    {
        return vertical_v;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public void setHorizontal_v(double horizontal_v)
    {
        this.horizontal_v = horizontal_v;
    }

    public void setImage(Bitmap image)
    {
        Image = image;
    }

    public void setStartTime(double startTime)
    {
        this.startTime = startTime;
    }

    /**
     * PetalThread rebuilds x from startX on every tick, so changing startX moves the whole path.
     */
    public void setStartX(int startX)
    {
        this.startX = startX;
    }

    public void setStartY(int startY)
    {
        this.startY = startY;
    }

    public void setVertical_v(double vertical_v)
    {
        this.vertical_v = vertical_v;
    }

    /**
     * A value set here lasts only until the next tick, when PetalThread overwrites it.
     */
    public void setX(int x)
    {
        this.x = x;
    }

    public void setY(int y)
    {
        this.y = y;
    }
}
