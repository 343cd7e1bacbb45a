/*
 * Temporarily replaces a target view with a loading panel that shows a progress bar and a message.
 * The first loading() or recovery() inflates the panel once and adds it to the target's parent
 * with the target's layout params. If the target has no ViewGroup parent at that moment, both
 * calls do nothing and the next call tries again. loading() posts the swap to the target's queue,
 * and recovery() swaps back at once, sharing pendingLoading so a queued swap can be cancelled.
 */
package com.nd.hy.android.commons.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 主动加载
 *
 */
public class ActiveLoader {
    private View loader;
    private LoaderHolder holder;
    /**
     * Set only after the panel has been added. It guards every later use of loader and holder.
     */
    boolean hasInit = false;
    private final View target;
    private Runnable pendingLoading;

    public ActiveLoader(View target) {
        this.target = target;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void preLoad() {
        if (hasInit) {
            return;
        }

        ViewParent viewParent = target.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewParent;
            loader = LayoutInflater.from(target.getContext()).inflate(R.layout.widget_active_loader, null);
            holder = new LoaderHolder(loader);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            // addView with params appends the panel as the parent's last child rather than at the
            // target's position.
            parent.addView(loader, lp);

            hasInit = true;
        }
    }

    public void loading() {
        loading("加载中，请稍候");
    }

    public void loading(final CharSequence message) {
        preLoad();
        if (hasInit) {
            // A newer loading() call replaces one that is still queued, so only the latest message
            // is shown.
            if (pendingLoading != null) {
                target.removeCallbacks(pendingLoading);
            }
            pendingLoading = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // The height is read when the runnable runs, so the panel is at least as tall
                    // as the target was just before the target is hidden.
                    loader.setMinimumHeight(target.getHeight());
                    target.setVisibility(View.GONE);
                    loader.setVisibility(View.VISIBLE);
                    holder.message.setText(message);
                }
            };
            target.post(pendingLoading);
        }
    }

    /**
     * This runs immediately. A loading() that was posted earlier but has not run yet is cancelled.
     */
    public void recovery() {
        preLoad();
        if (hasInit) {
            if (pendingLoading != null) {
                target.removeCallbacks(pendingLoading);
                // Clearing the reference lets a later loading() skip the removeCallbacks call.
                pendingLoading = null;
            }
            loader.setVisibility(View.GONE);
            target.setVisibility(View.VISIBLE);
        }
    }

    private static class LoaderHolder {
        private TextView message;
        private ProgressBar progressBar;

        public LoaderHolder(View loader) {
            this.message = (TextView) loader.findViewById(R.id.tv_loader_message);
            this.progressBar = (ProgressBar) loader.findViewById(R.id.pb_loader_progress);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
