/*
 * Activity that fills the screen with a PhotoViewPager built from a list of urls and a start
 * position carried in its intent extras, and closes on a single tap on a picture. startPhotoViewer
 * packs those two extras and launches it.
 */
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen viewer of pictures given by url; a tap closes it.
 */
public class PhotoViewPagerActivity extends Activity {
    public static final String EXTRA_URLS = "photo_urls";
    public static final String EXTRA_POSITION = "photo_position";

    public PhotoViewPagerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startPhotoViewer(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POSITION, position);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as an application or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoViewPager pager = new PhotoViewPager(this);
        setContentView(pager);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        // A missing url extra becomes an empty list and a missing position becomes 0, so the pager
        // shows no pages instead of failing.
        pager.init(urls == null ? new ArrayList<String>() : urls, getIntent().getIntExtra(EXTRA_POSITION, 0));
        // Pages read this listener when they are built, so it reaches only the pages built after
        // this call.
        pager.setOnPhotoViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
