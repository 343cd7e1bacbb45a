/*
 * Creates the views of an AppCompat page and applies skin values to them as each view is inflated.
 * onCreateView picks the context first: below API 21 it may take the parent's context, then it
 * wraps the context in a SkinContextThemeWrapper and applies any android:theme on the tag. It then
 * builds the view from a fixed table of AppCompat and skin widgets, or by reflection when the name
 * isn't in the table. When the system skin is changeable, it parses the view's skin attributes and
 * applies them through a per-view PageContext.
 */
package com.nd.android.skin.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nd.android.skin.R;
import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.SkinItem;
import com.nd.android.skin.compat.SkinActionMenuItemView;
import com.nd.android.skin.compat.SkinAppCompatButton;
import com.nd.android.skin.compat.SkinSearchAutoComplete;
import com.nd.android.skin.compat.SkinToolbar;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/*
 * 使用factory来进行view的创建和attrs解析。
 *
 * 这里使用了AppCompatView重写的view版本
 */
public class SkinCompatInflaterFactory extends AbstractSkinInflaterFactory {
    /**
     * Parameter types of the two-argument (Context, AttributeSet) constructor that every
     * reflectively created view must declare.
     */
    static final Class<?>[] sConstructorSignature = new Class[]{Context.class, AttributeSet.class};
    /**
     * Static cache of view constructors keyed by the tag name as written in XML, shared by every
     * instance. A bare name such as FrameLayout maps to the constructor found under whichever
     * prefix first loaded it, so later lookups hit the cache on the first prefix tried.
     */
    private static final Map<String, Constructor<? extends View>> sConstructorMap = new ArrayMap<>();
    private static final String[] sClassPrefixList = new String[]{"android.widget.", "android.view.", "android.webkit."};

    /**
     * Reused argument array for constructor calls. createViewFromTag fills both slots before
     * calling createView and clears them in its finally block, so the reflective createView relies
     * on being called from there.
     */
    private final Object[] mConstructorArgs = new Object[2];

    /**
     * Stays null when the page's base context isn't an Activity, which makes shouldInheritContext
     * always return false.
     */
    private ViewGroup mDecorView = null;
    private boolean mIsChangeable = false;
    private AppCompatDelegate mCompatDelegate;
    private SkinContext mPageContext;

    public SkinCompatInflaterFactory(AppCompatDelegate delegate, SkinContext skinContext) {
        this.mCompatDelegate = delegate;
        this.mPageContext = skinContext;

        // 如果是Activity，获取DecorView
        if (mPageContext.getBaseContext() instanceof Activity) {
            mDecorView = (ViewGroup) ((Activity) mPageContext.getBaseContext()).getWindow().getDecorView();
        }
        // Read once at construction. It is true only when the system skin context is not original,
        // and SkinManager.init must already have run because getSystemSkinContext returns null
        // until then.
        mIsChangeable = !SkinManager.getInstance().getSystemSkinContext().isOriginal();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Loads prefix+name, or name alone when prefix is null, caches its constructor under the bare
     * name and builds the view from mConstructorArgs. Any exception, such as a missing class or a
     * class that isn't a View, leaves the result null so the caller can try the next prefix.
     */
    private View createView(Context context, String name, String prefix) throws ClassNotFoundException, InflateException {
        Constructor<? extends View> constructor = sConstructorMap.get(name);
        View view = null;
        try {
            if (constructor == null) {
                // Class not found in the cache, see if it's real, and try to add it
                Class<? extends View> clazz = context.getClassLoader().loadClass(prefix != null ? (prefix + name) : name).asSubclass(View.class);
                constructor = clazz.getConstructor(sConstructorSignature);
                sConstructorMap.put(name, constructor);
            }
            constructor.setAccessible(true);

            view = constructor.newInstance(mConstructorArgs);
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * For a bare name it tries android.widget., android.view. and android.webkit. in that order
     * and returns the first view built. For example, WebView fails under the first two prefixes
     * and is built as android.webkit.WebView. A dotted name is loaded as written, and any failure
     * returns null.
     */
    private View createViewFromTag(Context context, String name, AttributeSet attrs) {
        // A <view class="..."> tag names its real class in the class attribute.
        if (name.equals("view")) {
            name = attrs.getAttributeValue(null, "class");
        }
        try {
            mConstructorArgs[0] = context;
            mConstructorArgs[1] = attrs;

            if (-1 == name.indexOf('.')) {
                for (int i = 0; i < sClassPrefixList.length; i++) {
                    final View view = createView(context, name, sClassPrefixList[i]);
                    if (view != null) {
                        return view;
                    }
                }
                return null;
            } else {
                return createView(context, name, null);
            }
        } catch (Exception e) {
            // We do not want to catch these, lets return null and let the actual LayoutInflater try
            return null;
        } finally {
            // Don't retain references on context.
            mConstructorArgs[0] = null;
            mConstructorArgs[1] = null;
        }
    }

    /**
     * Before API 20 (KITKAT is 19) View.isAttachedToWindow isn't available, so a non-null window
     * token serves as the attachment test.
     */
    private boolean isAttachedToWindow(View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            // Up to API 19, View.getWindowToken() will return null if the
            // View is not attached to a Window
            return view.getWindowToken() != null;
        }
    }

    /**
     * Reads AppCompat's private mSubDecorInstalled flag from the delegate by reflection. It looks
     * the field up on AppCompatDelegateImplV7, or on AppCompatDelegateImplV9 when that class is
     * absent, and returns false when neither class exists or the field can't be found or read.
     */
    private boolean isSubDecorInstalled() {
        try {
            Class<?> oDelegateImplV7;

            try {
                oDelegateImplV7 = Class.forName("android.support.v7.app.AppCompatDelegateImplV7");
            } catch (ClassNotFoundException e1) {
                try {
                    oDelegateImplV7 = Class.forName("android.support.v7.app.AppCompatDelegateImplV9");
                } catch (ClassNotFoundException e2) {
                    return false;
                }
            }

            Field subDecorInstallField = oDelegateImplV7.getDeclaredField("mSubDecorInstalled");
            subDecorInstallField.setAccessible(true);

            return (boolean) subDecorInstallField.get(mCompatDelegate);
        } catch (NoSuchFieldException | IllegalAccessException ignore) {
            return false;
        }
    }

    /**
     * Returns true only when every ancestor from parent up to the root is a View that is neither
     * the decor view nor attached to a window, meaning the view is being inflated into a detached
     * subtree. A null parent or a missing decor view gives false.
     */
    private boolean shouldInheritContext(ViewParent parent) {
        if (parent == null) {
            return false;
        }

        if (mDecorView == null) {
            return false;
        }

        ViewParent windowParent;
        for (windowParent = parent; windowParent != null; windowParent = windowParent.getParent()) {
            if (windowParent == mDecorView || !(windowParent instanceof View) || isAttachedToWindow((View) windowParent)) {
                // We have either gotten the decor view, not a View or a View that is attached to a window
                // 已经是DecorView或者子View已经被添加到窗口
                return false;
            }
        }

        return true;
    }

    /**
     * Applies an android:theme attribute on the tag by wrapping the context in a
     * ContextThemeWrapper; a theme id of 0 returns the context unchanged.
     */
    private Context themifyContext(Context context, AttributeSet attrs) {
        int themeId = context.obtainStyledAttributes(attrs, R.styleable.View, 0, 0).getResourceId(R.styleable.View_android_theme, 0);
        if (themeId != 0) {
            Context newContext = new ContextThemeWrapper(context, themeId);
            // Re-wrapping keeps a themed skin context a SkinContextThemeWrapper, carrying a
            // PageContext built on the pre-theme context. Any other context simply takes the plain
            // theme wrapper.
            if(context instanceof SkinContextThemeWrapper) {
                SkinContext skinContext = ((SkinContextThemeWrapper) context).getSkinContext();
                PageContext pageContext = new PageContext(context, skinContext);

                context = new SkinContextThemeWrapper(newContext, pageContext);
            } else {
                context = newContext;
            }
        }
        return context;
    }

    /**
     * Maps known tag names to AppCompat widgets or to the library's skin widgets, and only Button
     * and Toolbar receive the skin context. Fully qualified names match only the three
     * support-library classes listed. Any other name returns null, which sends onCreateView on to
     * reflective creation.
     */
    public final View createView(View parent, final String name, @NonNull Context context,
                                 @NonNull SkinContext skinContext, @NonNull AttributeSet attrs) {
        switch (name) {
            case "Button":
                return new SkinAppCompatButton(context, skinContext, attrs);

            case "Spinner":
                return new AppCompatSpinner(context, attrs);

            case "ImageView":
                return new AppCompatImageView(context, attrs);

            case "ImageButton":
                return new AppCompatImageButton(context, attrs);

            case "CheckBox":
                return new AppCompatCheckBox(context, attrs);

            case "RadioButton":
                return new AppCompatRadioButton(context, attrs);

            case "CheckedTextView":
                return new AppCompatCheckedTextView(context, attrs);

            case "AutoCompleteTextView":
                return new AppCompatAutoCompleteTextView(context, attrs);

            case "MultiAutoCompleteTextView":
                return new AppCompatMultiAutoCompleteTextView(context, attrs);

            case "RatingBar":
                return new AppCompatRatingBar(context, attrs);

            case "SeekBar":
                return new AppCompatSeekBar(context, attrs);

            case "TextView":
                return new AppCompatTextView(context, attrs);

            case "EditText":
                return new AppCompatEditText(context, attrs);

            case "android.support.v7.widget.Toolbar":
                return new SkinToolbar(context, skinContext, attrs);

            case "android.support.v7.view.menu.ActionMenuItemView":
                return new SkinActionMenuItemView(context, attrs);

            case "android.support.v7.widget.SearchView$SearchAutoComplete":
                return new SkinSearchAutoComplete(context, attrs);

            default:
                return null;
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // API21以下，必要时继承父View的Context
        boolean inheritContext = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && isSubDecorInstalled() && shouldInheritContext((ViewParent) parent);

        // Below API 21, with the sub-decor installed, a view inflated into a detached parent takes
        // the parent's context so it uses the same theme as that parent.
        if (inheritContext) {
            context = parent.getContext();
        }

        // Each context is wrapped at most once, because the instanceof check prevents nested skin
        // wrappers. Nothing is wrapped before the sub-decor is installed or when the system skin
        // is original.
        if (isSubDecorInstalled() && !(context instanceof SkinContextThemeWrapper) && mIsChangeable) {
            context = new SkinContextThemeWrapper(context, mPageContext);
        }

        // 解析theme属性
        context = themifyContext(context, attrs);

        // 创建重写的AppCompat view
        SkinContext skinContext = new PageContext(context, mPageContext);
        // A fresh PageContext per view ties skin lookups to the possibly themed context together
        // with the page's skin context.
        View view = createView(parent, name, context, skinContext, attrs);

        if (view == null) {
            // Tags that the switch doesn't know fall back to reflection. If both return null, the
            // platform LayoutInflater creates the view itself.
            view = createViewFromTag(context, name, attrs);
        }

        if (view == null) {
            return null;
        }

        // Skin attributes are parsed whenever the system skin is changeable. They are applied only
        // when this view's skin context is not original and skin loading has succeeded; in the
        // INIT or PENDING state the view keeps its XML values and an error is logged.
        if (mIsChangeable) {
            List<SkinItem> skinItems = parseSkinAttr(context, view, attrs);
            if (skinItems != null && !skinContext.isOriginal()) {
                if (Skin.sInitStatus == Skin.InitStatus.SUCCESS) {
                    for (SkinItem si : skinItems) {
                        si.apply(skinContext);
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
