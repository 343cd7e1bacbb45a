/*
 * Base screen for the module: it builds an optional dynamic skin and applies the theme from
 * initThemeRes before the framework onCreate runs. After each layout-id setContentView it wires a
 * toolbar with id toolbar. It shows errors as toasts. Much of the behaviour branches on whether
 * the parent activity implements IContainInterface: then the theme is wrapped around the parent,
 * the toolbar back icon is hidden, and activity starts and the error toast go through the parent
 * so results return there. Subclasses customise it through initThemeRes, initToolbarTitle,
 * onToolbarUp and getErrorHint.
 */
package com.nd.ent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.android.skin.Skin;
import com.nd.ent.base.R;
import com.nd.ent.presenter.MVPView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;

public class BaseActivity extends AppCompatActivity implements MVPView, IStatusBarInterface {

    /**
     * Set only by setupToolbar when the content view holds a Toolbar; it stays null otherwise.
     */
    private Toolbar mToolbar;
    /**
     * Icon saved by hideNavigationIcon so that showNavigationIcon can put it back; null until
     * hideNavigationIcon runs.
     */
    protected Drawable mNavigationIcon;
    /**
     * Built lazily by getContextThemeWrapper and reused for every later getTheme call.
     */
    private ContextThemeWrapper mContextThemeWrapper;
    /**
     * Null when AppFactory was not initialised at onCreate, so callers of getSkin must handle
     * null.
     */
    private Skin mSkin;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void dynamicSkinOnCreate() {
        // The skin is created only once AppFactory is initialised; otherwise mSkin stays null and
        // dynamicSkinOnDestroy skips it.
        if (AppFactory.instance().isInited()) {
            mSkin = Skin.create(
                    this,
                    getDelegate(),
                    initThemeRes()
            );
        }
    }

    private void dynamicSkinOnDestroy() {
        if (mSkin != null) {
            mSkin.destroy();
        }
    }


    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The skin is created and the theme is set before super.onCreate, so the framework builds
        // its views with them.
        dynamicSkinOnCreate();
        //setup theme
        int themeRes = initThemeRes();
        setTheme(themeRes);
        super.onCreate(savedInstanceState);
    }

    private ContextThemeWrapper getContextThemeWrapper() {
        if (mContextThemeWrapper == null) {
            // Inside an IContainInterface parent the theme is layered on the parent's context
            // instead of this activity's.
            if (this.isInAppFactoryTopInterface()) {
                mContextThemeWrapper = new ContextThemeWrapper(
                        getParent(),
                        initThemeRes()
                );
            } else {
                mContextThemeWrapper = new ContextThemeWrapper(
                        this,
                        initThemeRes()
                );
            }
        }
        return mContextThemeWrapper;
    }

    @Override
    public final Resources.Theme getTheme() {
        // Final so subclasses cannot bypass the wrapper; the wrapper is cached, so the theme it
        // returns is the one from initThemeRes at the first call.
        return getContextThemeWrapper().getTheme();
    }

    @StyleRes
    protected int initThemeRes() {
        return R.style.entbase_Theme;
    }


    /**
     * Only the layout-id overload is overridden, so content set from a View does not get the
     * toolbar setup.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
        setupToolbar();
    }

    /**
     * Sets up the Toolbar found in the content view, if there is one.
     */
    private void setupToolbar() {
        View toolView = findViewById(R.id.toolbar);
        // instanceof is also false for null, so a layout without a toolbar view leaves mToolbar
        // null.
        if (toolView instanceof Toolbar) {
            mToolbar = (Toolbar) toolView;
            mToolbar.setTitle(initToolbarTitle());
            // When hosted in an IContainInterface parent the back icon is removed, though it stays
            // saved in mNavigationIcon.
            if (isInAppFactoryTopInterface()) {
                hideNavigationIcon();
            }
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    onToolbarUp();
                }
            });
        }
    }

    @Nullable
    protected final Toolbar getToolbar() {
        return this.mToolbar;
    }

    @StringRes
    protected int initToolbarTitle() {
        return R.string.entbase_title;
    }


    /**
     * Called after click Toolbar back icon button
     */
    protected void onToolbarUp() {
        // Default up action closes this activity; override to change it.
        finish();
    }

    @Override
    public void showError(Throwable error) {
        // When hosted in a container, the toast is shown on the parent activity; subclasses
        // override getErrorHint to supply the text.
        EntToastUtil.show(this.getCorrectActivity(), getErrorHint(error));
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The skin is released after the framework teardown.
        dynamicSkinOnDestroy();
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // if in AppFactory top interface, use Parent to startActivityForResult for callback can come back
        if (isInAppFactoryTopInterface()) {
            getParent().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @TargetApi(16)
    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // same as startActivityForResult(Intent, int)
        if (isInAppFactoryTopInterface()) {
            getParent().startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public int getStatusBarColor() {
        // Black is the fallback on older platforms and for themes that do not set statusBarColor.
        int statusBarColor = ContextCompat.getColor(this, android.R.color.black);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray a = this.obtainStyledAttributes(
                    this.initThemeRes(),
                    new int[]{
                            android.R.attr.statusBarColor
                    });
            // Index 0 is the position of statusBarColor in the single-entry attribute array above.
            final int statusBarColorAttrId = 0;
            statusBarColor = a.getColor(statusBarColorAttrId, statusBarColor);
            a.recycle();
        }
        return statusBarColor;
    }

    protected void enableTranslucent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Nothing is changed when hosted in a container parent.
            if (!isInAppFactoryTopInterface()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
                // setContentView must have run first; the first child of the content frame is the
                // layout root, which then fits system windows and is painted with the status bar
                // colour.
                View mChildView = mContentView.getChildAt(0);
                mChildView.setFitsSystemWindows(true);
                mChildView.setBackgroundColor(getStatusBarColor());
            }
        }
    }

    protected void hideNavigationIcon() {
        // mToolbar must be non-null here, which holds only after setupToolbar found a toolbar.
        this.mNavigationIcon = mToolbar.getNavigationIcon();
        mToolbar.setNavigationIcon(null);
    }

    protected void showNavigationIcon() {
        // Restores the icon saved by hideNavigationIcon; if that was never called, the icon is
        // cleared.
        this.mToolbar.setNavigationIcon(this.mNavigationIcon);
    }

    protected String getErrorHint(Throwable ex) {
        return "";
    }

    /**
     * if in App's top Interface, we have to use Activity.getParent,
     * for all the Activity.startActivityForResult and getActivity should be get from Activity.getParent()
     * otherwise, you can only receive the result onActivityResult from fragments
     */
    protected Activity getCorrectActivity() {
        return isInAppFactoryTopInterface() ? getParent() : this;
    }

    protected final boolean isInAppfactoryTopInterfaceAndNotTaskRoot() {
        // True only when the container parent is not the root of its task.
        return this.getParent() instanceof IContainInterface && !getParent().isTaskRoot();
    }


    protected final boolean isInAppFactoryTopInterface() {
        return this.getParent() instanceof IContainInterface;
    }

    protected FragmentActivity getCorrectFragmentActivity() {
        // Falls back to this activity when the chosen activity is not a FragmentActivity.
        return  getCorrectActivity() instanceof FragmentActivity ? (FragmentActivity) getCorrectActivity() : this;
    }

    public Skin getSkin() {
        // May be null; see dynamicSkinOnCreate.
        return mSkin;
    }
}
