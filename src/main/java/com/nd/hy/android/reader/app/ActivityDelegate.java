/*
 * Lets the reader reach the FragmentActivity held by AppDelegate: closing it, handing out its
 * Context and support FragmentManager, and reading or requesting landscape orientation as full
 * screen. Each activity access goes through appDelegate.get() inside a try block that discards
 * every exception, so when get() yields null or throws, the getters return null or false and
 * setFullScreen does nothing.
 */
package com.nd.hy.android.reader.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.reader.AppDelegate;
import com.nd.hy.android.reader.ReaderPlayer;

public class ActivityDelegate extends AppDelegate<FragmentActivity> {

    public ActivityDelegate(FragmentActivity application) {
        super(application);
    }

    @Override
    public void finish(ReaderPlayer readerPlayer) {
        // The base finish runs first and sits outside the try, so an exception there stops the
        // activity from being finished, while a failure in the activity's own finish is swallowed.
        super.finish(readerPlayer);
        try {
            appDelegate.get().finish();
        }catch(Exception e){

        }
    }

    public Context getContext(){
        Context context=null;
        try{
            context=appDelegate.get();
        }catch(Exception e){

        }
        return context;
    }

    @Override
    public FragmentManager getFragmentManager() {
        FragmentManager fm=null;
        try {
           fm= this.appDelegate.get().getSupportFragmentManager();
        } catch (Exception e) {

        }
        return fm;
    }

    public boolean isFullScreen(){
        boolean isFullScreen=false;
        try {
           // Full screen means landscape in the current configuration, so portrait and undefined
           // orientations both report false.
           isFullScreen=  (this.appDelegate.get().getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE);
        }catch(Exception e){

        }
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen){
        try {
            if(fullScreen){
                appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else{
                appDelegate.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }catch (Exception e){

        }
    }
}
