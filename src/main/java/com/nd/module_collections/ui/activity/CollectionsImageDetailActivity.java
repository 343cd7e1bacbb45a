/*
 * Shows a picture favourite taken from the "favorite" intent extra. initData binds the header and
 * starts loading the picture's download URL into the image view with a load listener, and
 * createContentView wires the image tap. The tap opens CollectionShowImgActivity with the loaded
 * URL and the favourite. The more button opens a picture-type detail dialog, whose item clicks go
 * to a listener that holds this activity and the dialog.
 */
package com.nd.module_collections.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.ImageLoaderUtils2;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

/**
 * Detail page of a picture favourite: loads the picture with a progress overlay; a tap opens it
 * full screen.
 */
public class CollectionsImageDetailActivity extends CollectionsBaseDetailActivity implements View.OnClickListener {
    Favorite favorite;
    String imageUri;
    String loadedImageUrl;
    View progressLayout;
    TextView progressText;
    private ImageView imageView;

    public CollectionsImageDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void createContentView() {
        imageView = findView(R.id.iv_Image);
        progressLayout = findView(R.id.rl_background);
        progressText = findView(R.id.tv_progress);
        imageView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        favorite = getIntent().getParcelableExtra("favorite");
        // With no favourite, no content or an empty image name, the page shows a toast, hides the
        // progress overlay and stops; the header stays unbound and imageUri stays null.
        if (favorite == null || favorite.content == null || TextUtils.isEmpty(favorite.content.image)) {
            Toast.makeText(this, R.string.collectiosns_get_image_failed, Toast.LENGTH_SHORT).show();
            progressLayout.setVisibility(View.GONE);
            return;
        }
        bindHeader(favorite.icon, favorite.title,
                DateUtil.getDateStringFromMillisecond(favorite.create_time, DateUtil.NOW_DATE));
        // The content service turns the stored image name into a download URL before loading.
        imageUri = ContentService.instance.getDownloadFileUrl(favorite.content.image);
        ImageLoaderUtils2.displayImageWithOptions(imageView, imageUri, ImageLoaderUtils2.plainOptions,
                new ImageLoadListener(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.collections_activity_image_detail;
    }

    @Override
    protected void onMoreClicked() {
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this,
                R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_PICTURE);
        dialog.show();
        dialog.setOnItemClickLintener(new ImageDetailMenuListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        // The full-screen viewer opens only once loadedImageUrl is non-null, so taps before then
        // do nothing.
        if (v.getId() == R.id.iv_Image && loadedImageUrl != null) {
            Intent intent = new Intent(this, CollectionShowImgActivity.class);
            intent.putExtra("IMG_URL", loadedImageUrl);
            intent.putExtra("favorite", favorite);
            startActivity(intent);
        }
    }
}
