/*
 * Builds a question-content view from a markup string that may hold a video tag of the form
 * {video:...}, with ASCII or full-width braces. Content without a tag goes whole into the upper
 * rich-text view. With a tag, the text before and after it fills the upper and lower views, and
 * the id inside the tag starts an asynchronous chain. getVideoInfo loads the resource metadata,
 * from local storage first and then the network, and then getLocalVideoUrls and getRemoteVideoUrls
 * run side by side; a usable URL list puts an audio or video player into mFlVideo. Failures leave
 * a tappable retry message in mTvMediaLoading.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.hy.android.ele.exam.media.manager.UrlInfoManager;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.exam.media.view.base.SplitUtil;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplayProxy;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.store.VideoQueryStore;
import com.nd.hy.android.ele.platform.data.store.VideoQueryUrlStore;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 试题内容、视频、视频播放视图
 */
public class VideoContentView {

    private FragmentActivity mFragmentActivity;
    private RichTextDisplayProxy mRichTextDisplayProxy;
    /**
     * Source of the activity, content, rich-text display, load listener and audio plugin path used
     * throughout this view.
     */
    private VideoViewConfig mVideoViewConfig;
    /**
     * The four public views are bound in initView and are null until then.
     */
    public RichTextView mRtvContentUp;
    public RichTextView mRtvContentDown;
    public FrameLayout mFlVideo;
    public TextView mTvMediaLoading;
    /**
     * Set in getVideoInfo's success callback before either URL query starts; addVideoView reads
     * its type and cover URL, so it must be non-null by then.
     */
    private VideoResource mVideoResource;
    /**
     * Set only by addVideoView and never reset here; the remote callbacks read it, so a late
     * network result neither replaces a player already shown nor reports a failure.
     */
    private boolean mGetVideoUrlSuccess;//是否获取到视频的URL，只要其中一个(网络、本地)成功就不会失败

    /**
     * Private, so instances come only from the create methods; the proxy built here renders all
     * three rich-text sections.
     */
    private VideoContentView(VideoViewConfig videoViewConfig) {
        mFragmentActivity = videoViewConfig.getFragmentActivity();
        mVideoViewConfig = videoViewConfig;
        mRichTextDisplayProxy = new RichTextDisplayProxy(mVideoViewConfig.getRichTextDisplay());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Converts the URL list according to the video type and wraps it with the cover and id. Type 1
     * builds an audio view with the plugin path; any other type builds a video view. The flag is
     * set before the view is built, so even a null view counts as success and suppresses later
     * remote results. removeAllViews keeps only one player in the frame when both queries deliver.
     */
    private void addVideoView(List<VideoFileUrl> videoFileUrlList, final String videoId) {
        mGetVideoUrlSuccess = true;
        MediaResource mediaResource = new MediaResource.Builder()
                        .setUrlInfoList(UrlInfoManager.transformUrlInfo(videoFileUrlList, mVideoResource.getVideoType()))
                        .setFrontCoverUrl(mVideoResource.getFrontCoverUrl()).setMediaId(videoId).build();
        View v;
        if (mVideoResource.getVideoType() == 1) {//音频播放
            v = ExamQuizAudioView.create(mFragmentActivity, mediaResource, mVideoViewConfig.getAudioCtrBarPluginPath(), mVideoViewConfig.getMediaViewLoadListener());
        } else {
            v = ExamQuizVideoView.create(mFragmentActivity, mediaResource, mVideoViewConfig.getMediaViewLoadListener());
        }
        if (v != null) {
            mFlVideo.removeAllViews();
            mFlVideo.addView(v);
        }
    }

    /**
     * Reads cached URLs on the io thread and handles the result on the main thread. A non-empty
     * list installs a player without checking the flag, so it can replace a player the network
     * added first. Errors are dropped here, which leaves failure reporting to the remote query.
     */
    private void getLocalVideoUrls(final String videoId) {
        VideoQueryUrlStore.get(videoId).query()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {// 这段代码是加载成功时执行的
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<VideoFileUrl> videoFileUrlList) {
                        if (videoFileUrlList != null && !videoFileUrlList.isEmpty()) {
                            addVideoView(videoFileUrlList, videoId);
                        }
                    }
                }, new Action1<Throwable>() {// 这段代码是发生异常时执行的
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Same flow against the network, but a player is installed only if none exists yet. An error
     * shows the retry message only when nothing has succeeded so far.
     */
    private void getRemoteVideoUrls(final String videoId) {
        VideoQueryUrlStore.get(videoId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {// 这段代码是加载成功时执行的
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(List<VideoFileUrl> videoFileUrlList) {
                        if (videoFileUrlList != null && !videoFileUrlList.isEmpty() && !mGetVideoUrlSuccess) {
                            addVideoView(videoFileUrlList, videoId);
                        }
                    }
                }, new Action1<Throwable>() {// 这段代码是发生异常时执行的
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        if (!mGetVideoUrlSuccess) {
                            showLoadingFail(throwable, videoId);
                        }
                    }
                });
    }

    /**
     * 通过videoId获取视频信息，(如：视频封面、视频类型等)
     */
    private void getVideoInfo(final String videoId) {
        // Both stores are keyed by the same videoId. subscribeOn applies to the whole chain, so
        // both the local query and any network fallback inside flatMap run on the io thread.
        final VideoQueryStore videoQueryStore = VideoQueryStore.get(videoId);

        videoQueryStore.query()//先在本地进行获取数据
                .flatMap(new Func1<VideoResource, Observable<VideoResource>>() {//flatMap嵌套调用第二个网络请求
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<VideoResource> call(VideoResource result) {
                        if (result != null) {
                            return Observable.just(result);
                        } else { // 本地无缓存，从网络获取数据
                            return videoQueryStore.network();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 这段代码是加载成功时执行的
                .subscribe(new Action1<VideoResource>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(VideoResource videoResource) {
                        // A null resource does nothing, so the loading text stays as it is.
                        // mVideoResource is assigned before both URL queries start, because their
                        // callbacks build the player from it.
                        if (videoResource != null) {
                            mVideoResource = videoResource;
                            getLocalVideoUrls(videoId);
                            getRemoteVideoUrls(videoId);
                        }
                    }
                }, new Action1<Throwable>() {// 这段代码是发生异常时执行的
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Passes the id so that the failure label offers a retry.
                        showLoadingFail(throwable, videoId);
                    }
                });
    }

    /**
     * content must be non-null, because matches is called on it directly. The pattern needs an
     * opening brace, optional whitespace, "video", a colon, then at least 36 characters matched
     * lazily up to the first closing brace after them.
     */
    private void hasMediaType(VideoViewConfig videoViewConfig) {
        String content = videoViewConfig.getContent();

        if (!content.matches("(?s:.*)((\\{|｛)\\s*video\\s*:.{36,}?(\\}|｝))(?s:.*)")) {
            mRichTextDisplayProxy.setRichText(mFragmentActivity, mRtvContentUp, content, ContentType.NONE);
        } else {
            // The code uses indexes 0, 1 and 2 as the text before the tag, the tag itself and the
            // text after it.
            String[] result = SplitUtil.split(content, "((\\{|｛)\\s*video\\s*:.{36,}?(\\}|｝))", true);
            mRichTextDisplayProxy.setRichText(mFragmentActivity, mRtvContentUp, restoreBeforeContent(result[0]), ContentType.FIRST);
            // The lower view is made visible only on this branch; the no-tag branch leaves it
            // unchanged.
            mRtvContentDown.setVisibility(View.VISIBLE);
            mRichTextDisplayProxy.setRichText(mFragmentActivity, mRtvContentDown, restoreAfterContent(result[2]), ContentType.LAST);
            String videoText = result[1];
            // Splits on a colon or a closing brace and takes the second piece. For example
            // "{video:abc}" becomes ["{video", "abc"], which gives "abc". An id that itself
            // contains a colon would be cut at that colon.
            String videoId = videoText.trim().split(":|(\\}|｝)")[1];
            Ln.d("videoId:%1$s", videoId);
            if (!TextUtils.isEmpty(videoId)) {
                videoId = videoId.trim();
                mFlVideo.setVisibility(View.VISIBLE);
                getVideoInfo(videoId);
            } else {
                // The overload without arguments passes no id, so no retry handler is attached.
                showLoadingFail();
            }
        }
    }

    /**
     * hasMediaType runs last because it writes into the four views bound just before it.
     */
    private void initView(View view) {
        mRtvContentUp = (RichTextView) view.findViewById(com.nd.hy.ele.exam.media.R.id.rtv_quiz_content_up);
        mRtvContentDown = (RichTextView) view.findViewById(com.nd.hy.ele.exam.media.R.id.rtv_quiz_content_down);
        mFlVideo = (FrameLayout) view.findViewById(com.nd.hy.ele.exam.media.R.id.fl_video);
        mTvMediaLoading = (TextView) view.findViewById(com.nd.hy.ele.exam.media.R.id.tv_media_loading);

        hasMediaType(mVideoViewConfig);

    }

    private View onCreateView() {
        // Inflated with a null parent; the caller attaches the returned view.
        View view = LayoutInflater.from(mFragmentActivity).inflate(com.nd.hy.ele.exam.media.R.layout.ele_exam_quiz_video_content_view, null);
        initView(view);
        return view;
    }

    /**
     * Re-opens a paragraph that the split cut through. For example "B</p>" becomes "<p>B</p>", and
     * "B</p></span>" gains "<span><p>". Null and any other text pass through unchanged.
     */
    private String restoreAfterContent(String content) {
        String ret = content;
        if (content == null) {
            ret = null;
        } else if (content.endsWith("</p>")) {
            ret = "<p>" + content;
        } else if (content.endsWith("</p></span>")){
            ret = "<span><p>" + content;
        }
        return ret;
    }

    /**
     * Removes the opening that the split left unmatched. For example "<p>A" becomes "A", and
     * "<span><p>A" also becomes "A". Null passes through unchanged.
     */
    private String restoreBeforeContent(String content) {
        String ret = content;
        if (content == null) {
            ret = null;
        } else if (content.startsWith("<p>")) {
            ret = content.substring("<p>".length(), content.length());
        } else if (content.startsWith("<span><p>")) {
            ret = content.substring("<span><p>".length(), content.length());
        }
        return ret;
    }

    private void showLoadingFail() {
        showLoadingFail(null, null);
    }

    /**
     * Always shows the failure text. A retry listener is attached only when an id is known.
     */
    private void showLoadingFail(final Throwable throwable, final String videoId) {
        mTvMediaLoading.setText(com.nd.hy.ele.exam.media.R.string.ele_exam_media_loading_fail);
        if (!TextUtils.isEmpty(videoId)) {
            mTvMediaLoading.setEnabled(true);
            mTvMediaLoading.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    //加载数据失败后重新加载数据
                    mTvMediaLoading.setText(com.nd.hy.ele.exam.media.R.string.ele_exam_media_loading);
                    // When the check passes, the label is disabled so that further taps fire no
                    // new loads, and the whole chain restarts from getVideoInfo. Otherwise a toast
                    // appears and this method runs again, which restores the failure text and the
                    // listener.
                    if (NetStateManager.onNet2()) {
                        mTvMediaLoading.setEnabled(false);
                        getVideoInfo(videoId);
                    } else {
                        Toast.makeText(mFragmentActivity, mFragmentActivity.getString(com.nd.hy.ele.exam.media.R.string.ele_exam_media_network_error), Toast.LENGTH_SHORT).show();
                        showLoadingFail(throwable, videoId);
                    }
                }
            });
        }
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    /**
     * 创建试题内容视频播放View
     */
    public static View create(FragmentActivity activity, String content) {
        return create(new VideoViewConfig.Builder().setFragmentActivity(activity).setContent(content).build());
    }

    /**
     * Each call creates a new instance, whose only product is the inflated view.
     */
    public static View create(VideoViewConfig videoViewConfig) {
        return new VideoContentView(videoViewConfig).onCreateView();
    }
}
