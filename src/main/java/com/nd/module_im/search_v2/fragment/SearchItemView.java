/*
 * Compound row view that inflates its layout into itself and keeps references to the image, title,
 * subtitle and bottom divider. The first three are exposed through getters; the divider can only
 * have its visibility switched. All three constructors run initViews, so the children exist as
 * soon as the view is constructed.
 */
package com.nd.module_im.search_v2.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class SearchItemView extends LinearLayout {

    private ImageView ivImage;
    private TextView tvSubTitle;
    private TextView tvTitle;
    private View bottomLine;

    public SearchItemView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_item_in_search_type_result, this, true);
        ivImage = (ImageView)findViewById(R.id.ivImage);
        tvTitle = (TextView)findViewById(R.id.tvItemTitle);
        tvSubTitle = (TextView)findViewById(R.id.tvItemSubTitle);
        bottomLine = findViewById(R.id.item_bottom_line);
    }

    /**
     * A hidden divider is made INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public ImageView getIvImage() {
        return ivImage;
    }

    public TextView getTvSubTitle() {
        return tvSubTitle;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
