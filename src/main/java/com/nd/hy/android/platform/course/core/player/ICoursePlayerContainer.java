/*
 * The screen that hosts a course player. It lets player code start or stop it, switch full screen,
 * handle back and close it without depending on the concrete host.
 */
package com.nd.hy.android.platform.course.core.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/** The page or dialog that hosts a course player. */
public interface ICoursePlayerContainer {

    void start(Bundle args);

    void stop();

    Activity getActivity();

    FragmentManager getSupportFragmentManager();

    boolean isFullScreen();

    void setFullScreen(boolean fullScreen);

    void onBackPressed();

    void finish();

    void finishSilence();
}
