/*
 * Shows a favorite's image. loadData reads the favorite from the intent, fills the header,
 * resolves a download URL through ContentService and starts loading it, taking the gif path when
 * the mime type mentions gif. ImageLoadListener drives the loading overlay and percentage while
 * the image arrives, and a tap opens the full-screen viewer only once that overlay is hidden. The
 * more menu opens a picture dialog whose actions go through ImageDetailMenuListener, and onDestroy
 * stops loading and frees a gif drawable.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionShowImgActivity;
import com.nd.module_collections.ui.utils.ImageLoaderUtils2;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 图片详情
 */
public class CollectionsImageDetailActivityForSonar extends CollectionsBaseDetailActivityForSonar implements View.OnClickListener {

    private String TAG = "CollectionsImageDetailActivity";
    private ImageView imageView;
    /**
     * Read by onClick and ImageDetailMenuListener. It is null when the intent carries no favorite.
     */
    Favorite favorite;
    /**
     * downloadUrl stays null when the favorite has no image. loadedUrl is set by the listener when
     * loading completes.
     */
    String downloadUrl, loadedUrl;
    TextView progressView;
    View loadingView;
    /**
     * Built in the field initializer, so one listener serves this activity for its whole life.
     */
    private ImageLoaderUtils2.ImageLoadingCallback imageLoadListener = new ImageLoadListener(this);

    public CollectionsImageDetailActivityForSonar() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews() {
        imageView = (ImageView) findViewById(R.id.iv_Image);
        loadingView = findViewById(R.id.rl_background);
        progressView = (TextView) findViewById(R.id.tv_progress);
        imageView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        favorite = getIntent().getParcelableExtra("favorite");
        // A null favorite, null content or empty image id takes the else branch: a toast, and the
        // overlay is hidden so the screen is not left loading.
        if (favorite != null && favorite.content != null
                && !TextUtils.isEmpty(favorite.content.image)) {
            bindHeader(favorite.icon, favorite.title, favorite.create_time);
            downloadUrl = ContentService.instance.getDownloadFileUrl(favorite.content.image);
            // The stored width and height are applied as pixel sizes only when both are positive,
            // e.g. 640 by 480; otherwise the layout's own size stays. The cast requires the
            // image's parent to be a RelativeLayout.
            if (favorite.content.height > 0 && favorite.content.width > 0) {
                int width = favorite.content.width;
                int height = favorite.content.height;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                params.width = width;
                params.height = height;
                imageView.setLayoutParams(params);
            }

            boolean gif = false;
            // Matched by substring, so image/gif takes the gif loader and a null mime takes the
            // plain one.
            if (favorite.content.mime != null && favorite.content.mime.contains("gif")) {
                gif = true;
            }
            if (gif) {
                ImageLoaderUtils2.displayImageUtils(imageView, downloadUrl, imageLoadListener);
            } else {
                ImageLoaderUtils2.displayImageWithOptions(imageView, downloadUrl, ImageLoaderUtils2.plainOptions, imageLoadListener);
            }
        } else {
            Toast.makeText(this, getString(R.string.collectiosns_get_image_failed), Toast.LENGTH_SHORT).show();
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collections_activity_image_detail;
    }

    @Override
    protected void onMoreClick() {
        super.onMoreClick();
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this,
                R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_PICTURE);
        dialog.show();
        dialog.setOnItemClickLintener(new ImageDetailMenuListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_Image) {
            // Taps while the overlay is on screen are ignored. After completion or failure the
            // overlay is hidden, so the viewer then opens.
            if (!TextUtils.isEmpty(downloadUrl) && favorite != null && !loadingView.isShown()) {
                Intent intent = new Intent(this, CollectionShowImgActivity.class);
                intent.putExtra("IMG_URL", downloadUrl);
                intent.putExtra("favorite", favorite);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending display into this view, then recycles a GifDrawable to free its frame
        // memory.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof GifDrawable) {
            GifDrawable gifFromResource = (GifDrawable) drawable;
            gifFromResource.recycle();
        }
    }
}
