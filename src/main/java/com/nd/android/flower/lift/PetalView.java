/*
 * Transparent SurfaceView drawn above other views, animated by two threads. PetalThread advances a
 * tick counter, adds a petal every 140 ticks while alive, recomputes each position and drops
 * petals below DIE_OUT_LINE. DrawThread locks the surface about every 10 ms, clears it and draws a
 * snapshot of the petals. Both threads start in surfaceCreated and stop through their flags in
 * surfaceDestroyed, which also clears PetalSet. After setIsLife(false), PetalThread adds nothing
 * more and exits once the list is empty, then calls its OnPetalThread.
 */
package com.nd.android.flower.lift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class PetalView extends SurfaceView implements SurfaceHolder.Callback
{
    /* 画笔 */
    private Paint mPaint = new Paint();
    // 储存花瓣的容器，
    protected PetalSet mPetalSet;
    // 画图用的线程
    private DrawThread mDrawThread;
    // 计算每个花瓣的位置的线程
    protected PetalThread mPetalThread;
    // 花瓣死亡的Y坐标，既飘出X轴
    protected int DIE_OUT_LINE = 80;

    public PetalView(Context context, int width, int height, PetalInfo petalInfo)
    {
        super(context);
        getHolder().addCallback(this);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // The first cutoff is 80 px below the given height; onLayout later replaces it with the
        // laid-out height. A petal is removed once its top y passes this line.
        DIE_OUT_LINE = height + 80;
        mDrawThread = new DrawThread(this, getHolder());
        mPetalSet = new PetalSet(petalInfo);
        mPetalThread = new PetalThread(this, width);
    }

    /**
     * 花瓣绘图函数
     */
    public void doDraw(Canvas canvas)
    {
        // CLEAR erases the previous frame to full transparency, so only the current petals show
        // over the views beneath.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Iterates a copy, so the loop never walks the list that PetalThread is adding to and
        // removing from.
        List<Petal> pList = new ArrayList<Petal>(mPetalSet.getPetals());
        for(Petal p : pList)
        {
            if(p == null)
            {
                continue;
            }
            int x = p.getX();
            int y = p.getY();

            // 进行花瓣的描绘
            canvas.drawBitmap(p.getImage(), x, y, mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Example: t = 0 and b = 1920 give a cutoff of 1920, replacing the constructor's height +
        // 80.
        int h = b - t;

        // 布局高度变化时，更新花瓣死亡的线
        if(DIE_OUT_LINE != h)
        {
            DIE_OUT_LINE = h;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // surfaceDestroyed nulls both threads, so a surface created again for the same view starts
        // nothing; each PetalView animates only once.
        if(mPetalThread != null && mDrawThread != null)
        {
            if(!mPetalThread.isAlive())
            {
                mPetalThread.start();
            }
            if(!mDrawThread.isAlive())
            {
                mDrawThread.start();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        if(mDrawThread != null && mPetalThread != null)
        {
            // Clearing the listener before lowering the flag means onThreadOver is not sent when
            // the surface goes away; each loop exits at its next flag check.
            mDrawThread.isDrawFlag = false;
            mDrawThread = null;
            mPetalThread.setOnPetalThread(null);
            mPetalThread.isPetalFlag = false;
            mPetalThread = null;
        }
        // Recycles the cached bitmaps and empties the petal list.
        mPetalSet.clear();
    }

    public interface OnPetalThread
    {
        void onThreadOver(PetalThread petalThread);
    }

    /**
     * 计算每个花瓣的位置，供 doDraw 描绘
     */
    public class PetalThread extends Thread
    {
        private PetalView petalView;
        private static final int SPAN = 1;
        private static final int SLEEPTIME = 1;
        // 花瓣的时间的间隔
        protected int num = 7 * 20;
        // 主线程控制标志
        protected boolean isPetalFlag;
        /**
         * Tick counter, advanced by SPAN after each pass; each pass also sleeps SLEEPTIME ms.
         */
        private double time = 0;
        private OnPetalThread mOnPetalThread;
        /**
         * While true, new petals are added; once false, the loop runs until every remaining petal
         * has fallen out.
         */
        private boolean mIsLife = true;
        private int width;

        public PetalThread(PetalView petalView, int width)
        {
            this.petalView = petalView;
            isPetalFlag = true;
            this.width = width;
        }

        public void setIsLife(boolean isLife)
        {
            mIsLife = isLife;
        }

        public void setOnPetalThread(OnPetalThread onPetalThread)
        {
            mOnPetalThread = onPetalThread;
        }

        @Override
        public void run()
        {
            while(isPetalFlag)
            {
                // 调用添加函数添加花瓣到数列表
                // 这里 time % num 表示每 n 次时间 增加一个花瓣，这样就可以改变花瓣的产生的速度
                if(mIsLife)
                {
                    // time is a double but grows by exactly 1, so the remainder is 0 at ticks 0,
                    // 140, 280, and so on: one petal per 140 ticks.
                    if(time % num == 0)
                    {
                        petalView.mPetalSet.add(1, time, petalView.getContext(), width);
                    }
                }
                else
                {
                    // Leaving the loop here is the only way a stop requested by setIsLife(false)
                    // reaches onThreadOver.
                    if(petalView.mPetalSet.getPetals().size() == 0)
                    {
                        break;
                    }
                }
                // 便利每个花瓣，计算位置
                List<Petal> pList = new ArrayList<Petal>();
                // Works on a copy, so removing petals during the loop does not disturb the
                // iteration.
                pList.addAll(petalView.mPetalSet.getPetals());
                for(Petal p : pList)
                {
                    if(p == null)
                    {
                        continue;
                    }
                    // 从该花瓣产生开始，一共经过多少时间。
                    double curTime = time - p.getStartTime();
                    // 为了更清想花瓣飘落，降频 4
                    curTime /= 4;
                    // 通过 初始位置 ， 运动速度 ， 以及经过时间 计算当前的位置。
                    int tempX = (int) (p.getStartX() + p.getHorizontal_v() * curTime);
                    // Elapsed ticks are divided by 4. Example: start y -100, speed 2 and 400 ticks
                    // give curTime 100 and y = -100 + 2 * 100 = 100. With horizontal speed 0, x
                    // stays at startX.
                    int tempY = (int) (p.getStartY() + p.getVertical_v() * curTime);
                    // 如果花瓣位置已经走出了屏幕，那就清除这个花瓣对象。否则只更新 X Y 位置
                    if(tempY > DIE_OUT_LINE)
                    {
                        // The petal leaves the list, but its position is still written to the
                        // removed object below.
                        petalView.mPetalSet.remove(p);
                    }
                    p.setX(tempX);
                    p.setY(tempY);
                }

                time += SPAN;

                try
                {
                    Thread.sleep(SLEEPTIME);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            // Runs on this petal thread, after the loop ends by break or after isPetalFlag turns
            // false.
            if(mOnPetalThread != null)
            {
                mOnPetalThread.onThreadOver(this);
            }
        }
    }

    /**
     * 主要用来画图的
     */
    public static class DrawThread extends Thread
    {
        private SurfaceHolder mSurfaceHolder;
        protected boolean isDrawFlag;
        private static final int SLEEPTIME = 10;
        private PetalView mPetalView;

        private Canvas canvas = null;

        public DrawThread(PetalView petalView, SurfaceHolder surfaceHolder)
        {
            mSurfaceHolder = surfaceHolder;
            isDrawFlag = true;
            mPetalView = petalView;
        }

        @Override
        public void run()
        {
            while(isDrawFlag)
            {
                try
                {
                    // lockCanvas returns null while the surface is unavailable; that frame is then
                    // skipped, and only a canvas that was locked is posted back.
                    canvas = mSurfaceHolder.lockCanvas(null);
                    synchronized(mSurfaceHolder)
                    {
                        if(canvas != null)
                        {
                            mPetalView.doDraw(canvas);
                        }
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if(canvas != null)
                    {
                        try
                        {
                            mSurfaceHolder.unlockCanvasAndPost(canvas);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                try
                {
                    // The roughly 10 ms pause, plus drawing time, sets the frame rate
                    // independently of PetalThread's ticks.
                    Thread.sleep(SLEEPTIME);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
