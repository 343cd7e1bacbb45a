/*
 * Opens a loaded document with the first render plugin that accepts it and restores the reading
 * position for each document. onDocLoadingComplete stores the document and tries each RenderPlugin
 * in the plugin manager's order. The first whose open succeeds becomes the player's render and is
 * shown and marked active; each one that threw RenderFoundException before it is hidden and marked
 * inactive. Page numbers are kept in private shared preferences under the Page class name plus the
 * document id, written on every page change and read back in onAfterDocOpen.
 */
package com.nd.hy.android.reader.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;

import java.util.ArrayList;
import java.util.List;

public class DocOpenPlugin extends ReaderPlugin {

    protected Document mDocument;
    private SharedPreferences mSharedPreferences;

    public DocOpenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mSharedPreferences = getContext().getSharedPreferences(DocOpenPlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * 获取所有引擎插件列表
     */
    private List<RenderPlugin> get() {
        List<RenderPlugin> list = new ArrayList<>();
        for (Plugin plugin : getPluginContext().getPluginManager().getPluginList()) {
            if (plugin instanceof RenderPlugin) {
                list.add((RenderPlugin) plugin);
            }
        }
        return list;
    }

    /**
     * Plugins after the one that opens the document are left untouched. If every plugin throws, no
     * render is set.
     */
    private void open() {
        if (mDocument == null) {
            return;
        }
        for (RenderPlugin plugin : get()) {
            try {

                IRender render = plugin.open(mDocument);

                getReaderPlayer().setRender(render);
                plugin.setIsActive(true);
                plugin.show();
                return;
            } catch (RenderFoundException ex) {
                plugin.setIsActive(false);
                plugin.hide();
            }
        }
    }


    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        // 渲染器
        this.mDocument = document;
        open();
    }

    @Override
    public void onAfterDocOpen(Document document) {
        // Example: a stored page 5 in a 10-page document opens page 5. A stored 10 or more opens
        // page 1 and overwrites the stored value with 1. A stored value below 1 also opens page 1.
        int toPage=1;
        int pageNumber=recordPageNumber();
        if(pageNumber>=1){
            toPage=pageNumber;
            if(toPage>=getPageCount()){
                toPage=1;
                savePageNumber(toPage);
            }
        }
        gotoPageNumber(toPage);
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        savePageNumber(pageNumber);
    }

    /**
     * A nonzero current page on the document wins over the stored one. With nothing stored, 1 is
     * used.
     */
    private int recordPageNumber() {
        return mDocument.getCurPage()==0?mSharedPreferences.getInt(Page.class.getName() + getDocument().getId(), 1)
                : mDocument.getCurPage();
    }

    /**
     * commit writes synchronously, so the value is saved before the call returns.
     */
    private void savePageNumber(int pageNumber) {
        mSharedPreferences.edit().putInt(Page.class.getName() + getDocument().getId(),pageNumber ).commit();
    }
}
