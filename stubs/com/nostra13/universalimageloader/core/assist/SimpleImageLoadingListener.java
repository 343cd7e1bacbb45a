// Stand-in for the old (pre-1.9) Universal Image Loader SimpleImageLoadingListener kept by the in-house fork.
package com.nostra13.universalimageloader.core.assist;

public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
		implements ImageLoadingListener {
}
