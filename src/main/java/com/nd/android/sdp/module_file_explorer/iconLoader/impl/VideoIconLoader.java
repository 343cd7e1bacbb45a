/*
 * Shows a video thumbnail by looking up the file's MediaStore video row id. It builds a media
 * content URI from that id and hands it to the shared ImageLoader.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class VideoIconLoader implements IconLoader {

    public VideoIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getDefaultIconByName(Context context, String path) {
        return 0;
    }
    
    @Override
    public void load(Context context, boolean isPath, String path, String uri, 
    		ImageView view, DisplayImageOptions options, HashMap<String, String> loadParams) {
    	// If the lookup throws, newUri stays empty and nothing is displayed, leaving the view as
    	// it was. When no row matches, getDbId returns 0, giving a URI ending in /0, which is
    	// still displayed.
    	String newUri = "";
    	try {
    		long id = FileExplorerUtil.getDbId(context, path, true);
    		newUri = "content://media/external/video/media/" + id;
    	}
    	catch (Exception e) {
    	}
    	
        if (!TextUtils.isEmpty(newUri)) {
        	ImageLoader.getInstance().displayImage(newUri, view, options, null, loadParams);
        }
    }

}
