/*
 * Handles a newly found Photo: puts it first in the photo grid, makes it the first album's cover,
 * and selects it unless it is already selected. It then stops the fragment's pollSubscription so
 * that stream delivers no further photos. Selection failures are handled by type: read and format
 * errors are only logged, while an oversized file shows a toast.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.utils.FileTooBigException;
import com.nd.android.sdp.common.photopicker.utils.PhotoFormatException;
import com.nd.android.sdp.common.photopicker.utils.PhotoReadException;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FreshPictureCallback implements Action1<Photo> {
    final PhotoPickerFragment fragment;

    FreshPictureCallback(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Photo picture) {
        refreshPictureList(picture);
    }

    private void refreshPictureList(Photo picture) {
        fragment.photoAdapter.insertPhoto(0, picture);

        // Album 0's cover is updated to the new photo's media id, and the directory list is
        // redrawn next.
        Album2 albumData = fragment.directoryAdapter.getAlbum(0);
        albumData.setCoverId(picture.getMediaId());


        fragment.directoryAdapter.notifyDataSetChanged();

        if (!fragment.photoAdapter.isSelected(picture)) {
            try {
                fragment.photoAdapter.selectPhoto(picture);
            } catch (PhotoReadException | PhotoFormatException e) {
                Log.e("PhotoPickerFragment", "freshPictureList: " + e.getMessage());
            } catch (FileTooBigException e) {
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.picker_file_too_big), Toast.LENGTH_LONG).show();
            }
            // These run after the try whether or not selection succeeded, so the grid and preview
            // button show the final state.
            fragment.photoAdapter.notifyDataSetChanged();
            fragment.setPreviewBtnState();
        }
        // Also reached when the photo was already selected, so polling ends after the first photo
        // handled here.
        fragment.pollSubscription.unsubscribe();
    }
}
