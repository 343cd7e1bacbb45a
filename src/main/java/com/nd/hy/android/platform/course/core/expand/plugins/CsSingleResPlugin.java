/*
 * Shows the play button or a status text when the course holds a single resource. onCreated asks
 * the host, by bridge name, whether single-resource mode is on, then shows or hides the plugin.
 * The course-info and catalog update callbacks each store their data and call showContent, which
 * waits until both are present. It then plays the catalog's first resource, or reports an empty
 * catalog. Error callbacks switch to a retry text, and tapping that text re-requests whatever data
 * is still missing.
 */
package com.nd.hy.android.platform.course.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

public class CsSingleResPlugin extends AbsCsPlugin implements View.OnClickListener {

    boolean             mIsSingleResource;
    PlatformResource    mPlatformResource;
    PlatformCatalog     mPlatformCatalog;
    PlatformCourseInfo  mPlatformCourseInfo;
    TextView            mTvState;
    Button              mBtnPlay;

    public CsSingleResPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Needs onBindView to have run first, because the view fields are used unguarded.
     */
    private void showContent() {
        // Whichever of the two update callbacks arrives first returns here, so content is drawn
        // only after both have come in.
        if (mPlatformCourseInfo == null || mPlatformCatalog == null) return;
        // Reads the flag from the expander's course info, not from the stored field, and
        // overwrites the mode read in onCreated.
        mIsSingleResource = this.getPlatformCourseInfo().isSingleResource();
        if (!mIsSingleResource) {
            hide();
        } else if (mIsSingleResource && mPlatformCatalog.getResources() != null && !mPlatformCatalog.getResources().isEmpty()) {
            // Only the first resource of the catalog is used for the play button.
            mPlatformResource = mPlatformCatalog.getResources().get(0);
            if (mTvState != null && mPlatformResource != null) {
                // Sets the button background's drawable level from the resource type's level, so
                // the same background can look different for each resource type.
                mBtnPlay.getBackground().setLevel(mPlatformResource.getType().getResLevel());
            }
            mBtnPlay.setVisibility(View.VISIBLE);
            mTvState.setVisibility(View.GONE);
        } else {
            // Single-resource mode with a null or empty resource list shows this error text. The
            // visibility of the button and text is left as it was.
            mTvState.setText(R.string.ele_cs_single_resource_error);
        }
    }

    private void showLoadingFail() {
        mBtnPlay.setVisibility(View.GONE);
        mTvState.setVisibility(View.VISIBLE);
        mTvState.setText(R.string.ele_cs_request_fail_retry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mTvState = (TextView) view.findViewById(R.id.tv_state);
        mBtnPlay = (Button) view.findViewById(R.id.btn_operation);
        mTvState.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);

    }

    @Override
    public void onCatalogError(Throwable e) {
        super.onCatalogError(e);
        // Show the retry state only while course info or catalog is still missing. An error that
        // arrives after both have loaded keeps the current content.
        if (this.getPlatformCourseInfo() == null || this.getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        mPlatformCatalog = platformCatalog;
        showContent();
    }

    @Override
    public void onClick(View v) {
        // Tapping the status text retries only the requests whose data the expander still lacks.
        // For example, if only the catalog failed, only RequestCatalog is called.
        if (v.getId() == R.id.tv_state) {
            if (this.getPlatformCourseInfo() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
            }
            if (this.getPlatformCatalog() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
            }
            mTvState.setText(R.string.ele_cs_request_loading);
        } else if (v.getId() == R.id.btn_operation) {
            // If no resource has been chosen yet, the tap does nothing.
            if (mPlatformResource != null) {
                openPlatformResource(mPlatformResource);
            }
        }
    }

    @Override
    public void onCourseError(Throwable e) {
        super.onCourseError(e);
        if (this.getPlatformCourseInfo() == null || this.getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        mPlatformCourseInfo = platformCourseInfo;
        showContent();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The bridge result is cast and unboxed, so it must return a non-null Boolean.
        mIsSingleResource = (Boolean) MethodBridge.call("com.nd.hy.android.platform.course.IsSingleResourceMode");
        if (mIsSingleResource) {
            show();
            // The stored course info and catalog are still null at this point, so this call
            // returns early. Content appears once both update callbacks have fired.
            showContent();
        } else {
            hide();
        }
    }
}
