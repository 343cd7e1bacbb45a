/*
 * Opens the viewer by creating a PhotoViewPagerFragment and adding it over the Activity's
 * android.R.id.content. The shorter startView overloads fill a PhotoViewOptions and call the
 * options-based one.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Opens the photo viewer over an Activity's content.
 */
public final class PhotoViewPagerManager {

    private PhotoViewPagerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PhotoViewPagerFragment startView(Activity activity, ArrayList<? extends Info> infos,
                                                   PhotoViewOptions options) {
        // Sets up the image loader before any page can display.
        ImageLoaderIniter.INSTANCE.init();
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        // The start page comes from options.defaultPosition. The cast below requires a
        // FragmentActivity; the fragment is added under its TAG.
        fragment.setup(infos, options.defaultPosition, options);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.TAG).commitAllowingStateLoss();
        // The commit runs asynchronously, so listeners set on the returned fragment right away are
        // in place before its view is created.
        return fragment;
    }

    public static PhotoViewPagerFragment startView(Activity activity, ImageView imageView,
                                                   ArrayList<? extends Info> infos, int position, Callback callback) {
        // Opens with no external view.
        return startView(activity, imageView, infos, position, callback, null);
    }

    public static PhotoViewPagerFragment startView(Activity activity, ImageView imageView,
                                                   ArrayList<? extends Info> infos, int position, Callback callback,
                                                   Class<? extends IExternalView> externalView) {
        // Keeps the original image enabled.
        return startView(activity, imageView, infos, position, callback, externalView, false);
    }

    public static PhotoViewPagerFragment startView(Activity activity, ImageView imageView,
                                                   ArrayList<? extends Info> infos, int position, Callback callback,
                                                   Class<? extends IExternalView> externalView, boolean disableOrigin) {
        // position becomes the options' defaultPosition.
        PhotoViewOptions options = new PhotoViewOptions.Builder().imageView(imageView).callback(callback)
                .externalView(externalView).disableOrigin(disableOrigin).defaultPosition(position).build();
        return startView(activity, infos, options);
    }
}
