/*
 * Full-screen image pager started with an intent: "img_list" feeds a PagerAdapter that builds one
 * ImageView per page, and "index" picks the first page shown. Images load only through an already
 * initialised ImageLoader, and tapping any image closes the activity.
 */
package com.nd.smartcan.webview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows the images of a web page full screen, one per page, starting at extra "index" of the
 * extra "img_list" (image URLs).
 */
public class ImageViewerActivity extends Activity {

    public ImageViewerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the intent carries no list; getCount then reports zero pages and no
        // item is ever built.
        final ArrayList<String> images = getIntent().getStringArrayListExtra("img_list");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xff000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so this check and destroyItem's
                // cast rely on instantiateItem returning the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // If the loader was never initialised, the page stays blank rather than failing;
                // images is non-null here because positions are only requested below a non-zero
                // count.
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().displayImage(images.get(position), imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after setAdapter, since the pager needs the adapter's count to place the position;
        // without an "index" extra the first image shows.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        setContentView(pager);
    }
}
