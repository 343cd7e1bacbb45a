/*
 * Base for document renderers: subclasses supply opening, page count, page jumps and their own
 * view binding, while this class fixes the order of binding. onBindView is final and runs the
 * framework binding, then onRenderBindView, then broadcasts onAfterDocOpen with the current
 * document. Listeners such as the bar plugins therefore learn of the open document only after the
 * renderer's views exist. Scaling does nothing by default, the page number defaults to 0, and the
 * scroll callbacks only log.
 */
package com.nd.sdp.ele.android.reader.plugins.render;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.listener.OnScrollListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 渲染插件基类，所有渲染器都需要继承此插件
 */
public abstract class RenderPlugin extends ReaderPlugin
        implements IRender, OnScrollListener {

    /**
     * The flag is set and read through setIsActive and isActive; nothing in this class reads it.
     */
    protected boolean mIsActive = false;

    //region 构造器

    public RenderPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //endregion

    //region 封装渲染器基类方法

    /**
     * 打开文档
     */
    public abstract IRender open(Document doc) throws RenderFoundException;

    public void setIsActive(boolean isActive) {
        mIsActive = isActive;
    }

    public boolean isActive() {
        return mIsActive;
    }
    //endregion

    //region 封装 Android UI 生命周期方法
    @Override
    public final void onBindView(View contentView)
    {
        super.onBindView(contentView);
        // The subclass binds its views here; the open notice below comes after it.
        onRenderBindView(contentView);

        // 通知文档打开成功
        NotificationService.get(getAppId()).onAfterDocOpen(getDocument());
    }
    //endregion

    //region 封装 Plugin 生命周期方法
    @Override
    public void onCreated() {
        super.onCreated();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }
    //endregion

    //region 封装 IRender接口方法
    @Override
    public void setScale(ScaleMode mode) {}

    @Override
    public void setScale(float scale) {}

    @Override
    public abstract int getPageCount();

    @Override
    public int getPageNumber() {
        // The page number is 0 unless a subclass overrides this.
        return 0;
    }

    @Override
    public abstract void gotoPage(int page);
    //endregion

    //region 主干回调接口方法，提供子类实现，用于自定义业务需求
    public abstract void onRenderBindView(View contentView);
    //endregion

    //region 封装 OnScrollListener 滚动事件
    @Override
    public void onScrollBegin()
    {
        // The scroll callbacks only write verbose log lines under TAG.
        Log.v(TAG, "onScrollBegin");
    }

    @Override
    public void onScrollEnd()
    {
        Log.v(TAG, "onScrollEnd");
    }

    @Override
    public void onScroll()
    {
        Log.v(TAG, "onScroll");
    }
    //endregion
}
