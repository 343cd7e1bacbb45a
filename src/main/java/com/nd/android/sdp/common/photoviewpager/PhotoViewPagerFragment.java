/*
 * Hosts the viewer as a fragment laid over the Activity. onCreateView builds a full-screen
 * PhotoViewPager under the inflated FrameLayout's other children. onViewCreated hands the pager
 * the options, listeners, default bitmap and page-change listeners, then the info list and start
 * position, and finally adds the optional external view on top. setup must run before the view is
 * created. Listener setters store the value and also pass it on when the pager already exists, so
 * they work before or after creation; a tap on a page goes to the picture click listener if set,
 * otherwise it closes the viewer.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnCompleteCallback;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnImageDecodeErrorListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnPlayEvent;
import com.nd.android.sdp.common.photoviewpager.callback.OnPreLoadListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo viewer laid over the calling Activity: a pager of pictures/videos, an optional
 * external view on top; a tap on a page closes it.
 */
public class PhotoViewPagerFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "PhotoViewPagerFragment";

    /**
     * Starts empty, so the viewer can open when setup gets null infos.
     */
    private ArrayList<Info> infos = new ArrayList<Info>();
    private int position;
    /**
     * Default options keep onViewCreated from failing when setup was never called.
     */
    private PhotoViewOptions options = new PhotoViewOptions();
    private PhotoViewPager viewPager;
    private OnViewCreatedListener viewCreatedListener;
    private OnFinishListener finishListener;
    private View.OnClickListener pictureClickListener;
    private OnCompleteCallback videoCompleteCallback;
    private OnPreLoadListener preLoadListener;
    private OnImageDecodeErrorListener decodeErrorListener;
    /**
     * Kept so listeners added before the view exists are attached in onViewCreated.
     */
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();
    /**
     * 0 means no default bitmap.
     */
    private int defaultRes;

    public PhotoViewPagerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void setup(ArrayList<? extends Info> infos, int position, PhotoViewOptions options) {
        if (infos != null) {
            // Copied, so later changes to the caller's list do not reach the viewer; null keeps
            // the current list.
            this.infos = new ArrayList<Info>(infos);
        }
        this.position = position;
        this.options = options;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.photo_viewpager_fragment, container, false);
        viewPager = new PhotoViewPager(getActivity());
        viewPager.setId(R.id.photo_viewpager_pager);
        // Index 0 puts the pager beneath the layout's own children and the external view added
        // later.
        root.addView(viewPager, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setCallback(options.callback);
        viewPager.setClickListener(this);
        viewPager.setExtraDownloader(options.extraDownloader);
        viewPager.setPictureLongClickListener(options.pictureLongClickListener);
        viewPager.setPreLoadListener(preLoadListener);
        viewPager.setDecodeErrorListener(decodeErrorListener);
        // The wrapper reads videoCompleteCallback when the event fires, so the callback may be set
        // after creation.
        viewPager.setPlayEventListener(new OnPlayEvent() {
            @Override
            public void onComplete() {
                if (videoCompleteCallback != null) {
                    videoCompleteCallback.onComplete();
                }
            }
        });
        if (defaultRes != 0) {
            // Read only here, so setDefaultRes must come before the view is created.
            viewPager.setDefaultBitmap(BitmapFactory.decodeResource(getResources(), defaultRes));
        }
        // Listeners added earlier are attached now; later ones are attached directly by
        // addOnPageChangeListener.
        for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
            viewPager.addOnPageChangeListener(listener);
        }
        viewPager.setup(getChildFragmentManager(), infos, options.externalViewArg, position);
        if (options.externalView != null) {
            try {
                IExternalView externalView = options.externalView.newInstance();
                // An empty Bundle stands in for a missing argument. Any failure, from newInstance
                // or from getView, is printed and the viewer stays open without the overlay.
                Bundle args = options.externalViewArg == null ? new Bundle() : options.externalViewArg;
                ((ViewGroup) view).addView(externalView.getView(getActivity(), this, args));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called last, once the pager and the overlay are in place.
        if (viewCreatedListener != null) {
            viewCreatedListener.onViewCreated(view);
        }
    }

    @Override
    public void onClick(View v) {
        // A set picture click listener replaces the default close-on-tap.
        if (pictureClickListener != null) {
            pictureClickListener.onClick(v);
        } else {
            exit();
        }
    }

    public int getCurrentPosition() {
        // Before the pager exists, this is the start position from setup.
        return viewPager == null ? position : viewPager.getCurrentItem();
    }

    public Info getCurrentInfo() {
        // Null until the view has been created.
        return viewPager == null ? null : viewPager.getInfo(getCurrentPosition());
    }

    public void exit() {
        // Uses commitAllowingStateLoss, so exiting also works after the Activity saved its state.
        // When the fragment has no manager, only the finish listener is notified.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    /** Closes the viewer at once (there is no closing animation here either). */
    public void exitWithoutAnim() {
        // Does the same as exit.
        exit();
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        viewCreatedListener = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    public void setOnPictureClickListener(View.OnClickListener listener) {
        pictureClickListener = listener;
    }

    public void setOnPreLoadListener(OnPreLoadListener listener) {
        preLoadListener = listener;
        // Passed on at once when the pager already exists; otherwise onViewCreated applies it.
        if (viewPager != null) {
            viewPager.setPreLoadListener(listener);
        }
    }

    public void setOnImageDecodeErrorListener(OnImageDecodeErrorListener listener) {
        decodeErrorListener = listener;
        if (viewPager != null) {
            viewPager.setDecodeErrorListener(listener);
        }
    }

    public void setOnVideoCompleteCallback(OnCompleteCallback callback) {
        videoCompleteCallback = callback;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Returns this for chaining.
     */
    public PhotoViewPagerFragment setDefaultRes(int res) {
        defaultRes = res;
        return this;
    }
}
