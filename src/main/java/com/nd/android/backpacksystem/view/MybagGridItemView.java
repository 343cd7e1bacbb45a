package com.nd.android.backpacksystem.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.ImageLoader2;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One cell of the backpack grid: the item type's icon and title, the amount and, for an item that
 * expires, its expiry time. The cell's left and right halves get the column's two backgrounds, so
 * the grid lines join across the row.
 */
public class MybagGridItemView extends FrameLayout {

    private final View mLeftBg;
    private final View mRightBg;
    private final View mContent;
    private final ImageView mIcon;
    private final TextView mName;
    private final TextView mAmount;
    private final TextView mTime;

    public MybagGridItemView(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.bp_grid_item_view, this, true);
        mLeftBg = findViewById(R.id.bp_v_bg_left);
        mRightBg = findViewById(R.id.bp_v_bg_right);
        mContent = findViewById(R.id.bp_ll_gift_content);
        mIcon = (ImageView) findViewById(R.id.bp_iv_gift_icon);
        mName = (TextView) findViewById(R.id.bp_tv_gift_name);
        mAmount = (TextView) findViewById(R.id.bp_tv_gift_amount);
        mTime = (TextView) findViewById(R.id.bp_tv_gift_time);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setBackgrounds(int leftBg, int rightBg) {
        mLeftBg.setBackgroundResource(leftBg);
        mRightBg.setBackgroundResource(rightBg);
    }

    /**
     * @param dateFormat pattern of the expiry time, e.g. "MM/dd HH:mm"
     */
    public void setItem(int leftBg, int rightBg, Item item, String dateFormat) {
        setBackgrounds(leftBg, rightBg);
        mContent.setVisibility(View.VISIBLE);
        ItemType type = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
        mIcon.setImageDrawable(null);
        if (type != null) {
            ImageLoader2.displayImage(getContext(), mIcon, type.getIconPath());
            mName.setText(type.getTitle());
        } else {
            mIcon.setImageResource(R.drawable.bp_icon_gift_normal);
            mName.setText("");
        }
        mAmount.setText(getContext().getString(R.string.bp_item_amount, item.getAmount()));
        if (item.getExpireEnable() != 0 && item.getExpireTime() > 0 && !TextUtils.isEmpty(dateFormat)) {
            mTime.setText(new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date(item.getExpireTime())));
            mTime.setVisibility(View.VISIBLE);
        } else {
            mTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A filler cell at the end of the last row: backgrounds only.
     */
    public void showEmptyState(int leftBg, int rightBg) {
        setBackgrounds(leftBg, rightBg);
        mContent.setVisibility(View.INVISIBLE);
    }
}
