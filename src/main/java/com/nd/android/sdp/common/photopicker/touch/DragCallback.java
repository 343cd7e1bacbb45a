/*
 * Sets up ItemTouchHelper for reordering by drag only. A long press starts a drag in any of four
 * directions, swiping is turned off, and each step of a drag is reported to the ItemMoveListener
 * as a pair of from and to adapter positions.
 */
package com.nd.android.sdp.common.photopicker.touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.nd.sdp.imapp.fix.Hack;

public class DragCallback extends ItemTouchHelper.Callback {
    private ItemMoveListener moveListener;

    public DragCallback(ItemMoveListener moveListener){
        this.moveListener = moveListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only drag directions are set, so no swipe direction exists for any row.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                ItemTouchHelper.DOWN | ItemTouchHelper.UP |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT );
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Returning true makes ItemTouchHelper treat the move as done and continue the drag from
        // the target position.
        moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Left empty because isItemViewSwipeEnabled returns false.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
}
