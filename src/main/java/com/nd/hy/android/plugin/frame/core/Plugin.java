package com.nd.hy.android.plugin.frame.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.base.BasePlugin;
import com.nd.hy.android.plugin.frame.core.delegate.Transaction;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A part of a plugin application shown in its own fragment. The application creates it from its
 * entry; the fragment asks it for its view (onCreateView) and then calls onCreated.
 */
public abstract class Plugin extends BasePlugin {
    private final PluginContext mPluginContext;
    private Transaction mTransaction;
    private AbsIndicator mIndicator;

    public Plugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginEntry);
        mPluginContext = pluginContext;
        if (pluginEntry.indicator != null) {
            try {
                mIndicator = (AbsIndicator) Class.forName(pluginEntry.indicator).newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Bad indicator " + pluginEntry.indicator, e);
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAppId() {
        return mPluginContext.getAppId();
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }

    public void setTransaction(Transaction transaction) {
        mTransaction = transaction;
    }

    public Context getContext() {
        return mPluginContext.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Inflates the indicator's layout, else the entry's, and binds the view to this plugin. */
    public View onCreateView(LayoutInflater inflater) {
        int layoutId = mIndicator != null ? mIndicator.genLayoutId(this) : getPluginEntry().layout;
        View view = layoutId != 0 ? inflater.inflate(layoutId, null) : new FrameLayout(inflater.getContext());
        onBindView(view);
        return view;
    }

    public void show() {
        if (mTransaction != null) {
            mTransaction.show(this, false);
        }
    }

    public void show(boolean forceNew) {
        if (mTransaction != null) {
            mTransaction.show(this, forceNew);
        }
    }

    public void newAndHold() {
        if (mTransaction != null) {
            mTransaction.newAndHold(this);
        }
    }

    public void hide() {
        if (mTransaction != null) {
            mTransaction.hide(this);
        }
    }

    public boolean isVisible() {
        return mTransaction != null && mTransaction.isVisible(this);
    }

    public void onTransactionFinish() {
        if (mTransaction != null) {
            mTransaction.onTransactionFinish(this);
        }
    }

    public int getAppHeight() {
        return mPluginContext.get().getHeight();
    }

    public int getAppWidth() {
        return mPluginContext.get().getWidth();
    }

    public int[] getLocationOnScreen() {
        return mPluginContext.get().getLocationOnScreen();
    }

    /** The application has started: its plugins are loaded and the auto-start ones shown. */
    public void onAppStart() {
    }

    /**
     * Asked of every plugin before the application is torn down, ahead of onAppDestroy; a plugin
     * can't keep the application open, the answer only tells whether it handled the moment.
     */
    public boolean onBeforeAppDestroy() {
        return false;
    }

    /** The application is being torn down, before its plugins are unloaded and destroyed. */
    public void onAppDestroy() {
    }

    public void onLoad() {
    }

    public void onUnLoad() {
    }

    public void onAttach() {
    }

    public void onBindView(View view) {
    }

    public void onCreated() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** By default the indicator decides whether the plugin stays visible in the new mode. */
    public void onModeChanged(Mode mode) {
        if (mIndicator != null) {
            if (mIndicator.isVisibleOnModeChanged(this)) {
                newAndHold();
            } else {
                hide();
            }
        }
    }
}
