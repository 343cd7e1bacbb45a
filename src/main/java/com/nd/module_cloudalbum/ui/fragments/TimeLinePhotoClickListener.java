/*
 * Opens the full-screen photo viewer when a photo in the timeline is tapped. It flattens every
 * timeline group into one photo list and turns the in-group position into an index in that list.
 * It also builds an album-id map from the fragment's albums and a bare Album carrying only the
 * tapped photo's album id, then starts the viewer through the activity with request code 1111.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.content.Intent;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;

class TimeLinePhotoClickListener implements TimeLineAdapter.PhotoSelectionListener {

    final CloudalbumTimeLineFragment fragment;

    TimeLinePhotoClickListener(CloudalbumTimeLineFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<PhotoExt> photos, int positionInGroup, int groupPos) {

        Intent intent = new Intent(fragment.getActivity(),CloudalbumScanPhotoActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", fragment.ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", fragment.ownerType);
        // The index starts at the in-group position; the loop adds the sizes of all earlier
        // groups.
        int selectedPos = positionInGroup;
        ArrayList<PhotoExt> photoExts = new ArrayList<>();
        // flatten all groups; the position becomes an index into the whole list
        for (int i = 0; i < fragment.timeLineItems.getItems().size(); i ++) {
            ArrayList<PhotoExt> itemPhotos = new ArrayList<>();
            itemPhotos = fragment.timeLineItems.getItems().get(i).getPhotos();
            photoExts.addAll(itemPhotos);
            // Example: group sizes 3, 5 and 2 with groupPos 2 and positionInGroup 1 give 1 + 3 + 5
            // = 9, the tenth photo of the flat list.
            if (i < groupPos) {
                selectedPos += itemPhotos.size();
            }
        }
        intent.putParcelableArrayListExtra("bundlekey_photoext_list", photoExts);
        intent.putExtra("bundlekey_photo_position", selectedPos);
        final Album album = new Album();
        // Albums that share an id collapse to the last one, and a null album list leaves the map
        // empty.
        HashMap<String, Album> albumMap = new HashMap<>();
        if (fragment.albums != null) {
            for (Album a: fragment.albums) {
                albumMap.put(a.getAlbumId(), a);
            }
        }
        // Only the album id is set, taken from the tapped photo itself.
        album.setAlbumId(photoExts.get(selectedPos).getPhoto().getAlbumId());
        intent.putExtra("bundlekey_album", album);
        intent.putExtra("bundlekey_albummap", albumMap);
        intent.putExtra("bundlekey_isfrom_timeline", true);

        // Started from the activity rather than the fragment, so the result for 1111 arrives in
        // the activity's onActivityResult.
        fragment.getActivity().startActivityForResult(intent, 1111);
    }
}
