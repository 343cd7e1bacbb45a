/*
 * Owns the toolbar's shown or hidden state: a single tap flips it and a timer hides it after four
 * seconds. The current state is read from the control bar plugin's visibility. Every change is
 * broadcast through NotificationService as onToolBarStateChanged, which the bar plugins handle by
 * showing or hiding themselves. Action start and end notices pause the timer and then restart it,
 * so the bars stay up while the user drags.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.ToolBar;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ToolBar控制
 */
public class ToolBarPlugin extends ReaderPlugin implements ToolBar, OnGestureListener,
        OnToolBarListener {

    private static final int AUTO_HIDE_DELAY = 4000; // 自动隐藏ToolBar间隔时间

    // 延时自动隐藏ToolBar
    private Handler mAutoHideHandler = new Handler() {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (getPluginContext().getPluginManager() != null) {
                    NotificationService.get(getAppId()).onToolBarStateChanged(false);
                }
            } catch (Exception e) {
            }
        }
    };

    //region 构造器

    public ToolBarPlugin(PluginContext context, PluginEntry entry){
        super(context, entry);
        // The timer starts at construction, so the bars hide 4000 ms after the plugin is made
        // unless something resets it.
        mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    //endregion

    //region 重写ToolBar接口方法
    @Override
    public boolean isToolBarVisible() {
        // 以ControlBar插件的可见状态作为ToolBar的可见状态
        ReaderPlugin ctrlBar = (ReaderPlugin)getPluginContext().getPluginManager()
                .getPlugin("@+id/reader_ctrl_bar");
        // With no control bar plugin the toolbar counts as hidden, so the next tap shows it.
        if (ctrlBar != null) {
            return ctrlBar.isVisible();
        }

        return false;
    }
    //endregion

    //region 重写 OnGestureListener 回调方法
    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        // 通知其它插件ToolBar隐藏／显示状态
        boolean isNow = isToolBarVisible();
        NotificationService.get(getAppId()).onToolBarStateChanged(!isNow);

        // 重置自动隐藏时间
        if(!isNow){
            // Removing first keeps only one pending hide, counted from this tap.
            mAutoHideHandler.removeMessages(0);
            mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
        }
    }
    //endregion

    //region 重写OnToolBarListener 接口方法
    @Override
    public void onToolBarStateChanged(boolean visible) {}

    @Override
    public void onToolBarActionStart()
    {
        mAutoHideHandler.removeMessages(0);
    }

    @Override
    public void onToolBarActionEnd()
    {
        mAutoHideHandler.removeMessages(0);
        mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
    }
    //endregion
}
