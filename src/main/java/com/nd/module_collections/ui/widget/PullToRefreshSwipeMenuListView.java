/*
 * ListView whose adapter is wrapped so each row sits in a SwipeMenuLayout carrying a menu from the
 * SwipeMenuCreator. Its touch handling turns finger-up gestures into swipe, refresh and load-more
 * events. A mostly horizontal move past the touch slop on a row opens that row's menu when
 * leftward, closes it when rightward, and consumes the event. Otherwise a long downward pull at
 * the top calls onRefresh and a long upward push at the bottom calls onLoadMore. The creator is
 * read only when a row layout is built, so it should be set before setAdapter.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.nd.module_collections.ui.widget.swipemenulistview.SwipeMenu;
import com.nd.module_collections.ui.widget.swipemenulistview.SwipeMenuCreator;
import com.nd.module_collections.ui.widget.swipemenulistview.SwipeMenuLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * List of the favourites: a refresh header (showing the last refresh time) and rows that reveal
 * a menu (built by the SwipeMenuCreator) when swiped left.
 */
public class PullToRefreshSwipeMenuListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Added as a header, so it takes list position 0 and is never a SwipeMenuLayout; swipes on it
     * are ignored.
     */
    private final TextView headerView;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private IXListViewListener listViewListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private float downX;
    private float downY;
    /**
     * List position under the finger at the down event, or INVALID_POSITION when the finger landed
     * between or below rows.
     */
    private int downPosition = INVALID_POSITION;
    /**
     * Platform distance a finger may move before the move counts as a drag, already scaled to the
     * screen density.
     */
    private final int touchSlop;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setVisibility(GONE);
        // Added in the constructor, before any setAdapter call, because older platforms reject
        // addHeaderView after an adapter is set.
        addHeaderView(headerView);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // The header, and with it the refresh time, is visible only while refresh is enabled.
        headerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setRefreshTime(String time) {
        headerView.setText(time);
    }

    public void stopRefresh() {
        // Only re-syncs the header's visibility with pullRefreshEnable.
        headerView.setVisibility(pullRefreshEnable ? VISIBLE : GONE);
    }

    public void stopLoadMore() {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping means every row view comes back as a SwipeMenuLayout. A null adapter is passed
        // through unwrapped so the list can still be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Turns the list position into a child index. If that row has scrolled out of
                // view, getChildAt returns null and the swipe branch is skipped.
                View row = downPosition == INVALID_POSITION ? null : getChildAt(downPosition - getFirstVisiblePosition());
                // A swipe needs |dx| above the slop and larger than |dy|. With slop 16, dx -40 and
                // dy 10 opens the menu, but dx -40 and dy 50 does not.
                if (row instanceof SwipeMenuLayout && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        ((SwipeMenuLayout) row).openMenu();
                    } else {
                        ((SwipeMenuLayout) row).closeMenu();
                    }
                    // Returning without calling ListView keeps the swipe from also being taken as
                    // a tap on the row.
                    return true;
                }
                // Pulls need four times the slop. With slop 16, a downward move over 64 px while
                // position 0 (the header) is the first visible item calls onRefresh.
                if (dy > touchSlop * 4 && pullRefreshEnable && getFirstVisiblePosition() == 0 && listViewListener != null) {
                    listViewListener.onRefresh();
                } else if (dy < -touchSlop * 4 && pullLoadEnable && getLastVisiblePosition() == getCount() - 1
                        && listViewListener != null) {
                    // Mirror case: an upward move over four slops while the last item is visible
                    // and loading is enabled asks for more.
                    listViewListener.onLoadMore();
                }
                break;
            default:
                break;
        }
        // All other cases, including refresh and load-more, still reach ListView for scrolling and
        // clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * Wraps the caller's adapter. Row views come back inside SwipeMenuLayout rows, every data call
     * is forwarded unchanged, and menu taps from each layout arrive in onMenuClick.
     */
    class MenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnMenuClickListener {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            // A recycled layout is reused only if the wrapped adapter returns the same content
            // view it was given. Otherwise a new layout with a fresh menu is built around the new
            // view.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                // Closing first keeps a menu left open on a recycled row from showing on the new
                // item.
                layout.closeMenu();
                View content = adapter.getView(position, layout.getContentView(), parent);
                if (content != layout.getContentView()) {
                    layout = newLayout(content);
                }
            } else {
                layout = newLayout(adapter.getView(position, null, parent));
            }
            // Recorded on every bind, because recycled layouts move between positions.
            layout.setPosition(position);
            return layout;
        }

        private SwipeMenuLayout newLayout(View content) {
            // Each layout gets its own menu, which is empty when no creator is set.
            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            return new SwipeMenuLayout(content, menu, this);
        }

        @Override
        public void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            if (menuItemClickListener != null) {
                // The position is the one set in getView, counted in the adapter given to
                // setAdapter, which excludes the header.
                menuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
