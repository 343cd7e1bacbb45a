package com.nd.hy.android.reader.image.widget.photoview;

/**
 * The reader's names for the zoom view's listeners; they are those of the PhotoView library, so a
 * listener of either kind can be handed to the view.
 */
public final class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    /** A tap anywhere on the view, at view coordinates. */
    public interface OnViewTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    }

    /** The displayed rectangle of the image changed (zoom or pan). */
    public interface OnMatrixChangedListener extends uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener {
    }
}
