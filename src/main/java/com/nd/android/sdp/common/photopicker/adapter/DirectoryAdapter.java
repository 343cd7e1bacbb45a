/*
 * List adapter for the picker's album list: setData replaces the adapter's own copy of the albums,
 * and getView fills each recycled row with the album name, the item count and a cover loaded from
 * the media store by the shared ImageLoader.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder list of the picker: cover, name and item count of each album.
 */
public class DirectoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<Album2> albums = new ArrayList<Album2>();

    public DirectoryAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(List<Album2> data) {
        albums.clear();
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not show; null just empties it.
        if (data != null) {
            albums.addAll(data);
        }
        notifyDataSetChanged();
    }

    public Album2 getAlbum(int position) {
        // Positions outside 0..getCount()-1 throw IndexOutOfBoundsException.
        return albums.get(position);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return albums.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused when the list passes one in; every field is set again below, so
            // nothing from the old album remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.picker_item_directory, parent, false);
        }
        Album2 album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.tv_dir_name)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.tv_dir_count)).setText(String.valueOf(album.getCount()));
        // The cover URI is the external files content URI with the cover id appended as its last
        // segment, e.g. id 57 makes the URI end in /57.
        Uri cover = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), String.valueOf(album.getCoverId()));
        ImageLoader.getInstance().displayImage(cover.toString(), (ImageView) convertView.findViewById(R.id.iv_dir_cover));
        return convertView;
    }
}
