/*
 * Per-page skinning handle plus the global skin-loading state. Skin.init should run first: it
 * marks loading as PENDING, initialises SkinManager, and then either reports success at once for
 * the default skin or starts loading the custom one. Each page then calls create, which applies an
 * optional theme, builds a PageContext chain, installs a skin-aware factory on the context's
 * LayoutInflater and attaches the instance to SkinManager; destroy detaches it and clears what the
 * factory collected. Skin changes send their callbacks through InnerLoaderListener, which also
 * settles the init listeners queued while loading.
 */
package com.nd.android.skin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.listener.IInitListener;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.android.skin.loader.AbstractSkinInflaterFactory;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinCompatInflaterFactory;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinInflaterFactory;
import com.nd.android.skin.loader.SkinManager;
import com.nd.android.skin.loader.SkinMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class Skin implements ISkinUpdate {

    private static boolean sIsInited = false;

    /**
     * Status moves from INIT to PENDING in init, then to SUCCESS or FAILURE once loading finishes;
     * for the default skin, load goes straight to SUCCESS in the same call.
     */
    public static enum InitStatus {
        INIT, PENDING, SUCCESS, FAILURE;

        InitStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    };

    public static InitStatus sInitStatus = InitStatus.INIT;

    /**
     * Holds listeners only while status is PENDING; InnerLoaderListener notifies and clears them
     * on the first load outcome.
     */
    private static List<IInitListener> sInitListeners = new ArrayList<IInitListener>();

    private AbstractSkinInflaterFactory mSkinInflaterFactory;

    private SkinMenu mSkinMenu;

    private PageContext mPageContext;

    private Context mContext;


    private Skin(Context context, @StyleRes int theme) {
        this(context, null, theme);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Skin(@NonNull Context context, AppCompatDelegate compatDelegate, @StyleRes int theme) {
        // Using Skin before a successful init is only logged; construction continues anyway.
        if(sInitStatus != InitStatus.SUCCESS) {
            Logger.e(Skin.class, "Skin must init before used! initial state:" + sInitStatus.name());
        }
        this.mContext = context;
        // The base PageContext wraps the system skin context; with a non-zero theme it is wrapped
        // again over the context after the theme is set, so that layer sees the new theme.
        mPageContext = new PageContext(mContext, PageContext.getSystemSkinContext());
        if (theme != 0) {
            // 重置全局theme，这里setTheme是基于Activity来使用
            if (mContext instanceof ISkinDelegate) {
                ((ISkinDelegate) mContext).setSysTheme(theme);
            } else {
                mContext.setTheme(theme);
            }
            mPageContext = new PageContext(mContext, mPageContext);
        }
        // Only views inflated after the factory is installed are skinned, so create has to run
        // before the page inflates its layouts.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With an AppCompatDelegate the compat factory is used, otherwise the plain one.
        if (compatDelegate != null) {
            mSkinInflaterFactory = new SkinCompatInflaterFactory(compatDelegate, mPageContext);
        } else {
            mSkinInflaterFactory = new SkinInflaterFactory(mContext, mPageContext);
        }
        LayoutInflaterCompat.setFactory(inflater, mSkinInflaterFactory);
    }

    /**
     * Callers are answered at once when the outcome is known (or init was never called); only a
     * PENDING status queues the listener for later.
     */
    public static void addInitListener(IInitListener initListener) {
        if(sInitStatus == InitStatus.SUCCESS) {
            initListener.success();
        } else if(sInitStatus == InitStatus.FAILURE){
            initListener.fail("load apk failure!");
        } else if(sInitStatus == InitStatus.INIT) {
            initListener.fail("Should invoke Skin.init() before");
        } else {
            sInitListeners.add(initListener);
        }
    }

    public static Skin create(@NonNull Context context) {
        return create(context, 0);
    }

    public static Skin create(@NonNull Context context, @StyleRes int theme) {
        return create(context, null, theme);
    }

    /**
     * The manager keeps this instance until destroy detaches it.
     */
    public static Skin create(@NonNull Context context, AppCompatDelegate delegate, @StyleRes int theme) {
        Skin skin = new Skin(context, delegate, theme);
        SkinManager.getInstance().attach(skin);
        return skin;
    }

    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }

    public static boolean isDefault() {
        return SkinManager.getInstance().isDefaultSkin();
    }

    public static void init(Context context, @NonNull SkinConfig skinConfig) {
        init(context, skinConfig, null);
    }

    public static void init(Context context, @NonNull SkinConfig skinConfig, ILoaderListener loaderListener) {
        // The @NonNull annotation is not enforced at runtime, hence the explicit check.
        if (skinConfig == null) {
            throw new IllegalArgumentException("SkinConfig should not be null");
        }
        sInitStatus = InitStatus.PENDING;
        SkinManager.getInstance().init(context, skinConfig);
        load(context, loaderListener);
        if (!sIsInited) {
            sIsInited = true;
        }
    }

    private static void load(Context context, ILoaderListener loaderListener) {
        if (!SkinManager.getInstance().isDefaultSkin(context)) {
            changeSkin(context, SkinManager.getInstance().getCustomSkin(context), loaderListener);
        } else {
            sInitStatus = InitStatus.SUCCESS;
            if( loaderListener != null) {
                loaderListener.onSuccess();
            }
        }
    }

    /**
     * The "default_skin_path" value is a marker that changeSkin turns into a null path for
     * SkinManager.
     */
    public static void restore(final Context context, final ILoaderListener callback) {
        changeSkin(context, "default_skin_path", callback);
    }

    /**
     * Wraps the caller's callback, which may be null. Only the outcome that arrives while status
     * is PENDING (the init load) updates the global status and the queued init listeners; later
     * skin changes are just forwarded.
     */
    public static class InnerLoaderListener implements ILoaderListener {
        ILoaderListener outerLoaderListener;

        public InnerLoaderListener(ILoaderListener callback) {
            outerLoaderListener = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onStart() {
            if (outerLoaderListener != null) {
                Logger.i("skin", "InnerLoaderListener  onStart()");
                outerLoaderListener.onStart();
            }
        }

        @Override
        public void onSuccess() {
            // For example, with two listeners queued during init, a successful load calls success
            // on both, empties the list and sets SUCCESS, so a later changeSkin does not notify
            // them again.
            if(sInitStatus == InitStatus.PENDING) {
                for(IInitListener initListener: sInitListeners) {
                    initListener.success();
                }
                sInitListeners.clear();
                sInitStatus = InitStatus.SUCCESS;
            }
            if (outerLoaderListener != null) {
                Logger.i("skin", "InnerLoaderListener  onSuccess()");
                outerLoaderListener.onSuccess();
            }
        }

        @Override
        public void onFailed() {
            if(sInitStatus == InitStatus.PENDING) {
                for(IInitListener initListener: sInitListeners) {
                    initListener.fail("load apk failure!");
                }
                sInitListeners.clear();
                sInitStatus = InitStatus.FAILURE;
            }
            if (outerLoaderListener != null) {
                Logger.i("skin", "InnerLoaderListener  onFailed()");
                outerLoaderListener.onFailed();
            }
        }
    }

    public static void changeSkin(final Context context, final String skinPackagePath, final ILoaderListener callback) {
        Logger.i("skin", "changeSkin  " + skinPackagePath);
        InnerLoaderListener listener = new InnerLoaderListener(callback);
        // Restoring the default skin is expressed to SkinManager as a null package path.
        if("default_skin_path".equals(skinPackagePath)) {
            SkinManager.getInstance().changeSkin(context, null, listener);
        } else {
            SkinManager.getInstance().changeSkin(context, skinPackagePath, listener);
        }
    }

    /**
     * for SkinChangeable
     *
     * @param context
     * @param view
     * @param attrKey
     * @param resId
     */
    public void addSkinChangeableView(@NonNull Context context, @NonNull View view, @NonNull String attrKey, int resId) {
        AttrFactory attrFactory = AttrFactory.getInstance();
        SkinAttr skinAttr = attrFactory.getSkinAttr(attrKey);
        // Both resource names are looked up before the attribute check; an invalid resId makes
        // these calls throw Resources.NotFoundException.
        String entryName = context.getResources().getResourceEntryName(resId);
        String typeName = context.getResources().getResourceTypeName(resId);
        // An attrKey unknown to AttrFactory is silently ignored, and the view is not tracked.
        if (skinAttr == null) {
            return;
        }
        SkinItem sItem = new SkinItem(view, skinAttr, typeName, entryName);
        // The attribute is applied at once with this page's context and then kept by the inflater
        // factory, whose clean() in destroy discards it.
        sItem.apply(mPageContext);
        mSkinInflaterFactory.addSkinAttr(sItem);
    }

    public void destory() {
        //界面销毁时移除观察者
        SkinManager.getInstance().detach(this);
        //清理inflaterFactory中保存的skinAttr
        mSkinInflaterFactory.clean();
        // mSkinMenu is set only by enableMenuChangeable, so pages without a skinned menu skip
        // this.
        if (mSkinMenu != null) {
            mSkinMenu.destroy();
        }
    }

    public void destroy() {
        //界面销毁时移除观察者
        SkinManager.getInstance().detach(this);
        //清理inflaterFactory中保存的skinAttr
        mSkinInflaterFactory.clean();
        if (mSkinMenu != null) {
            mSkinMenu.destroy();
        }
    }

    /**
     * The returned menu is also stored so that destroy can release it.
     */
    public SkinMenu enableMenuChangeable(Context context, Menu menu, int style) {
        mSkinMenu = SkinManager.getInstance().createSkinMenu(context, mPageContext, menu, style);
        return mSkinMenu;
    }

    /**
     * Returns the manager's system skin context, not this page's own PageContext.
     */
    public SkinContext getSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }

    @Override
    public void onThemeUpdate() {

    }
}
