/*
 * Shows project notices only on the page that is currently responsible for them. An activity shows
 * a notice only when it implements INoticePage and reports itself shown. A fragment shows one only
 * when it is visible and its host activity does not implement INoticePage, so the two paths do not
 * both fire for one screen. The Type enum resolves a title and a default message from string
 * resources and shows them as a confirm dialog or a toast.
 */
package com.nd.ele.android.view.base.notice;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.ele.android.view.R;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;

import java.util.List;

public class EleNotice {
    public static final String EVENT_PROJECT_NOT_AVAILABLE = "EleProjectNotAvailable";

    public static void show(@NonNull Activity activity, @NonNull INotice notice, @Nullable CharSequence msg) {
        if (activity instanceof INoticePage) {
            if (((INoticePage) activity).isPageShow()) {
                notice.show(activity, msg);
            }
        }
    }

    public static void show(@NonNull Fragment fragment, @NonNull INotice notice, @Nullable CharSequence msg) {
        if (fragment.isVisible() && !(fragment.getActivity() instanceof INoticePage)) {
            notice.show(fragment, msg);
        }
    }

    public enum Type implements INotice {
        PROJECT_NOT_AVAILABLE(R.string.ele_project_not_available);

        private int mTitleRes;

        Type(@StringRes int titleRes) {
            mTitleRes = titleRes;
        }


        @StringRes
        public int getTitleRes() {
            return mTitleRes;
        }

        public void show(@NonNull Activity activity, @Nullable CharSequence msg) {
            final String title = activity.getString(getTitleRes());
            if (TextUtils.isEmpty(msg)) {
                msg = activity.getString(R.string.ele_project_not_available_content);
            }
            // Only a FragmentActivity has the support FragmentManager the dialog needs; other
            // activities get a long toast showing the title.
            if (activity instanceof FragmentActivity) {
                showDialog((FragmentActivity) activity, title, msg);
            } else {
                Toast.makeText(activity, title, Toast.LENGTH_LONG).show();
            }
        }

        public void show(@NonNull android.support.v4.app.Fragment fragment, @Nullable CharSequence msg) {
            final String title = fragment.getString(getTitleRes());
            if (TextUtils.isEmpty(msg)) {
                msg = fragment.getString(R.string.ele_project_not_available_content);
            }
            final View view = fragment.getView();
            // A fragment without a view, for example before its view is created or after it is
            // destroyed, shows nothing.
            if (view != null) {
                Toast.makeText(view.getContext(), title, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * 显示弹窗
         */
        private synchronized void showDialog(@NonNull FragmentActivity fragmentActivity, CharSequence title, CharSequence content) {
            // Synchronized on the enum constant so that two calls cannot both find no dialog and
            // each build one; while a DialogFragment is found under the tag, the new notice is
            // dropped.
            final FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            final DialogFragment fragment = findDialog(fm);
            if (fragment == null) {
                new CommonConfirmDialogFragment.Builder(fm)
                        .setTitle(title)
                        .setMessage(content)

                        .setPositiveButton(fragmentActivity.getString(android.R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Looks the dialog up again at click time, so it dismisses
                                // whatever DialogFragment is registered under the tag at that
                                // moment.
                                final DialogFragment confirmDialog = findDialog(fm);
                                if (confirmDialog != null) {
                                    confirmDialog.dismiss();
                                }
                            }
                        }).setDialogDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On dismissal every DialogFragment carrying the tag is dismissed, not
                        // only the one that fired, so further copies under that tag close too.
                        dismissAll(fm, "CommonConfirmFragment");
                    }
                }).build().show();
            }
        }

        @Nullable
        private DialogFragment findDialog(FragmentManager fm) {
            DialogFragment dialogFragment = null;
            // Returns null both when nothing has the tag and when the fragment holding it is not a
            // DialogFragment; in either case showDialog builds a new dialog.
            Fragment fragment = fm.findFragmentByTag("CommonConfirmFragment");
            if (fragment == null) {
                return null;
            }
            if (fragment instanceof DialogFragment) {
                dialogFragment = (DialogFragment) fragment;
            }
            return dialogFragment;
        }

        private void dismissAll(FragmentManager fm, String fragmentTag) {
            final List<Fragment> fragments = fm.getFragments();
            // Only DialogFragments whose tag equals fragmentTag exactly are dismissed; other
            // fragments in the manager are left alone.
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment) {
                    if (fragmentTag.equals(fragment.getTag())) {
                        ((DialogFragment) fragment).dismiss();
                    }
                }
            }

        }
    }

    /**
     * Contract for a notice kind: a title resource plus ways to show it from an activity or a
     * fragment, called through EleNotice.show.
     */
    public interface INotice {
        @StringRes
        int getTitleRes();

        void show(@NonNull Activity activity, @Nullable CharSequence msg);

        void show(@NonNull Fragment fragment, @Nullable CharSequence msg);
    }

}
