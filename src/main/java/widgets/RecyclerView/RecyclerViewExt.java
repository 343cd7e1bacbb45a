/*
 * A RecyclerView that reports when either end of its list is reached once scrolling stops. A
 * built-in scroll listener, added in init, records the direction of the last nonzero scroll. When
 * the state turns idle, it calls the last-item listener if that scroll went down and the last
 * adapter position is visible. Otherwise it calls the first-item listener if position 0 is
 * visible. Visible positions come from whichever layout manager is set, combining spans for
 * staggered grids.
 */
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Description:    可以监听第一条或最后一条是否可见的RecyclerView
 */
public class RecyclerViewExt extends RecyclerView {
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private OnFirstItemVisibleListener mOnFirstItemVisibleListener;

    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        // Stays false until a downward scroll, so idling without any scroll is treated as upward.
        private boolean mIsScrollToBottom = false;

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == SCROLL_STATE_IDLE) {
                int firstVisibleItem = getFirstVisiblePosition();
                int lastVisibleItem = getLastVisiblePosition();
                // Index of the last adapter position, footer included; for example, 20 items give
                // 19.
                int totalItemCount = getAdapter().getItemCount() - 1;

                // Only one listener fires per idle, and the scroll direction decides which end is
                // checked.
                if (mIsScrollToBottom && lastVisibleItem >= totalItemCount) {
                    if (mOnLastItemVisibleListener != null) {
                        mOnLastItemVisibleListener.onLastItemVisible();
                    }
                } else if (!mIsScrollToBottom && firstVisibleItem == 0) {
                    if (mOnFirstItemVisibleListener != null) {
                        mOnFirstItemVisibleListener.onFirstItemVisible();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A zero dy leaves the recorded direction unchanged.
            if (dy > 0) {
                mIsScrollToBottom = true;
            } else if (dy < 0) {
                mIsScrollToBottom = false;
            }
        }
    };

    public RecyclerViewExt(Context context) {
        // Every constructor chains to the three-argument one, so init runs exactly once per
        // instance.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private int getFirstVisiblePosition() {
        // Stays 0 for any other layout manager, so the first item then counts as visible.
        int position = 0;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            // One entry per span, and the smallest is the topmost visible position; for example,
            // {4, 3} gives 3.
            int[] firstPositions = layoutManager.findFirstVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            position = getMinPositions(firstPositions);
        }

        return position;
    }

    private int getLastVisiblePosition() {
        int position;
        if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            // The largest entry across spans is the bottom-most visible position; for example,
            // {18, 19} gives 19.
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            position = getMaxPosition(lastPositions);
        } else {
            // Other layout managers are treated as always showing the last item.
            position = getLayoutManager().getItemCount() - 1;
        }

        return position;
    }

    private int getMaxPosition(int[] positions) {
        int maxPosition = Integer.MIN_VALUE;
        for (int position : positions) {
            maxPosition = Math.max(maxPosition, position);
        }
        return maxPosition;
    }

    private int getMinPositions(int[] positions) {
        int minPosition = Integer.MAX_VALUE;
        for (int position : positions) {
            minPosition = Math.min(minPosition, position);
        }
        return minPosition;
    }

    private void init() {
        // Registering the listener here makes end detection work without any setup by the caller
        // beyond setting the listeners.
        addOnScrollListener(mOnScrollListener);
    }

    public void setOnFirstItemVisibleListener(OnFirstItemVisibleListener listener) {
        mOnFirstItemVisibleListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public interface OnFirstItemVisibleListener {
        /**
         * 列表第一条可见
         */
        void onFirstItemVisible();
    }

    public interface OnLastItemVisibleListener {
        /**
         * 列表最后一条可见
         */
        void onLastItemVisible();
    }
}
