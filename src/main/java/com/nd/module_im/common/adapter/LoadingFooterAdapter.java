/*
 * Wraps another RecyclerView adapter and adds a single footer row while a page loads. The
 * constructor intercepts the base adapter's threshold callback. That callback shows the footer and
 * forwards to the listener the caller set, then ignores further threshold hits until `hideLoading`
 * clears `mLoading`. `mLoading` and the footer count only change together, in `showLoading` and
 * `hideLoading`.
 */
package com.nd.module_im.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import me.henrytao.recyclerview.EndlessAdapter;

/**
 * An endless adapter that shows a loading row at the end while the next page is being fetched;
 * hideLoading takes the row away once the page (or its failure) is in.
 */
public class LoadingFooterAdapter extends EndlessAdapter {

    private boolean mLoading;
    private OnEndlessListener mListener;

    public LoadingFooterAdapter(RecyclerView.Adapter baseAdapter) {
        // Header and footer counts start at zero, so the list first shows only the base rows.
        super(baseAdapter, 0, 0);
        // Registers on `super` directly, because this class's override only stores the caller's
        // listener. This internal listener is the one the base class calls.
        super.setOnEndlessListener(new OnEndlessListener() {
            @Override
            public void onReachThreshold() {
                // Without the `mLoading` check, every scroll past the threshold during a fetch
                // would request the same page again. With no listener set, no footer is shown.
                if (mLoading || mListener == null) {
                    return;
                }
                // The footer is shown before the listener runs. A listener that finishes at once
                // and calls `hideLoading` therefore leaves the footer hidden, not stuck.
                showLoading();
                mListener.onReachThreshold();
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setOnEndlessListener(OnEndlessListener listener) {
        mListener = listener;
    }

    public void showLoading() {
        // Repeated calls are harmless, because the footer count only changes when the state
        // actually switches.
        if (!mLoading) {
            mLoading = true;
            setFooterCount(1);
        }
    }

    public void hideLoading() {
        if (mLoading) {
            mLoading = false;
            setFooterCount(0);
        }
    }

    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new FooterHolder(inflater.inflate(R.layout.im_chat_item_loading_footer, parent, false));
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
