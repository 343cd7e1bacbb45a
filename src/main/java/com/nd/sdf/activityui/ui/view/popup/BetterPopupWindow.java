package com.nd.sdf.activityui.ui.view.popup;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A popup tied to an anchor view: subclasses build their content in onCreate and set it with
 * setContentView; a touch outside closes it.
 */
public class BetterPopupWindow {
    protected final View anchor;
    protected final PopupWindow window;
    private View root;

    public BetterPopupWindow(View anchor) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        this.window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    BetterPopupWindow.this.window.dismiss();
                    return true;
                }
                return false;
            }
        });
        onCreate();
    }

    /**
     * Builds the content; called once from the constructor.
     */
    protected void onCreate() {
    }

    /**
     * Called just before the popup shows.
     */
    protected void onShow() {
    }

    private void preShow() {
        if (root == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        onShow();
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(root);
    }

    public void setContentView(View root) {
        this.root = root;
        window.setContentView(root);
    }

    /**
     * Shows the popup below the anchor, shifted by the offsets.
     */
    public void showLikePopDownMenu(int xOffset, int yOffset) {
        preShow();
        window.showAsDropDown(anchor, xOffset, yOffset);
    }

    public void showLikePopDownMenu() {
        showLikePopDownMenu(0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }
}
