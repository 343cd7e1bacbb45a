/*
 * Base for reader plugins. It hears document loading, document opening, page change and page
 * loading events, and a subclass overrides only the events it needs. It reaches the ReaderPlayer
 * held by its plugin context and reads player state on each call, so it caches nothing but its
 * view. onBindView stores that view, and getView and findViewById read it back. Page jumps go
 * through gotoPageNumber, which asks NotificationService's listeners before moving the player.
 */
package com.nd.hy.android.reader.plugins;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.listener.OnDocOpenListener;
import com.nd.hy.android.reader.core.listener.OnPageChangeListener;
import com.nd.hy.android.reader.core.listener.OnPageLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;

import java.lang.ref.SoftReference;

/**
 * Base reader plugin: every listener callback is an empty no-op, and most getters pass through to
 * the ReaderPlayer in the plugin context.
 */
public abstract class ReaderPlugin extends Plugin implements OnDocLoadingListener
        , OnDocOpenListener, OnPageChangeListener, OnPageLoadingListener {

    /**
     * Static and built from ReaderPlugin, so every subclass logs under the same tag.
     */
    protected static final String TAG = ReaderPlugin.class.getSimpleName();

    /**
     * A soft reference, so the view may be cleared under memory pressure. getView can then return
     * null, and findViewById would throw.
     */
    private SoftReference<View> mView;

    /**
     * The plugin context must hold a ReaderPlayer, or the cast in getReaderPlayer fails.
     */
    public ReaderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Looks only inside this plugin's own bound view, not the whole player layout.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * Reports the player's height rather than any size kept by Plugin.
     */
    @Override
    public int getAppHeight() {
        return getReaderPlayer().getHeight();
    }

    @Override
    public int getAppWidth() {
        return getReaderPlayer().getWidth();
    }

    /**
     * Reads the player's Bundle, so every plugin of that player sees the same arguments, and
     * setArguments changes them for all.
     */
    public Bundle getArguments() {
        return getReaderPlayer().getArguments();
    }

    public int getCurrentPageNumber() {
        return getReaderPlayer().getCurrentPageNumber();
    }

    public Document getDocument() {
        return getReaderPlayer().getDocument();
    }


    /**
     * Gives the player's position on screen, not the position of this plugin's view.
     */
    @Override
    public int[] getLocationOnScreen() {
        return getReaderPlayer().getLocationOnScreen();
    }

    public int getPageCount() {
        return getReaderPlayer().getPageCount();
    }


    /**
     * Casts on every call; a plugin context holding anything other than a ReaderPlayer throws
     * ClassCastException here.
     */
    public ReaderPlayer getReaderPlayer() {
        return (ReaderPlayer) getPluginContext().get();
    }

    /**
     * Null until onBindView runs, and null again once the collector clears the soft reference.
     */
    public View getView() {
        return mView != null ? mView.get() : null;
    }

    /**
     * 获取当前的视图模式，横向、竖向等
     */
    public ViewMode getViewMode() {
        return getReaderPlayer().getViewMode();
    }

    /**
     * 跳转到指定位置
     */
    public boolean gotoPageNumber(int pageNumber) {
        // Any listener that returns true from onBeforePageChanged vetoes the jump; then false is
        // returned.
        if (!NotificationService.get(getAppId()).onBeforePageChanged(getCurrentPageNumber(), pageNumber)) {
            // Example: on page 3, gotoPageNumber(5) first asks onBeforePageChanged(3, 5); if no
            // listener vetoes, the player moves to 5 and true is returned.
            getReaderPlayer().gotoPageNumber(pageNumber);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 全屏状态
     */
    public boolean isFullScreen() {
        // Unlike most getters here, full-screen state is read from the plugin context, not the
        // player.
        return getPluginContext().isFullScreen();
    }

    /**
     * DocOpenPlugin overrides this one, onDocLoadingComplete and onAfterPageChanged to open the
     * document and restore the saved page.
     */
    @Override
    public void onAfterDocOpen(Document document) {

    }

    @Override
    public void onAfterPageChanged(int pageNumber) {

    }

    @Override
    public void onAttach() {
        super.onAttach();


    }

    /**
     * 文档打开前
     */
    @Override
    public boolean onBeforeDocOpen(Document document, int page) {
        // Returning false means the open is not vetoed.
        return false;
    }

    @Override
    public boolean onBeforePageChanged(int currentPage, int newPage) {
        // Returning false lets the page change go ahead; see gotoPageNumber.
        return false;
    }

    /**
     * Each call replaces the earlier reference, so the last bound view is the one findViewById
     * searches.
     */
    @Override
    public void onBindView(View view) {
        // findViewById depends on this running before it.
        mView = new SoftReference<>(view);
    }

    @Override
    public void onDocLoading(int progress) {

    }

    @Override
    public void onDocLoadingComplete(Document document) {

    }

    @Override
    public void onDocLoadingFailed(Exception exception) {

    }

    @Override
    public void onDocLoadingStart() {

    }

    @Override
    public void onDocOpenFailed(String msg) {

    }

    /**
     * The parameter name differs from the interface's, but it holds the same page number.
     */
    @Override
    public void onPageLoading(int pageLoading) {

    }

    @Override
    public void onPageLoadingComplete(int pageNumber, Bitmap bitmap) {
    }

    @Override
    public void onPageLoadingFailed(int pageNumber) {

    }

    @Override
    public void onPageLoadingStart(int pageNumber) {
    }

    public void setArguments(Bundle bundle) {
        getReaderPlayer().setArguments(bundle);
    }

    /**
     * 设置全屏状态
     */
    public void setFullScreen(boolean fullScreen) {
        // Writes to the plugin context, and isFullScreen reads the same context back.
        getPluginContext().setFullScreen(fullScreen);
    }

    /**
     * 设置渲染比例
     */
    public void setScale(float scale) {
        getReaderPlayer().setScale(scale);
    }

    /**
     * 设置渲染比例模式
     */
    public void setScale(ScaleMode mode) {
        getReaderPlayer().setScale(mode);
    }

    /**
     * Forwards to the player; this class keeps no view mode of its own.
     */
    public void setViewMode(ViewMode mode) {
        getReaderPlayer().setViewMode(mode);
    }

}
