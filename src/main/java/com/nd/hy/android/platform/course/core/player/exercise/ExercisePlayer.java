/*
 * Shows an exercise screen in the course player area by creating a Fragment from a class stored in
 * the course's extra data under BK_EXERCISE_CLASS. open builds that fragment, passes it the
 * resource provider and puts it in the player view's container. start removes any fragment still
 * attached, hides the cover view, forces portrait and leaves full screen. stop removes the
 * fragment found by the static TAG, so every instance acts on the fragment most recently added by
 * any of them.
 */
package com.nd.hy.android.platform.course.core.player.exercise;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;

public class ExercisePlayer extends AbsPlayer {
    /**
     * Key in the course info's extra data map; its value must be a Class of a Fragment subclass
     * with an accessible no-argument constructor.
     */
    public static final String BK_EXERCISE_CLASS = "bk_exercise_class";
    /**
     * Simple class name of the fragment last added by open; it is static, so all instances share
     * it, and stop looks the fragment up by it.
     */
    public static String TAG;

    /**
     * 构造
     *
     * @param container 容器
     * @param player    播放器
     */
    public ExercisePlayer(ICoursePlayerContainer container, CoursePlayer player) {
        super(container, player);
    }

    @Override
    public void open(ResourceProvider resourceProvider) {
        // The cast expects the map value to be a Class; a value of any other type throws
        // ClassCastException here, outside the try blocks.
        Class<?> clazz = (Class<?>) resourceProvider.getPlatformCourseInfo().getExData().get(BK_EXERCISE_CLASS);
        if (clazz == null) {
            Ln.e("未配置练习准备页！");
            return;
        }

        Fragment fragment = null;

        try {
            // newInstance needs an accessible no-argument constructor; if it fails, the stack
            // trace is printed, fragment stays null and the check below returns.
            fragment = (Fragment) clazz.newInstance();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (fragment == null) {
            Ln.e("Exercise Fragment Create Fail! " + clazz.getName());
            return;
        }

        try {
            Bundle arguments = new Bundle();
            // The fragment reads the provider back under "exercise_provider"; it fits in the
            // Bundle because ResourceProvider implements Serializable.
            arguments.putSerializable("exercise_provider", resourceProvider);
            fragment.setArguments(arguments);

            TAG = fragment.getClass().getSimpleName();
            FragmentTransaction transaction = mDelegate.getSupportFragmentManager().beginTransaction();
            // replace swaps out whatever fragment sits in the container whose id is the player
            // view's id.
            transaction.replace(mCoursePlayer.getId(), fragment, TAG);
            // commitAllowingStateLoss lets the change go through even after the activity has saved
            // its state, where commit would throw.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void setArguments(Bundle arguments) {

    }

    @Override
    public void start() {
        // Any exercise fragment still attached is removed before the player switches to portrait,
        // non-full-screen mode.
        stop();
        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }
        mDelegate.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mDelegate.setFullScreen(false);
    }

    @Override
    public void stop() {
        try {
            // Nothing attached under the stored tag means there is nothing to remove.
            Fragment fragment = mDelegate.getSupportFragmentManager().findFragmentByTag(TAG);
            if (fragment == null) {
                return;
            }
            FragmentTransaction transaction = mDelegate.getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
