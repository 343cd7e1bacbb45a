/*
 * Creates views for a plain LayoutInflater and applies skin values to them. onCreateView builds
 * each view by class name through LayoutInflater.createView. If the system skin context is not
 * original, it then parses the view's skin attributes. It applies them with a page context fixed
 * at construction, but only when the current skin isn't the default and skin loading has
 * succeeded.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.SkinItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/*
 * 自定义LayoutInflater皮肤处理器流程
 */
public class SkinInflaterFactory extends AbstractSkinInflaterFactory {
    protected PageContext mPageContext;
    private boolean mIsChangeable = false;

    /**
     * The changeable flag is read only here, so SkinManager.init must have run before this
     * constructor.
     */
    public  SkinInflaterFactory(Context context, SkinContext skinContext) {
        mPageContext = new PageContext(context, skinContext);

        mIsChangeable = !SkinManager.getInstance().getSystemSkinContext().isOriginal();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A bare View tag is looked up under android.view. first. Other bare names go to
     * android.widget., and then to android.webkit. if that call returned null. Dotted names are
     * used as written. Any exception is logged and returns null, which lets the platform inflate
     * the tag.
     */
    private View createView(Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            if (-1 == name.indexOf('.')) {
                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
                }
                if (view == null) {
                    view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
                }

                if (view == null) {
                    view = LayoutInflater.from(context).createView(name, "android.webkit.", attrs);
                }
            } else {
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
            Logger.i(getClass(), "about to create " + name);
        } catch (Exception e) {
            Logger.e(getClass(), "error while create 【" + name + "】 : " + e.getMessage());
            return null;
        }

        return view;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // 创建View
        View view = createView(context, name, attrs);
        if (view == null) {
            return null;
        }

        if (mIsChangeable) {
            List<SkinItem> skinItems = parseSkinAttr(context, view, attrs);
            // 皮肤不是默认皮肤时，才应用皮肤
            if (!SkinManager.getInstance().isDefaultSkin(context)) {
                if (Skin.sInitStatus == Skin.InitStatus.SUCCESS) {
                    if (skinItems != null) {
                        for (SkinItem si : skinItems) {
                            si.apply(mPageContext);
                        }
                    }
                } else if (Skin.sInitStatus == Skin.InitStatus.INIT) {
                    Logger.e(getClass(), "没有初始化!!!!!!!!");
                } else if (Skin.sInitStatus == Skin.InitStatus.PENDING) {
                    Logger.e(getClass(), "皮肤资源包还没有加载完成!!!!!!!!");
                }
            }
        }

        return view;
    }
}
