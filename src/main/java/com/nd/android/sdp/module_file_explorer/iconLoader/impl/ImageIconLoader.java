/*
 * Shows an image in an ImageView through the shared ImageLoader, turning a bare file path into a
 * file-scheme URI first.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.HashMap;

public class ImageIconLoader implements IconLoader {

    public ImageIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getDefaultIconByName(Context context, String path) {
        // No default icon resource is supplied for images.
        return 0;
    }
    
    @Override
    public void load(Context context, boolean isPath, String path, String uri,
    		ImageView view, DisplayImageOptions options, HashMap<String, String> loadParams) {
    	// Only a value flagged as a path that lacks the file scheme is wrapped, so an existing
    	// file URI is not prefixed twice. When isPath is false, path is passed on unchanged.
    	if (isPath && ImageDownloader.Scheme.ofUri(path) != ImageDownloader.Scheme.FILE) {
    		path = ImageDownloader.Scheme.FILE.wrap(path);
    	}
    	ImageLoader.getInstance().displayImage(path, view, options, null, loadParams);
    }

}
