/*
 * Drives tool-bar visibility: a single tap toggles it, and a four-second timer hides it again.
 * Visibility is read from the plugin registered as "@+id/reader_ctrl", and changes are broadcast
 * through NotificationService as onToolBarStateChanged, so this plugin shows or hides no views
 * itself. Tool-bar action start and end cancel and restart the timer, which keeps the bar up
 * during an action such as a CtrlBarPlugin seek-bar drag. The timer is a single message with code
 * 0 on mAutoHideHandler.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.ToolBar;
import com.nd.hy.android.reader.core.listener.OnGestureListener;
import com.nd.hy.android.reader.core.listener.OnToolBarListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class ToolBarPlugin extends ReaderPlugin implements ToolBar, OnGestureListener, OnToolBarListener {

    /** 工具条超时自动隐藏 **/
    private static final int AUTO_HIDE_DELAY = 4 * 1000;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the plugin.
     */
    private Handler mAutoHideHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Nothing is sent once the plugin manager is gone, and any error while broadcasting
            // the hide is swallowed.
            try {
                if (getPluginContext().getPluginManager() != null) {
                    NotificationService.get(getAppId()).onToolBarStateChanged(false);
                }
            } catch (Exception e) {
            }
        };
    };

    public ToolBarPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        // The first countdown starts at construction, so the bar hides four seconds after the
        // plugin is created unless a tap or an action resets the timer.
        this.mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.ToolBar#isToolBarVisible()
     */
    @Override
    public boolean isToolBarVisible() {
        ReaderPlugin ctrlPlugin = (ReaderPlugin) getPluginContext().getPluginManager().getPlugin("@+id/reader_ctrl");
        if (ctrlPlugin != null) {
            return ctrlPlugin.isVisible();
        }
        // With no control plugin the bar counts as hidden, so the next tap broadcasts a show.
        return false;
    }

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnGestureListener#onGestureSingleTapUp(android.view.MotionEvent)
     */
    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        boolean isVisible = isToolBarVisible();
        NotificationService.get(getAppId()).onToolBarStateChanged(!isVisible);

        // Only a show restarts the countdown; removing the old message first keeps just one hide
        // pending.
        if (!isVisible) {
            this.mAutoHideHandler.removeMessages(0);
            this.mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
        }
    }
    

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnToolBarListener#onToolBarActionStart()
     */
    @Override
    public void onToolBarActionStart() {
        this.mAutoHideHandler.removeMessages(0);
    }

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnToolBarListener#onToolBarActionEnd()
     */
    @Override
    public void onToolBarActionEnd() {
        this.mAutoHideHandler.removeMessages(0);
        this.mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
    }

    /* (non-Javadoc)
     * @see com.nd.hy.android.reader.core.listener.OnToolBarListener#onToolBarStateChanged(boolean)
     */
    @Override
    public void onToolBarStateChanged(boolean visible) {
        
    }
}
