/*
 * Builds the contact screen at runtime. After setting up the toolbar, it asks ChatNavRegistry for
 * the NORMAL tab items and inflates one TextView row per item into the nav container, in the order
 * of that list. Each row takes its view id, left icon and label from its item, and a tap hands
 * control to the item together with this activity. start4 always asks for the back button.
 */
package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.chatnav.ChatNavItem;
import com.nd.module_im.viewInterface.chatnav.ChatNavRegistry;
import com.nd.module_im.viewInterface.chatnav.ContactTabType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The contact screen: one row per contact entry (friends, groups, organisation, official accounts,
 * blacklist, ...) in the configured order; a row opens its list.
 */
public class ContactActivity extends BaseIMCompatActivity {

    public static final String KEY_SHOW_BACK_BTN = "KEY_SHOW_BACK_BTN";

    public ContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the contact screen with a back button.
     */
    public static void start4(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra(KEY_SHOW_BACK_BTN, true);
        // A context that is not an activity has no task to join, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_contact);
        setSupportActionBar(toolbar);
        // The default is true, so an intent without the extra still gets a back button; only an
        // explicit false removes the navigation icon.
        if (getIntent().getBooleanExtra(KEY_SHOW_BACK_BTN, true)) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_contact_nav);
        List<ChatNavItem> items = ChatNavRegistry.getInstance().getItems(ContactTabType.NORMAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        // final so each click listener captures the item of its own row.
        for (final ChatNavItem item : items) {
            TextView row = (TextView) inflater.inflate(R.layout.im_chat_item_contact_nav, container, false);
            // Rows take the item's view id, so a row can be found by that id.
            row.setId(item.getViewId());
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            item.applyLabel(row, false);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick(ContactActivity.this);
                }
            });
            container.addView(row);
        }
    }
}
