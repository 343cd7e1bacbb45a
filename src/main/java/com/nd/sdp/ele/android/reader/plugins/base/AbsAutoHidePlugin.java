/*
 * Base for plugins that are shown and hidden together. Each instance adds its id to one static
 * list, and visibility is decided across all listed plugins at once. If any listed plugin is
 * visible, a timer event or tap hides them all; otherwise it shows them all and starts a
 * four-second timer that will hide them. When each instance gets the same tap or resume callback,
 * the shared sLoopCount lets only the Nth call act, N being the list size, so each round toggles
 * once.
 */
package com.nd.sdp.ele.android.reader.plugins.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自动隐藏插件基类，统一控制已注册插件的显示隐藏和自动隐藏
 */
public class AbsAutoHidePlugin extends ReaderPlugin implements OnGestureListener {

    /**
     * Shared by all instances; the constructor's contains check keeps each id in the list once.
     */
    private static final List<String> sAutoHidePluginList = new ArrayList<>();
    /**
     * Counts callbacks in the current round across instances; it is reset to 0 when it reaches the
     * list size.
     */
    private static int sLoopCount = 0;
    private static int AUTO_HIDE_EVENT = 1;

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
                    handlerTimerEvent();
                }
            } catch (Exception e) {
            }
        }
    };

    //region 构造器

    public AbsAutoHidePlugin(PluginContext context, PluginEntry entry){
        super(context, entry);
        if(!sAutoHidePluginList.contains(getId())) {
            sAutoHidePluginList.add(getId());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //endregion

    //region 私有方法
    private void handlerTimerEvent(){
        // A visible plugin means hide all and stop; no visible plugin means show all and schedule
        // the hide.
        boolean hasVisible = hasVisible();
        togglePluginState(!hasVisible);
        if(!hasVisible){
            restartAutoHideTimer();
        }
    }

    /**
     * Stops at the first visible plugin; ids the plugin manager no longer resolves are skipped.
     */
    private boolean hasVisible(){
        boolean result = false;
        Plugin _item = null;
        String s_item = null;
        Iterator<String> iterator = sAutoHidePluginList.iterator();
        while(iterator.hasNext()){
            s_item = iterator.next();
            _item = getPluginContext().getPluginManager().getPlugin(s_item);
            if(_item != null){
                if(_item.isVisible()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    private void togglePluginState(boolean show){
        Plugin _item = null;
        String s_item = null;
        Iterator<String> iterator = sAutoHidePluginList.iterator();
        while(iterator.hasNext()){
            s_item = iterator.next();
            _item = getPluginContext().getPluginManager().getPlugin(s_item);
            if(_item != null){
                if(show) {
                    _item.show();
                }else {
                    _item.hide();
                }
            }
        }
    }
    //endregion

    //region 重写Plugin生命周期方法
    @Override
    public void onCreated() {
        super.onCreated();
        restartAutoHideTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sAutoHidePluginList.remove(getId());
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoHideTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With 3 listed plugins, resumes bump the count to 1, 2 and 3; only the third restarts its
        // timer and resets the count to 0.
        if(sAutoHidePluginList.size() > 0) {
            sLoopCount++;
            if(sLoopCount >= sAutoHidePluginList.size()){
                restartAutoHideTimer();
                sLoopCount = 0;
            }
        }
    }

    @Override
    public void onUnLoad()
    {
        stopAutoHideTimer();
        // Clears the list for every instance, not just this one.
        sAutoHidePluginList.clear();
    }
    //endregion

    //region 重写 OnGestureListener 回调方法
    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        if(sAutoHidePluginList.size() > 0){
            // Each instance drops its own pending hide, so after a tap only the instance that
            // toggles can have a hide pending, and only when it has just shown the plugins.
            stopAutoHideTimer();
            sLoopCount++;
            if(sLoopCount >= sAutoHidePluginList.size()){
                handlerTimerEvent();
                sLoopCount = 0;
            }
            Log.v("LOOPER", "sLoopCount = " + sLoopCount + " SIZE = " + sAutoHidePluginList.size());
        }
    }
    //endregion

    //region 提供子类调用的方法
    protected void restartAutoHideTimer(){
        stopAutoHideTimer();
        // Stopping first leaves at most one pending event per instance.
        mAutoHideHandler.sendEmptyMessageDelayed(AUTO_HIDE_EVENT, 4000L);
    }

    protected void  stopAutoHideTimer(){
        mAutoHideHandler.removeMessages(AUTO_HIDE_EVENT);
    }
    //endregion
}
