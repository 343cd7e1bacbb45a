/*
 * Base for plugins that show and hide together as one group, driven by a timer and by single taps.
 * Each instance adds its id to a static list shared by all instances. Each toggle shows or hides
 * every listed plugin the plugin manager can find. A static counter makes a tap or resume that
 * reaches all N instances act only once: the call that brings the count to N does the work, then
 * the count resets. Each instance has its own handler and therefore its own timer, managed by
 * restartAutoHideTimer and stopAutoHideTimer.
 */
package com.nd.hy.android.reader.plugins.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.OnGestureListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AbsAutoHidePlugin extends ReaderPlugin implements OnGestureListener {

    /**
     * Shared by all instances and free of duplicates; onDestroy removes one id, while onUnLoad
     * clears them all.
     */
    private static final List<String> sAutoHidePluginList = new ArrayList<String>();
    /**
     * Counts tap calls and resume calls together, across instances, until it reaches the list
     * size.
     */
    private static int sLoopCount = 0;
    
    private static int AUTO_HIDE_EVENT = 1;

    private Handler mAutoHideHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (getPluginContext().getPluginManager() != null) {
                    handlerTimerEvent();
                }
            } catch (Exception e) {
            }
        };
    };
    
    private void handlerTimerEvent(){
        // Works as a toggle: if any listed plugin is visible, all are hidden; otherwise all are
        // shown and the timer restarts. Only a show schedules a later hide.
        boolean isVisible = hasVisible();
        this.togglePluginState(!isVisible);
        if (!isVisible) {
            this.restartAutoHideTimer();
        }
    }
    
    private boolean hasVisible(){
        Plugin plugin = null;
        
        for (String pluginId : sAutoHidePluginList) {
            plugin = this.getPluginContext().getPluginManager().getPlugin(pluginId);
            
            if (plugin != null) {
                if (plugin.isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    private void togglePluginState(boolean visible){
        Plugin plugin = null;
        
        for (String pluginId : sAutoHidePluginList) {
            plugin = this.getPluginContext().getPluginManager().getPlugin(pluginId);
            
            if (plugin != null) {
                if (visible) {
                    plugin.show();
                } else {
                    plugin.hide();
                }
            }
        }
    }

    public AbsAutoHidePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);

        if (!sAutoHidePluginList.contains(this.getId())) {
            sAutoHidePluginList.add(this.getId());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        this.restartAutoHideTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        sAutoHidePluginList.remove(this.getId());
    }

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnGestureListener#onGestureSingleTapUp(android.view.MotionEvent)
     */
    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        if (sAutoHidePluginList.size() > 0) {
            this.stopAutoHideTimer();

            ++sLoopCount;
            // E.g. with three registered plugins that each receive the tap, the first two calls
            // only raise the count to 1 and 2. The third call reaches 3, toggles the group once
            // and resets the count. Every call stops its own instance's timer.
            if (sLoopCount >= sAutoHidePluginList.size()) {
                
                this.handlerTimerEvent();
                
                sLoopCount = 0;
            }

            Log.v("LOOPER", "sLoopCount = " + sLoopCount + " SIZE = " + sAutoHidePluginList.size());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.stopAutoHideTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sAutoHidePluginList.size() > 0) {
            ++sLoopCount;
            // Same counting as for taps, so only the resume call that completes the count restarts
            // its timer.
            if (sLoopCount >= sAutoHidePluginList.size()) {
                this.restartAutoHideTimer();
                sLoopCount = 0;
            }
        }

    }

    @Override
    public void onUnLoad() {
        this.stopAutoHideTimer();
        sAutoHidePluginList.clear();
    }

    /** 工具条超时自动隐藏 **/
    protected static final int AUTO_HIDE_DELAY = 4 * 1000;

    /**
     * 重启工具条计时器
     */
    protected void restartAutoHideTimer() {
        // Removing any pending event first keeps at most one hide event queued per instance.
        this.stopAutoHideTimer();
        this.mAutoHideHandler.sendEmptyMessageDelayed(AUTO_HIDE_EVENT, AUTO_HIDE_DELAY);
    }

    /**
     * 停止工具条计时器
     */
    protected void stopAutoHideTimer() {
        this.mAutoHideHandler.removeMessages(AUTO_HIDE_EVENT);
    }

}
