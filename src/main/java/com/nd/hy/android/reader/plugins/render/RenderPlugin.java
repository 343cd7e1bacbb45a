/*
 * Abstract base for document renderers: subclasses supply the page count, page jumps, opening a
 * document into an IRender and their own view binding. onBindView fixes the binding order: the
 * base binding runs first, then onRenderBindView, then onAfterDocOpen is broadcast with the
 * current document. Listeners therefore learn of the open only after the renderer's views exist.
 * The mIsActive flag is only stored and read here, the scroll callbacks only log, and the scale
 * setters do nothing unless a subclass overrides them.
 */
package com.nd.hy.android.reader.plugins.render;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.listener.OnScrollListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <b>功能描述：</b>渲染器基类<br>
 */
public abstract class RenderPlugin extends ReaderPlugin implements IRender, OnScrollListener {

    protected boolean mIsActive = false;

    public RenderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public abstract int getPageCount();

    @Override
    public int getPageNumber() {
        // Defaults to 0 unless a subclass reports its real page.
        return 0;
    }

    @Override
    public abstract void gotoPage(int pageNumber);

    public boolean isActive() {
        return this.mIsActive;
    }

    /**
     * 绑定视图后通知文档已打开
     */
    @Override
    public final void onBindView(View view) {
        // onBindView is final, so no subclass can skip the open broadcast; subclasses bind their
        // views through onRenderBindView instead.
        super.onBindView(view);
        this.onRenderBindView(view);
        NotificationService.get(this.getAppId()).onAfterDocOpen(this.getDocument());
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    public abstract void onRenderBindView(View view);

    /**
     * 滚屏事件
     */
    @Override
    public void onScroll() {
        Log.v(TAG, "onScroll");
    }

    /**
     * 滚屏开始
     */
    @Override
    public void onScrollBegin() {
        Log.v(TAG, "onScrollBegin");
    }

    /**
     * 滚屏结束
     */
    @Override
    public void onScrollEnd() {
        Log.v(TAG, "onScrollEnd");
    }

    public abstract IRender open(Document doc) throws RenderFoundException;

    public void setIsActive(boolean isActive) {
        this.mIsActive = isActive;
    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setScale(ScaleMode scaleMode) {

    }
}
