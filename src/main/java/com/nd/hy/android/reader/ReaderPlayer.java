/*
 * Reader instance that runs as a plugin application inside a host container. The constructor
 * validates the Builder's values, assigns a per-process app id, registers a NotificationService
 * under that id and creates the PluginApplication from the configured plugin path. open hands a
 * ContentProvider the load listener, whose completion stores the Document and marks the player
 * ready. Page and scale calls reach an IRender only after setRender supplies one; start and stop
 * drive the PluginApplication, and context, fragment manager and full-screen state come from the
 * AppDelegate.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.reader.core.IReaderPlayer;
import com.nd.hy.android.reader.core.IRender;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.exception.EnvironmentException;
import com.nd.hy.android.reader.core.exception.NullContainerFoundException;
import com.nd.hy.android.reader.core.exception.NullPointerAppDelegateException;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.listener.SimpleDocLoadListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.core.model.ViewMode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 阅读器播放器实现<br>
 */
public class ReaderPlayer extends IPluginApplication implements IReaderPlayer {
    //~ Instance fields ............................................................................................................

    private static int               index             = 0;

    /**
     * Container id 0 means unset; the constructor rejects it.
     */
    private static final int         INVALID_CONTAINER = 0;

    private AppDelegate              mAppDelegate;

    private String                   mAppId;

    private Bundle                   mArguments;

    private int                      mContainerId;

    private ContentProvider          mContentProvider;

    private String                   mCoverUrl;

    /**
     * Null until the first load completes.
     */
    private Document                 mDocument;

    private boolean                  mEnableBottomView = false;

    private OnDocLoadingListener     mDocLoadListeners;

    /**
     * Set true by the load listener's completion callback and read by isReady.
     */
    private boolean                  mIsReady          = false;

    private ReaderConfiguration      mReaderConfiguration;

    /**
     * Null until setRender is called; each render-backed method checks it and returns 0 or does
     * nothing.
     */
    private IRender                  mRender;

    private PluginApplication<ReaderPlayer>  mPluginApplication;

    private SimpleDocLoadListener    mSimpleDocLoadListener;

    private ViewMode                 mViewMode         = ViewMode.SINGLE_PAGE;

    private boolean                  mIsFitWidth       = false;

    //~ Constructors ...............................................................................................................

    /**
     * Creates a new ReaderPlayer object.
     * @param builder  Builder
     */
    private ReaderPlayer(Builder builder) {
        // The static counter makes ids unique within the process: the first player gets the class
        // name followed by 1, the second by 2.
        index += 1;
        mAppId = ReaderPlayer.class.getName() + index;
        mAppDelegate = builder.mAppDelegate;
        mContainerId = builder.mContainerId;
        mReaderConfiguration = builder.mReaderConfiguration;
        mEnableBottomView = builder.mEnableBottomView;
        mIsFitWidth = builder.mIsFitWidth;
        // These checks run after the fields are copied but before the notification service or
        // plugin application is created, so a rejected build registers nothing.
        if (mContainerId == INVALID_CONTAINER) {
            throw new NullContainerFoundException();
        }
        if (mAppDelegate == null) {
            throw new NullPointerAppDelegateException();
        }
        // instanceof is false for null too, so a delegate that returns no FragmentManager also
        // raises EnvironmentException.
        if (!(mAppDelegate.getFragmentManager() instanceof FragmentManager)) {
            throw new EnvironmentException();
        }
        // Registered under the same id that the load listener below is created with.
        NotificationService.newInstance(getAppId());
        // The configuration cannot be null here, because the constructor is private and
        // Builder.build fills in a default.
        mPluginApplication = new PluginApplication<>(this, mReaderConfiguration.getPluginPath());
        mSimpleDocLoadListener = new SimpleDocLoadListener(getAppId()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDocLoadingComplete(Document document) {
                // The document and ready flag are set before the parent callback runs, so anything
                // it notifies already sees isReady true and the new document.
                mDocument = document;
                mIsReady = true;
                super.onDocLoadingComplete(document);
            }
        };
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //~ Methods ....................................................................................................................

    @Override
    public void finish() {
        // Goes through the delegate so a host can override how finishing works; the default just
        // calls stop on this player.
        mAppDelegate.finish(this);
    }

    /**
     * 获取当前的阅读器实例id
     * @return  String
     */
    @Override
    public String getAppId() {
        return mAppId;
    }

    /**
     * 获取当前Bundle参数
     * @return  Bundle
     */
    @Override
    public Bundle getArguments() {
        return mArguments;
    }

    /**
     * 获取当前<i>Context</i>对象
     * @return Context
     */
    @Override
    public Context getContext() {
        return mAppDelegate.getContext();
    }

    /**
     * 获取当前阅读器对象的封面url
     * @return  String
     */
    public String getCoverUrl() {
        return mCoverUrl;
    }

    @Override
    public int getCurrentPageNumber() {
        // Reports 0 before a render is set, as getPageCount does.
        return (mRender != null) ? mRender.getPageNumber() : 0;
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
        return (mRender != null) ? mRender.getPageCount() : 0;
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
    public void gotoPageNumber(int pageNumber) {
        if (mRender != null) {
            mRender.gotoPage(pageNumber);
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
    public void open(ContentProvider provider) {
        mContentProvider = provider;
        // The provider is stored even when no plugin manager exists yet, so a later reOpen can
        // retry the load with it.
        if (mPluginApplication != null && mPluginApplication.getPluginManager() != null) {
            mContentProvider.load(mSimpleDocLoadListener);
        }
    }

    @Override
    public void reOpen() {
        // Reloads from the provider given to the most recent open call.
        open(mContentProvider);
    }

    /**
     * 设定Bundle对象
     */
    @Override
    public void setArguments(Bundle bundle) {
        mArguments = bundle;
    }

    /**
     * 设定当前阅读器的封面url
     */
    public void setCoverUrl(String url) {
        mCoverUrl = url;
    }

    /**
     * 是否全屏
     * @param value 布尔值
     */
    @Override
    public void setFullScreen(boolean value) {
        mAppDelegate.setFullScreen(value);
    }

    @Override
    public void setOnApplicationListener(PluginApplication.OnApplicationListener listener) {
        if (mPluginApplication != null) {
            mPluginApplication.setOnApplicationListener(listener);
        }
    }

    /**
     * Supplied from outside after construction; until then page and scale calls have no effect.
     */
    public void setRender(IRender render) {
        mRender = render;
    }

    @Override
    public void setScale(float scale) {
        if (mRender != null) {
            mRender.setScale(scale);
        }
    }

    @Override
    public void setScale(ScaleMode sratio) {
        if (mRender != null) {
            mRender.setScale(sratio);
        }
    }

    @Override
    public void setViewMode(ViewMode viewMode) {
        // Only stored; no render is told about the change here.
        mViewMode = viewMode;
    }

    @Override
    public void start() {
        // Starts the plugin application in the container id validated at construction.
        mPluginApplication.start(mContainerId);
    }

    @Override
    public void stop() {
        mPluginApplication.stop();
    }

    /**
     * <i> 阅读器视图播放器</i>的建造者类
     */
    public static class Builder {
        private AppDelegate         mAppDelegate;

        private int         mContainerId;

        private ReaderConfiguration mReaderConfiguration;

        private boolean     mEnableBottomView;

        private boolean mIsFitWidth;

        public Builder() {
            mEnableBottomView = false;
            // Starts at INVALID_CONTAINER, so building fails unless setContainerId is given a
            // nonzero id.
            mContainerId = INVALID_CONTAINER;
            mIsFitWidth = false;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 设定配置第三方应用委托
         * @param delegate AppDelegate
         * @return ReaderPlayer.Builder
         * @see AppDelegate
         */
        public ReaderPlayer.Builder setAppDelegate(AppDelegate delegate) {
            mAppDelegate = delegate;
            return this;
        }

        /**
         * 构造阅读器实例
         * @return ReaderPlayer 播放器实例
         */
        public ReaderPlayer build() {
            // A missing configuration is replaced with one built with the default plugin path, so
            // the player constructor can read it without a null check.
            if (mReaderConfiguration == null) {
                mReaderConfiguration = new ReaderConfiguration.Builder().build();
            }
            // Validation happens in the constructor, so this can throw
            // NullContainerFoundException, NullPointerAppDelegateException or
            // EnvironmentException.
            return new ReaderPlayer(this);
        }

        /**
         * 是否启用底部导航栏插件
         * @param val 布尔值
         * @return ReaderPlayer.Builder
         */
        public ReaderPlayer.Builder enableBottomViewPlugin(boolean val) {
            mEnableBottomView = val;
            return this;
        }

        /**
         * 设置是否填充屏幕宽度,默认<code>false</code>不填充
         */
        public ReaderPlayer.Builder enableFitWidth(boolean value) {
            mIsFitWidth = value;
            return this;
        }

        /**
         * 设置<i>阅读器播放器</i>的配置信息
         * @param configuration ReaderConfiguration 配置类
         * @return ReaderPlayer.Builder
         */
        public ReaderPlayer.Builder setConfiguration(ReaderConfiguration configuration) {
            mReaderConfiguration = configuration;
            return this;
        }

        /**
         * 设定阅读器容器编号
         * @param id 容器id
         * @return ReaderPlayer.Builder
         */
        public ReaderPlayer.Builder setContainerId(int id) {
            // Passing 0 leaves the builder without a valid container.
            mContainerId = id;
            return this;
        }
    }
}
