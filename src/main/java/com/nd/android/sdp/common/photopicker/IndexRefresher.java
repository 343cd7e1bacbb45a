/*
 * Rx action, fired by a timer tick whose value is ignored, that renumbers the drag items after a
 * move between two positions. For each changed row it tells the DragDataObserver's activity
 * adapter to redraw.
 */
package com.nd.android.sdp.common.photopicker;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class IndexRefresher implements Action1 {
    final DragDataObserver outer;
    final int start;
    final int end;

    IndexRefresher(DragDataObserver dragDataObserver, int start, int end) {
        outer = dragDataObserver;
        this.start = start;
        this.end = end;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateIndices(Long aLong) {
        // No rows are renumbered or redrawn once the activity is finishing.
        if (outer.activity.isFinishing()) {
            return;
        }
        // Renumber every item between the two positions (inclusive) with its 1-based index
        int s = Math.min(start, end);
        // Example: start 4 and end 1 give s 1 and e 5, so items 1 to 4 get indices 2 to 5.
        // Swapping the two positions gives the same range.
        int e = Math.max(start, end) + 1;
        for (int i = s; i < e; i++) {
            outer.activity.dragItems.get(i).index = i + 1;
            outer.activity.adapter.notifyItemChanged(i);
        }
    }

    @Override
    public void call(Object o) {
        updateIndices((Long) o);
    }
}
