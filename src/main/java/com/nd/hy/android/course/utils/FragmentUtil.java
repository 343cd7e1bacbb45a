/*
 * Sets up single-fragment activities. One helper makes a full-screen FrameLayout with id
 * ele_vw_container the content view, and another inflates a prepared layout instead.
 * addFragmentToContentView places a fragment into the ele_vw_container container, or reveals it if
 * it is already added. The container must exist in the content view before a fragment is added to
 * it.
 */
package com.nd.hy.android.course.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.course.R;

public class FragmentUtil {

    private FragmentUtil() {

    }

    public static void addFragmentToContentView(FragmentActivity activity, Fragment fragment, String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment already added is only shown, which undoes an earlier hide, instead of being
        // added twice.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.ele_vw_container, fragment, tag);
        }else{
            fragmentTransaction.show(fragment);
        }
        // commit() throws IllegalStateException if the activity has already saved its state.
        fragmentTransaction.commit();
    }

    public static void generateContainerForActivity(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // This id is the container that addFragmentToContentView adds fragments into.
        container.setId(R.id.ele_vw_container);
        activity.setContentView(container);
    }

    public static void generateContainerForToolbarActivity(Activity activity) {
        LayoutInflater factory = activity.getLayoutInflater();
        View contentView = factory.inflate(R.layout.course_activity_single_fragment, null, false);
        activity.setContentView(contentView);
    }
}
