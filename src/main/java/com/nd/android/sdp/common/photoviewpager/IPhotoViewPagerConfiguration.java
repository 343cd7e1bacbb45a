/*
 * Declares one flag, isDisableOrigin, read from a configuration.
 */
package com.nd.android.sdp.common.photoviewpager;

public interface IPhotoViewPagerConfiguration {
    boolean isDisableOrigin();
}
