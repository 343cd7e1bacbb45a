/*
 * Shows a video attachment as a thumbnail with a play icon, a size label, a loading indicator and
 * a delete button for edit mode. setAttachInfo stores the info and config, tags the thumbnail and
 * loads it through resetView. It then asks WeiboUtil for a local storage uri, which arrives by
 * callback. Taps go to the action listener, the delete button reports a removal, and a long press
 * offers saving when the video is cached. resetView and the long press read the stored config, so
 * they rely on a prior bind.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 微博视频内容附件View
 */
public class AttachVideoView extends RelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView {
    private static final String TAG = AttachVideoView.class.getSimpleName();

    private ImageView mIvContent;//显示图片
    private ImageView mIvPlay;//播放状态图标
    private ImageButton mIbDelete;
    private TextView mSizeTv;
    private NdLoading mNdLoading;

    private AttachInfo mAttachInfo;
    private AttachViewFactory.AttachViewConfig mAttachViewConfig;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;

    public AttachVideoView(Context context) {
        this(context, null);
    }

    public AttachVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The view itself and the delete button share one click listener, and onClick tells them
     * apart.
     */
    private void init() {
        inflate(getContext(), R.layout.weibo_view_attch_video, this);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIvPlay = (ImageView) findViewById(R.id.ivPlay);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        mSizeTv = (TextView) findViewById(R.id.tv_vedio_size);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);

        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);

        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {//保存微博视频
                // Returning false when nothing is cached leaves the long press unconsumed.
                return onVideoItemLongClick();
            }
        });
    }

    /**
     * Returns the view to its idle state on every bind. The play icon is shown, the thumbnail and
     * size text are refreshed, and a loading indicator that is still visible is finished with
     * false.
     */
    private void resetView() {
        mIvPlay.setVisibility(VISIBLE);
        showThumb();
        mSizeTv.setText(WeiboUtil.formatMediaSize(mAttachInfo.size));
        if(mNdLoading.getVisibility() == VISIBLE) {
            mNdLoading.finishLoading(false,null);
        }
    }

    //显示视频缩略图
    private void showThumb() {
        // FIT_CENTER is the default and is replaced below only when the config supplies a scale
        // type. Sizes above zero are written into the existing layout params in place.
        mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mAttachViewConfig.width > 0) {
            ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
            layoutParams.width = mAttachViewConfig.width;
        }

        if (mAttachViewConfig.height > 0) {
            ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
            layoutParams.height = mAttachViewConfig.height;
        }

        if (mAttachViewConfig.scaleType != null) {
            mIvContent.setScaleType(mAttachViewConfig.scaleType);
        }

        ImageLoader.getInstance().displayImage(PhotoViewUtil.getVideoThumb(mAttachInfo, mAttachViewConfig), mIvContent, GlobalSetting.getWeiboCacheOpt());
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
        if (attachInfo == null || config == null) {
            return;
        }

        mAttachInfo = attachInfo;
        mAttachViewConfig = config;

        // The delete button appears only in edit mode.
        if (mAttachViewConfig.isEditMode) {
            mIbDelete.setVisibility(VISIBLE);
        } else {
            mIbDelete.setVisibility(GONE);
        }
        // The tag holds the same thumbnail address that showThumb then loads.
        mIvContent.setTag(PhotoViewUtil.getVideoThumb(mAttachInfo, mAttachViewConfig));

        resetView();

        // The result arrives through a callback and only updates the local storage uri on the
        // AttachInfo it was queried for, even if a later bind has replaced it.
        final AttachInfo queriedInfo = mAttachInfo;
        WeiboUtil.queryResultSet(queriedInfo.getUri(), new WeiboUtil.QueryResultCallback() {
            @Override
            public void OnQueryResult(String queryRet) {
                queriedInfo.setAudioOrVideoLocalStorageUri(queryRet);
            }
        });
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener actionListener) {
        mAttachActionListener = actionListener;
    }

    /**
     * AttachView的单击事件<br>
     * 如果监听器的{@link AttachViewFactory.onAttachActionListener#onAttachItemClick(View, AttachInfo)}返回true,则该函数不起作用
     */
    @Override
    public void onAttachItemClick() {
    }

    @Override
    public void onClick(View v) {
        // The delete button is checked first. Any other source is ignored unless it is this view
        // itself. onAttachItemClick runs when no listener is set, and also when the listener
        // returns false.
        if (v.getId() == R.id.ibDelete) {
            //删除
            if (mAttachActionListener != null) {
                mAttachActionListener.onAttachDelete(mAttachInfo);
            }
        } else if (v == this) {
            if (mAttachActionListener != null) {
                boolean ret = mAttachActionListener.onAttachItemClick(this, mAttachInfo);
                if (!ret) {
                    onAttachItemClick();
                }
            } else {
                onAttachItemClick();
            }
        }
    }

    /**
     * Reads the stored config, so it needs a prior bind. When the video is cached for the current
     * local or edit context, a one-item dialog offers saving and true consumes the long press.
     * Otherwise it returns false.
     */
    public boolean onVideoItemLongClick() {
        if (WeiboUtil.isVideoCached(mAttachInfo, mAttachViewConfig.isLocal, mAttachViewConfig.isEditMode)) {
            final String saveAction = getContext().getString(R.string.weibo_save);
            String[] items = new String[] { saveAction };

            new MaterialDialog.Builder(getContext())
                    .items(items)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // The choice is matched by its text against the saved label. The save
                            // reads mAttachInfo when the item is chosen, so it uses whatever info
                            // is bound at that moment.
                            if (text.equals(saveAction)) {
                                WeiboUtil.saveVideo(getContext(), mAttachInfo, mAttachViewConfig.isLocal, mAttachViewConfig.isEditMode);
                            }
                        }
                    })
                    .negativeText(R.string.weibo_cancel)
                    .build()
                    .show();

            return true;
        }

        return false;
    }
}
