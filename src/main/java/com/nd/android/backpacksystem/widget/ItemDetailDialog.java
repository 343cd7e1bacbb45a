package com.nd.android.backpacksystem.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.ImageLoader2;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Details of one backpack item: its type's icon, title and note, the amount, the expiry time and,
 * for a usable item whose type has a use page, a button that opens that page.
 */
public class ItemDetailDialog extends Dialog {

    /**
     * Used for strings, image loading and goPage. It is kept because the use action needs an
     * activity.
     */
    private final Activity activity;

    public ItemDetailDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        // The layout is set in the constructor so that the findViewById calls in setItem find its
        // views.
        setContentView(R.layout.bp_dlg_item_detail);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param usable false for an expired item: the use button stays hidden
     */
    public void setItem(Item item, boolean usable) {
        // A type missing from the cache leaves the icon, title and note as the layout or an
        // earlier setItem left them, and it also hides the use button.
        final ItemType type = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
        ImageView iconView = (ImageView) findViewById(R.id.bp_iv_item_icon);
        TextView titleView = (TextView) findViewById(R.id.bp_tv_item_title);
        TextView noteView = (TextView) findViewById(R.id.bp_tv_item_note);
        TextView amountView = (TextView) findViewById(R.id.bp_tv_item_amount);
        TextView expireView = (TextView) findViewById(R.id.bp_tv_item_expire);
        Button useButton = (Button) findViewById(R.id.bp_btn_item_use);

        if (type != null) {
            ImageLoader2.displayImage(this.activity, iconView, type.getIconPath());
            titleView.setText(type.getTitle());
            noteView.setText(type.getNote());
        }
        amountView.setText(this.activity.getString(R.string.bp_item_amount, item.getAmount()));
        // The expiry line appears only when expiry is enabled (non-zero) and the time is positive;
        // otherwise it is GONE and takes no space.
        if (item.getExpireEnable() != 0 && item.getExpireTime() > 0) {
            String time = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                    .format(new Date(item.getExpireTime()));
            expireView.setText(this.activity.getString(R.string.bp_item_expire, time));
            expireView.setVisibility(View.VISIBLE);
        } else {
            expireView.setVisibility(View.GONE);
        }
        // All three conditions must hold: the caller says usable, the type is known, and it has a
        // use URL. Each call sets a new click listener, so a reused dialog acts for its latest
        // item.
        if (usable && type != null && !TextUtils.isEmpty(type.getUseActionUrl())) {
            useButton.setVisibility(View.VISIBLE);
            useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before navigating, so the dialog does not stay over the opened
                    // page.
                    dismiss();
                    AppFactory.instance().goPage(ItemDetailDialog.this.activity, type.getUseActionUrl());
                }
            });
        } else {
            useButton.setVisibility(View.GONE);
        }
    }
}
