/*
 * Opens a course resource automatically when the page is launched for playback. The constructor
 * reads the auto_play flag from the launching activity's intent. On the first catalog update, the
 * jump resource is passed through MethodBridge to refresh the study record. If auto play was
 * requested, the resource is opened once, 600 ms later, on the main thread. The jump resource
 * comes from the intent's resource_id; without one, it is the catalog's last studied resource, or,
 * when needPlay is still set, the first one.
 */
package com.nd.hy.android.course.plugins.expand;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 课程记录跳转播放
 */
public class ResourceJumpPlugin extends AbsCsPlugin {

    /**
     * Set from the auto_play extra; cleared by the first catalog update that uses it, so auto play
     * happens at most once.
     */
    private boolean needPlay;
    /**
     * Limits the study-record refresh to the first catalog update.
     */
    private boolean catalogReady = false;

    public ResourceJumpPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // Casts the expander's context to Activity without a check, so this plugin needs an
        // Activity host from construction onward.
        Activity activity = (Activity) getExpander().getContext();
        Bundle b = activity.getIntent().getExtras();
        if (b != null && b.containsKey("auto_play")) {
            needPlay = b.getBoolean("auto_play");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An explicit resource_id wins and yields a resource carrying only that uuid; the catalog
     * lookups are used only when the extra is absent, and null is returned when there is no
     * catalog.
     */
    private PlatformResource getJumpResource() {
        // 启动参数中指定的资源
        Context context = getExpander().getContext();
        if (context instanceof Activity) {
            Bundle b = ((Activity) context).getIntent().getExtras();
            if (b != null && b.containsKey("resource_id")) {
                String jumpResId = b.getString("resource_id");
                PlatformResource resource = new PlatformResource();
                resource.setUuid(jumpResId);
                return resource;
            }
        }

        //最后一次学习资源
        if (getPlatformCatalog() != null) {
            ExtendData extendData = getPlatformCatalog().getExtData();
            PlatformResource resource = (PlatformResource) extendData.get("courseCatalog_last_study_resource", PlatformResource.class);
            PlatformResource firstResource = (PlatformResource) extendData.get("courseCatalog_first_study_resource", PlatformResource.class);
            // The first-study resource stands in only when no last-study resource exists and
            // needPlay is true at the moment of the call; otherwise a missing last resource
            // returns null.
            if(resource == null) {
                if(needPlay && firstResource != null) {
                    resource = firstResource;
                }
            }
            return resource;
        }

        return null;
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog catalog) {
        super.onCatalogUpdate(catalog);
        if (!catalogReady) {
            catalogReady = true;
            // Runs once, passing the current jump resource and false to the study-record bridge.
            MethodBridge.call("com.nd.hy.android.platform.course.OnRefreshStudyRecord", getJumpResource(), false);
        }

        if (needPlay) {
            // Cleared before the lookup below runs, so this call of getJumpResource sees needPlay
            // as false.
            needPlay = false;
            // Null resources are filtered out, so nothing opens when no resource is found;
            // otherwise openPlatformResource runs on the main thread after a 600 ms delay.
            Observable.just(getJumpResource())
                    .filter(new Func1<PlatformResource, Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Boolean call(PlatformResource platformResource) {
                            return platformResource != null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .delay(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PlatformResource>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(PlatformResource platformResource) {
                            openPlatformResource(platformResource);
                        }
                    });
        }
    }


}
