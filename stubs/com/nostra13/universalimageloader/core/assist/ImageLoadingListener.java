// Stand-in for the old (pre-1.9) Universal Image Loader listener kept by the in-house fork;
// an alias of core.listener.ImageLoadingListener so it can be passed wherever that is expected.
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
