/*
 * Adds load-more to SwipeRefreshLayout. After each layout it looks for the first AbsListView or
 * RecyclerView child and attaches a scroll listener to it. When that child can no longer scroll
 * down, the listener fires OnLoadMoreListener once and sets mIsLoadingMore. The caller must clear
 * mIsLoadingMore through setLoadingMore(false) before another load can fire. canChildScrollUp can
 * also be pointed at a separate ScrollView.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.nd.hy.android.commons.util.Ln;

public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout
{
    private static final String TAG = SwipeRefreshLayoutPlus.class.getSimpleName();

    private float mDownX;

    private float mDownY;

    private float mUpX;

    private float mUpY;

    private static final int MAX_Y_MOVE_DISTANCE = 100;

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * The first AbsListView or RecyclerView child found; once set, it is never searched for again.
     */
    private View mTarget;

    private boolean mIsLoadingMore;

    public static final int LOADING_MORE_DELAY = 400;

    private ScrollView scrollview;

    public SwipeRefreshLayoutPlus(Context context)
    {
        this(context, null);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void getTarget()
    {
        // Runs on every layout but only searches until a target is found, so the listener is
        // attached once. Matching children added after that are ignored.
        if (mTarget == null)
        {
            for (int i = 0; i < getChildCount(); i++)
            {
                View child = getChildAt(i);
                if (child instanceof AbsListView)
                {
                    // setOnScrollListener holds a single listener, so this replaces any listener
                    // set on the list earlier and is replaced by one set later.
                    mTarget = child;
                    ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener()
                    {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState)
                        {
                            // Load-more is checked only when scrolling comes to rest.
                            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                            {
                                if (isBottom())
                                {
                                    loadingMore();
                                }
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                        {

                        }
                    });
                    break;
                }
                else if (child instanceof RecyclerView)
                {
                    mTarget = child;
                    ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener()
                    {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                        {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Unlike the list case, this checks on every state change, including
                            // dragging and settling.
                            if (isBottom())
                            {
                                loadingMore();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    private boolean isBottom()
    {
        // Direction 1 means downward, so content that fits without scrolling also counts as the
        // bottom. mTarget is set here because only the target's own listeners call this.
        return !ViewCompat.canScrollVertically(mTarget, 1);
    }

    private void loadingMore()
    {
        if ((mOnLoadMoreListener != null) && !mIsLoadingMore)
        {
            // The flag is set before the callback, so triggers during loading are dropped until
            // setLoadingMore(false) is called.
            setLoadingMore(true);
            mOnLoadMoreListener.onLoadingMore();
        }
    }

    @Override
    public boolean canChildScrollUp()
    {
        // The ScrollView given through setScrollview is consulted when set. Without one,
        // the default check of the child's scroll position applies.
        boolean c = scrollview != null ? ViewCompat.canScrollVertically(scrollview, -1) : super.canChildScrollUp();
        Ln.d("" + c);
        return c;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Called after super.onLayout so the children are present when searching.
        getTarget();
    }

    public void setLoadingMore(boolean isLoadingMore)
    {
        mIsLoadingMore = isLoadingMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener)
    {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener
    {
        void onLoadingMore();
    }

    public void setScrollview(ScrollView scrollview)
    {
        this.scrollview = scrollview;
    }
}
