/*
 * Backs the picker's photo grid and owns both the bucket's photo list and the selection list.
 * Adapter position maps to a photo index by subtracting one when the camera cell is shown. Grid
 * taps on a photo go to the preview callback. Taps on a select box go through select or unselect,
 * which enforce the size and count limits, redraw every cell and then tell the selection listener.
 * Because clear only empties the photo list, loading a new bucket keeps the selection as it is.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.touch.PhotoPreviewCallback;
import com.nd.android.sdp.common.photopicker.touch.PickerSelectionListener;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.PhotoFormatException;
import com.nd.android.sdp.common.photopicker.utils.PhotoReadException;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of the picker: an optional camera cell first, then the photos of the current
 * bucket, each with a select box. Keeps the selection across bucket switches.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the optional first cell; it is never bound to a photo.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; compared with File.length in select.
     */
    private static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024;
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in int arithmetic before widening to
     * long.
     */
    private static final long MAX_VIDEO_SIZE = 500 * 1024 * 1024;

    private final Context context;
    private final List<Photo> photos = new ArrayList<Photo>();
    private final List<Photo> selectedPhotos = new ArrayList<Photo>();
    /**
     * Upper bound on selectedPhotos.size() checked by isMaxCountReached; a value of 1 switches
     * select to replace mode.
     */
    private int maxCount = 9;
    private int videoMaxCount = -1;
    private boolean original;
    private boolean showCamera;
    /**
     * Read only when the camera cell's view is created, so it must be set before that cell is
     * first laid out to take effect.
     */
    private View.OnClickListener onCameraClickListener;
    private PickerSelectionListener selectionListener;
    private PhotoPreviewCallback previewCallback;

    public PhotoAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the camera shown, position 0 is the camera and position 3 is photo index 2; without
        // it, every position is a photo.
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            View view = LayoutInflater.from(context).inflate(R.layout.picker_item_camera, parent, false);
            // The listener is attached once here, so a later call to setOnCameraClickListener does
            // not reach a camera view that already exists.
            view.setOnClickListener(onCameraClickListener);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed for
            // the camera cell, which holds no state.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.picker_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The camera holder fails this test and is left unbound; only photo cells take the camera
        // offset.
        if (holder instanceof PhotoHolder) {
            ((PhotoHolder) holder).bind(photos.get(showCamera ? position - 1 : position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 photos with the camera shown gives 21 items.
        return photos.size() + (showCamera ? 1 : 0);
    }

    public boolean hasCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        // Turning the camera on or off shifts every position by one, so the whole grid is
        // refreshed.
        notifyDataSetChanged();
    }

    public void clear() {
        // Only the photos are dropped; selectedPhotos is untouched, so picks from an earlier
        // bucket stay selected.
        photos.clear();
        notifyDataSetChanged();
    }

    public void addPhotos(List<Photo> list) {
        for (Photo photo : list) {
            // Null entries and photos already in the grid (by contains, so by equals) are skipped,
            // so reloading the same page adds nothing twice.
            if (photo != null && !photos.contains(photo)) {
                photos.add(photo);
            }
        }
        notifyDataSetChanged();
    }

    public void insertPhoto(int position, Photo photo) {
        // Unlike addPhotos this takes no null or duplicate check, and position indexes the photo
        // list, not the adapter positions, which differ by one when the camera is shown.
        photos.add(position, photo);
        notifyDataSetChanged();
    }

    public List<Photo> getPhotos() {
        // Returns the live list, not a copy; changes made through it skip notifyDataSetChanged.
        return photos;
    }

    public int getPhotoCount() {
        return photos.size();
    }

    public List<Photo> getSelectedPhotos() {
        // The live selection list; SelectedPreviewCallback hands it straight to the preview.
        return selectedPhotos;
    }

    public int getSelectedCount() {
        return selectedPhotos.size();
    }

    public void setSelectedPhotos(List<Photo> list) {
        // Replaces the selection without the size or count checks, without redrawing the grid and
        // without calling the selection listener.
        selectedPhotos.clear();
        selectedPhotos.addAll(list);
    }

    /** Preselected photos are taken as they are, without the size and count checks. */
    public void selectPhotos(List<Photo> list) {
        for (Photo photo : list) {
            // Nulls and photos already selected are skipped, so the selection holds no duplicates
            // by equals.
            if (photo != null && !selectedPhotos.contains(photo)) {
                selectedPhotos.add(photo);
            }
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public boolean isSelected(Photo photo) {
        return selectedPhotos.contains(photo);
    }

    public void selectPhoto(Photo photo) throws PhotoReadException, FileTooBigException, PhotoFormatException {
        // Same checks and exceptions as select.
        select(photo);
    }

    /**
     * Images over 10 MB and videos over 500 MB are refused, as are selections beyond the max
     * count or the video max count (-1: no video limit). With a max count of 1 the new photo
     * replaces the old one.
     */
    public void select(Photo photo) throws PhotoReadException, FileTooBigException, PhotoFormatException {
        // Selecting a photo that is already selected returns before any check or notification.
        if (selectedPhotos.contains(photo)) {
            return;
        }
        // File.length is 0 when the path does not exist, so a missing file passes the size test.
        File file = new File(photo.getPath());
        // The limit depends on the item: a 20 MB image is refused and a 20 MB video is accepted.
        if (file.length() > (photo.isVideo() ? MAX_VIDEO_SIZE : MAX_IMAGE_SIZE)) {
            throw new FileTooBigException("file is too big");
        }
        // Only one branch runs, so when maxCount is 1 and one photo is held, the old pick is
        // dropped and the count and video checks are not reached; tapping B while A is selected
        // leaves just B.
        if (maxCount == 1 && selectedPhotos.size() == 1) {
            selectedPhotos.clear();
        } else if (isMaxCountReached()) {
            throw new PhotoReadException("Over Maximum Range");
        } else if (photo.isVideo() && videoMaxCount != -1 && getSelectedVideoCount() >= videoMaxCount) {
            throw new PhotoFormatException("Video Over Maximum Range");
        }
        selectedPhotos.add(photo);
        // Refreshes every cell, not only this one, so each select box shows the new state.
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void unselect(Photo photo) {
        // Removing a photo that is not selected changes nothing but still redraws the grid and
        // calls the listener.
        selectedPhotos.remove(photo);
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    private int getSelectedVideoCount() {
        int count = 0;
        for (Photo photo : selectedPhotos) {
            if (photo.isVideo()) {
                count++;
            }
        }
        return count;
    }

    public boolean isMaxCountReached() {
        // The test is >=, so a maxCount of 0 or less makes every select throw unless maxCount is
        // exactly 1.
        return selectedPhotos.size() >= maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getVideoMaxCount() {
        return videoMaxCount;
    }

    public void setVideoMaxCount(int videoMaxCount) {
        this.videoMaxCount = videoMaxCount;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean canPreview() {
        return !selectedPhotos.isEmpty();
    }

    public String getPreviewText(Context context) {
        String text = context.getString(R.string.picker_preview);
        // Builds the label from the resource text plus the count in parentheses, for example text
        // + "(3)" with three picks; with no picks the plain text is used.
        return selectedPhotos.isEmpty() ? text : text + "(" + selectedPhotos.size() + ")";
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        this.onCameraClickListener = listener;
    }

    public void setOnSelectionChangeListener(PickerSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setPreviewCallback(PhotoPreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) {
            // The listener's boolean result is not used here.
            selectionListener.onSelectionChanged();
        }
    }

    /**
     * Binds one photo cell and handles both of its taps; the photo field is set by bind and read
     * by onClick, so a tap always acts on the photo last bound to this recycled view.
     */
    class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView photoView;
        final CheckBox selectBox;
        final View videoMark;
        Photo photo;

        PhotoHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            videoMark = itemView.findViewById(R.id.iv_video);
            // One listener serves both views, and onClick tells them apart by the view passed in.
            photoView.setOnClickListener(this);
            selectBox.setOnClickListener(this);
        }

        void bind(Photo photo) {
            this.photo = photo;
            // The preview looks grid cells up by their path.
            photoView.setTag(photo.getPath());
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(photo.getPath()), photoView);
            videoMark.setVisibility(photo.isVideo() ? View.VISIBLE : View.GONE);
            // A disabled box ignores taps, so a disabled photo can only be previewed, not picked.
            selectBox.setEnabled(!photo.isDisabled());
            // Views are recycled, so the checked state is reset from the selection on every bind
            // rather than kept from an earlier photo.
            selectBox.setChecked(isSelected(photo));
        }

        @Override
        public void onClick(View v) {
            if (v == photoView) {
                if (previewCallback != null) {
                    // getAdapterPosition still includes the camera cell, so hasCamera is passed to
                    // let the receiver subtract one.
                    previewCallback.openPreview(v, getAdapterPosition(), showCamera);
                }
                return;
            }
            // A CheckBox toggles itself before its click listener runs, so an unchecked box here
            // means the user has just unticked it.
            if (!selectBox.isChecked()) {
                unselect(photo);
                return;
            }
            try {
                select(photo);
            } catch (FileTooBigException e) {
                // The box has already been ticked by the tap, so a refused select must untick it
                // to match the unchanged selection.
                selectBox.setChecked(false);
                Toast.makeText(context, R.string.picker_file_too_big, Toast.LENGTH_LONG).show();
            } catch (PhotoReadException e) {
                selectBox.setChecked(false);
                // The max count is passed as the format argument of the tip text.
                Toast.makeText(context, context.getString(R.string.picker_over_max_count_tips, maxCount), Toast.LENGTH_LONG).show();
            } catch (PhotoFormatException e) {
                selectBox.setChecked(false);
                Toast.makeText(context, context.getString(R.string.picker_video_over_max_count_tips, videoMaxCount), Toast.LENGTH_LONG).show();
            }
        }
    }
}
