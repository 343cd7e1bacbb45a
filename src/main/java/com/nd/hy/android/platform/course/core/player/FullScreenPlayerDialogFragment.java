/*
 * Player fragment that only exists in full screen. onCreate marks it full screen and posts the
 * enter event. Leaving full screen means closing the fragment. setFullScreen requests an
 * orientation from the resource type and, when true, sizes the container view and any background
 * view to the screen minus the status bar; false goes straight to finish. finish stops the player,
 * runs the base close sequence (portrait orientation, close event, removal) and then posts the
 * exit full-screen event.
 */
package com.nd.hy.android.platform.course.core.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 全屏的播放器框架
 *
 */
public class FullScreenPlayerDialogFragment extends AbsPlayerDialogFragment {

    public FullScreenPlayerDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FullScreenPlayerDialogFragment newInstance(Bundle args) {
        FullScreenPlayerDialogFragment fragment = new FullScreenPlayerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finish() {
        // Playback is stopped before the base class removes the fragment, and the exit event is
        // posted only after removal has been requested.
        mCoursePlayer.stop();
        super.finish();
        onExitFullScreen();
    }

    @Override
    public void onBackPressed() {
        setFullScreen(false);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag must be true here because the base class's onConfigurationChanged and start
        // both call setFullScreen(mIsFullScreen); with false they would close the player.
        mIsFullScreen = true;
        onEnterFullScreen();
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        // 根据资源类型切换横竖屏切换，横竖屏切换在各个fragment中设置
        if (mPlatformResource.getType() == ResourceType.VIDEO || mPlatformResource.getType() == ResourceType.NDR_VIDEO) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (mPlatformResource.getType() == ResourceType.DOCUMENT || mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (isFullScreen) {
            // Index 0 is taken as width and index 1 as height; e.g. a 1080x1920 screen with a 72
            // px status bar gives a 1080x1848 container.
            int[] screeSize = AndroidUtil.getScreenDimention(getContext());
            int width = screeSize[0];
            int height = screeSize[1];

            // Assumes the weakly held container from createView is still alive; a cleared
            // reference would make get() return null.
            ViewGroup.LayoutParams layoutParams = mContainerWeakRef.get().getLayoutParams();
            {
                layoutParams.width = width;
                layoutParams.height = height - AndroidUtil.getStatusBarHeight(getContext());

                mContainerWeakRef.get().setLayoutParams(layoutParams);
            }

            if (mPlayerBackground != null) {
                ViewGroup.LayoutParams layoutParamsBg = mPlayerBackground.getLayoutParams();
                {
                    // Only the background's height follows the container; its width is left as it
                    // was.
                    layoutParamsBg.height = layoutParams.height;

                    mPlayerBackground.setLayoutParams(layoutParamsBg);
                }
            }
        } else {
            finish();
        }
    }
}
