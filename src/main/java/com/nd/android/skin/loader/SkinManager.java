/*
 * A singleton that holds the skin configuration, the current skin path, the shared system skin
 * context and the list of skin-update observers. init must run first: it builds the system skin
 * context from the app's own resources and registers the skinnable attribute handlers with
 * AttrFactory. changeSkin starts a SkinChangeTask. notifySkinUpdate saves the new path, points the
 * system skin context at the new resources and calls each observer's onThemeUpdate.
 */
package com.nd.android.skin.loader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.impl.BackgroundAttr;
import com.nd.android.skin.attr.impl.CardViewColorBackgroundAttr;
import com.nd.android.skin.attr.impl.CompoundButtonAttr;
import com.nd.android.skin.attr.impl.DrawableBottomAttr;
import com.nd.android.skin.attr.impl.DrawableLeftAttr;
import com.nd.android.skin.attr.impl.DrawableRightAttr;
import com.nd.android.skin.attr.impl.DrawableTopAttr;
import com.nd.android.skin.attr.impl.IndeterminateDrawableAttr;
import com.nd.android.skin.attr.impl.LayoutHeightAttr;
import com.nd.android.skin.attr.impl.ProgressDrawableAttr;
import com.nd.android.skin.attr.impl.SrcAttr;
import com.nd.android.skin.attr.impl.TabLayoutTabIndicatorColor;
import com.nd.android.skin.attr.impl.TabLayoutTabSelectedTextColor;
import com.nd.android.skin.attr.impl.TabLayoutTabTextColor;
import com.nd.android.skin.attr.impl.TextAppearanceAttr;
import com.nd.android.skin.attr.impl.TextColorAttr;
import com.nd.android.skin.attr.impl.TextCursorDrawableAttr;
import com.nd.android.skin.attr.impl.ToobarTitleTextAppearance;
import com.nd.android.skin.attr.impl.ToolbarNavigationIconAttr;
import com.nd.android.skin.attr.impl.ToolbarSubTitleTextAppearance;
import com.nd.android.skin.base.SkinActivityImpl;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.listener.ISkinUpdate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换皮肤管理类
 */
public class SkinManager implements ISkinLoader{
    private static SkinManager instance;
    /**
     * Static, so every caller of getSystemSkinContext sees the context built by the latest init;
     * it is null until then.
     */
    private static SystemSkinContext mSystemSkinContext = null;

    private Context mContext;
    private SkinConfig mSkinConfig;
    private String mSkinPath;
    private List<ISkinUpdate> skinObservers;

    private static Object synchronizedLock = new Object();

    private SkinManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static SkinManager getInstance() {
        if (null == instance) {
            synchronized (synchronizedLock) {
                if (null == instance) {
                    instance = new SkinManager();
                }
            }
        }

        return instance;
    }

    /**
     * Finds the page's Skin from a SkinActivityImpl context, or from the Activity behind a
     * SkinContextThemeWrapper, and registers the view's attribute name and resource id with it.
     * Any other context, or a null Skin, throws IllegalArgumentException.
     */
    public void addSkinChangeableView(Context context, View view, String attrName, int resId) {
        Skin skin = null;
        if (context instanceof SkinActivityImpl) {
            skin = ((SkinActivityImpl) context).getSkin();
        } else if (context instanceof SkinContextThemeWrapper) {
            Activity activity = ((SkinContextThemeWrapper) context).getActivity();
            if (activity instanceof SkinActivityImpl) {
                skin = ((SkinActivityImpl) activity).getSkin();
            } else {
                throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
            }
        } else {
            throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
        }

        if (skin != null) {
            skin.addSkinChangeableView(context, view, attrName, resId);
        } else {
            throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
        }
    }

    @Override
    public void attach(ISkinUpdate observer) {
        // The list is created on the first attach, and an observer already present is not added
        // twice.
        if (skinObservers == null) {
            skinObservers = new ArrayList<ISkinUpdate>();
        }

        if (!skinObservers.contains(observer)) {
            skinObservers.add(observer);
        }
    }

    public void changeSkin(Context context, String skinFileName, ILoaderListener loaderListener) {

        // Needs init first, because init sets mSkinPath. Asking for the current path reports
        // success without starting a task: right after init, passing default_skin_path calls
        // onSuccess at once. A null or empty name fails the equals check and runs the task with no
        // arguments.
        if (mSkinPath.equals(skinFileName)) {
            Logger.w(SkinManager.class, "You need not have changed skin; already is from: " + skinFileName);
            loaderListener.onSuccess();
        } else if (!TextUtils.isEmpty(skinFileName)) {
            SkinChangeTask task = new SkinChangeTask(context, loaderListener);
            task.execute(skinFileName);
        } else {
            SkinChangeTask task = new SkinChangeTask(context, loaderListener);
            task.execute();
        }
    }

    /**
     * Parses the menu resource into a SkinMenu bound to a new PageContext. Skin values are applied
     * only when the context's skin isn't the default and loading has succeeded. Otherwise the menu
     * is returned as parsed, and the INIT or PENDING state is logged.
     */
    public SkinMenu createSkinMenu(Context context, SkinContext skinContext, Menu menu, int menuRes) {
        PageContext pageContext = new PageContext(context, skinContext);
        SkinMenu skinMenu = new SkinMenu(pageContext);
        skinMenu.parse(context, menu, menuRes);

        // 皮肤不是默认皮肤时，才应用皮肤
        if (!SkinManager.getInstance().isDefaultSkin(context)) {
            if (Skin.sInitStatus == Skin.InitStatus.SUCCESS) {
                skinMenu.apply();
            } else if (Skin.sInitStatus == Skin.InitStatus.INIT) {
                Logger.e(getClass(), "没有初始化!!!!!!!!");
            } else if (Skin.sInitStatus == Skin.InitStatus.PENDING) {
                Logger.e(getClass(), "皮肤资源包还没有加载完成!!!!!!!!");
            }
        }

        return skinMenu;
    }

    @Override
    public void detach(ISkinUpdate observer) {
        // Does nothing when no observer has been attached or this observer is absent.
        if (skinObservers != null && skinObservers.contains(observer)) {
            skinObservers.remove(observer);
        }
    }

    public boolean downloadSkin() {
        return false;
    }

    public String getCustomSkin(Context context) {
        return mSkinConfig.getCustomSkinPath(context);
    }

    public SkinContext getSystemSkinContext() {
        return mSystemSkinContext;
    }

    /**
     * 初始化皮肤管理，并注册支持换肤的属性
     */
    public void init(Context context, SkinConfig skinConfig) {
        mSystemSkinContext = new SystemSkinContext(context);
        mSkinConfig = skinConfig;
        mSkinPath = "default_skin_path";
        mContext = context;

        // Points the system skin context at the app's own resources and package, so lookups work
        // before any skin is loaded.
        mSystemSkinContext.restore(context.getResources(), context.getPackageName());

        // 保存View的基础属性
        AttrFactory.getInstance().addAttr(new BackgroundAttr());
        AttrFactory.getInstance().addAttr(new TextColorAttr());
        AttrFactory.getInstance().addAttr(new SrcAttr());
        AttrFactory.getInstance().addAttr(new ToolbarSubTitleTextAppearance());
        AttrFactory.getInstance().addAttr(new ToobarTitleTextAppearance());
        AttrFactory.getInstance().addAttr(new TabLayoutTabIndicatorColor());
        AttrFactory.getInstance().addAttr(new TabLayoutTabTextColor());
        AttrFactory.getInstance().addAttr(new TabLayoutTabSelectedTextColor());
        AttrFactory.getInstance().addAttr(new DrawableLeftAttr());
        AttrFactory.getInstance().addAttr(new DrawableRightAttr());
        AttrFactory.getInstance().addAttr(new DrawableTopAttr());
        AttrFactory.getInstance().addAttr(new DrawableBottomAttr());
        AttrFactory.getInstance().addAttr(new CompoundButtonAttr());
        AttrFactory.getInstance().addAttr(new TextAppearanceAttr());
        AttrFactory.getInstance().addAttr(new IndeterminateDrawableAttr());
        AttrFactory.getInstance().addAttr(new ProgressDrawableAttr());
        AttrFactory.getInstance().addAttr(new CardViewColorBackgroundAttr());
        AttrFactory.getInstance().addAttr(new ToolbarNavigationIconAttr());
        AttrFactory.getInstance().addAttr(new LayoutHeightAttr());
        AttrFactory.getInstance().addAttr(new TextCursorDrawableAttr());
    }

    /**
     * 当前是否为默认皮肤
     */
    public boolean isDefaultSkin() {
        // Checks the config against the context held by the system skin context, not against a
        // caller's context.
        return mSkinConfig.isDefaultSkin(mSystemSkinContext.getContext());
    }

    public boolean isDefaultSkin(Context context) {
        return mSkinConfig.isDefaultSkin(context);
    }

    @Override
    public void notifySkinUpdate(String skinPath, Resources resources, String packageName) {
        // The path is persisted through SkinConfig before the system skin context switches
        // resources, and observers are called last, after both have changed.
        saveSkinPath(mContext, skinPath);
        mSystemSkinContext.restore(resources, packageName);

        if (skinObservers != null) {
            for (ISkinUpdate observer : skinObservers) {
                observer.onThemeUpdate();
            }
        }
    }

    public void saveSkinPath(Context context, String path) {
        // Keeps the path in memory for changeSkin's same-skin check and also persists it through
        // SkinConfig.
        mSkinPath = path;
        mSkinConfig.saveSkinPath(context, path);
    }
}
