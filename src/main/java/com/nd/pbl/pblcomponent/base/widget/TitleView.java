/*
 * A title bar built by inflating a layout with left, center and right areas, each holding an image
 * and a text view. The three-argument constructor finds those child views and reads the XML
 * attributes into fields through initAttributes. Then initContent applies them, using default
 * padding, text size and color where an attribute was absent. Unless disabled, tapping the left
 * area finishes the hosting Activity. After construction, callers reach the child views through
 * getView, attach listeners with bindOnClick and change the three texts with the setters.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

public class TitleView extends LinearLayout {

    /**
     * Applied with COMPLEX_UNIT_SP, so the platform scales it by the user's font scale; used only
     * when no textSize attribute was given for that area.
     */
    private static final int DEFAULT_TEXT_SIZE = 18;// sp
    /**
     * Multiplied by display density in initContent; e.g. density 2.0 gives 16 px above and below
     * each of the three images.
     */
    private static final int DEFAULT_IMAGE_PADDING = 8;// dp
    /**
     * Multiplied by display density like the image padding, but applied only to the left and right
     * areas, on their left and right sides.
     */
    private static final int DEFAULT_LINEAR_PADDING = 8;// dp
    /**
     * Defaults to true; initAttributes overwrites it only when the attribute is present in XML.
     */
    private boolean autoBindBack = true;
    /**
     * -1 means no attribute was given and selects the density-scaled default; a value read from
     * XML is already in pixels.
     */
    private int imagePaddingVertical = -1;
    private int linearPaddingHorizontal = -1;
    private Drawable drawableLeft = null;
    private CharSequence textLeft = null;
    /**
     * Pixel size from getDimension, so initContent applies it with COMPLEX_UNIT_PX to avoid
     * scaling it a second time; -1 selects the 18 sp default. The center and right sizes follow
     * the same rule.
     */
    private float textSizeLeft = -1;// px
    /**
     * 0 counts as unset and selects DEFAULT_TEXT_COLOR, so an explicit fully transparent color
     * (0x00000000) also gets the default; the other two colors work the same way.
     */
    private int textColorLeft = 0;
    private Drawable drawableCenter = null;
    private CharSequence textCenter = null;
    private float textSizeCenter = -1;// px
    private int textColorCenter = 0;
    private Drawable drawableRight = null;
    private CharSequence textRight = null;
    private float textSizeRight = -1;// px
    private int textColorRight = 0;

    /**
     * Child views are cached once in the constructor; getView returns these directly instead of
     * searching the tree.
     */
    private LinearLayout leftView;
    private ImageView leftImageView;
    private TextView leftTextView;
    private LinearLayout centerView;
    private ImageView centerImageView;
    private TextView centerTextView;
    private LinearLayout rightView;
    private ImageView rightImageView;
    private TextView rightTextView;

    public TitleView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with attachToRoot true adds the layout's children under this LinearLayout,
        // which must happen before the findViewById calls below or they would return null.
        DisplayUtil.getLayoutInflater(context).inflate(R.layout.starapp_life_title_view, this, true);
        leftView = (LinearLayout) this.findViewById(R.id.title_view_left);
        leftImageView = (ImageView) this.findViewById(R.id.title_view_left_image);
        leftTextView = (TextView) this.findViewById(R.id.title_view_left_text);
        centerView = (LinearLayout) this.findViewById(R.id.title_view_center);
        centerImageView = (ImageView) this.findViewById(R.id.title_view_center_image);
        centerTextView = (TextView) this.findViewById(R.id.title_view_center_text);
        rightView = (LinearLayout) this.findViewById(R.id.title_view_right);
        rightImageView = (ImageView) this.findViewById(R.id.title_view_right_image);
        rightTextView = (TextView) this.findViewById(R.id.title_view_right_text);
        // Order matters: initAttributes fills the fields that initContent reads, and initContent
        // needs the child views found above.
        initAttributes(context, attrs);
        initContent(context);
    }

    /**
     * A color resource id, not a color value; initContent resolves it through
     * getResources().getColor.
     */
    private final static int DEFAULT_TEXT_COLOR = R.color.starapp_life_title_text_color;

    private void initContent(Context context) {
        // The listener looks up the Activity only at click time via getContext, and a click does
        // nothing if none is found. A later bindOnClick on the left area id replaces this
        // listener.
        if (autoBindBack) {
            leftView.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Activity activity = DisplayUtil.getActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
        // Vertical padding goes on all three images, top and bottom only; their left and right
        // padding is set to 0.
        if (imagePaddingVertical != -1) {
            leftImageView.setPadding(0, imagePaddingVertical, 0, imagePaddingVertical);
            centerImageView.setPadding(0, imagePaddingVertical, 0, imagePaddingVertical);
            rightImageView.setPadding(0, imagePaddingVertical, 0, imagePaddingVertical);
        } else {
            // The int cast truncates: density 1.33 gives 10.64, so 10 px.
            int imagePadding = (int) (getResources().getDisplayMetrics().density * DEFAULT_IMAGE_PADDING);
            leftImageView.setPadding(0, imagePadding, 0, imagePadding);
            centerImageView.setPadding(0, imagePadding, 0, imagePadding);
            rightImageView.setPadding(0, imagePadding, 0, imagePadding);
        }
        // The center area gets no horizontal padding here; only the left and right areas are
        // padded.
        if (linearPaddingHorizontal != -1) {
            leftView.setPadding(linearPaddingHorizontal, 0, linearPaddingHorizontal, 0);
            rightView.setPadding(linearPaddingHorizontal, 0, linearPaddingHorizontal, 0);
        } else {
            int linearPadding = (int) (getResources().getDisplayMetrics().density * DEFAULT_LINEAR_PADDING);
            leftView.setPadding(linearPadding, 0, linearPadding, 0);
            rightView.setPadding(linearPadding, 0, linearPadding, 0);
        }
        // Drawables and texts are set only when an attribute supplied them; otherwise whatever the
        // inflated layout defines stays.
        if (drawableLeft != null) {
            leftImageView.setImageDrawable(drawableLeft);
        }
        if (textLeft != null) {
            leftTextView.setText(textLeft);
        }
        if (textSizeLeft != -1) {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLeft);
        } else {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        }
        if (textColorLeft != 0) {
            leftTextView.setTextColor(textColorLeft);
        } else {
            leftTextView.setTextColor(getResources().getColor(DEFAULT_TEXT_COLOR));
        }
        if (drawableCenter != null) {
            centerImageView.setImageDrawable(drawableCenter);
        }
        if (textCenter != null) {
            centerTextView.setText(textCenter);
        }
        if (textSizeCenter != -1) {
            centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeCenter);
        } else {
            centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        }
        if (textColorCenter != 0) {
            centerTextView.setTextColor(textColorCenter);
        } else {
            centerTextView.setTextColor(getResources().getColor(DEFAULT_TEXT_COLOR));
        }
        if (drawableRight != null) {
            rightImageView.setImageDrawable(drawableRight);
        }
        if (textRight != null) {
            rightTextView.setText(textRight);
        }
        if (textSizeRight != -1) {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeRight);
        } else {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        }
        if (textColorRight != 0) {
            rightTextView.setTextColor(textColorRight);
        } else {
            rightTextView.setTextColor(getResources().getColor(DEFAULT_TEXT_COLOR));
        }
    }

    /**
     * Reads only the attributes actually present: getIndexCount and getIndex walk the set ones, so
     * absent attributes leave the field initializers in place. A null attrs, as from the
     * one-argument constructor, skips reading entirely.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.starapp_life_titleBar);
            int n = typedArray.getIndexCount();
            for (int i = 0; i < n; ++i) {
                int index = typedArray.getIndex(i);
                if (index == R.styleable.starapp_life_titleBar_starapp_life_autoBindBack) {
                    autoBindBack = typedArray.getBoolean(index, false);
                } else if (index == R.styleable.starapp_life_titleBar_starapp_life_imagePaddingVertical) {
                    // getLayoutDimension returns pixels; a match_parent value also reads as -1 and
                    // so gets the default padding.
                    imagePaddingVertical = typedArray.getLayoutDimension(index, -1);
                } else if (index == R.styleable.starapp_life_titleBar_starapp_life_linearPaddingHorizontal) {
                    linearPaddingHorizontal = typedArray.getLayoutDimension(index, -1);
                } else if (index == R.styleable.starapp_life_titleBar_drawableLeft) {
                    // The resource id is turned into a Drawable here and kept in the field until
                    // initContent sets it on the image view.
                    drawableLeft = DisplayUtil.getDrawable(getContext(), typedArray.getResourceId(index, 0));
                } else if (index == R.styleable.starapp_life_titleBar_textLeft) {
                    textLeft = typedArray.getText(index);
                } else if (index == R.styleable.starapp_life_titleBar_textSizeLeft) {
                    textSizeLeft = typedArray.getDimension(index, -1);
                } else if (index == R.styleable.starapp_life_titleBar_textColorLeft) {
                    textColorLeft = typedArray.getColor(index, 0);
                } else if (index == R.styleable.starapp_life_titleBar_drawableCenter) {
                    drawableCenter = DisplayUtil.getDrawable(getContext(), typedArray.getResourceId(index, 0));
                } else if (index == R.styleable.starapp_life_titleBar_textCenter) {
                    textCenter = typedArray.getText(index);
                } else if (index == R.styleable.starapp_life_titleBar_textSizeCenter) {
                    textSizeCenter = typedArray.getDimension(index, -1);
                } else if (index == R.styleable.starapp_life_titleBar_textColorCenter) {
                    textColorCenter = typedArray.getColor(index, 0);
                } else if (index == R.styleable.starapp_life_titleBar_drawableRight) {
                    drawableRight = DisplayUtil.getDrawable(getContext(), typedArray.getResourceId(index, 0));
                } else if (index == R.styleable.starapp_life_titleBar_textRight) {
                    textRight = typedArray.getText(index);
                } else if (index == R.styleable.starapp_life_titleBar_textSizeRight) {
                    textSizeRight = typedArray.getDimension(index, -1);
                } else if (index == R.styleable.starapp_life_titleBar_textColorRight) {
                    textColorRight = typedArray.getColor(index, 0);
                }
            }
            // The TypedArray must be recycled once reading is done and not touched afterwards.
            typedArray.recycle();
        }
    }

    /**
     * An id that getView cannot resolve yields null and is ignored, so nothing is thrown.
     */
    public void bindOnClick(int viewId, View.OnClickListener onClickListener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Known child ids return the cached fields; any other id falls back to findViewById over this
     * view's subtree, which may return null.
     */
    public View getView(int viewId) {
        if (viewId == R.id.title_view_left) {
            return leftView;
        } else if (viewId == R.id.title_view_left_image) {
            return leftImageView;
        } else if (viewId == R.id.title_view_left_text) {
            return leftTextView;
        } else if (viewId == R.id.title_view_center) {
            return centerView;
        } else if (viewId == R.id.title_view_center_image) {
            return centerImageView;
        } else if (viewId == R.id.title_view_center_text) {
            return centerTextView;
        } else if (viewId == R.id.title_view_right) {
            return rightView;
        } else if (viewId == R.id.title_view_right_image) {
            return rightImageView;
        } else if (viewId == R.id.title_view_right_text) {
            return rightTextView;
        } else {
            return findViewById(viewId);
        }
    }

    /**
     * Only the text changes; the size and color applied during construction remain.
     */
    public void setCenterText(CharSequence text) {
        centerTextView.setText(text);
    }

    /**
     * Makes the center title a single centered line that ends in an ellipsis when it is too long.
     */
    public void setCenterTextEllipsizeWithEnd() {
        TextView textView = (TextView) getView(R.id.title_view_center_text);
        // New wrap_content params replace the existing ones, so any weight or margins from the
        // layout are dropped; LayoutParams here is LinearLayout.LayoutParams through inheritance.
        ViewGroup.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);

        // valueOf("END") yields TruncateAt.END.
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.valueOf("END");
        textView.setEllipsize(truncateAt);
        textView.setSingleLine(true);

        textView.setGravity(Gravity.CENTER);
    }

    public void setLeftText(CharSequence text) {
        leftTextView.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }
}
