/*
 * Contract of the reader player. Lifecycle calls open a ContentProvider, reopen, start, stop and
 * finish it. Other calls handle paging by page number, scale and view mode, full-screen and
 * bottom-bar flags, and arguments. The player also reports the document, its size and screen
 * location, the support FragmentManager and the PluginManager. ReaderPlugin forwards most of its
 * getters and setters to these methods.
 */
package com.nd.hy.android.reader.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.reader.ContentProvider;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;

/**
 * What the reader player offers to its plugins and its host.
 */
public interface IReaderPlayer {

    void finish();

    String getAppId();

    Bundle getArguments();

    Context getContext();

    int getCurrentPageNumber();

    Document getDocument();

    FragmentManager getFragmentManager();

    int getHeight();

    int[] getLocationOnScreen();

    int getPageCount();

    PluginManager getPluginManager();

    ViewMode getViewMode();

    int getWidth();

    void gotoPageNumber(int pageNum);

    boolean isBottomEnabled();

    boolean isFitWidth();

    boolean isFullScreen();

    boolean isReady();

    void open(ContentProvider contentProvider);

    void reOpen();

    void setArguments(Bundle arguments);

    void setFullScreen(boolean isFullScreen);

    void setOnApplicationListener(PluginApplication.OnApplicationListener onApplicationListener);

    /**
     * Two overloads: an explicit ratio here, or a named fit rule from ScaleMode below.
     */
    void setScale(float scaleRatio);

    void setScale(ScaleMode scaleMode);

    void setViewMode(ViewMode viewMode);

    void start();

    void stop();
}
