/*
 * RecyclerView holder for one favourite in the search results. setData stores the favourite,
 * colours the first match of the keyword in the title and content line, and shows the picture when
 * getImageUrl gives one. A tap on the item then starts the activity named by getDetailActivity
 * with that favourite. Subclasses choose the content line, the picture and the detail page.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A favourite in the content search results: title and content line with the keyword
 * highlighted, and a picture where the type has one. A tap opens the detail page.
 */
public abstract class RvItemBase extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Supplies the highlight colour and starts the detail activity. When it is not an Activity,
     * the intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    protected final Context context;
    protected final TextView titleView;
    protected final TextView contentView;
    /**
     * Null when the item layout has no iv_rv_image; setData checks for this before using it.
     */
    protected final ImageView imageView;
    protected Favorite favorite;

    public RvItemBase(Context context, View itemView) {
        super(itemView);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        titleView = (TextView) itemView.findViewById(R.id.tv_rv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_rv_content);
        imageView = (ImageView) itemView.findViewById(R.id.iv_rv_image);
        // The holder handles its own taps, so binding needs no per-item listener.
        itemView.setOnClickListener(this);
    }

    public void setData(Favorite favorite, String keyword) {
        this.favorite = favorite;
        titleView.setText(highlight(favorite.title, keyword));
        contentView.setText(highlight(getContentText(favorite), keyword));
        String image = getImageUrl(favorite);
        if (imageView != null) {
            imageView.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(image)) {
                ImageLoader.getInstance().displayImage(image, imageView);
            }
        }
    }

    private CharSequence highlight(String text, String keyword) {
        // Empty text or an empty keyword returns the text without spans, possibly null.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Case-insensitive search for the first occurrence only. Keyword "ab" in "xAbyab" colours
        // indices 1 to 3, end exclusive, and the later "ab" stays plain.
        int start = text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // edge.
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.collections_link_num_color)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    protected String getContentText(Favorite favorite) {
        return favorite.content == null ? null : favorite.content.text;
    }

    protected String getImageUrl(Favorite favorite) {
        return null;
    }

    protected abstract Class<? extends Activity> getDetailActivity();

    @Override
    public void onClick(View v) {
        // A tap before the first setData has nothing to open.
        if (favorite == null) {
            return;
        }
        Intent intent = new Intent(context, getDetailActivity());
        intent.putExtra("favorite", favorite);
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
