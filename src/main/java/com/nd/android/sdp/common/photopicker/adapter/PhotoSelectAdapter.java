/*
 * Keeps the selection state for a RecyclerView photo grid. Subclasses bind rows from the photos
 * list, and this base class tracks which Photo objects are picked. togglePhoto enforces the size,
 * count and video limits, and only the rows whose state changed are refreshed. Membership tests go
 * through Photo.equals, which compares media ids, so two Photo objects with the same id count as
 * one pick. Every selection change ends with a call to the PickerSelectionListener, and only
 * clearPhotos checks it for null, so setSelectionListener has to run before the other selection
 * methods.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.touch.PickerSelectionListener;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.PhotoFormatException;
import com.nd.android.sdp.common.photopicker.utils.PhotoReadException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class PhotoSelectAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final String TAG = PhotoSelectAdapter.class.getSimpleName();
    private boolean showCamera = true;
    /**
     * Stays 0 until setMaxCount runs; isFull compares the selection size to it for exact equality.
     */
    private int maxCount;
    private PickerSelectionListener selectionListener = null;
    private boolean original;
    /**
     * -1 means no cap on selected videos; togglePhoto counts videos only when this is not -1.
     */
    private int maxVideoCount = -1;

    /**
     * Rows to display, filled by subclasses; notifyPhotoChanged maps a Photo to its row through
     * indexOf on this list.
     */
    protected final List<Photo> photos = new ArrayList<>();
    /**
     * Current picks in the order they were made; getSelectedPhotos returns this same list, not a
     * copy.
     */
    private final List<Photo> selectedPhotos = new ArrayList<>();

    public PhotoSelectAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isFull() {

        return getSelectedCount() == maxCount;
    }

    public boolean hasSelection() {
        return getSelectedCount() > 0;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getPhotoCount() {
        return getPhotos().size();
    }

    public void removePhoto(Photo photo) {
        selectedPhotos.remove(photo);
        notifyPhotoChanged(photo);
        selectionListener.onSelectionChanged();
    }

    /**
     * Appends each non-null photo without checking for duplicates or limits, and fires the
     * listener once for every photo added.
     */
    public void addPhotos(List<Photo> photos) {
        for (Photo photo : photos) {
            if (photo == null) {
                continue;
            }
            selectedPhotos.add(photo);
            selectionListener.onSelectionChanged();
        }
    }

    /**
     * Works like addPhotos but clears the current picks first; an input with no non-null photos
     * clears the selection without firing the listener.
     */
    public void setSelectedPhotos(List<Photo> photos) {
        selectedPhotos.clear();
        for (Photo photo : photos) {
            if (photo == null) {
                continue;
            }
            selectedPhotos.add(photo);
            selectionListener.onSelectionChanged();
        }
    }


    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getPreviewTitle(Context context) {
        return context.getResources().getString(R.string.picker_preview);
    }

    /**
     * Empties only the displayed list; selectedPhotos is left as it is.
     */
    public void clearPhotos() {
        this.photos.clear();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
        notifyDataSetChanged();
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean isPhotoSelected(Photo photo) {
        return selectedPhotos.contains(photo);
    }

    public boolean isOriginal() {
        return original;
    }

    /**
     * Returns the live list, so changes made by callers change what the adapter shows.
     */
    public List<Photo> getPhotos() {
        return photos;
    }

    public void setMaxVideoCount(int maxVideoCount) {
        this.maxVideoCount = maxVideoCount;
    }

    public void setSelectionListener(PickerSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public int getSelectedCount() {
        return selectedPhotos.size();
    }

    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public int getMaxVideoCount() {
        return maxVideoCount;
    }

    public boolean isSelected(Photo photo) {
        return selectedPhotos.contains(photo);
    }
    /**
     * Selects or deselects a photo after validation. A file that does not exist is ignored
     * silently. Files over the size limit throw FileTooBigException, a full selection throws
     * PhotoReadException, and going past the video cap throws PhotoFormatException.
     */
    public void togglePhoto(Photo photo) throws PhotoReadException, FileTooBigException, PhotoFormatException {
        File file = new File(photo.getPath());
        if (!file.exists()) {
            return;
        }
        // images may be up to 10 MB, videos up to 500 MB
        if (!photo.isVideo()) {
            // 10 * 1024 * 1024 = 10,485,760 bytes, so a 12,000,000-byte image throws.
            if (file.length() > 10 * 1024 * 1024) {
                throw new FileTooBigException("file is too big");
            }
        } else {
            // 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
            if (file.length() > 500 * 1024 * 1024) {
                throw new FileTooBigException("file is too big");
            }
        }
        // Single-pick mode always removes the old pick and refreshes its row. Tapping the same
        // photo leaves nothing selected. Tapping a different photo falls through to the add below,
        // so the old choice is replaced instead of being rejected as full.
        if (maxCount == 1 && selectedPhotos.size() == 1) {
            Photo picked = selectedPhotos.get(0);
            notifyPhotoChanged(picked);
            selectedPhotos.remove(0);
            if (picked.equals(photo)) {
                selectionListener.onSelectionChanged();
                return;
            }
        } else if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
            notifyPhotoChanged(photo);
            selectionListener.onSelectionChanged();
            return;
        } else if (isFull()) {
            throw new PhotoReadException("Over Maximum Range ");
        } else if (photo.isVideo() && maxVideoCount != -1) {
            // Example: with maxVideoCount 2 and two videos already selected, a third video throws,
            // while an image is still accepted if the count is below maxCount.
            int videoCount = 0;
            for (Photo item : selectedPhotos) {
                if (item.isVideo()) {
                    videoCount++;
                }
            }
            if (videoCount >= maxVideoCount) {
                throw new PhotoFormatException("Video Over Maximun Range");
            }
        }
        selectedPhotos.add(photo);
        notifyPhotoChanged(photo);
        selectionListener.onSelectionChanged();
    }

    /**
     * Turns a Photo into its adapter position, using Photo.equals through indexOf.
     */
    private void notifyPhotoChanged(Photo photo) {
        int position = getPhotos().indexOf(photo);
        // the camera item occupies the first position
        if (showCamera) {
            position++;
        }
        // A photo that is not in the list gives -1, and with the camera off that call is skipped
        // here.
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }


}
