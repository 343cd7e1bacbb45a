/*
 * Full-size layout that holds a ViewPager of zoomable PhotoViews, with delete and save buttons in
 * its bottom-right corner. init copies the url list and installs an adapter that builds one
 * PhotoView per page and loads its url through ImageLoader. The tap and long-click listeners are
 * read when each page is built, so pages already built keep the listeners that were set then.
 * Delete hands the current url to OnDeleteListener, and removePictureFromView drops a url and
 * rebuilds the pages. Save copies the current picture's file into the public Pictures folder and
 * shows a toast with the result.
 */
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.content.Context;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.R;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages of zoomable pictures given by url, with optional delete and save buttons.
 */
public class PhotoViewPager extends FrameLayout {
    private final ViewPager mPager;
    private final Button mBtnDelete;
    private final Button mBtnSave;
    /**
     * The pager's own copy of the urls, indexed by page position; init clears and refills it, and
     * removePictureFromView shrinks it.
     */
    private final ArrayList<String> mUrls = new ArrayList<String>();
    private OnDeleteListener mOnDeleteListener;
    private PhotoViewAttacher.OnViewTapListener mOnViewTapListener;
    private View.OnLongClickListener mOnLongClickListener;

    /**
     * Receives the url of the page being shown when delete is pressed; the picture stays in the
     * pager until removePictureFromView is called.
     */
    public interface OnDeleteListener {
        void onDelete(String url);
    }

    public PhotoViewPager(Context context) {
        this(context, null);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout buttons = new LinearLayout(context);
        mBtnDelete = new Button(context);
        mBtnDelete.setText(R.string.imcommon_delete);
        mBtnSave = new Button(context);
        mBtnSave.setText(R.string.imcommon_save);
        buttons.addView(mBtnDelete);
        buttons.addView(mBtnSave);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        // Delete starts hidden and save starts visible until the setters change them.
        mBtnDelete.setVisibility(GONE);
        mBtnDelete.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Checking for an empty list keeps get() from running when there are no pages.
                if (mOnDeleteListener != null && !mUrls.isEmpty()) {
                    mOnDeleteListener.onDelete(mUrls.get(mPager.getCurrentItem()));
                }
            }
        });
        mBtnSave.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                saveCurrentPhoto();
            }
        });
    }

    public void init(List<String> urls, int position) {
        mUrls.clear();
        // Copies the caller's list, so later changes to that list do not reach the pager.
        mUrls.addAll(urls);
        mPager.setAdapter(new PagerAdapter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                // The listeners current at this moment are attached, which may be null if none has
                // been set yet.
                photoView.setOnViewTapListener(mOnViewTapListener);
                photoView.setOnLongClickListener(mOnLongClickListener);
                ImageLoader.getInstance().displayImage(mUrls.get(position), photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // instantiateItem returns the view itself, so the object given here is the page
                // view to remove, and isViewFromObject matches it by identity.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every page be rebuilt after notifyDataSetChanged, so the
                // page of a removed url disappears and the remaining pages move to their new
                // positions.
                return POSITION_NONE;
            }
        });
        mPager.setCurrentItem(position);
    }

    public PagerAdapter getAdapter() {
        return mPager.getAdapter();
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Forwards to the inner pager, where this setter replaces any listener set earlier instead
        // of adding another.
        mPager.setOnPageChangeListener(listener);
    }

    public void setBtnDeleteVisibility(boolean visible) {
        mBtnDelete.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtnSaveVisibility(boolean visible) {
        mBtnSave.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnDeleteClickListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    public void setOnPhotoViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    public void setOnPhotoLongClickListener(View.OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    public void removePictureFromView(String url) {
        // remove drops only the first equal url; the adapter is refreshed only when something was
        // removed and init has already installed it.
        if (mUrls.remove(url) && mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Copies the cached file of the current picture into the public Pictures folder.
     */
    public void saveCurrentPhoto() {
        if (mUrls.isEmpty()) {
            return;
        }
        String url = mUrls.get(mPager.getCurrentItem());
        // A url starting with "/" is taken as a local path; any other url is looked up in
        // ImageLoader's disk cache, which gives null or a missing file when the picture isn't
        // cached.
        File cached = url.startsWith("/") ? new File(url) : ImageLoader.getInstance().getDiskCache().get(url);
        boolean saved = false;
        if (cached != null && cached.exists()) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The extension comes from the file's GIF header, not from the url; everything that is
            // not a GIF is saved as .jpg.
            String ext = Utils.isGifFile(cached.getAbsolutePath()) ? ".gif" : ".jpg";
            // The file is named by the current time in milliseconds plus the chosen extension.
            File dest = new File(dir, System.currentTimeMillis() + ext);
            Utils.copyfile(cached, dest, true);
            // copyfile reports nothing, so success is judged by whether the target now exists.
            saved = dest.exists();
        }
        Toast.makeText(getContext(), saved ? R.string.imcommon_save_success : R.string.imcommon_save_fail,
                Toast.LENGTH_SHORT).show();
    }
}
