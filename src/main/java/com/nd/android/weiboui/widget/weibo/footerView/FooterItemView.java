/*
 * Abstract base for one item in a microblog's footer bar. The constructor inflates a shared
 * layout, binds the icon and count views, and makes taps on the root view call onFooterItemClick
 * unless the microblog is local. Subclasses supply the hint text, icon, count and click action,
 * and may swap in their own layout through setContentView, setIconTv and setNumTv. setMicroblog
 * stores the data and refreshes the count shown.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微吧 - 项目视图 - 微博底部栏的评论/点赞/转发等
 */
public abstract class FooterItemView implements IFooterItemProxy {

    protected ImageView mIconIv;
    protected TextView mNumTv;
    protected Context mContext;
    protected MicroblogInfoExt mMicroblogInfo;
    protected boolean mForceCloseSelectCircle = false;
    /**
     * Set through setCallback and may be null, so callers check it before use.
     */
    protected CustomFooterView.Bridge mCallback;
    protected View mContainerView;

    /**
     * getIconResId is called from here, before any subclass fields are initialised, so overrides
     * must not depend on subclass instance state.
     */
    public FooterItemView(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.weibo_layout_footer_item_view, null);
        initViews(view);
        setContentView(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 点击布局文件的根节点
     */
    protected void setContentView(View view) {
        // A null view keeps the current container and its listener. Otherwise the new root becomes
        // the container, and its taps reach onFooterItemClick only for non-local microblogs.
        if (view == null)
            return;
        mContainerView = view;
        mContainerView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!WeiboUtil.isLocalMicroblog(mMicroblogInfo)) { // 防止操作本地草稿中的item
                    onFooterItemClick();
                }
            }
        });
    }

    private void initViews(View view) {
        mIconIv = (ImageView) view.findViewById(R.id.iv_footer_icon);
        mNumTv = (TextView) view.findViewById(R.id.tv_footer_count);
        mIconIv.setImageResource(getIconResId());
    }

    abstract String getHintText();

    abstract int getIconResId();

    abstract long getNum();

    abstract void onFooterItemClick();

    @Override
    public View getFooterItemView() {
        return this.mContainerView;
    }

    @Override
    public void setCallback(CustomFooterView.Bridge callback) {
        this.mCallback = callback;
    }

    @Override
    public void setForceCloseSelectCircle(boolean forceCloseSelectCircle) {
        this.mForceCloseSelectCircle = forceCloseSelectCircle;
    }

    protected void setIconTv(ImageView iconTv) {
        mIconIv = iconTv;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        // getNum in subclasses reads mMicroblogInfo, so the field must be set before updateNum
        // runs.
        mMicroblogInfo = microblog;
        updateNum(getNum());
    }

    protected void setNumTv(TextView numTv) {
        mNumTv = numTv;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Replaces the listener installed by setContentView, so container taps no longer reach
        // onFooterItemClick.
        mContainerView.setOnClickListener(listener);
    }

    @Override
    public void updateNum(long num) {
        // Returns early if there is no count view. Positive counts are formatted by
        // WeiboUtil.getCmtCountString; zero or less shows getHintText.
        if (mNumTv == null) {
            return;
        }
        if (num > 0) {
            mNumTv.setText(WeiboUtil.getCmtCountString(num));
        } else {
            mNumTv.setText(getHintText());
        }
    }

    @Override
    public void updateStatus(boolean forceCloseSelectCircle) {
        // Only guards against a missing icon view; subclasses override this to redraw their state.
        if (mIconIv == null) {
            return;
        }
    }
}
