/*
 * Abstract bridge through which the reader reaches its host: subclasses supply the Context, the
 * FragmentManager and the full-screen state, while the delegated object of type T is held only
 * through a SoftReference. ReaderPlayer forwards its context, fragment-manager and full-screen
 * calls here, and its finish ends up in this class's finish.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.SoftReference;

/**
 * 应用委托类模型<br>
 * @param <T>  被委托的对象类型
 */
public abstract class AppDelegate<T> {
    //~ Instance fields ............................................................................................................
    protected SoftReference<T> appDelegate;

    //~ Constructors ...............................................................................................................

    public AppDelegate(T appDelegate) {
        // The soft reference lets the delegated object be reclaimed under memory pressure, so
        // subclasses reading appDelegate.get() have to handle null.
        this.appDelegate = new SoftReference<>(appDelegate);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //~ Methods ....................................................................................................................

    public void finish(ReaderPlayer app) {
        // ReaderPlayer.finish passes itself here, so by default finishing the player stops its
        // plugin application.
        app.stop();
    }

    /**
     * 获取当前<i>Context</i>对象
     * @return     Context
     */
    abstract public Context getContext();

    /**
     * 获取当前<i>FragmentManager</i>对象
     * @return     FragmentManager
     */
    abstract public FragmentManager getFragmentManager();

    /**
     * 是否全屏
     * @return     boolean
     */
    abstract public boolean isFullScreen();

    /**
     * 设定是否全屏
     * @param on   boolean
     */
    abstract public void setFullScreen(boolean on);
}
