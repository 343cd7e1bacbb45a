/*
 * Full-screen pager over an ImageConfig taken from the launch Intent. onCreate copies the images
 * not yet DELETED into mShown. That list backs the pager adapter, the "n/m" label and deletion.
 * Deleting removes the image from mShown and marks the same Image object DELETED in mConfig. The
 * finish override puts mConfig in the result whenever it is present, so the caller gets the whole
 * list with its marks whether the user leaves or the last image is deleted.
 */
package com.nd.hy.android.image.viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the images of an {@link ImageConfig}; when deletable, the shown image can be
 * deleted. The result (RESULT_OK, request code {@link #REQUEST_CODE}) carries the config back with
 * the deleted images marked; read it with {@link #getImageData(Intent)}.
 */
public class ImageViewerActivity extends Activity {

    /**
     * Both launch methods pass this to startActivityForResult; compare against it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 8192;
    private static final String EXTRA_IMAGE_CONFIG = "image_config";

    private ImageConfig mConfig;
    private final List<ImageConfig.Image> mShown = new ArrayList<>();
    private ViewPager mViewPager;
    private TextView mTvIndex;

    public ImageViewerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Activity activity, ImageConfig config) {
        activity.startActivityForResult(new Intent(activity, ImageViewerActivity.class)
                .putExtra(EXTRA_IMAGE_CONFIG, config), REQUEST_CODE);
    }

    /**
     * The result comes back to this fragment's onActivityResult, not to its activity's handler.
     */
    public static void launch(Fragment fragment, ImageConfig config) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageViewerActivity.class)
                .putExtra(EXTRA_IMAGE_CONFIG, config), REQUEST_CODE);
    }

    /**
     * Returns null for a null Intent or one without the extra; the config arrives deserialized, so
     * its Image objects are not the ones passed to launch.
     */
    public static ImageConfig getImageData(Intent data) {
        return data == null ? null : (ImageConfig) data.getSerializableExtra(EXTRA_IMAGE_CONFIG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a config there is nothing to show, and finish then sets no result because
        // mConfig is null.
        mConfig = getImageData(getIntent());
        if (mConfig == null) {
            finish();
            return;
        }
        // Images already marked DELETED are skipped, so a config returned earlier can be launched
        // again and shows only the remaining images.
        for (ImageConfig.Image image : mConfig.getImages()) {
            if (image.getImageState() != ImageConfig.ImageState.DELETED) {
                mShown.add(image);
            }
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        root.addView(mViewPager);
        mTvIndex = new TextView(this);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setPadding(24, 24, 24, 24);
        root.addView(mTvIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (mConfig.isDeletable()) {
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            delete.setPadding(24, 24, 24, 24);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        setContentView(root);
        // Turns the 1-based index into a pager position and clamps it: with 3 images, index 5
        // gives min(2, 4) = 2 and index 0 gives max(0, -1) = 0; with no images the position is 0.
        mViewPager.setCurrentItem(Math.max(0, Math.min(mShown.size() - 1, mConfig.getCurrentIndex() - 1)));
        // Sets the first label directly, since the page listener does not fire when setCurrentItem
        // leaves the pager on page 0.
        showIndex();
    }

    private void showIndex() {
        // Empty when no image is left, otherwise the 1-based page over the count, e.g. "2/5".
        mTvIndex.setText(mShown.isEmpty() ? "" : (mViewPager.getCurrentItem() + 1) + "/" + mShown.size());
    }

    /**
     * The removed object is the same Image held in mConfig's list, so marking it DELETED is what
     * the result reports; deleting the only image left ends the activity.
     */
    private void deleteCurrent() {
        if (mShown.isEmpty()) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        mShown.remove(position).setImageState(ImageConfig.ImageState.DELETED);
        if (mShown.isEmpty()) {
            finish();
            return;
        }
        // A fresh adapter makes the pager rebuild its pages from the shorter list, because this
        // adapter does not override getItemPosition; after deleting page 4 of 5 (0-based), min(4,
        // 3) = 3 selects the new last page.
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.setCurrentItem(Math.min(position, mShown.size() - 1));
        showIndex();
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that it is delivered; every path that ends the
        // activity through finish, including deleting the last image, returns the marked config.
        if (mConfig != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_CONFIG, mConfig));
        }
        super.finish();
    }

    /**
     * Makes one ImageView per page from mShown, and uses the view itself as the page key, which is
     * why isViewFromObject compares identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageViewerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide binds the load to this activity's lifecycle, so pending loads stop when the
            // activity is destroyed.
            Glide.with(ImageViewerActivity.this).load(mShown.get(position).getUrl()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
