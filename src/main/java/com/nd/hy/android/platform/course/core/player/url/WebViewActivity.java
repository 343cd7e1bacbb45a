/*
 * Shows a URL-type course resource in a WebView. afterCreate binds the views and sets the toolbar
 * title from the resource. queryResource then asks the data manager for the UrlResource by course
 * id and resource id; the request runs through applyIoSchedulers, its result is delivered on the
 * main thread and the URL is loaded. Opening and closing are reported as OPEN and CLOSE actions to
 * a CourseStudyExpander, reached through MethodBridge and plugin services. Back navigation walks
 * the page history before closing.
 */
package com.nd.hy.android.platform.course.core.player.url;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseActivity;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.webview.library.WebViewDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WebViewActivity extends BaseCourseActivity{
    public static final String BK_PLATFORM_RESOURCE = "PlatformResource";

    public static final String BK_PLATFORM_COURSE_INFO = "PlatformCourseInfo";
    @Restore(BK_PLATFORM_RESOURCE)
    PlatformResource mPlatformResource;
    @Restore(BK_PLATFORM_COURSE_INFO)
    PlatformCourseInfo mPlatformCourseInfo;

    WebViewDelegate mWebViewDelegate;
    Toolbar mToolbar;
    WebView mWebView;

    /**
     * Both objects are serialized into the extras and restored into the annotated fields;
     * setToolbar and queryResource dereference them, so neither may be null.
     */
    public static void start(Context context, PlatformCourseInfo info, PlatformResource platformResource) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BK_PLATFORM_COURSE_INFO, info);
        bundle.putSerializable(BK_PLATFORM_RESOURCE, platformResource);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_res_url;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mToolbar = findViewFromId(R.id.tb_common);
        mWebView = (WebView) findViewById(R.id.wv_content);
        setToolbar();
        queryResource();
    }

    private void queryResource() {
        Observable<UrlResource> observable = getDataManager().getUrl(mPlatformCourseInfo.getCourseId(), mPlatformResource.getResourceId());
        // With no observable, nothing loads, no OPEN is sent and mWebViewDelegate stays null.
        if (null == observable) {
            return;
        }

        observable.compose(this.<UrlResource>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UrlResource>() {
                               @Override
                               public void call(UrlResource urlResource) {
                                   // A null result loads no page and leaves mWebViewDelegate null,
                                   // but afterOpen still runs and sends OPEN.
                                   if (urlResource != null) {
                                       mWebViewDelegate = WebViewDelegate.target(mWebView)
                                               .defaultSettings()
                                               .setWebViewClient(new WebViewClient() {
                                                   // Installing a WebViewClient keeps link clicks
                                                   // inside this WebView; the default return of false
                                                   // lets the WebView load them itself.
                                                   @Override
                                                   public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                       return super.shouldOverrideUrlLoading(view, url);
                                                   }
                                               })
                                               .go(urlResource.getUrl());
                                   }
                                   afterOpen();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed lookup shows its message and closes the screen;
                                // onDestroy then still sends CLOSE even though OPEN was never
                                // sent.
                                Toast.makeText(WebViewActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
    }

    private void setToolbar() {
        // Reuses an action bar that is already present, otherwise installs the layout's toolbar,
        // so the calls below have a bar to configure.
        if (null == getSupportActionBar())
            setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ele_cs_ic_back_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.ele_cs_tab_text));
        mToolbar.setTitle(mPlatformResource.getTitle());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow closes the screen directly, without walking the page history that the back
        // key uses.
        finish();
        return false;
    }

    @Override
    public void onBackPressed() {
        // A non-null delegate means a page load was started; back steps through WebView history
        // first and closes only when none is left.
        if(mWebViewDelegate != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.loadData("<a></a>", "text/html", "utf-8");
        // Sent on every destroy, whichever way the screen was closed.
        sendAction(OnResourceListener.Action.CLOSE);
    }

    private void afterOpen() {
        sendAction(OnResourceListener.Action.OPEN);
    }

    /**
     * Resolves the expander through a MethodBridge key, then fetches the plugin application by the
     * expander's app id and casts its plugin context value back to CourseStudyExpander. Any
     * failure, such as a null, a missing plugin or a bad cast, is caught and printed, so reporting
     * never interrupts the activity.
     */
    private void sendAction(OnResourceListener.Action action){
        try{
            CourseStudyExpander expander = (CourseStudyExpander)MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander");
            ((CourseStudyExpander)PluginServices.getInstance().getPluginApplication(expander.getAppId()).getPluginContext().get()).onResourceAction(action, mPlatformResource);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
