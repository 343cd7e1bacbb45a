// Stand-in for henrytao recyclerview (me.henrytao.recyclerview, not on Maven Central): only what the code calls.
package me.henrytao.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * A BaseAdapter that tells its listener when a bound row is within the threshold of the end, while
 * enabled; the listener then loads the next page.
 */
public abstract class EndlessAdapter extends BaseAdapter {

    public interface OnEndlessListener {
        void onReachThreshold();
    }

    private boolean mEndlessEnabled = true;
    private int mEndlessThreshold = 1;
    private OnEndlessListener mOnEndlessListener;
    private boolean mWaitingForNext;

    public EndlessAdapter(RecyclerView.Adapter baseAdapter) {
        this(baseAdapter, 0, 0);
    }

    public EndlessAdapter(RecyclerView.Adapter baseAdapter, int headerCount, int footerCount) {
        super(baseAdapter, headerCount, footerCount);
    }

    public void setEndlessEnabled(boolean enabled) {
        mEndlessEnabled = enabled;
    }

    public boolean isEndlessEnabled() {
        return mEndlessEnabled;
    }

    public void setEndlessThreshold(int threshold) {
        mEndlessThreshold = threshold;
    }

    public void setOnEndlessListener(OnEndlessListener listener) {
        mOnEndlessListener = listener;
    }

    /**
     * Marks a page as loading; the threshold does not fire again until onNext.
     */
    public void onLoadMore() {
        mWaitingForNext = true;
    }

    /**
     * The requested page is in; the threshold may fire again.
     */
    public void onNext() {
        mWaitingForNext = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mEndlessEnabled && !mWaitingForNext && mOnEndlessListener != null
                && position >= getItemCount() - 1 - mEndlessThreshold) {
            mOnEndlessListener.onReachThreshold();
        }
    }
}
