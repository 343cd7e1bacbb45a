/*
 * Renders one cell of the activity image grid: a thumbnail, an upload pie, a loading spinner and a
 * click frame, all inflated from one layout. setData stores the module and calls initByState,
 * which picks the image URL and the pie's visibility from the module's data state. Only when the
 * module differs from the previous one by equals does it hand that URL to the shared image loader.
 * The loader reports back through a listener that hides the spinner. isEmptyData turns the cell
 * into a blank slot for the add-image control, and destroy drops references when the cell is
 * discarded.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.ui.widget.ActPieProgress;
import com.nd.sdf.activityui.upload.ActImageManage;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 活动作品的单个Item.
 */
public class ActActivityImageItemView extends RelativeLayout {

    private Context mContext;             // 上下文对象.
    private ImageView iv_act_image;       // 缩略图.
    private ProgressBar pb_loading;       // 稍候重试,加载状态.
    private ActPieProgress pp_upload;     // 进度状态.
    private View v_click_frame;           // 点击的边框
    private ActActivityImageModule mActActivityImageModule; // 实体数据.
    /**
     * One listener is created per cell and passed to every displayImage call; it clears its
     * back-reference after the first finished, failed or cancelled load, so only that first
     * callback reaches this view.
     */
    private ImageLoadingListener imageLoadingListener = new ActImageLoadingListener(this); // 图片加载的接口

    public ActActivityImageItemView(Context context) {
        super(context);
        mContext = context;
        // Inflation has to come first, because every other method dereferences the child views
        // looked up here.
        initView(context);
    }

    /**
     * 根据状态刷新显示图片
     */
    private void initByState(boolean needUpdateImageView) {
        String url = null;
        // States 273 and 274 both show the local file under a pie overlay; 275 hides the pie and
        // may switch to a remote URL; any other state leaves the URL null.
        switch (mActActivityImageModule.getDataState()) {
            case 273:
            case 274:
                url = "file://" + mActActivityImageModule.getImage_id();
                if (pp_upload.getVisibility() != View.VISIBLE) {
                    pp_upload.setVisibility(View.VISIBLE);
                }
                // Only state 273 shows the module's stored progress; state 274 resets the pie to
                // zero, and that is how newly queued items appear.
                if (mActActivityImageModule.getDataState()
                    == 273) {
                    pp_upload.setProgress(mActActivityImageModule.getProgress());
                } else {
                    pp_upload.setProgress(0);
                }
                break;
            case 275:
                if (pp_upload.getVisibility() != View.GONE) {
                    pp_upload.setVisibility(View.GONE);
                }
                // If any of uid, activity id or creation time is present, the image id is treated
                // as a content-service id and fetched at the 160 size; with none of them, the
                // image id is still loaded as a local path.
                if (!TextUtils.isEmpty(mActActivityImageModule.getUid())
                    || !TextUtils.isEmpty(mActActivityImageModule.getActivity_id())
                    || mActActivityImageModule.getCreated_at() != null) {
                    url = CsManager.getDownCsUrlByRangeDen(mActActivityImageModule.getImage_id(),
                                                           CsManager.CS_FILE_SIZE.SIZE_160);
                } else {
                    url = "file://" + mActActivityImageModule.getImage_id();
                }
                break;
            default:
                url = null;
                break;
        }

        // Skipped when setData got an equal module again, so a repeated bind only refreshes the
        // pie and does not restart the image load.
        if (needUpdateImageView) {
            // The dark gray color resource is the placeholder, and the header map from
            // ActImageManage is sent with the request.
            ActImageLoaderUtils.getInstance()
                               .getImageLoaderUtilInstance(mContext,
                                                           null)
                .displayImage(url, new ImageViewAware(iv_act_image),
                              ActImageLoaderUtils.getInstance()
                                                 .getDefaultImageOptions(R.color.act_common_dark_gray,
                                                                         true),
                              imageLoadingListener, ActImageManage.getHttpHashMap());
        }
    }

    /**
     * 初始化页面.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.act_activity_image_item_view, this, true);
        iv_act_image = (ImageView) findViewById(R.id.iv_act_image);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        pp_upload = (ActPieProgress) findViewById(R.id.pp_upload);
        v_click_frame = findViewById(R.id.v_click_frame);
    }

    /**
     * 主线程更新则加载圈圈的状态
     *
     * @param visibility
     */
    private void setLiv_loadingVisibility(final int visibility) {
        // The null check covers calls that arrive after destroy has cleared the field.
        if (null != pb_loading) {
            pb_loading.setVisibility(visibility);
        }
    }

    // 自定义的图片加载监听
    private static class ActImageLoadingListener implements ImageLoadingListener {
        ActActivityImageItemView mView;

        public ActImageLoadingListener(ActActivityImageItemView imageItemView) {
            this.mView = imageItemView;
        }

        @Override
        public void onLoadingStarted(String uri, View view) {
        }

        @Override
        public void onLoadingCancelled(String uri, View v) {
            if (null != mView) {
                mView.setLiv_loadingVisibility(View.GONE);
            }
            mView = null;
        }

        @Override
        public void onLoadingComplete(String uri, View v, Bitmap paramBitmap) {
            if (null != mView) {
                mView.setLiv_loadingVisibility(View.GONE);
            }
            mView = null;
        }

        @Override
        public void onLoadingFailed(String uri, View v, FailReason paramFailReason) {
            if (null != mView) {
                mView.setLiv_loadingVisibility(View.GONE);
            }
            mView = null;
        }

        @Override
        public void onLoadingProgress(long i, long j) {
        }
    }

    /**
     * 销毁控件，预防内存泄漏
     */
    public void destroy() {
        // Only these four references are cleared; after this call the cell must not be bound or
        // toggled again.
        mContext = null;
        iv_act_image = null;
        pb_loading = null;
        mActActivityImageModule = null;
    }

    /**
     * 隐藏item，这里用于“添加资源”控件
     */
    public void isEmptyData(boolean flag) {
        // 真，要隐藏
        if (flag) {
            // The children are set to GONE while the cell itself stays in the grid, which leaves
            // an empty slot that shows nothing.
            iv_act_image.setVisibility(View.GONE);
            pb_loading.setVisibility(View.GONE);
            pp_upload.setVisibility(View.GONE);

            // 点击框也要隐藏掉
            v_click_frame.setVisibility(View.GONE);
        } else {
            // The pie is forced visible here; the next initByState that reaches state 275 hides it
            // again.
            iv_act_image.setVisibility(View.VISIBLE);
            pp_upload.setVisibility(View.VISIBLE);

            /** 点击框要有显示状态 */
            v_click_frame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置数据.
     */
    public void setData(ActActivityImageModule data) {
        /** 更新一下显示状态 */
        boolean lUpdateDate =
            !data.equals(ActActivityImageItemView.this.mActActivityImageModule);
        // equals is checked against the previous module before it is replaced, and data must be
        // non-null because equals is called on it. Example: the first bind compares with null and
        // reloads; binding the same module a second time gives false and skips the reload.
        ActActivityImageItemView.this.mActActivityImageModule = data;
        initByState(lUpdateDate);
    }
}
