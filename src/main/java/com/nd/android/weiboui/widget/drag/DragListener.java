package com.nd.android.weiboui.widget.drag;

/**
 * An adapter whose items can be reordered by dragging.
 */
public interface DragListener {

    Object getData(int position);

    int getPosition(Object object);

    /** redraws the dragged item; toPosition -1 shows it again */
    void notifyItemChange(int fromPosition, int toPosition);

    /** moves the item; false refuses the move */
    boolean onMoveItem(int fromPosition, int toPosition);

    void onDragEnd(int startPosition);
}
