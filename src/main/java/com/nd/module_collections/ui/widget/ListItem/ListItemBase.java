/*
 * Base list row inflated from collections_list_item. setData fills the title, content line,
 * picture, day and select box from a Favorite and keeps that favourite. setClickListener starts
 * the detail activity with it right away, so setData must run first. Subclasses override
 * getContentText, getImageUrl and getDetailActivity to vary the row per type.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.fragment.CollectionsListFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Common row of the favourites list: title, content line, optional picture, time and the
 * select box of select mode. Subclasses choose the content line and the detail page.
 */
abstract class ListItemBase extends LinearLayout implements ICollectionListItem {
    /**
     * The favourite from the last setData call; null before the first call.
     */
    protected Favorite favorite;
    protected final TextView titleView;
    protected final TextView contentView;
    protected final ImageView imageView;
    protected final TextView timeView;
    protected final CheckBox selectBox;

    ListItemBase(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        setOrientation(HORIZONTAL);
        // attachToRoot true places the layout's views inside this row, which lets the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.collections_list_item, this, true);
        titleView = (TextView) findViewById(R.id.tv_collections_item_title);
        contentView = (TextView) findViewById(R.id.tv_collections_item_content);
        imageView = (ImageView) findViewById(R.id.iv_collections_item_image);
        timeView = (TextView) findViewById(R.id.tv_collections_item_time);
        selectBox = (CheckBox) findViewById(R.id.cb_collections_item_select);
    }

    @Override
    public void setData(Favorite favorite, boolean selectMode) {
        this.favorite = favorite;
        titleView.setText(favorite.title);
        String content = getContentText(favorite);
        contentView.setText(content);
        // Null or empty content hides the line instead of leaving a blank gap.
        contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        String image = getImageUrl(favorite);
        if (TextUtils.isEmpty(image)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(image, imageView);
        }
        // Only the day part is shown; the time of day is dropped.
        timeView.setText(DateFormat.format("yyyy-MM-dd", favorite.create_time));
        selectBox.setVisibility(selectMode ? VISIBLE : GONE);
        // The box follows favorite.isChecked even while hidden, so entering select mode shows
        // earlier picks.
        selectBox.setChecked(favorite.isChecked);
    }

    @Override
    public void setClickListener(CollectionsListFragment fragment, int position) {
        // Started through the fragment, so the result for request code 1000 returns to the
        // fragment's onActivityResult rather than only the activity's.
        Intent intent = new Intent(fragment.getActivity(), getDetailActivity());
        intent.putExtra("favorite", favorite);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, 1000);
    }

    protected String getContentText(Favorite favorite) {
        return favorite.content == null ? null : favorite.content.text;
    }

    /**
     * No picture by default; image and video rows override this.
     */
    protected String getImageUrl(Favorite favorite) {
        return null;
    }

    protected abstract Class<? extends Activity> getDetailActivity();
}
