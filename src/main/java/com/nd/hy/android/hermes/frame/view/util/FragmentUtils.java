/*
 * Sets an activity's content view from a layout resource and then swaps a fragment into that
 * layout's R.id.vw_container view through the support fragment manager. Call one of the generate
 * methods before addFragmentToContentView, or use your own layout that has a view with that id,
 * because the transaction targets that id. The toolbar variant differs only in its default layout
 * resource.
 */
package com.nd.hy.android.hermes.frame.view.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.hermes.compat.R;

/**
 * Fragment 的工具类
 */
public class FragmentUtils {

    /**
     * 把这个fragment加入到视图容器中
     * <p>
     * 容器视图可由{@link #generateContainerForActivity(Activity)}生成<br>
     * 其他布局也需要有一个R.id.vw_container的视图作为载体
     * 
     * @param activity
     * @param fragment
     * @param tag
     */
    public static void addFragmentToContentView(FragmentActivity activity, Fragment fragment, String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ta = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one, so
        // repeated calls leave a single fragment there, findable later by tag.
        ta.replace(R.id.vw_container, fragment,tag);
        // commit only schedules the transaction, so the fragment is not attached when this method
        // returns.
        ta.commit();
    }

    /**
     * 这里主要是生成一个container，并且在之后可以用于加载fragment
     * 
     * @param activity
     */
    public static void generateContainerForActivity(Activity activity) {
        generateContainerForActivity(activity, R.layout.hms_activity_single_fragment);
    }

    private static void generateContainerForActivity(Activity activity, int layoutRes) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent, then attached by setContentView, which makes the inflated
        // view the activity's whole content.
        View parent = inflater.inflate(layoutRes, null, false);
        activity.setContentView(parent);
    }

    /**
     * 这里主要是生成一个container，并且在之后可以用于加载fragment
     * 
     * @param activity
     */
    public static void generateContainerForToolbarActivity(Activity activity) {
        generateContainerForToolbarActivity(activity, R.layout.hms_activity_single_fragment_with_toolbar);
    }

    /**
     * Accepts any layout, but addFragmentToContentView only works if it contains
     * R.id.vw_container.
     */
    public static void generateContainerForToolbarActivity(Activity activity, int layoutRes) {
        generateContainerForActivity(activity, layoutRes);
    }
}
