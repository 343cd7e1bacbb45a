/*
 * Draws a task progress bar made of a background track, a vertical marker line, a round indicator
 * and a percentage label. The track and the line are each split into a left and a right part whose
 * layout weights add up to 100. The constructor inflates the layout and settles the round's size
 * and bottom padding from XML attributes or dip defaults. It also measures two drawable heights.
 * onSizeChanged uses those sizes to place the track and the line whenever the width changes, and
 * callers move the progress through the setProgress methods.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class TaskProgressView extends LinearLayout {
    /**
     * Stays -1 only until initView ends: an absent attribute, or one set to match_parent (which
     * getLayoutDimension returns as -1), is replaced by a 45dip default.
     */
    private int starapp_life_task_progress_round_size = -1;
    /**
     * Uses the same -1 sentinel as the round size, and falls back to 4dip.
     */
    private int starapp_life_task_progress_round_padding_bottom = -1;
    /**
     * Half of how far the glow drawable's height exceeds 1dip, clamped at 0. onSizeChanged uses it
     * to lengthen the vertical line and lift its top.
     */
    private int starapp_life_task_progress_round_light_padding_size = 0;
    /**
     * Intrinsic height of the track background drawable, or 0 if the drawable cannot be loaded.
     * The vertical line is this tall plus padding and glow.
     */
    private int starapp_life_task_progress_bg_image_height = 0;

    /**
     * Last width laid out by onSizeChanged. It starts at 0, so the first nonzero width always
     * triggers the layout work.
     */
    private int width;

    private TaskProgressRoundView taskProgressRoundView;

    private LinearLayout progress_view_bg;
    private LinearLayout progress_view_bg_left;
    private ImageView progress_view_bg_left_img;
    private LinearLayout progress_view_bg_right;
    private ImageView progress_view_bg_right_img;
    private ImageView progress_view_vertical_line;
    private View progress_view_vertical_line_left;
    private View progress_view_vertical_line_right;
    private TextView progress_view_progress_text;

    public TaskProgressView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TaskProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = DisplayUtil.getLayoutInflater(context);
        // Attaching the inflated children to this view is what lets initView find them with
        // findViewById.
        inflater.inflate(R.layout.starapp_life_task_progress_view, this, true);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        progress_view_bg = (LinearLayout) findViewById(R.id.progress_view_bg);

        progress_view_bg_left = (LinearLayout) findViewById(R.id.progress_view_bg_left);
        progress_view_bg_left_img = (ImageView) findViewById(R.id.progress_view_bg_left_img);

        progress_view_bg_right = (LinearLayout) findViewById(R.id.progress_view_bg_right);
        progress_view_bg_right_img = (ImageView) findViewById(R.id.progress_view_bg_right_img);

        progress_view_vertical_line = (ImageView) findViewById(R.id.progress_view_vertical_line);

        progress_view_vertical_line_left = findViewById(R.id.progress_view_vertical_line_left);

        progress_view_vertical_line_right = findViewById(R.id.progress_view_vertical_line_right);

        progress_view_progress_text = (TextView) findViewById(R.id.progress_view_progress_text);

        taskProgressRoundView = (TaskProgressRoundView) findViewById(R.id.taskProgressRoundView);

        // getIndexCount only covers attributes actually present in XML, so unset ones keep their
        // -1 sentinel.
        if (null != attrs) {
            TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.starapp_life_task_progress);
            int count = typeArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = typeArray.getIndex(i);
                if (attr == R.styleable.starapp_life_task_progress_starapp_life_task_progress_round_size) {
                    starapp_life_task_progress_round_size = typeArray.getLayoutDimension(attr, -1);
                } else if (attr == R.styleable.starapp_life_task_progress_starapp_life_task_progress_round_padding_bottom) {
                    starapp_life_task_progress_round_padding_bottom = typeArray.getLayoutDimension(attr, -1);
                }
            }
            // The TypedArray must not be read after recycle, so every value is copied out in the
            // loop first.
            typeArray.recycle();
        }
        if (starapp_life_task_progress_round_size == -1) {
            starapp_life_task_progress_round_size = DisplayUtil.dip2px(context, 45);
        }
        if (starapp_life_task_progress_round_padding_bottom == -1) {
            starapp_life_task_progress_round_padding_bottom = DisplayUtil.dip2px(context, 4);
        }

        Drawable lightRoundDrawable = DisplayUtil.getDrawable(context, R.drawable.starapp_life_mine_task_icon_luminous_point);
        if (null != lightRoundDrawable) {
            // Integer division truncates. For example, a 21px glow with 1dip = 3px gives (21 - 3)
            // / 2 = 9; a glow shorter than 1dip would go negative and is clamped below.
            starapp_life_task_progress_round_light_padding_size = (lightRoundDrawable.getIntrinsicHeight() - DisplayUtil.dip2px(context, 1)) / 2;
            if (starapp_life_task_progress_round_light_padding_size < 0) {
                starapp_life_task_progress_round_light_padding_size = 0;
            }
        }

        Drawable bgImageDrawable = DisplayUtil.getDrawable(context, R.drawable.starapp_life_mine_top_pic_schedule);
        if (null != bgImageDrawable) {
            starapp_life_task_progress_bg_image_height = bgImageDrawable.getIntrinsicHeight();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Height-only size changes skip this work, because every value computed below depends only
        // on the width and the sizes from initView.
        if (w != width) {
            width = w;
            if (progress_view_bg.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progress_view_bg.getLayoutParams();
                // Insets the track by half a round on each side and pushes it below the round and
                // its padding. For example, with round 135 and padding 12 the margins are 67 left,
                // 147 top and 67 right.
                layoutParams.setMargins(starapp_life_task_progress_round_size / 2, starapp_life_task_progress_round_size + starapp_life_task_progress_round_padding_bottom, starapp_life_task_progress_round_size / 2, 0);
                progress_view_bg.setLayoutParams(layoutParams);
            }

            // Each image gets the full track width (width minus round size, matching the two side
            // margins), not its container's weighted share. For example, width 1080 and round 135
            // give 945px.
            progress_view_bg_left_img.getLayoutParams().width = this.width - starapp_life_task_progress_round_size;
            progress_view_bg_left_img.setLayoutParams(progress_view_bg_left_img.getLayoutParams());

            progress_view_bg_right_img.getLayoutParams().width = this.width - starapp_life_task_progress_round_size;
            progress_view_bg_right_img.setLayoutParams(progress_view_bg_right_img.getLayoutParams());

            if (progress_view_vertical_line.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progress_view_vertical_line.getLayoutParams();
                // The line runs from round size minus glow down to round size plus padding plus
                // image height. For example, with round 135, glow 9, padding 12 and image 30, the
                // line is 51 tall with its top at 126, so its bottom is at 177, the track's
                // bottom.
                layoutParams.height = starapp_life_task_progress_bg_image_height + starapp_life_task_progress_round_padding_bottom + starapp_life_task_progress_round_light_padding_size;
                layoutParams.setMargins(0, starapp_life_task_progress_round_size - starapp_life_task_progress_round_light_padding_size, 0, 0);
                progress_view_vertical_line.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns the filled part's weight, which is the last value given to setProgressBg or the
     * layout's own weight. It returns 0 if the child's params are not LinearLayout params.
     */
    public float getProgressBg() {
        if (progress_view_bg_left.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progress_view_bg_left.getLayoutParams();
            return layoutParams.weight;
        }
        return 0;
    }

    /**
     * The left part gets the weight and the right part gets 100 minus it, so 30 splits the track
     * 30:70 of its width.
     */
    public void setProgressBg(float weight) {
        if (progress_view_bg_left.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progress_view_bg_left.getLayoutParams();
            layoutParams.weight = weight;
            // The weight was changed in place on the existing params object, so setting it back is
            // what makes the layout pass run again.
            progress_view_bg_left.setLayoutParams(progress_view_bg_left.getLayoutParams());
        }

        if (progress_view_bg_right.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progress_view_bg_right.getLayoutParams();
            layoutParams.weight = 100.0f - weight;
            progress_view_bg_right.setLayoutParams(progress_view_bg_right.getLayoutParams());
        }
    }

    /**
     * Splits the marker line's row the same way as setProgressBg, moving the vertical line to the
     * given share of 100.
     */
    public void setProgressLine(float weight) {
        if (progress_view_vertical_line_left.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progress_view_vertical_line_left.getLayoutParams();
            layoutParams.weight = weight;
            progress_view_vertical_line_left.setLayoutParams(progress_view_vertical_line_left.getLayoutParams());
        }

        if (progress_view_vertical_line_right.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progress_view_vertical_line_right.getLayoutParams();
            layoutParams.weight = 100.0f - weight;
            progress_view_vertical_line_right.setLayoutParams(progress_view_vertical_line_right.getLayoutParams());
        }
    }

    public void setProgressRound(float progress) {
        taskProgressRoundView.setProgress(progress);
    }

    public void setProgressText(float progress) {
        // Adding 0.5 before the int cast rounds half up for positive values, so 42.5 shows "43%"
        // and 42.4 shows "42%".
        progress_view_progress_text.setText((int) (progress + 0.5f) + "%");
    }
}
