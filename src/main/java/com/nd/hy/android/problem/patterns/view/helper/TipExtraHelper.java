/*
 * Shows the loading, empty and error tip views inside one FrameLayout container. Each ProblemExtra
 * is fetched from the AbsTipFactory on its first show. It is then launched into the container with
 * the activity, the notify listener and the problem context, and onCreate is called on it. Later
 * shows only call show() on the existing extra. Each lifecycle callback is forwarded to the extras
 * created so far, in the order loading, empty, error. dismissTipView clears the container but
 * keeps the extra instances.
 */
package com.nd.hy.android.problem.patterns.view.helper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.factory.tip.AbsTipFactory;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;
import com.nd.sdp.imapp.fix.Hack;

public class TipExtraHelper {

    /**
     * This is the bundle key for the failure text passed to the error extra's onCreate.
     */
    public static final String KEY_FAIL_MESSAGE = "TipExtraHelper.KEY_FAIL_MESSAGE";

    /**辅助Activity*/
    private FragmentActivity mActivity;
    /**通知中转站对象*/
    private NotifyListener mNotifyListener;
    /**试题上下文*/
    private ProblemContext mProblemContext;
    /**Tip相关View容器UI框架*/
    private FrameLayout mFlTip;

    /**错误ProblemExtra*/
    private ProblemExtra mErrorExtra;
    /**空数据ProblemExtra*/
    private ProblemExtra mEmptyExtra;
    /**加载中ProblemExtra*/
    private ProblemExtra mLoadingExtra;

    /**题目提示Factory*/
    private AbsTipFactory mTipExtraFactory;

    public TipExtraHelper(FragmentActivity activity, NotifyListener notifyListener, ProblemContext problemContext, FrameLayout flTip, AbsTipFactory tipExtraFactory) {
        this.mActivity = activity;
        this.mNotifyListener = notifyListener;
        this.mProblemContext = problemContext;
        this.mFlTip = flTip;
        this.mTipExtraFactory = tipExtraFactory;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 隐藏Tip视图
     */
    public void dismissTipView() {
        // The extras are not released here. A later show call with an existing extra goes to
        // show() rather than to launch and onCreate again.
        mFlTip.removeAllViews();
        mFlTip.setVisibility(View.GONE);
    }

    /**
     * extra的生命周期回调。
     * 详见 {@link ProblemExtra#onDestroy()}
     */
    public void onDestroy() {
        // An extra that has never been shown is still null and is skipped. This null check, and
        // the same pattern in the other callbacks, lets the helper run with any subset of extras
        // created.
        if (mLoadingExtra != null) {
            mLoadingExtra.onDestroy();
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onDestroy();
        }

        if (mErrorExtra != null) {
            mErrorExtra.onDestroy();
        }
    }

    /**
     * extra的生命周期回调。
     * 详见 {@link ProblemExtra#onPause()}
     */
    public void onPause() {
        if (mLoadingExtra != null) {
            mLoadingExtra.onPause();
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onPause();
        }

        if (mErrorExtra != null) {
            mErrorExtra.onPause();
        }
    }

    /**
     * extra的生命周期回调。
     * 详见 {@link ProblemExtra#onResume()}
     */
    public void onResume() {
        if (mLoadingExtra != null) {
            mLoadingExtra.onResume();
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onResume();
        }

        if (mErrorExtra != null) {
            mErrorExtra.onResume();
        }
    }

    /**
     * extra的生命周期回调。
     * 详见 {@link ProblemExtra#onSaveInstanceState(Bundle)}
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mLoadingExtra != null) {
            mLoadingExtra.onSaveInstanceState(outState);
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onSaveInstanceState(outState);
        }

        if (mErrorExtra != null) {
            mErrorExtra.onSaveInstanceState(outState);
        }
    }

    /**
     * extra的生命周期回调。
     * 详见 {@link ProblemExtra#onStop()}
     */
    public void onStop() {
        if (mLoadingExtra != null) {
            mLoadingExtra.onStop();
        }

        if (mEmptyExtra != null) {
            mEmptyExtra.onStop();
        }

        if (mErrorExtra != null) {
            mErrorExtra.onStop();
        }
    }

    /**
     * 显示空试题时的视图
     */
    public void showEmptyView() {
        // On first use the empty extra is launched into mFlTip and created with no arguments.
        // After that only show() is called.
        if (mEmptyExtra == null) {
            mEmptyExtra = mTipExtraFactory.getEmptyExtra();
            mEmptyExtra.launch(mActivity, mFlTip, mNotifyListener, mProblemContext);
            mEmptyExtra.onCreate(null);
        } else {
            mEmptyExtra.show();
        }
    }

    public void showErrorView(final ProblemErrorEntry problemErrorEntry) {
        // A null entry, or an entry without a throwable, shows nothing. A throwable whose message
        // is null still passes that null on as the fail message.
        if (problemErrorEntry != null) {
            Throwable throwable = problemErrorEntry.getThrowable();

            if (throwable != null) {
                showErrorView(throwable.getMessage());
            }
        }
    }

    /**
     * 显示答题失败时的视图
     * @param failMsg
     */
    public void showErrorView(final String failMsg) {
        // failMsg goes into the bundle only when the error extra is first created. Later calls
        // reuse the existing extra through show() and do not pass the new message to it.
        if (mErrorExtra == null) {
            mErrorExtra = mTipExtraFactory.getErrorExtra();
            mErrorExtra.launch(mActivity, mFlTip, mNotifyListener, mProblemContext);
            Bundle extraBundle = new Bundle();
            // A String is Serializable, so the message, or null, fits under KEY_FAIL_MESSAGE.
            extraBundle.putSerializable(KEY_FAIL_MESSAGE, failMsg);
            mErrorExtra.onCreate(extraBundle);
        } else {
            mErrorExtra.show();
        }
    }

    public void showLoadingView() {
        // The loading extra follows the same create-once, then show() pattern as the empty and
        // error extras, with no creation arguments.
        if (mLoadingExtra == null) {
            mLoadingExtra = mTipExtraFactory.getLoadingExtra();
            mLoadingExtra.launch(mActivity, mFlTip, mNotifyListener, mProblemContext);
            mLoadingExtra.onCreate(null);
        } else {
            mLoadingExtra.show();
        }
    }

}
