/*
 * Opens the photo viewer when a timeline photo is tapped. It flattens the photos of every timeline
 * group into one list and turns the tapped group-relative index into an index in that list. It
 * passes the list, that position, an album-id lookup and the owner fields to
 * CloudalbumScanPhotoActivity, which is started for a result from the fragment's activity.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.content.Intent;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.adapter.TimeLineAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 时间轴照片点击事件监听
 */
class TimeLinePhotoClickListener implements TimeLineAdapter.PhotoSelectionListener {

    final CloudalbumGroupTimeLineFragment fragment;

    TimeLinePhotoClickListener(CloudalbumGroupTimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(ArrayList<PhotoExt> items, int index, int groupPosition) {
        Intent intent = new Intent(fragment.getActivity(), CloudalbumScanPhotoActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", fragment.ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", fragment.ownerType);
        // startIndex sums the sizes of all groups before groupPosition. For example, groups of 3
        // and 5 photos with index 2 in group 1 give 3 + 2 = 5.
        int startIndex = 0;
        ArrayList<PhotoExt> photoItems = new ArrayList<>();
        ArrayList<PhotoExt> tempItems = new ArrayList<>();
        for (int i = 0; i < fragment.timeLineItems.getItems().size(); i++) {
            TimeLineItems.TimeLineItem timeLineItem = fragment.timeLineItems.getItems().get(i);
            tempItems = timeLineItem.getPhotos();
            photoItems.addAll(tempItems);
            if (i < groupPosition) {
                startIndex += tempItems.size();
            }
        }

        int photoIndex = index + startIndex;
        intent.putParcelableArrayListExtra("bundlekey_photoext_list", photoItems);
        intent.putExtra("bundlekey_photo_position", photoIndex);
        Album album = new Album();
        // Maps album id to album so the viewer can resolve each photo's album. The map stays empty
        // when the fragment holds no albums.
        Map<String, Album> albumMap = new HashMap<>();
        if (fragment.albums != null) {
            for (Album albumTmp : fragment.albums) {
                albumMap.put(albumTmp.getAlbumId(), albumTmp);
            }
        }
        // Only the id is set on this new Album, and it is taken from the tapped photo.
        album.setAlbumId(photoItems.get(photoIndex).getPhoto().getAlbumId());
        intent.putExtra("bundlekey_album", album);
        intent.putExtra("bundlekey_albummap", (HashMap<String, Album>) albumMap);
        intent.putExtra("bundlekey_isfrom_timeline", true);
        fragment.getActivity().startActivityForResult(intent, 0x457);
    }
}
