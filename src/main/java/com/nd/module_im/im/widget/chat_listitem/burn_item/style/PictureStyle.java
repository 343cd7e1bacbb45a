package com.nd.module_im.im.widget.chat_listitem.burn_item.style;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Look of a burn-after-reading picture item: its thumbnail, the overlay on it and where the burn
 * icon and countdown go.
 */
public interface PictureStyle {
    RelativeLayout.LayoutParams getBurnIconParams(int anchorViewId);

    RelativeLayout.LayoutParams getCountDownParams(int anchorViewId);

    void setupContentView(ImageView contentView);

    void setupOverlapView(RelativeLayout overlapView);

    RelativeLayout.LayoutParams getIconLayoutParams(int anchorViewId);

    RelativeLayout.LayoutParams getCountDownLayoutParams(int anchorViewId);

    void applyToContainer(RelativeLayout container);

    void applyToImage(ImageView imageView);
}
