/*
 * Opens the album a user tapped in the group member album grid, choosing the target screen from
 * the album's category and owner. Every branch sends the same extras: the album's user ID as owner
 * URI, a user owner type, the album itself and its list position. Results come back to the
 * fragment through startActivityForResult with request code 16385 or 257.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.content.Intent;
import android.view.View;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.adapter.GroupMemberAlbumListAdapter;
import com.nd.sdp.imapp.fix.Hack;

class AlbumItemClickListener implements GroupMemberAlbumListAdapter.ItemClickListener {

    final CloudalbumGroupMemberAlbumFragment fragment;

    AlbumItemClickListener(CloudalbumGroupMemberAlbumFragment fragment) {
        this.fragment = fragment;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The index is checked against the fragment's shared albums list, so a position outside
        // the list, or a null entry, is ignored rather than throwing.
        if (position >= 0 && position < fragment.albums.size() && fragment
                .albums.get(position) != null) {
            Album album = fragment.albums.get(position);
            // 跳转到照片展示页，这里需要用户ID
            String userId = album.getUserId();
            // Only category 3 albums owned by the signed-in user go to the portrait screen; a
            // category 3 album of another member, like every other category, opens the plain photo
            // list.
            if (album.getCategory() == 3) {
                if (AlbumAuthUtils.isCurrentUser(userId)) {
                    // 进入头像相册页
                    Intent intent = new Intent(fragment.getActivity(), CloudalbumPortraitActivity
                            .class);
                    intent.putExtra("cloudalbum_key_owner_uri", userId);
                    intent.putExtra("cloudalbum_key_owner_type", "OWNER_TYPE_USER");
                    intent.putExtra("album", album);
                    intent.putExtra("album_position", position);
                    // Request code 16385 keeps this launch apart from the photo list's 257 when
                    // results come back.
                    fragment.startActivityForResult(intent, 16385);
                } else {
                    // 进入相册的照片展示页
                    Intent intent = new Intent(fragment.getActivity(), CloudalbumlPhotoListActivity
                            .class);
                    intent.putExtra("cloudalbum_key_owner_uri", userId);
                    intent.putExtra("cloudalbum_key_owner_type", "OWNER_TYPE_USER");
                    intent.putExtra("album", album);
                    intent.putExtra("album_position", position);
                    fragment.startActivityForResult(intent, 257);
                }
            } else {
                // 普通相册，进入相册的照片展示页
                Intent intent = new Intent(fragment.getActivity(), CloudalbumlPhotoListActivity
                        .class);
                intent.putExtra("cloudalbum_key_owner_uri", userId);
                intent.putExtra("cloudalbum_key_owner_type", "OWNER_TYPE_USER");
                intent.putExtra("album", album);
                intent.putExtra("album_position", position);
                fragment.startActivityForResult(intent, 257);
            }
        }
    }
}
