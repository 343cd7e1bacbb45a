/*
 * Shows a title above a row of placeholder images whose count and size come from XML attributes.
 * Each constructor first inflates the layout into this view, then init reads the attributes, sets
 * the title and adds the image views to the content row. It keeps them in a list that callers
 * fetch through getImageViewList to load real pictures. initView has to run before init because
 * init writes to the title and content views that initView finds.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情模块图片分组布局
 * 
 */
public class ActActivityPicture extends LinearLayout
{

    static final int FIRST_PICTURE = 1;
    static final int SECOND_PICTURE = 2;
    static final int THIRD_PICTURE = 3;
    
    private View viewRoot;
    private TextView tvTitle;
    private TextView tvMore;
    private LinearLayout contentLinearLayout;
    private LinearLayout titleLinearLayout;

    private List<ImageView> mImageViews;

    /**
     * Defaults used when no attributes are given or an attribute is missing: one image of 200 by
     * 150 pixels.
     */
    private int mWidth = 200;
    private int mHeight = 150;

    private int imageNums = 1;

    private String mTitle = "";

    public ActActivityPicture(Context context)
    {
        super(context);

        initView();

        init(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActActivityPicture(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView();

        init(context, attrs);
    }

    public ActActivityPicture(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initView();

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet)
    {
        // 获取默认值
        if (null != attributeSet) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet,
                R.styleable.ActActivityPicture);
            imageNums = ta.getInt(R.styleable.ActActivityPicture_picture_num, imageNums);
            // Unlike the other attributes, the title has no fallback, so a missing picture_title
            // leaves mTitle null rather than the empty default.
            mTitle = ta.getString(R.styleable.ActActivityPicture_picture_title);
            // Width and height are read as plain integers and used as pixels, not as dimension
            // values scaled for the screen.
            mWidth = ta.getInt(R.styleable.ActActivityPicture_picture_width, mWidth);
            mHeight = ta.getInt(R.styleable.ActActivityPicture_picture_height, mHeight);

            tvTitle.setText(mTitle);
        }

        mImageViews = new ArrayList<ImageView>();

        // A count of zero or less adds no images and leaves the list empty.
        for (int i = 0; i < imageNums; ++i) {
            ImageView imageView = createImageView(mWidth, mHeight);
            contentLinearLayout.addView(imageView);
            mImageViews.add(imageView);
        }

    }

    private void initView()
    {
        viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.act_activity_picture, this);
        tvTitle = (TextView)viewRoot.findViewById(R.id.title);
        contentLinearLayout = (LinearLayout)viewRoot.findViewById(R.id.content);
    }

    public ImageView createImageView(int widthPixels, int heightPixels)
    {
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(widthPixels, heightPixels);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(linearParams);
        imageView.setPadding(4, 8, 4, 8);
        imageView.setImageResource(R.drawable.act_img_actposter_default);
        return imageView;
    }

    public List<ImageView> getImageViewList()
    {
        return mImageViews;
    }

    public View getView(int id)
    {
        return viewRoot.findViewById(id);
    }

    /**
     * The listener is set on the whole content row, so it cannot tell which image was tapped.
     */
    public void setOnClick(OnClickListener onClickListener)
    {
        contentLinearLayout.setOnClickListener(onClickListener);
    }

}
