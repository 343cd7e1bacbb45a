/*
 * Shows the "add attachment" tile of an attachment grid. A click on the tile or on its inner image
 * goes first to the attach action listener. Only when no listener is set, or the listener returns
 * false, does the view fall back to its own onAttachItemClick, which is empty. setAttachInfo
 * records the attachment and makes the image a square of config.width pixels.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.SquareRelativeLayout;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.onAttachActionListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 附件添加控件
 * 
 */
public class AttachAddView extends SquareRelativeLayout implements View.OnClickListener, AttachView {

    private AttachInfo mAttachInfo;
    private ImageView mIvContent;
    private onAttachActionListener mAttachActionListener;

    /**
     * 图片之间的间隔
     */
    private int mSpacing;

    public AttachAddView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAddView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.weibo_view_attch_add, this);
        // Read once here and used only as the top margin in drag mode.
        mSpacing = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        // Both the inner image and the tile route to onClick, so a tap anywhere on the tile counts
        // as one item click.
        mIvContent.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onAttachItemClick() {

    }

    @Override
    public void onClick(View v) {
        // A true return from the listener means it handled the click, and false lets the default
        // handler run.
        if (mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
            onAttachItemClick();
        }
    }

    @Override
    public void setAttachActionListener(onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewConfig config) {

        // A null attachment returns early and keeps the previous info and sizes.
        if (attachInfo == null) {
            return;
        }
        if (config.ifCouldDrag) {
            // 可拖动模式
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // In drag mode the tile stretches to full width and sits mSpacing pixels below the
            // item above it.
            params.setMargins(0, mSpacing, 0, 0);
            setLayoutParams(params);
        }
        mAttachInfo = attachInfo;
        // config.width sets both sides, so the image stays square, and config.height is not used
        // here.
        mIvContent.getLayoutParams().width = config.width;
        mIvContent.getLayoutParams().height = config.width;
    }

}
