/*
 * Switches an Activity's window between full-screen and normal display, and hides or shows the
 * navigation bar through the decor view's system UI visibility flags. The window flags and the
 * system UI flags are set separately, so an immersive screen needs both setFullScreenMode(true)
 * and hideNavigation, and undoing it needs setFullScreenMode(false) and showNavigation.
 */
package com.nd.sdp.ele.android.video.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

public class FullScreenTool {

    public FullScreenTool() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only makes the constructor
        // reference Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void hideNavigation(Activity activity){

        if (null == activity) {
            return;
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            return;
        }

        // setSystemUiVisibility replaces the whole flag set, so any other system UI flags set
        // earlier on the decor view are cleared here.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive mode is available from KitKat on
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    public static void setFullScreenMode(Activity activity, boolean fullScreen){
        if (null == activity) {
            return;
        }

        if (fullScreen) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen decorations; the else branch removes both.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else{
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static void showNavigation(Activity activity){
        if(null == activity){
            return;
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            return;
        }

        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag, including the immersive flag
        // set by hideNavigation.
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
 }
