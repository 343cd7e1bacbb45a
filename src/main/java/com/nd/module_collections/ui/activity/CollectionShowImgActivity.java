/*
 * Displays one favorited image full screen in a zoomable PhotoView and offers forward, save and
 * cancel actions in a dialog. onCreate binds the views, then loadImage reads the image URL and the
 * optional Favorite from the intent. It picks display options by whether the disk cache already
 * holds a GIF. Every click, whether on the background or on a dialog button, goes to the single
 * onClick, which dismisses the current dialog before acting; tapping the background closes the
 * screen.
 */
package com.nd.module_collections.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.utils.ImageLoaderUtils2;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class CollectionShowImgActivity extends CommonBaseCompatActivity implements View.OnClickListener{
	/**
	 * Set by showDialog and dismissed from onClick. It stays null until the first showDialog call,
	 * which is why each dismiss is guarded.
	 */
	private Dialog dialog;
    private String imageUrl;
    private ImageView imageView;
    private PhotoView photoView;

    private String logTag = "CollectionShowImgActivity";
    /**
     * Null when the intent carries no favorite extra. Forwarding is then skipped, while saving
     * still receives it.
     */
    private Favorite favorite ;

    public CollectionShowImgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(){
        imageView = (ImageView)this.findViewById(R.id.img);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A click on the root layout reaches the rl_main branch of onClick and finishes the
        // activity.
        findViewById(R.id.rl_main).setOnClickListener(this);
        photoView = (PhotoView)this.findViewById(R.id.photoview);
    }

    private void loadImage(){
        imageUrl = getIntent().getStringExtra("IMG_URL");
        favorite = getIntent().getParcelableExtra("favorite");
        // Tap and long-press listeners are built with this activity. They can be set only after
        // initViews has assigned photoView, which onCreate guarantees by calling initViews first.
        photoView.setOnViewTapListener(new ViewTapListener(this));
        photoView.setOnLongClickListener(new LongPressListener(this));
        // A cached file lets the code check the cached path. A GIF goes through displayImageUtils
        // with no explicit options, while any other cached file, and any URL not yet cached, uses
        // plainOptions.
        File file = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
        if(null != file ){
            String imagePath = file.getAbsolutePath();
            if(Utils.isGifFile(imagePath)){
                ImageLoaderUtils2.displayImageUtils(photoView, imageUrl, null);
            }else{
                ImageLoaderUtils2.displayImageWithOptions(photoView,imageUrl,ImageLoaderUtils2.plainOptions, null);
            }
        }else{
            ImageLoaderUtils2.displayImageWithOptions(photoView,imageUrl,ImageLoaderUtils2.plainOptions, null);
        }

    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The three dialog ids share this handler with the background. Each dialog branch
		// dismisses first, so the dialog is gone before forwarding or saving starts.
		if(id == R.id.tv_forward){
			if (null != dialog) {
				dialog.dismiss();
			}
			if(null != favorite){
				FavoriteOperator.forward(this,favorite);
			}
		} else if(id == R.id.tv_cancle){
			if (null != dialog) {
				dialog.dismiss();
			}
		} else if(id == R.id.tv_save_image){
			if (null != dialog) {
				dialog.dismiss();
			}
            // Saving is not guarded on favorite, so a null favorite is passed on to
            // saveImageToGallery.
            ImageLoaderUtils2.saveImageToGallery(imageUrl, favorite, this);
		} else if(id == R.id.rl_main){
            finish();
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collections_activity_show_img);
        initViews();
        loadImage();
	}

    /**
     * Builds a fresh dialog on each call and overwrites the field, so onClick dismisses only the
     * latest one. The three buttons are wired to this activity, which routes their clicks into
     * onClick.
     */
    protected void showDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.collections_pop_operate_image, null);
        dialog = new Dialog(context, R.style.CollectionsCustomDialog);
        dialog.show();
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        contentView.findViewById(R.id.tv_forward).setOnClickListener(this);
        contentView.findViewById(R.id.tv_save_image).setOnClickListener(this);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度设置为全屏
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(contentView);
    }

}
