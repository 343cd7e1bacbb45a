/*
 * A ViewPager that pages through a list of Info items and shows each one as a fragment that the
 * Info itself builds. setup copies the list, creates a FragmentStatePagerAdapter and jumps to the
 * starting page. The setters only store listeners and options in fields; the adapter hands these
 * to each fragment when it creates it, so a setter called after a page exists does not reach that
 * page until it is rebuilt. Pages in memory are tracked by position, added in getItem and removed
 * in destroyItem. Touch handling swallows exceptions thrown by the base ViewPager.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.common.photoviewpager.ability.IDefaultPicAble;
import com.nd.android.sdp.common.photoviewpager.ability.IPlayable;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnImageDecodeErrorListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2;
import com.nd.android.sdp.common.photoviewpager.callback.OnPlayEvent;
import com.nd.android.sdp.common.photoviewpager.callback.OnPreLoadListener;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

class PhotoViewPager extends ViewPager implements IDefaultPicAble {

    private Bundle arguments;
    private ArrayList<Info> infos;
    private int initialPosition;
    private PhotoPagerAdapter adapter;
    private View loadingView;
    private boolean allLoaded;
    private OnFinishListener finishListener;
    private Callback callback;
    private OnClickListener clickListener;
    private OnPreLoadListener preLoadListener;
    private OnPictureLongClickListener pictureLongClickListener;
    private OnPictureLongClickListenerV2 pictureLongClickListenerV2;
    private OnImageDecodeErrorListener decodeErrorListener;
    private IPhotoViewPagerConfiguration configuration;
    private ExtraDownloader extraDownloader;
    private IGetVideoCache videoCache;
    /**
     * Holds the pages the adapter currently has in memory, keyed by adapter position, so
     * getPagerFragment returns null for any page that has not been created or has been destroyed.
     */
    private SparseArray<BasePagerFragment> fragments = new SparseArray<>();
    private OnPlayEvent playEventListener;
    private boolean autoPlay;
    private Bitmap defaultBitmap;

    public PhotoViewPager(Context context) {
        super(context);
        // Both constructors reject any context that is not a FragmentActivity by throwing
        // IllegalArgumentException.
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException();
        }
    }

    public int getInfoCount() {
        return infos == null ? 0 : infos.size();
    }

    @Nullable
    public Info getInfo(int position) {
        // Returns null only before setup; after that, a position outside the list throws from
        // ArrayList.get.
        return infos == null ? null : infos.get(position);
    }

    public void setup(FragmentManager fm, ArrayList<Info> infos, Bundle arguments, int position) {
        // Copies the caller's list, so addInfos and removeInfo change only this pager's own list
        // and the caller's list is left as it was.
        this.infos = new ArrayList<>(infos);
        this.arguments = arguments;
        initialPosition = position;
        adapter = new PhotoPagerAdapter(fm);
        setAdapter(adapter);
        // Runs after setAdapter so the pager has a page count to move within; the position should
        // lie inside the list.
        setCurrentItem(position);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setVideoCache(IGetVideoCache videoCache) {
        this.videoCache = videoCache;
    }

    public void setConfiguration(IPhotoViewPagerConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setDecodeErrorListener(OnImageDecodeErrorListener decodeErrorListener) {
        this.decodeErrorListener = decodeErrorListener;
    }

    public void setPictureLongClickListener(OnPictureLongClickListener pictureLongClickListener) {
        this.pictureLongClickListener = pictureLongClickListener;
    }

    public void setPictureLongClickListenerV2(OnPictureLongClickListenerV2 pictureLongClickListenerV2) {
        this.pictureLongClickListenerV2 = pictureLongClickListenerV2;
    }

    public void setPlayEventListener(OnPlayEvent playEventListener) {
        this.playEventListener = playEventListener;
    }

    public void setPreLoadListener(OnPreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    public void setExtraDownloader(ExtraDownloader extraDownloader) {
        this.extraDownloader = extraDownloader;
    }

    public void addInfos(List<? extends Info> infos) {
        // A call before setup has no list or adapter to update, so it is dropped without any
        // error.
        if (this.infos != null && adapter != null) {
            this.infos.addAll(infos);
            // Because getItemPosition returns POSITION_NONE, this call rebuilds every page that is
            // in memory, and the new pages receive the current listener and option fields.
            adapter.notifyDataSetChanged();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void markAllLoaded() {
        // Only fragments created after this call see the flag; pages already built keep their old
        // value until they are rebuilt.
        allLoaded = true;
    }

    public void removeInfo(int position) {
        if (infos != null) {
            // Removes by index. The rebuild that follows refills the fragments map, so its keys
            // match the shifted positions again.
            infos.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    public BasePagerFragment getPagerFragment(int position) {
        return fragments.get(position);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The base class can throw while reading pointer data; such an event is treated as not
            // intercepted, and the pager keeps running instead of crashing.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Any failure is printed and reported as unhandled, returning false.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removes the map entry for the destroyed page so that getPagerFragment cannot return
            // a fragment that has left the pager.
            fragments.remove(position);
        }

        @Override
        public int getCount() {
            // Reads the list directly; this is sound because the adapter is only created in setup,
            // after infos has been set.
            return infos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment, and that fragment takes a snapshot of the pager's
            // fields as they are at this moment.
            BasePagerFragment fragment = infos.get(position).getFragment(arguments, extraDownloader, videoCache);

            fragments.put(position, fragment);
            fragment.setLoadingView(loadingView);
            fragment.setAllLoaded(allLoaded);
            fragment.setOnFinishListener(finishListener);
            fragment.setCallback(callback);
            fragment.setOnClickListener(clickListener);
            fragment.setOnPictureLongClickListener(pictureLongClickListener);
            fragment.setOnPictureLongClickListenerV2(pictureLongClickListenerV2);
            fragment.setConfiguration(configuration);
            fragment.setOnPreLoadListener(preLoadListener);
            fragment.setOnImageDecodeErrorListener(decodeErrorListener);
            fragment.setAutoPlay(autoPlay);
            // only the page opened first is marked, once
            if (position == initialPosition) {
                fragment.markAsInitial();
                // Clearing the position stops a page from being marked again when it is rebuilt.
                // For example, after setup with position 3, getItem(3) marks page 3 and sets the
                // value to -1, so a later getItem(3) after swiping away and back does not match.
                initialPosition = -1;
            }
            // The default bitmap only reaches fragments created after it was set, and only
            // fragments that support it.
            if (fragment instanceof IDefaultPicAble && defaultBitmap != null) {
                ((IDefaultPicAble) fragment).setDefaultBitmap(defaultBitmap);
            }
            if (fragment instanceof IPlayable) {
                ((IPlayable) fragment).setOnPlayEvent(playEventListener);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that no page keeps its place, so notifyDataSetChanged destroys and
            // recreates every page in memory instead of reusing stale fragments after an insert or
            // a removal.
            return POSITION_NONE;
        }

    }

    @Override
    public void setDefaultBitmap(Bitmap bitmap) {
        // Only stores the bitmap; getItem passes it on to pages created from now on.
        defaultBitmap = bitmap;
    }
}
