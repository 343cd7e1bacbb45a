/*
 * Shows a list of portfolio albums, each row with a title and a square rounded cover loaded at the
 * 480 size. Binding goes through bindItem, which also attaches a PortfolioClickListener holding
 * the album and its position. The header title and subtitle from the constructor are kept as
 * fields.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.AlbumUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtils;
import com.nd.module_cloudalbum.ui.widget.SquareImageViewRound;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 作品集列表的适配器
 */
public class PortfoliosAdapter extends RecyclerView.Adapter {

    Context context;
    private List<Album> albums;
    String headerTitle;
    String headerSubtitle;

    public PortfoliosAdapter(Context context, List<Album> albums, String headerTitle, String headerSubtitle) {
        this.context = context;
        this.albums = albums;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PortfolioViewHolder createPortfolioViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params.
        // viewType is ignored because there is a single row type.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloudalbum_item_portfolios, parent, false);
        return new PortfolioViewHolder(root);
    }

    /**
     * Binds the click listener before the null check, so even a null album gets one. An album with
     * no image has the recycled cover cleared.
     */
    public void bindItem(PortfolioViewHolder vh, int position) {
        Album album = albums.get(position);
        vh.itemView.setOnClickListener(new PortfolioClickListener(this, album, position));
        if (album != null) {
            AlbumUtils.setText(vh.titleView, album.getTitle());

            if (album.getImage() != null && !TextUtils.isEmpty(album.getImage().getSrc())) {
                // The image source is turned into a URL for the 480 size before it is handed to
                // the image loader.
                String imgUrl = AlbumUtils.getImageUrl(album.getImage().getSrc(), AlbumUtils.FILE_SIZE_480);
                ImageLoaderUtils.displayImage(vh.coverView, imgUrl);
            } else {
                vh.coverView.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since the count is read from it directly. Each position maps
        // one to one to an album.
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((PortfolioViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPortfolioViewHolder(parent, viewType);
    }

    class PortfolioViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private SquareImageViewRound coverView;

        public PortfolioViewHolder(View view) {
            super(view);
            bindViews(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews(View view) {
            titleView = (TextView)view.findViewById(R.id.tv_portfolios_title);
            coverView = (SquareImageViewRound)view.findViewById(R.id.img_portfolios);
        }
    }
}
