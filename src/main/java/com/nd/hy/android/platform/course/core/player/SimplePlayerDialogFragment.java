/*
 * Inline player that switches between an embedded size (mMinWidth by mMinHeight) and full screen.
 * setFullScreen resizes the container and any background view, requests an orientation per
 * resource type, and posts the enter or exit event. Back first leaves full screen and only stops
 * and closes on a second press. start can force full screen once when the auto-full-screen flag
 * has been restored as true.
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
 * 简单播放器Fragment:支持全屏、竖屏
 *
 */
public class SimplePlayerDialogFragment extends AbsPlayerDialogFragment {

    public SimplePlayerDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 改变屏幕方向
     *
     * @param isFullScreen true-全屏；false-竖屏；
     */
    private void changeOrientation(boolean isFullScreen) {
        // 根据资源类型切换横竖屏切换，横竖屏切换在各个fragment中设置
        if (mPlatformResource.getType() == ResourceType.VIDEO || mPlatformResource.getType() == ResourceType.NDR_VIDEO) {
            // Videos rotate with the sensor in landscape when full screen and are locked to
            // portrait when embedded.
            getActivity().setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mPlatformResource.getType() == ResourceType.DOCUMENT || mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {
            if (isFullScreen) {
                // Documents in full screen may rotate freely with the sensor; embedded they are
                // locked to portrait.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
            // Unknown resource types are always locked to portrait, whatever isFullScreen is.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static SimplePlayerDialogFragment newInstance(Bundle args) {
        SimplePlayerDialogFragment fragment = new SimplePlayerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // From full screen, back only shrinks the player back to its embedded size; from embedded,
        // it stops playback and closes.
        if (isFullScreen()) {
            setFullScreen(false);
        } else {
            stop();
            finish();
        }
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;

        // The same LayoutParams object is resized and then reused below to size the background, so
        // both views always end up with equal heights.
        ViewGroup.LayoutParams layoutParams = mContainerWeakRef.get().getLayoutParams();
        // Entering requests the orientation before resizing, while exiting resizes first and
        // requests the orientation afterwards. Example: entering on a 1080x1920 screen with a 72
        // px status bar gives 1080x1848; exiting with minimums of 1080x608 restores 1080x608.
        if (mIsFullScreen) {
            changeOrientation(isFullScreen);
            int[] screeSize = AndroidUtil.getScreenDimention(getContext());
            int width = screeSize[0];
            int height = screeSize[1];

            layoutParams.width = width;
            layoutParams.height = height - AndroidUtil.getStatusBarHeight(getContext());
            mContainerWeakRef.get().setLayoutParams(layoutParams);
        } else {
            layoutParams.width = mMinWidth;
            layoutParams.height = mMinHeight;
            mContainerWeakRef.get().setLayoutParams(layoutParams);
            changeOrientation(isFullScreen);
        }

        if (mPlayerBackground != null) {
            ViewGroup.LayoutParams layoutParamsBg = mPlayerBackground.getLayoutParams();
            {
                layoutParamsBg.height = layoutParams.height;

                mPlayerBackground.setLayoutParams(layoutParamsBg);
            }
        }

        // The event is posted after the layout change on both paths, so listeners see the new
        // size.
        if (mIsFullScreen) {
            onEnterFullScreen();
        } else {
            onExitFullScreen();
        }
    }

    @Override
    public void start(Bundle args) {
        super.start(args);

        // The flag is cleared after the first use so later setFullScreen calls are not forced back
        // to full screen; a later start with a Bundle holding autoFullScreen true reloads it.
        if (mIsAutoFullScreen) {
            setFullScreen(true);
            mIsAutoFullScreen = false;
        }
    }
}
