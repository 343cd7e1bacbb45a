/*
 * Base class for pages that show one quiz in a WebView. afterCreate finds the views and configures
 * the WebView with two JavaScript bridges; subclasses then create a presenter whose start either
 * calls showQuiz at once or posts a prepare request, which onPrepareQuizReady answers for this
 * position. showQuiz loads either the bundled local player or a remote IC Player address. The
 * first load-finished signal, from onPageFinished or from the page's JS event, hides the loading
 * view and posts a page-finished event. When the page is visible, screen orientation follows the
 * quiz kind, except on pads.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.api.JsDataBridgeService;
import com.nd.ele.android.measure.problem.qti.vp.body.api.JsNotifyService;
import com.nd.ele.android.measure.problem.qti.vp.widget.CustomWebView;
import com.nd.ele.android.measure.problem.qti.vp.widget.LoadingAndTipView;
import com.nd.ele.android.measure.problem.utils.TokenUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description：QTI body base class
 */
public abstract class BaseBodyFragment extends BasePbmFragment implements BodyContract.View {

    protected CustomWebView mWebView;
    /**
     * Restored from the arguments that subclass newInstance methods write under the same keys.
     */
    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;
    @Restore("PROBLEM_POSITION")
    protected int mPosition;
    /**
     * Subclasses set this in afterCreate; it can be null before that, which is why onStop checks
     * it.
     */
    protected BaseBodyPresenter mPresenter;
    //在第一次显示且JS加载完成前，loading
    protected LoadingAndTipView mViewLoadingAndTip;
    //当前是否对用户可见（可见时按题目类型设置屏幕方向）
    protected boolean mIsVisibleToUser;
    /**
     * Set in afterCreate. Until then it is false, so an earlier visible-hint call on an added
     * fragment would request portrait.
     */
    protected boolean mIsICPlayer;
    //在显示后，防止JS发出多次加载完成的信号，这里只接受首次加载信号
    private boolean mIsJsLoadingFinished;

    /**
     * Bundled player page; the quiz position goes into the query parameter i.
     */
    private static final String QTI_PLAYER_URL = "file:///android_asset/qti-player/index.html?i=%1$S";
    /**
     * Filled in order with project code, exam id, quiz id and session id; the language is fixed to
     * zh_CN.
     */
    private static final String IC_PLAYER_RESOURCE_PART = "/%1$s/exam/%2$s/icplayer/index?inject=answerFlow&question_id=%3$s&session_id=%4$s&_lang_=zh_CN";

    public BaseBodyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void initView() {
        mWebView = findView(R.id.webview);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        initWebViewConfig(mWebView);
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebViewConfig(CustomWebView customWebView) {
        //注入JS接口
        customWebView.addJavascriptInterface(new JsDataBridgeService(mProblemContext), "JsDataBridgeApi");
        // These names are the global objects the page's JavaScript calls. Both services share this
        // fragment's ProblemContext, so it must already be restored when initView runs.
        customWebView.addJavascriptInterface(new JsNotifyService(mProblemContext), "JsNotifyApi");

        WebSettings settings = customWebView.getSettings();
        // JavaScript must be enabled for the bridges and the players to work. DOM storage and the
        // database let the page keep its own data.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        customWebView.setWebChromeClient(new WebChromeClient());
        customWebView.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Ln.d("BaseBodyFragment onPageFinished position: " + mPosition);
                super.onPageFinished(view, url);
                // The callback can arrive after the fragment has left its activity, so the load
                // signal is skipped in that case.
                if (!isAdded()) {
                    Ln.e("BaseBodyFragment onPageFinished fragment isAdd() is false. position: " + mPosition);
                    return;
                }
                // A finished page load is treated as a load-complete signal too. Whichever signal
                // arrives first is handled, and the flag turns the other into a no-op.
                onJsLoadQuizFinished(mPosition);

            }
        });
    }

    /**
     * js加载完成
     * 只处理当前题目的首次加载完成信号：关闭加载动画，并发出页面加载完成事件
     */
    @ReceiveEvents(name = "ele.measure.problem.JS_LOAD_QUIZ_FINISHED")
    protected void onJsLoadQuizFinished(int targetPos) {
        // The event reaches every body fragment, so the position check keeps other pages from
        // reacting, and the flag ignores repeats. A fragment at position 2 ignores an event for 3
        // and also a second event for 2.
        if (targetPos == mPosition && !mIsJsLoadingFinished) {
            Ln.d("BaseBodyFragment onJsLoadQuizFinished position: " + mPosition);
            mIsJsLoadingFinished = true;
            setLoadingIndicator(false);
            EventBus.postEvent("ele.measure.problem.ON_WEBVIEW_PAGE_FINISHED");
        }
    }

    @SuppressWarnings("JavaDoc")
    protected void invokeJsCode(String jsCode) {
        // Runs the code by loading a javascript: URL. Like any WebView call, it needs the UI
        // thread and an initialized mWebView.
        mWebView.loadUrl(String.format("javascript: %1$s", jsCode));
    }

    /**
     * 加载Loading indicator
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
            // The empty listener makes the loading view consume taps instead of passing them on.
            mViewLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {

                }
            });
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showQuiz() {
        String quizPlayerUrl = null;
        boolean isIcPlayer = QtiPaperManager.isIcPlayerQuiz(mPosition);
        if (isIcPlayer) {
            // Each quiz gets its own player: IC Player quizzes get a remote address, all others
            // the bundled page.
            quizPlayerUrl = generateICPlayerUrl(mPosition);
        } else {
            // For example, position 4 loads index.html?i=4.
            quizPlayerUrl = String.format(QTI_PLAYER_URL, mPosition);
        }
        //IC Player 的地址带有鉴权信息，不写入日志
        Ln.d("position: %1$s; isIcPlayer: %2$s;", mPosition, isIcPlayer);
        mWebView.loadUrl(quizPlayerUrl);
    }

    /**
     * 生成 IC Player 题目地址，并附带 Web 鉴权参数
     *
     * @param position 题目位置
     * @return 题目地址，ExamPlatform 为空时返回 null
     */
    private String generateICPlayerUrl(int position) {
        String result = null;
        ExamPlatform platform = ExamPlatform.getInstance();
        if (platform == null) {
            Ln.e("examPlatform is null");
            return result;
        }
        String projectCode = QtiCacheManager.getInstance().getProjectCode();
        String examId = mMeasureProblemConfig.getExamId();
        String sessionId = mMeasureProblemConfig.getSessionId();
        String quizId = QtiPaperManager.getQuizIdByIndex(position);
        String icPlayerResourcePart = String.format(IC_PLAYER_RESOURCE_PART, projectCode, examId, quizId, sessionId);
        String webFrontBaseUrl = platform.getWebFrontBaseUrl();
        // The auth query from TokenUtil is appended after the other parameters. This is why
        // showQuiz keeps the address out of the log.
        result = webFrontBaseUrl + icPlayerResourcePart + "&" + TokenUtil.getWebAuth(webFrontBaseUrl);
        return result;
    }

    @Override
    public void showErrorIndicator(String animErrorIndicatorText) {
        mViewLoadingAndTip.showTipView(R.drawable.hyee_ic_error, animErrorIndicatorText);
    }

    /**
     * @param targetPosition 请求载入的题目信号
     */
    @ReceiveEvents(name = "ele.measure.problem.ON_PREPARE_QUIZ_READY")
    public void onPrepareQuizReady(int targetPosition) {
        Ln.d("onPrepareQuizReady mPosition: %1$s; preparePosition: %2$s", mPosition, targetPosition);
        //显示mPosition 对应的题目
        if (targetPosition == mPosition) {
            //清理sticky通知
            EventBus.clearStickyEvents("ele.measure.problem.ON_PREPARE_QUIZ_READY");
            // The sticky event is cleared only after the matching page consumes it, so pages for
            // other positions leave it in place.
            showQuiz();
        }
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Ln.d("position: " + mPosition);

        // Computed before initView so that the orientation step below and later visibility changes
        // can use it.
        mIsICPlayer = QtiPaperManager.isIcPlayerQuiz(mPosition);

        initView();

        // The visible hint can arrive before creation, so the orientation is applied here if the
        // page is already visible.
        if (mIsVisibleToUser) {
            setScreen(mIsICPlayer);
        }
    }


    private void setScreen(boolean isICPlayer) {
        // Pads keep their orientation. Otherwise IC Player quizzes go landscape and all others
        // portrait, and the request is made only when the current one differs.
        if (isAdded() && !mIsPad) {
            if (isICPlayer) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Clears the presenter's subscriptions when the page stops; afterCreate does not run
            // again to start the presenter.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that afterCreate can apply the orientation if visibility was set first.
        mIsVisibleToUser = isVisibleToUser;
        if (mIsVisibleToUser) {
            setScreen(mIsICPlayer);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Ln.d("onDetach position: " + mPosition);

    }

    @Override
    public final void showToast(String message) {
        // Declared final so that every body page shows toasts through the base message display.
        showMessage(message);
    }
}
