/*
 * Collects entries through chained addHighLight calls; show then builds one overlay over the
 * activity's decor view. For each entry, show records the view's bounds inside the decor view as a
 * hole in the Mask. It then inflates the tip layout and lets the entry's callback fill in the
 * tip's margins. remove takes the overlay off and clears the field, so show can run again with the
 * same entries.
 */
package com.nd.module_cloudalbum.ui.widget.HighLight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide overlay: dims the page, leaves holes over the highlighted views and places a tip layout
 * next to each, where its OnPosCallback puts it. A tap on a tip with a click listener runs it;
 * any other tap removes the guide.
 */
public class HighLight {
    private final Context context;
    /**
     * Entries stay after show and remove, so each later show draws all of them again.
     */
    private final List<ViewInfo> infos = new ArrayList<ViewInfo>();
    /**
     * Non-null only while a guide is shown, which keeps a second show from stacking another
     * overlay.
     */
    private FrameLayout overlay;

    public HighLight(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback,
                                  OnViewClickLintener onClickListener) {
        ViewInfo info = new ViewInfo();
        info.view = view;
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        info.onClickListener = onClickListener;
        infos.add(info);
        return this;
    }

    public void show() {
        // Needs an Activity context to reach the decor view; with any other context, show does
        // nothing.
        if (overlay != null || !(context instanceof Activity)) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        final List<RectF> holes = new ArrayList<RectF>();
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        // The Mask keeps this same list, so holes added in the loop below are present when it
        // first draws.
        overlay = new Mask(context, holes);
        for (final ViewInfo info : infos) {
            int[] location = new int[2];
            info.view.getLocationOnScreen(location);
            // Screen coordinates minus the decor view's own screen position give the view's bounds
            // inside the overlay. The views must already be laid out; otherwise width and height
            // are 0 and the hole is empty.
            RectF rect = new RectF(location[0] - rootLocation[0], location[1] - rootLocation[1],
                    location[0] - rootLocation[0] + info.view.getWidth(),
                    location[1] - rootLocation[1] + info.view.getHeight());
            holes.add(rect);
            View tip = LayoutInflater.from(context).inflate(info.layoutId, overlay, false);
            MarginInfo margin = new MarginInfo();
            if (info.onPosCallback != null) {
                // The callback gets the space from the view's right edge to the root's right edge,
                // and from its bottom edge to the root's bottom: a view ending at x 300 in a
                // 1080-wide root leaves 780.
                info.onPosCallback.getPos(root.getWidth() - rect.right, root.getHeight() - rect.bottom, rect, margin);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) margin.leftMargin;
            lp.topMargin = (int) margin.topMargin;
            lp.rightMargin = (int) margin.rightMargin;
            lp.bottomMargin = (int) margin.bottomMargin;
            // Any right or bottom margin anchors the tip to the bottom-right corner; otherwise the
            // left and top margins place it from the top-left.
            lp.gravity = (margin.rightMargin != 0 || margin.bottomMargin != 0)
                    ? android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM : android.view.Gravity.NO_GRAVITY;
            overlay.addView(tip, lp);
            if (info.onClickListener != null) {
                tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tip with a listener takes its own tap, so the tap does not reach the
                        // overlay and the guide stays up.
                        info.onClickListener.click();
                    }
                });
            }
        }
        // Taps that hit no clickable tip land on the overlay and close the guide.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Can be called when nothing is shown; it then only clears the field.
     */
    public void remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    /**
     * Where a tip goes: margins inside the overlay.
     */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /**
     * Places a tip; the first two values are the space right of and below the highlighted view.
     */
    public interface OnPosCallback {
        /**
         * marginInfo arrives with all fields 0; leaving it that way puts the tip at the overlay's
         * top-left.
         */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface OnViewClickLintener {
        void click();
    }

    static class ViewInfo {
        View view;
        int layoutId;
        OnPosCallback onPosCallback;
        OnViewClickLintener onClickListener;
    }

    /**
     * The dimmed layer with the holes.
     */
    static class Mask extends FrameLayout {
        private final List<RectF> holes;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Mask(Context context, List<RectF> holes) {
            super(context);
            this.holes = holes;
            // FrameLayout skips onDraw by default; this turns drawing on for the dim layer.
            setWillNotDraw(false);
            // A software layer makes the CLEAR paint erase only this view's own layer, so the page
            // below shows through the holes.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Dims the whole layer with black at alpha 0xaa, then clears an 8 px rounded rect over
            // each hole.
            canvas.drawColor(Color.argb(0xaa, 0, 0, 0));
            for (RectF hole : holes) {
                canvas.drawRoundRect(hole, 8, 8, clear);
            }
        }
    }
}
