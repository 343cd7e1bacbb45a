/*
 * A FrameLayout that stacks a screen's inflated content with overlay views it builds on first use:
 * a spinner with text, a full-size error text that reloads on tap, and a no-data tip. ActBaseTask
 * drives it through onTaskPreExecute and onTaskPostExecute. A first load shows the spinner and can
 * hide the content. Every finished task removes the spinner, and an empty list from a first load
 * or refresh shows the tip. Confirm dialogs go through the fragment manager set here, or else the
 * one of the context this view was built with.
 */
package com.nd.sdf.activityui.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdf.activity.module.base.ICollectionResult;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A screen part that holds its content layout plus a loading view (with its texts), a no-data
 * tip and a tap-to-reload error view, shown while its tasks run or after they fail or come back
 * empty. It also shows confirm dialogs on its screen's fragment manager.
 */
public class ActBaseViewContainer extends FrameLayout implements IActProcessView4Task {
    public static final String TAG = ActBaseViewContainer.class.getSimpleName();

    /**
     * The constructor's context; it inflates and builds every child view and, when it is a
     * FragmentActivity, supplies the fallback fragment manager.
     */
    protected Context mCtx;
    private View mContentView;
    private LinearLayout mLoadingView;
    private TextView mLoadingTextView;
    private TextView mErrorView;
    private TextView mNoDataView;
    private String mLoadingText;
    private String mLoadingSubText;
    /**
     * When true, a first load makes the content INVISIBLE, so it keeps its space, until
     * hideLoading shows it again.
     */
    private boolean mHideContentWhenInitLoading;
    private ActOnReloadClickedListener mReloadListener;
    private FragmentManager mFragmentManager;

    public ActBaseViewContainer(Context context) {
        this(context, null);
    }

    public ActBaseViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setContentView(int layoutId) {
        // The parent is passed so the layout root's layout_ attributes apply, but attachToRoot is
        // false so the returned view is that root itself, kept for later visibility changes.
        mContentView = LayoutInflater.from(mCtx).inflate(layoutId, this, false);
        addView(mContentView);
    }

    public void setHideContentWhenInitLoading(boolean hide) {
        mHideContentWhenInitLoading = hide;
    }

    public void setOnReloadClickListener(ActOnReloadClickedListener listener) {
        mReloadListener = listener;
    }

    /**
     * The texts shown under the loading spinner.
     */
    public void setLoadingText(String text, String subText) {
        mLoadingText = text;
        mLoadingSubText = subText;
        updateLoadingText();
    }

    private void updateLoadingText() {
        // Texts set before the first showLoading only take effect when showLoading builds the view
        // and calls this again.
        if (mLoadingTextView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Empty texts are skipped: "Loading" with an empty sub text shows just "Loading", and both
        // empty hides the text view.
        if (!TextUtils.isEmpty(mLoadingText)) {
            sb.append(mLoadingText);
        }
        if (!TextUtils.isEmpty(mLoadingSubText)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(mLoadingSubText);
        }
        mLoadingTextView.setText(sb.toString());
        mLoadingTextView.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        // Built on the first call and added after the content, so it draws above it.
        if (mLoadingView == null) {
            mLoadingView = new LinearLayout(mCtx);
            mLoadingView.setOrientation(LinearLayout.VERTICAL);
            mLoadingView.setGravity(Gravity.CENTER_HORIZONTAL);
            mLoadingView.addView(new ProgressBar(mCtx));
            mLoadingTextView = new TextView(mCtx);
            mLoadingTextView.setGravity(Gravity.CENTER);
            mLoadingView.addView(mLoadingTextView);
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            updateLoadingText();
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        // Undoes the INVISIBLE set by onTaskPreExecute, whatever the task's outcome.
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showError(String message) {
        if (mErrorView == null) {
            // Built once and reused. MATCH_PARENT makes the whole container area tappable.
            mErrorView = new TextView(mCtx);
            mErrorView.setGravity(Gravity.CENTER);
            mErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap hides the error before asking for a reload. With no listener set, it
                    // only hides.
                    hideErrorView();
                    if (mReloadListener != null) {
                        mReloadListener.onReloadClicked();
                    }
                }
            });
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mErrorView.setText(message);
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    private TextView getNoDataView() {
        if (mNoDataView == null) {
            mNoDataView = new TextView(mCtx);
            mNoDataView.setGravity(Gravity.CENTER);
            mNoDataView.setVisibility(View.GONE);
            addView(mNoDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
        return mNoDataView;
    }

    /**
     * Shows (VISIBLE) or hides (GONE) the no-data tip.
     */
    public void setNoDataTipsDisplay(int visibility) {
        // A hide request before the tip exists returns early rather than building a view just to
        // hide it.
        if (visibility != View.VISIBLE && mNoDataView == null) {
            return;
        }
        getNoDataView().setVisibility(visibility);
    }

    /**
     * Shows the no-data tip with the message (a default text when empty) when isForce (the list
     * came back empty) and nowVisible (this view is on screen); hides it otherwise.
     */
    public void processNoDataViewDisplay(boolean isForce, String errorMessage, boolean nowVisible) {
        if (!isForce || !nowVisible) {
            setNoDataTipsDisplay(View.GONE);
            return;
        }
        TextView view = getNoDataView();
        // An empty or null message falls back to the default no-data string.
        view.setText(TextUtils.isEmpty(errorMessage) ? mCtx.getString(R.string.act_str_no_data) : errorMessage);
        view.setVisibility(View.VISIBLE);
        // Moves the tip to the last child position, so it draws above the error and loading views
        // added before or after it.
        view.bringToFront();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * The one given by setFragmentManager, else the screen's support fragment manager (null when
     * the screen is no FragmentActivity).
     */
    public FragmentManager getFragmentManager() {
        if (mFragmentManager != null) {
            return mFragmentManager;
        }
        // The context is the one given to the constructor. Any other kind of context, such as an
        // application context, yields null.
        if (mCtx instanceof FragmentActivity) {
            return ((FragmentActivity) mCtx).getSupportFragmentManager();
        }
        return null;
    }

    /**
     * Shows a cancel/confirm dialog with the content under the given fragment tag.
     */
    public void showConfirmDialog(String content, Context context, String tag,
                                  CustomDialogFragment.OnNegativeButtonClickListener negativeListener,
                                  CustomDialogFragment.OnPositiveButtonClickListener positiveListener) {
        FragmentManager fragmentManager = getFragmentManager();
        // With no fragment manager or context, the dialog is not shown and nothing is reported.
        if (fragmentManager == null || context == null) {
            return;
        }
        // The dialog has an empty title, and its button texts come from the given context's
        // resources.
        CustomDialogFragment dialog = CustomDialogFragment.newInstance("", content,
                context.getString(R.string.act_str_common_dialog_tips_cancel),
                context.getString(R.string.act_str_common_dialog_tips_sure));
        dialog.setOnNegativeButtonClickListener(negativeListener);
        dialog.setOnPositiveButtonClickListener(positiveListener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, tag);
        // Unlike commit, this does not throw when the host has already saved its state; in that
        // case the dialog may be dropped on restore.
        transaction.commitAllowingStateLoss();
    }

    public void hideConfirmDialog(String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Matches the tag given to showConfirmDialog; when nothing is found, this does nothing.
        android.support.v4.app.Fragment dialog = fragmentManager.findFragmentByTag(tag);
        if (dialog != null) {
            fragmentManager.beginTransaction().remove(dialog).commitAllowingStateLoss();
        }
    }

    @Override
    public void onTaskPreExecute(int taskCode, ActCallStyle callStyle) {
        // Only a first load clears an old error and shows the spinner. Refreshes and load-mores
        // leave the overlays as they are.
        if (callStyle == ActCallStyle.CALL_STYLE_INIT) {
            hideErrorView();
            showLoading();
            if (mHideContentWhenInitLoading && mContentView != null) {
                mContentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A first load or refresh that comes back as an empty list shows the no-data tip.
     */
    @Override
    public void onTaskPostExecute(int taskCode, ActCallStyle callStyle, Object result) {
        // Runs for every call style and result, so a failed task also leaves the content visible.
        hideLoading();
        if (result instanceof ICollectionResult
                && (callStyle == ActCallStyle.CALL_STYLE_INIT || callStyle == ActCallStyle.CALL_STYLE_REFLASH)) {
            ICollectionResult collection = (ICollectionResult) result;
            // isShown() is true only when this view and all its ancestors are visible and
            // attached. For example, a first load with hasData false and null tips on a shown
            // container gives the default no-data text. The same result on a hidden container
            // hides the tip.
            processNoDataViewDisplay(!collection.hasData(), collection.getNodataTips(), isShown());
        }
    }

    public void onDestroy() {
    }
}
