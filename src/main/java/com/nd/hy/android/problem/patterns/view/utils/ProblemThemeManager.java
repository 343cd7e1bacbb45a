/*
 * Holds one process-wide current theme id in static fields and applies it to activities before
 * their views are built. setCurrentThemeId sets the id; applyTheme and the two attribute lookups
 * read it, and each lookup resolves one attribute against that style resource. reloadActivity
 * restarts an activity with its own intent, so a changed id takes effect in the next onCreate. A
 * lazily built SPrefHelper backs the private save and load of the id.
 */
package com.nd.hy.android.problem.patterns.view.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 习题求theme管理类<br>
 * 如要使用不同的 theme( mThemeIds中定义的某个 theme id)，在对应的Activity的 {@link Activity#onCreate(Bundle)} 方法中，加入下面的处理。<br>
 * 
 * <pre>
 * {@code
 * protected void onCreate(Bundle savedInstanceState) {
 *        ProblemThemeManager.applyTheme(this); // 加在super.onCreate(savedInstanceState)之前
 *        super.onCreate(savedInstanceState);
 *        ....
 * }
 * }
 * </pre>
 */
public final class ProblemThemeManager {
    /**
     * Preference key under which saveThemeId writes the id and loadThemeId reads it.
     */
    public static final String CURRENT_THEME_ID = "CurrentThemeId";
    private static SPrefHelper mSPrefHelper;

    public static int[] mThemeIds;

    public static int mDefaultThemeId;
    /**
     * Stays 0 until setCurrentThemeId runs; a zero or negative value makes applyTheme a no-op.
     */
    public static int mCurrentThemeId;

    public ProblemThemeManager() {
    }

    /**
     * 应用theme
     * 
     * @param fragmentActivity
     *            当前activity
     */
    public static void applyTheme(FragmentActivity fragmentActivity) {

        // A non-positive id, such as the initial 0, only logs and leaves the activity's theme
        // unchanged.
        if (mCurrentThemeId <= 0) {
            Ln.e("mCurrentThemeId = " + mCurrentThemeId + "is illegal!");
        } else {
            fragmentActivity.setTheme(mCurrentThemeId);
        }
    }

    /**
     * 获取颜色主题属性值
     * 
     * @param attrId
     *            属性id
     * @return 颜色值
     */
    public static int getColorAttribute(int attrId) {
        int result = 0;
        Context context = AppContextUtil.getContext();

        Resources.Theme theme = context.getTheme();

        // Reads the attribute from the style resource named by the current theme id, not from the
        // theme applied to the context; index 0 of the result matches attrId.
        final TypedArray ta = theme.obtainStyledAttributes(getCurrentThemeId(), new int[] { attrId });
        // Yields 0 when that style does not define the attribute.
        result = ta.getColor(0, 0);
        ta.recycle();

        return result;
    }

    /**
     * 获取当前主题ID
     * 
     * @return 主题ID
     */
    public static int getCurrentThemeId() {
        return mCurrentThemeId;
    }

    /**
     * 获取资源id属性
     * 
     * @param attrId
     *            属性id
     * @return 资源id
     */
    public static int getResourceIdAttribute(int attrId) {
        int result = 0;
        Context context = AppContextUtil.getContext();

        Resources.Theme theme = context.getTheme();

        final TypedArray ta = theme.obtainStyledAttributes(getCurrentThemeId(), new int[] { attrId });
        // Also 0 when the attribute is missing or holds no resource reference.
        result = ta.getResourceId(0, 0);
        ta.recycle();

        return result;
    }

    public static SPrefHelper getSPHelper() {
        if (mSPrefHelper == null) {
            // Built once, on first use, with the application context over a preference file named
            // after this class's simple name.
            mSPrefHelper = new SPrefHelper(AppContextUtil.getContext(), ProblemThemeManager.class.getSimpleName());
        }

        return mSPrefHelper;
    }

    /**
     * 读取theme id，如不存在，则返回0
     * 
     * @return theme id
     */
    private static long loadThemeId() {
        return getSPHelper().getLong(CURRENT_THEME_ID);
    }

    /**
     * 重新加载当前activity
     */
    public static void reloadActivity(Activity activity) {
        reloadActivity(activity, null);
    }

    /**
     * 重新加载当前activity
     * 
     * @param activity
     *            当前activity
     * @param bundle
     *            要传递的参数
     */
    @SuppressLint("InlinedApi")
    public static void reloadActivity(Activity activity, Bundle bundle) {
        // Reusing the activity's own intent relaunches the same component with the same extras,
        // merged with the given bundle.
        Intent intent = activity.getIntent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); // 重新加载时不显示切换动画
        activity.startActivity(intent);
        // A 0,0 transition after startActivity and again after finish suppresses both the opening
        // and the closing animation.
        activity.overridePendingTransition(0, 0);

        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 将当前主题保存至本地
     */
    private static void saveThemeId() {
        getSPHelper().put(CURRENT_THEME_ID, mCurrentThemeId);
    }

    /**
     * 设置主题ID
     * 
     * @param themeId
     *            主题ID
     */
    public static void setCurrentThemeId(int themeId) {
        // Only changes the in-memory id and saves nothing; running activities keep their theme
        // until applyTheme runs in a new onCreate, as after reloadActivity.
        mCurrentThemeId = themeId;
    }
}
