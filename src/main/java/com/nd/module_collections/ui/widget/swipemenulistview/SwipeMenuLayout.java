/*
 * A horizontal LinearLayout with the content view first at weight 1 and a menu strip after it, one
 * ImageView per item. Opening and closing only switch the strip between VISIBLE and GONE, and
 * isOpen reads that visibility. A button tap closes the strip and then passes this layout, its
 * menu and the button index to the listener. position is only stored and read back.
 */
package com.nd.module_collections.ui.widget.swipemenulistview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A list row: the adapter's content view with the swipe menu beside it, hidden until opened.
 */
public class SwipeMenuLayout extends LinearLayout {
    public interface OnMenuClickListener {
        void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private View contentView;
    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private int position;

    public SwipeMenuLayout(View contentView, SwipeMenu menu, final OnMenuClickListener listener) {
        super(contentView.getContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.menu = menu;
        setOrientation(HORIZONTAL);
        menuView = new LinearLayout(getContext());
        menuView.setVisibility(GONE);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            ImageView button = new ImageView(getContext());
            button.setImageResource(item.getIcon());
            button.setBackgroundDrawable(item.getBackground());
            // Copied to a final local so that each listener keeps its own button's index rather
            // than the loop variable.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing comes before the callback, so a listener that reopens the menu is
                    // not undone.
                    closeMenu();
                    if (listener != null) {
                        listener.onMenuClick(SwipeMenuLayout.this, SwipeMenuLayout.this.menu, index);
                    }
                }
            });
            menuView.addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        setContentView(contentView);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // Width 0 with weight 1 lets the content take all the room the menu strip leaves. Index 0
        // keeps a replaced content view ahead of the menu.
        addView(view, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public View getContentView() {
        return contentView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isOpen() {
        return menuView.getVisibility() == VISIBLE;
    }

    public void openMenu() {
        menuView.setVisibility(VISIBLE);
    }

    public void closeMenu() {
        menuView.setVisibility(GONE);
    }
}
