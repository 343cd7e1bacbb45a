/*
 * Shows one image from the URL in the "url" extra, with a back button that closes the screen.
 */
package com.nd.cloudoffice.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.common.common.ImageLoadlerHelp;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImagePreviewActivity extends ErpSkinActivity {

	private String url;
	private TextView countSts;
	public static int index;
	/**
	 * The sign_process drawable is shown while loading, for an empty URL and on failure; images
	 * are cached in memory and on disk and downsampled by powers of two.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.sign_process)  
            .showImageForEmptyUri(R.drawable.sign_process) 
            .showImageOnFail(R.drawable.sign_process)  
            .cacheInMemory() 
            .cacheOnDisc() 
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)  
            .build(); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_image_preview);
		url = getIntent().getStringExtra("url");
		ImageView picImage = (ImageView)findViewById(R.id.image);
		// Requests carry the headers from ImageLoadlerHelp, and no loading listener is passed.
		ImageLoader.getInstance().displayImage(url,picImage,options,null,ImageLoadlerHelp.getImageHeader());	
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View view) {
				ImagePreviewActivity.this.finish();
				
			}
		});
	}
}
