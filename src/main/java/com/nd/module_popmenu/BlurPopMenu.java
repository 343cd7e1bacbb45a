/*
 * Shows a full-screen dialog with a blurred snapshot of the owner activity behind a 3 by 3 grid of
 * menu items and a close button that fades in. Callers fill mMenuItemInfos through addMenuItem or
 * bindMenuItems, then call showWithBlur. That call records the owner activity, measures the screen
 * and creates a fresh CompositeSubscription. It then draws the activity into a 200-pixel-wide
 * bitmap and calls show. The bitmap is blurred on a new thread and handed to BlurDialogBackground
 * on the main thread. show rebuilds the grid items and starts the fade, and detaching from the
 * window unsubscribes pending blur work and cancels the fade.
 */
package com.nd.module_popmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_popmenu.grid.ScrollableMenuGridView;
import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.module_popmenu.utils.ScreenUtil;
import com.nd.module_popmenu.utils.blur.JavaBlurProcess;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 毛玻璃效果的弹出浮动式菜单。
 *
 * <p/>
 * 使用方法：
 * <br/>
 * 1、new BlurPopMenu()
 * <br/>
 * 2、addMenuItem()/bindMenuItems() 绑定ItemInfo
 * <br/>
 * 3、showWithBlur()
 * <br/>
 *
 */
public class BlurPopMenu extends Dialog implements MenuConfig {

    private static final String LOG_TAG = "BlurPopMenu";

    /** 模态窗体根View */
    private BlurDialogBackground mLayoutRoot;
    /** 菜单显示区域 */
    private ViewGroup mLayoutContent;
    /** 可滚动动画菜单Grid */
    private AnimScrollableMenuGridView mMenuGridView;
    /** 关闭按钮 */
    private Button mBtnClose;
    /** 关闭按钮淡入动画 */
    private ObjectAnimator mBtnFadeInAnim;
    /** 模糊效果半径 */
    private int mBlurRadius = 25;
    /** Request订阅管理 */
    private CompositeSubscription mCompositeSubscription;
    /** 屏幕显示宽度 */
    private int mScreenWidth;
    /** 屏幕显示高度 */
    private int mScreenHeight;
    /** 屏幕切换前后的高度差 */
    private int mScreenHeightDiff;

    /** 菜单数据 */
    private List<PopMenuItem> mMenuItemInfos = new ArrayList<>();

    /**
     * Uses the full-screen dialog style; init inflates the layout right away, so the view fields
     * are set before any public setter can be called.
     */
    public BlurPopMenu(Context context) {
        super(context, R.style.popmenu_dialog_fullscreen);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        // Zero dim keeps the system from darkening the activity behind the dialog, so the blurred
        // background is the only backdrop.
        getWindow().setDimAmount(0f);
        setupViews(context);
    }

    /**
     * Rebuilds the grid from mMenuItemInfos on every show. The list is emitted on a new thread and
     * consumed on the main thread, so all view work below happens on the UI thread.
     */
    private void loadMenuItems(final Context context) {
        Subscriber<List<PopMenuItem>> subscriber = new Subscriber<List<PopMenuItem>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PopMenuItem> infos) {
                // Clearing first keeps repeated shows from stacking duplicate items; a null or
                // empty list leaves the grid empty.
                mMenuGridView.removeAllViews();
                if (infos == null || infos.isEmpty())
                    return;

                for (final PopMenuItem info : infos) {
                    // Null entries are skipped. A null title still produces an item, because
                    // String.valueOf turns it into the text "null".
                    if (info == null)
                        continue;
                    // Load Data
                    String title = String.valueOf(info.getTitle());
                    Resources resources = context.getResources();
                    Drawable ico = null;
                    try {
                        // The numeric resource id is tried first; an invalid id makes getDrawable
                        // throw, which is swallowed so the name lookup can run.
                        ico = resources.getDrawable(info.getIconResId());
                    } catch (Exception e) {
                        //ignore
                    }
                    try {
                        // Falls back to a drawable looked up by name in this app's package. An
                        // unknown name yields identifier 0, getDrawable then throws, and the error
                        // is ignored.
                        if (ico == null && !TextUtils.isEmpty(info.getIconResName())) {
                            String resName = info.getIconResName();
                            ico = resources.getDrawable(resources.getIdentifier(resName, "drawable", context.getPackageName()));
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                    // A placeholder icon is used when both lookups fail, so each item shown has an
                    // icon.
                    if (ico == null) {
                        ico = resources.getDrawable(R.drawable.chat_popup_longpress_button_loading_normal);
                    }
                    // Inflate
                    MenuItemView menuItem = new MenuItemView(context);
                    menuItem.setIconDrawable(ico);
                    menuItem.setTitle(title);

                    // Bind Data
                    menuItem.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            // The item's callback runs before the dialog closes.
                            info.getCallback().run();
                            BlurPopMenu.this.dismiss();
                        }
                    });
                    // Items are added in list order, which is the order they appear in the grid.
                    mMenuGridView.addView(menuItem);
                }
            }
        };

        // 异步加载数据，主线程填充
        Observable.just(mMenuItemInfos)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Inflates the dialog layout, wires the background to this dialog, and configures the grid and
     * its listeners; it runs once from the constructor.
     */
    private void setupViews(Context context) {
        setContentView(R.layout.popmenu_main_dialog);
        mLayoutRoot = (BlurDialogBackground) findViewById(R.id.root_layout);
        mLayoutRoot.bindHostDialog(BlurPopMenu.this);
        mLayoutContent = (ViewGroup) findViewById(R.id.content_layout);
        // Setup GridView
        mMenuGridView = (AnimScrollableMenuGridView) findViewById(R.id.menu_grid);
        // The grid has 3 rows and 3 columns; cell sizes and gaps are given in dp and converted to
        // pixels through ScreenUtil.
        mMenuGridView.setRow(3);
        mMenuGridView.setColumn(3);
        mMenuGridView.setCellWidth(ScreenUtil.dip2px(context, 53.0F));
        mMenuGridView.setCellHeight(ScreenUtil.dip2px(context, 70.0F));
        mMenuGridView.setCellHorizontalGap(ScreenUtil.dip2px(context, 30.0F));
        mMenuGridView.setCellVerticalGap(ScreenUtil.dip2px(context, 25.0F));
        // Touch blocking on the root is turned on when a grid animation starts and off when it
        // ends.
        mMenuGridView.setGridAnimationListener(new AnimScrollableMenuGridView.GridAnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart() {
                if (mLayoutRoot != null)
                    mLayoutRoot.setBlockTouch(true);
            }

            @Override
            public void onAnimationEnd() {
                if (mLayoutRoot != null)
                    mLayoutRoot.setBlockTouch(false);
            }
        });
        // A tap that misses every cell closes the menu; the isShowing check keeps a repeated tap
        // from dismissing twice.
        mMenuGridView.setOnTapListener(new ScrollableMenuGridView.OnTapListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onTapOutside() {
                if (BlurPopMenu.this.isShowing()) {
                    BlurPopMenu.this.dismiss();
                }
            }
        });
        // Setup CloseButton
        mBtnClose = (Button) findViewById(R.id.btn_close);
        // Close-button clicks arrive through RxView and dismiss only while the dialog is showing.
        RxView.clicks(mBtnClose)
                .subscribe(new Action1<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Void aVoid) {
                        if (BlurPopMenu.this.isShowing()) {
                            BlurPopMenu.this.dismiss();
                        }
                    }
                });
    }

    /**
     * Fades the close button in from alpha 0 to 1 over 1080 ms. The animator is kept in a field so
     * onDetachedFromWindow can cancel it.
     */
    private void animShowBtn() {
        if (mBtnClose == null) {
            return;
        }

        final View btn = mBtnClose;
        // The button stays invisible until the animation actually starts, then becomes visible at
        // alpha 0, so it never appears at full opacity before fading.
        btn.setVisibility(View.INVISIBLE);
        mBtnFadeInAnim = ObjectAnimator.ofFloat(btn, "alpha", 0.0f, 1.0f);
        mBtnFadeInAnim.setDuration(1080);
        mBtnFadeInAnim.addListener(new Animator.AnimatorListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mBtnFadeInAnim.start();
    }

    /**
     * Snapshots the topmost owner activity, scales it to 200 pixels wide and blurs it on a worker
     * thread. mScreenHeightDiff and mCompositeSubscription must already be set by showWithBlur.
     */
    private void captureDecorView() {

        final Context context = getContext();

        // 在模糊处理时显示加载提示
        if (mLayoutRoot != null) {
            // The cover is shown before any early return, so it appears even when no snapshot can
            // be taken.
            mLayoutRoot.showBlurCover();
        }
        // Rectangle of the visible area of a window.
        final Rect rect = new Rect();

        // 截屏
        Activity ownAct = getParentActivityRecursion(getOwnerActivity());
        // With no owner activity or no root view, the method logs and returns, and no blurred
        // background is requested.
        if (ownAct == null) {
            Log.e(LOG_TAG, "Blur Owner Activity is null !");
            return;
        }
        View decorView = ownAct.getWindow().getDecorView();
        if (decorView == null || decorView.getRootView() == null) {
            Log.e(LOG_TAG, "DecorView is null !");
            return;
        }
        Canvas canvas = null;
        Bitmap bmp;
        Matrix matrix;
        final View rootView = decorView.getRootView();
        // 通过截图时用减法取出准备模糊区域的长宽
        rootView.getWindowVisibleDisplayFrame(rect);
        // Width is the visible frame's width, and height runs from the frame's top to the screen
        // height. For example, a frame with top 75 and a reported screen height of 1920 gives
        // 1845.
        final int realWidth = rect.right - rect.left;
        final int realHeight = ScreenUtil.getScreenHeight(context) - rect.top;
        Log.i("Robin", "decorView size[ " + realWidth + " , " + realHeight + " ]");
        // 计算缩放比例
        float scaleMultiple = (200.0f / realWidth);
        bmp = Bitmap.createBitmap(200, (int) (200.0f / ((realWidth * 1.0f) / realHeight)), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmp);
        // White fill means any transparent area of the window blurs toward white instead of black.
        canvas.drawColor(Color.WHITE);
        matrix = new Matrix();
        // The translate is applied before postScale, so a point maps to (x * s, (y - diff) * s).
        // This shifts the content up by mScreenHeightDiff unscaled pixels; a diff of 75 moves it
        // about 14 bitmap pixels at scale 0.185.
        matrix.setTranslate(0, -mScreenHeightDiff);
        matrix.postScale(scaleMultiple, scaleMultiple);
        canvas.setMatrix(matrix);
        // Drawing happens on the calling thread; only the blur itself is moved off it.
        rootView.draw(canvas);
        final Bitmap smallBmp = bmp;
        // 异步模糊化处理图像
        Subscriber<BlurResult> subscriber = new Subscriber<BlurResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // pass
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(BlurResult blurResult) {
                // The root or the result may be missing when the result arrives; either case
                // leaves the cover in place.
                if (mLayoutRoot == null || blurResult == null) {
                    return;
                }
                mLayoutRoot.showBlurBackground(blurResult.blurBmp,
                        blurResult.realWidth, blurResult.realHeight);
            }
        };

        // Adding the subscriber to the composite lets onDetachedFromWindow unsubscribe it, so a
        // blur finishing after the dialog is gone is not delivered.
        mCompositeSubscription.add(subscriber);
        Observable.create(new Observable.OnSubscribe<BlurResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super BlurResult> subscriber) {
                try {
                    // Runs on a new thread. The small bitmap is recycled once blurred, and the
                    // result carries the original visible size rather than the 200-pixel bitmap
                    // size.
                    Bitmap blurBmp = JavaBlurProcess.blur(smallBmp, BlurPopMenu.this.mBlurRadius);
                    BlurPopMenu.recycleBitmapIfNeed(smallBmp);
                    BlurResult blurResult = new BlurResult();
                    blurResult.blurBmp = blurBmp;
                    blurResult.realWidth = realWidth;
                    blurResult.realHeight = realHeight;
                    subscriber.onNext(blurResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Null-safe, and skips bitmaps that are already recycled.
     */
    static void recycleBitmapIfNeed(Bitmap bitmap) {
        if (bitmap == null)
            return;
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Follows getParent up to the outermost activity; an activity with no parent is returned as
     * is, and null gives null.
     */
    static Activity getParentActivityRecursion(Activity currActivity) {
        if (currActivity == null)
            return null;
        Activity real = currActivity;
        if (currActivity.getParent() != null) {
            real = getParentActivityRecursion(currActivity.getParent());
        }
        return real;
    }

    /**
     * 添加一个菜单项。
     * @param item 菜单项数据对象
     */
    public void addMenuItem(PopMenuItem item) {
        // Appends without checking for duplicates; the change shows on the next show call, because
        // the grid is built only at show time.
        mMenuItemInfos.add(item);
    }

    /**
     * 绑定多条菜单项。
     * <p/>
     * <em>注意：该方法将覆盖现有已绑定的菜单项数据！</em>
     *
     * @param infos 菜单项数据对象
     */
    public void bindMenuItems(List<PopMenuItem> infos) {
        // Replaces all items; passing null just clears the list.
        mMenuItemInfos.clear();
        if (infos != null) {
            mMenuItemInfos.addAll(infos);
        }
    }

    /**
     * 清除现有菜单项集合。
     */
    public void clearMenuItems() {
        mMenuItemInfos.clear();
    }

    /**
     * 设置背景模糊处理程度。
     *
     * @param blurRadius 模糊程度
     */
    public void setBlurRadius(int blurRadius) {
        // Read only when a snapshot is blurred, so a change made while the menu is open affects
        // the next showWithBlur, not the current background.
        mBlurRadius = blurRadius;
    }

    /**
     * 设置模糊背景的透明度。
     *
     * @param alpha 透明度值 0～1；
     */
    public void setBlurBackgroundAlpha(float alpha) {
        // Delegates to the background view; it does nothing only if the root view was not found.
        if (mLayoutRoot != null) {
            mLayoutRoot.setBlurBackgroundAlpha(alpha);
        }
    }

    /**
     * 设置模糊背景的透明度，并提供是否使用动画效果。
     *
     * @param alpha     透明度值 0～1；
     * @param withAnim  是否使用动画效果
     */
    public void setBlurBackgroundAlpha(float alpha, boolean withAnim) {
        if (mLayoutRoot != null) {
            mLayoutRoot.setBlurBackgroundAlpha(alpha, withAnim);
        }
    }

    /**
     * 设置背景上的覆盖层透明度。
     *
     * @param alpha 透明度值 0～1；
     */
    public void setCoverageAlpha(float alpha) {
        if (mLayoutRoot != null) {
            mLayoutRoot.setCoverageAlpha(alpha);
        }
    }

    /**
     * 设置背景上的覆盖层透明度，并提供是否使用动画效果。
     *
     * @param alpha     透明度值 0～1；
     * @param withAnim  是否使用动画效果
     */
    public void setCoverageAlpha(float alpha, boolean withAnim) {
        if (mLayoutRoot != null) {
            mLayoutRoot.setCoverageAlpha(alpha, withAnim);
        }
    }

    /**
     * 设置关闭按钮图标。
     *
     * @param ico   Drawable
     */
    public void setCloseButtonIcon(Drawable ico) {
        // Passing null restores the default close icon.
        if (mBtnClose != null) {
            if (ico == null) {
                mBtnClose.setBackgroundResource(R.drawable.popup_icon_close);
            } else {
                mBtnClose.setBackgroundDrawable(ico);
            }
        }
    }

    /**
     * 显示菜单。
     *
     * @param ownActivity       拥有该菜单的宿主Activity实例
     * @param calibrationX      菜单窗体显示绘制的X轴校准偏移
     * @param calibrationY      菜单窗体显示绘制的Y轴校准偏移
     */
    public void showWithBlur(Activity ownActivity, int calibrationX, int calibrationY) {
        // Does nothing while already showing. The owner activity is set before capture because
        // captureDecorView reads it. A new composite is created each time because the previous one
        // was unsubscribed on detach.
        if (!this.isShowing()) {
            Context context = getContext();
            setOwnerActivity(ownActivity);
            mMenuGridView.setCalibration(calibrationX, calibrationY);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            Point minPoint = new Point();
            Point maxPoint = new Point();
            // When the size range is available, width is the smallest width, height is the largest
            // height, and the diff is their gap. For example, a maximum of (1920, 1845) gives a
            // diff of 75.
            if (ScreenUtil.getScreenCurrentSizeRange(defaultDisplay, minPoint, maxPoint)) {
                mScreenWidth = minPoint.x;
                mScreenHeight = maxPoint.y;
                mScreenHeightDiff = Math.abs(maxPoint.x - maxPoint.y);
            } else {
                mScreenWidth = ScreenUtil.getScreenWidth(context);
                mScreenHeight = ScreenUtil.getScreenHeight(context);
                // Without a size range, a fixed 25 dp is used as the vertical shift.
                mScreenHeightDiff = ScreenUtil.dip2px(context, 25.0F);
            }

            mCompositeSubscription = new CompositeSubscription();
            captureDecorView();
            show();
        }
    }

    @Override
    public void show() {
        final Context context = getContext();

        // The dialog is shown before the grid is filled, so items are added to an attached view.
        super.show();

        loadMenuItems(context);
        animShowBtn();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Context context = getContext();
        // The content is offset by 7% of mScreenHeight; for example, 1845 gives 129 pixels.
        // mScreenHeight stays 0 if show is called without showWithBlur, and the offset is then 0.
        final int sbYOffset = (int) (mScreenHeight * 0.07f);
        if (mLayoutContent != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayoutContent.getLayoutParams();
            mLayoutContent.setLayoutParams(layoutParams);
            mLayoutContent.setPadding(0, sbYOffset, 0, 0);
            mLayoutContent.requestLayout();
        }
        if (mMenuGridView != null) {
            final int bottomPadding = ScreenUtil.dip2px(context, 95.0F);
            // Grid bottom padding is 95 dp plus the same offset, and the bottom margin equals the
            // offset.
            mMenuGridView.setGridPaddingBottom(bottomPadding + sbYOffset);
            mMenuGridView.setGridMarginBottom(sbYOffset);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels any blur still in flight and the click work tied to this composite; a composite
        // is not reused once unsubscribed.
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();

        if (mBtnFadeInAnim != null) {
            // The reference is cleared so the next show starts with a new animator.
            mBtnFadeInAnim.cancel();
            mBtnFadeInAnim = null;
        }
    }

    /**
     * Carries the blurred bitmap from the worker thread to the main thread, with the pre-scaling
     * width and height the background uses for display.
     */
    private class BlurResult {
        Bitmap blurBmp;
        int realWidth;
        int realHeight;

        private BlurResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
