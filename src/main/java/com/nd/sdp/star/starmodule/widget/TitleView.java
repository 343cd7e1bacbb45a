/*
 * A title bar widget that inflates a layout holding a Toolbar, reads its custom XML attributes
 * into fields, and on attachment makes that Toolbar the support action bar of the hosting
 * AppCompatActivity. Each setter stores its value but touches the views only once the widget is
 * attached, and onAttachedToWindow then replays every stored value. The right side is one lazily
 * created container, and each right-side setter empties it before filling it. So when text, image
 * and include are all set, the replay order text, image, include leaves only the include showing.
 */
package com.nd.sdp.star.starmodule.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ResourceUtil;

public class TitleView extends LinearLayout {

    private Toolbar toolbar;
    /**
     * Defaults to true, so the up arrow shows unless the XML attribute turns it off.
     */
    private boolean displayBack = true;

    private CharSequence title;
    private CharSequence subTitle;
    private CharSequence rightText;
    private Drawable rightImage;
    /**
     * A layout resource id, where 0 means no custom right content.
     */
    private int rightInclude;
    private LinearLayout rightLayout;
    /**
     * Set to true on the first attach and never set back to false in this class, so the action bar
     * setup in onAttachedToWindow runs only once.
     */
    private boolean isAttachedToWindow;

    public TitleView(Context context) {
        // With null attrs, initAttributes does nothing and every field keeps its default.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if(!isInEditMode()) {
            // Inflating with attachToRoot true makes the layout's views children of this widget,
            // so the findViewById on the next line can reach the toolbar.
            DisplayUtil.getLayoutInflater(context).inflate(R.layout.common_toolbar, this, true);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        } else {
            // The layout editor cannot use the generated R fields, so resources are resolved by name
            DisplayUtil.getLayoutInflater(context).
                    inflate(ResourceUtil.getResource(getContext(), "R.layout.common_toolbar"),this,true);
            toolbar = (Toolbar) findViewById(ResourceUtil.getResource(getContext(), "R.id.toolbar"));

        }
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            if(!isInEditMode()) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.starapp_common_titleView);
                // getIndexCount covers only attributes actually present in the XML, so absent ones
                // keep their field defaults.
                int n = typedArray.getIndexCount();
                for(int i = 0 ; i < n ; i++) {
                    int attr = typedArray.getIndex(i);
                    if(attr == R.styleable.starapp_common_titleView_starapp_common_displayBack) {
                        displayBack = typedArray.getBoolean(attr, displayBack);
                    } else if(attr == R.styleable.starapp_common_titleView_starapp_common_title) {
                        title = typedArray.getString(attr);
                    } else if(attr == R.styleable.starapp_common_titleView_starapp_common_subTitle) {
                        subTitle = typedArray.getString(attr);
                    } else if(attr == R.styleable.starapp_common_titleView_starapp_common_rightText) {
                        rightText = typedArray.getString(attr);
                    } else if(attr == R.styleable.starapp_common_titleView_starapp_common_rightImage) {
                        rightImage = DisplayUtil.getDrawable(getContext(), typedArray.getResourceId(attr, 0));
                    } else if(attr == R.styleable.starapp_common_titleView_starapp_common_rightInclude) {
                        rightInclude = typedArray.getResourceId(attr, 0);
                    }
                }
                // Returns the array to the framework pool, so it must not be read after this line.
                typedArray.recycle();
            } else {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceUtil.getResourceArray(getContext(), "R.styleable.starapp_common_titleView"));
                int n = typedArray.getIndexCount();
                for(int i = 0 ; i < n ; i++) {
                    int attr = typedArray.getIndex(i);
                    // Same dispatch as the branch above, except each id is resolved by name, once
                    // for each comparison in each iteration.
                    if(attr == ResourceUtil.getResource(getContext(), "R.styleable.starapp_common_titleView_starapp_common_displayBack")) {
                        displayBack = typedArray.getBoolean(attr, displayBack);
                    } else if(attr == ResourceUtil.getResource(getContext(), "R.styleable.starapp_common_titleView_starapp_common_title")) {
                        title = typedArray.getString(attr);
                    } else if(attr == ResourceUtil.getResource(getContext(), "R.styleable.starapp_common_titleView_starapp_common_subTitle")) {
                        subTitle = typedArray.getString(attr);
                    } else if(attr == ResourceUtil.getResource(getContext(), "R.styleable.starapp_common_titleView_starapp_common_rightText")) {
                        rightText = typedArray.getString(attr);
                    } else if(attr == ResourceUtil.getResource(getContext(), "R.styleable.starapp_common_titleView_starapp_common_rightImage")) {
                        rightImage = DisplayUtil.getDrawable(getContext(), typedArray.getResourceId(attr, 0));
                    } else if(attr == ResourceUtil.getResource(getContext(), "R.styleable.starapp_common_titleView_starapp_common_rightInclude")) {
                        rightInclude = typedArray.getResourceId(attr, 0);
                    }
                }
                typedArray.recycle();
            }

        }
    }

    private void initRightLayout() {
        // Creating the container only once keeps repeated setter calls from stacking several
        // containers on the toolbar.
        if(rightLayout == null) {
            rightLayout = new LinearLayout(getContext());
            rightLayout.setOrientation(LinearLayout.HORIZONTAL);
            rightLayout.setGravity(Gravity.CENTER_VERTICAL);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // END gravity in Toolbar.LayoutParams pins the container to the trailing edge, and
            // MATCH_PARENT height together with CENTER_VERTICAL centers its content vertically.
            layoutParams.gravity = Gravity.END;
            toolbar.addView(rightLayout, layoutParams);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        final Activity activity = DisplayUtil.getActivity(getContext());
        // Only an AppCompatActivity can host the toolbar as its support action bar, and the flag
        // stops this setup from running again when the view is reattached.
        if(!isAttachedToWindow && activity instanceof AppCompatActivity) {
            ((AppCompatActivity)activity).setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The navigation (back) button closes the hosting activity.
                    activity.finish();
                }
            });
        }

        // Must be set before the replay below, because every setter skips its view update while
        // this flag is false.
        isAttachedToWindow = true;

        // setDisplayBack runs after setSupportActionBar, so getSupportActionBar can return this
        // toolbar's action bar.
        setDisplayBack(displayBack);
        setTitle(title);
        setSubTitle(subTitle);
        setRightText(rightText);
        setRightImage(rightImage);
        setRightInclude(rightInclude);
    }

    public void setDisplayBack(boolean displayBack) {
        this.displayBack = displayBack;
        Activity activity = DisplayUtil.getActivity(getContext());
        // Before attachment, or outside an AppCompatActivity, the value is only stored, and the
        // next attach applies it.
        if(isAttachedToWindow && activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if(actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(displayBack);
            }
        }
    }

    /**
     * The listener sits on the container rather than on its content, so it survives the
     * removeAllViews calls in the right-side setters. It also creates the container even before
     * attachment.
     */
    public void setRightClickListener(OnClickListener onClickListener) {
        initRightLayout();
        rightLayout.setOnClickListener(onClickListener);
    }

    public void setRightImage(Drawable rightImage) {
        this.rightImage = rightImage;
        // A null drawable is only stored, and the right area keeps whatever it already shows.
        if(isAttachedToWindow && rightImage != null) {
            initRightLayout();
            rightLayout.removeAllViews();
            if(!isInEditMode()) {
                DisplayUtil.getLayoutInflater(getContext()).
                        inflate(R.layout.starapp_common_title_view_right_image,rightLayout,true);
            } else {
                DisplayUtil.getLayoutInflater(getContext()).
                        inflate(ResourceUtil.getResource(getContext(), "R.layout.starapp_common_title_view_right_image"),rightLayout,true);
            }
            // After removeAllViews and an inflate with attachToRoot true, child 0 is the inflated
            // layout's root, and the cast expects that root to be an ImageView.
            ImageView imageView = (ImageView) rightLayout.getChildAt(0);
            imageView.setImageDrawable(rightImage);
        }
    }

    public void setRightInclude(int rightInclude) {
        this.rightInclude = rightInclude;
        // Any layout id may be inflated here, and 0 leaves the current right content untouched.
        if(isAttachedToWindow && rightInclude != 0) {
            initRightLayout();
            rightLayout.removeAllViews();
            DisplayUtil.getLayoutInflater(getContext()).
                    inflate(rightInclude,rightLayout,true);
        }
    }

    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
        if(isAttachedToWindow && rightText != null) {
            initRightLayout();
            rightLayout.removeAllViews();
            if(!isInEditMode()) {
                DisplayUtil.getLayoutInflater(getContext()).
                        inflate(R.layout.starapp_common_title_view_right_text,rightLayout,true);
            } else {
                DisplayUtil.getLayoutInflater(getContext()).
                        inflate(ResourceUtil.getResource(getContext(), "R.layout.starapp_common_title_view_right_text"),rightLayout,true);
            }
            // As with the image, the inflated layout's root must be a TextView for this cast to
            // work.
            TextView textView = (TextView) rightLayout.getChildAt(0);
            textView.setText(rightText);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        // Passing null stores null but does not clear a subtitle the toolbar already shows.
        if(isAttachedToWindow && subTitle != null) {
            toolbar.setSubtitle(subTitle);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // As with the subtitle, null is stored without clearing the toolbar's current title.
        if(isAttachedToWindow && title != null) {
            toolbar.setTitle(title);
        }
    }
}
