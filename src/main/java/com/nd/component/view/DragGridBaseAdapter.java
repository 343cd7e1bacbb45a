package com.nd.component.view;

/**
 * Adapter side of DragGridView: reorders, hides, removes and takes items dragged between grids.
 */
public interface DragGridBaseAdapter {
	boolean addOneItem(Object obj);

	Object getOneItem(int position);

	void reorderItems(int oldPosition, int newPosition);

	void setHideItem(int hidePosition);

	void removeItem(int position);

	void setMaxItemNum(int maxItem);

	void setIsMovingMode(boolean isMoving);
}
