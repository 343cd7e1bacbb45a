/*
 * Wraps the checkbox bridge that the download policy receives so that a resource's
 * "courseResource_isallowed_download" extension flag can stop its checkbox from being enabled. The
 * bridge passed in is stored first and then replaced by an anonymous wrapper that forwards every
 * call to it, because the wrapper reads that field on each call. The checked state and the change
 * callbacks pass straight through unchanged.
 */
package com.nd.hy.android.course.plugins;

import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.download.SimpleCourseDownloadPolicy;

/**
 * 自定义下载策略
 */
public class ECourseDownloadPolicy extends SimpleCourseDownloadPolicy {

    /**
     * The caller's bridge, which every wrapper method delegates to. It must be assigned before the
     * wrapper reaches super, and transient keeps it out of Java serialization.
     */
    transient SimpleCourseDownloadPolicy.OnResourceCheckedBridge mOnResourceCheckedBridgeDelegate;

    @Override
    public void setOnResourceCheckedBridge(SimpleCourseDownloadPolicy.OnResourceCheckedBridge onResourceCheckedBridge) {
        mOnResourceCheckedBridgeDelegate = onResourceCheckedBridge;
        super.setOnResourceCheckedBridge(new SimpleCourseDownloadPolicy.OnResourceCheckedBridge() {

            @Override
            public boolean isCheckBoxEnabled(PlatformResource resource) {
                ExtendData exData = resource.getExData();
                // 是否允许下载
                if (exData.containsKey("courseResource_isallowed_download")) {
                    // The cast unboxes the flag, so a value that is not a Boolean throws. Because
                    // && short-circuits, a false flag disables the checkbox without asking the
                    // delegate, while true defers to the delegate's answer.
                    boolean isAllowed = (boolean) exData.get("courseResource_isallowed_download");
                    // 优先判断是否允许下载,再判断当前状态中的判断.[true & false]
                    return isAllowed && mOnResourceCheckedBridgeDelegate.isCheckBoxEnabled(resource);
                }
                // Resources without the flag are judged by the delegate alone.
                return mOnResourceCheckedBridgeDelegate.isCheckBoxEnabled(resource);
            }

            @Override
            public boolean isResourceChecked(PlatformResource resource) {
                return mOnResourceCheckedBridgeDelegate.isResourceChecked(resource);
            }

            @Override
            public void onCheckedChanged(PlatformResource resource, boolean isChecked) {
                mOnResourceCheckedBridgeDelegate.onCheckedChanged(resource, isChecked);
            }
        });
    }

}
