/*
 * Builds and runs a document reader inside a host container through a plugin application. Builder
 * gathers the host delegate, container id, configuration and two view flags; the constructor
 * checks them, then registers a notification service and a load listener under a per-instance app
 * id. open hands that listener to a content provider, whose completion callback stores the
 * document and marks the player ready. Page and scale calls go to an externally set render, sizing
 * and start/stop go to the plugin application, and host state goes to the delegate.
 */
package com.nd.sdp.ele.android.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.reader.core.IReaderPlayer;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.exception.EnvironmentException;
import com.nd.sdp.ele.android.reader.core.exception.NullContainerFoundException;
import com.nd.sdp.ele.android.reader.core.exception.NullPointerAppDelegateException;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.listener.SimpleDocLoadListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;

/**
 * Document Reader主程序类
 */
public class ReaderPlayer extends IPluginApplication implements IReaderPlayer {

    /**
     * Shared by all instances and incremented in each constructor, so the first player gets app id
     * "com.nd.sdp.ele.android.reader.ReaderPlayer1", the second "...ReaderPlayer2".
     */
    private static int index = 0;
    /**
     * Zero means no container; Builder also defaults to zero, so setContainerId must be called
     * with a real id.
     */
    private static final int INVALID_CONTAINER = 0;
    private ViewMode mViewMode = ViewMode.SINGLE_PAGE;
    /**
     * Set only by the load-complete callback; nothing in this class sets it back to false.
     */
    private boolean mIsReady = false;
    private boolean mEnableBottomView = false;
    private boolean mIsFitWidth = false;
    private String mCoverUrl;

    private String mAppId;
    private AppDelegate mAppDelegate;

    private int mContainerId;
    private ReaderConfiguration mReaderConfiguration;
    private SimpleDocLoadListener mSimpleDocLoadListener;
    private PluginApplication<ReaderPlayer> mPluginApplication;
    private Bundle mArguments;
    private ContentProvider mContentProvider;

    /**
     * Stays null until setRender; page and scale methods return 0 or do nothing until then.
     */
    private IRender mRender;
    private Document mDocument;

    @SuppressWarnings("unused")
    private OnDocLoadingListener mDocLoadListeners;

    private ReaderPlayer(Builder builder) {

        // Incremented before validation, so a build that throws still uses up a number.
        index++;
        mAppId = ReaderPlayer.class.getName() + index;
        mAppDelegate = builder.mAppDelegate;
        mContainerId = builder.mContainerId;
        mReaderConfiguration = builder.mReaderConfiguration;
        mEnableBottomView = builder.mEnableBottomView;
        mIsFitWidth = builder.mIsFitWidth;

        if (mContainerId == INVALID_CONTAINER) {
            throw new NullContainerFoundException();
        }

        if (mAppDelegate == null) {
            throw new NullPointerAppDelegateException();
        }

        // instanceof is false for null, so a delegate returning no fragment manager also fails
        // here.
        if (!(mAppDelegate.getFragmentManager() instanceof FragmentManager)) {
            throw new EnvironmentException();
        }

        // Keyed by the same app id that the load listener below is created with.
        NotificationService.newInstance(getAppId());

        // mReaderConfiguration is non-null here because Builder.build fills in a default.
        mPluginApplication = new PluginApplication<ReaderPlayer>(this, mReaderConfiguration.getPluginPath());
        mSimpleDocLoadListener = new SimpleDocLoadListener(getAppId()) {
            @Override
            public void onDocLoadingComplete(Document doc) {
                // Document and ready flag are set before super runs, so code reached from that
                // call already sees them.
                mDocument = doc;
                mIsReady = true;
                super.onDocLoadingComplete(doc);
            }
        };
    }

    @Override
    public void finish() {
        // The default AppDelegate.finish calls stop(); a subclass may do more.
        mAppDelegate.finish(this);
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public Bundle getArguments() {
        return mArguments;
    }

    @Override
    public Context getContext() {
        return mAppDelegate.getContext();
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    @Override
    public int getCurrentPageNumber() {
        return mRender != null ? mRender.getPageNumber() : 0;
    }

    @Override
    public Document getDocument() {
        return mDocument;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAppDelegate.getFragmentManager();
    }
    
    @Override
    public int getHeight() {
        return mPluginApplication.getHeight();
    }

    @Override
    public int[] getLocationOnScreen() {
        return mPluginApplication.getLocationOnScreen();
    }

    @Override
    public int getPageCount() {
        return mRender != null ? mRender.getPageCount() : 0;
    }

    @Override
    public PluginManager getPluginManager() {
        return mPluginApplication.getPluginManager();
    }

    @Override
    public ViewMode getViewMode() {
        return mViewMode;
    }

    @Override
    public int getWidth() {
        return mPluginApplication.getWidth();
    }

    @Override
    public void gotoPageNumber(int pageNum) {
        if (mRender != null) {
            mRender.gotoPage(pageNum);
        }
    }

    @Override
    public boolean isBottomEnabled() {
        return mEnableBottomView;
    }

    @Override
    public boolean isFitWidth() {
        return mIsFitWidth;
    }

    @Override
    public boolean isFullScreen() {
        return mAppDelegate.isFullScreen();
    }

    @Override
    public boolean isReady() {
        return mIsReady;
    }

    @Override
    public void open(ContentProvider contentProvider) {
        // Stored before the early return, so reOpen can retry with the same provider.
        mContentProvider = contentProvider;

        // Without a plugin manager nothing is loaded and no error is raised; the document stays
        // unset and isReady stays false.
        if (mPluginApplication == null || mPluginApplication.getPluginManager() == null) {
            return;
        }

        mContentProvider.load(mSimpleDocLoadListener);
    }

    @Override
    public void reOpen() {
        // Reuses whatever provider the last open stored; before any open that is null.
        open(mContentProvider);
    }

    @Override
    public void setArguments(Bundle arguments) {
        this.mArguments = arguments;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        mAppDelegate.setFullScreen(isFullScreen);
    }
    
    @Override
    public void setOnApplicationListener(PluginApplication.OnApplicationListener onApplicationListener) {
        // Ignored if the plugin application is missing.
        if (mPluginApplication != null) {
            mPluginApplication.setOnApplicationListener(onApplicationListener);
        }
    }

    public void setRender(IRender render) {
        mRender = render;
    }

    @Override
    public void setScale(float scaleRatio) {
        if (mRender != null) {
            mRender.setScale(scaleRatio);
        }
    }

    @Override
    public void setScale(ScaleMode scaleMode) {
        if (mRender != null) {
            mRender.setScale(scaleMode);
        }
    }

    @Override
    public void setViewMode(ViewMode viewMode) {
        // Only recorded here; the render is not told about the change.
        mViewMode = viewMode;
    }

    @Override
    public void start() {
        // mContainerId was checked to be non-zero in the constructor.
        mPluginApplication.start(mContainerId);
    }

    @Override
    public void stop() {
        mPluginApplication.stop();
    }

    public static class Builder {
        private AppDelegate mAppDelegate;

        /**
         * Equal to INVALID_CONTAINER, so leaving it unset makes build throw.
         */
        private int mContainerId = 0;
        private ReaderConfiguration mReaderConfiguration;
        private boolean mEnableBottomView = false;
        private boolean mIsFitWidth = false;


        /**
         * A missing configuration is replaced by the default one. The constructor then throws
         * NullContainerFoundException, NullPointerAppDelegateException or EnvironmentException if
         * the container id is zero, the delegate is null or its fragment manager is null.
         */
        public ReaderPlayer build() {

            if (mReaderConfiguration == null) {
                mReaderConfiguration = new ReaderConfiguration.Builder().build();
            }

            return new ReaderPlayer(this);
        }

        /**
         * 是否使用底部播放器bar
         *
         * @param enable
         * @return Builder
         */
        public Builder enableBottomViewPlugin(boolean enable) {
            this.mEnableBottomView = enable;
            return this;
        }

        /**
         * 是否需要文档撑满屏幕宽度
         *
         * @param enable
         * @return Builder
         */
        @Deprecated
        public Builder enableFitWidth(boolean enable) {
            this.mIsFitWidth = enable;
            return this;
        }

        /**
         * Required; build throws if this is never called with a non-null delegate.
         */
        public Builder setAppDelegate(AppDelegate delegate) {
            this.mAppDelegate = delegate;
            return this;
        }

        public Builder setConfiguration(ReaderConfiguration readerConfiguration) {
            this.mReaderConfiguration = readerConfiguration;
            return this;
        }

        public Builder setContainerId(int containerId) {
            this.mContainerId = containerId;
            return this;
        }

    }
}
