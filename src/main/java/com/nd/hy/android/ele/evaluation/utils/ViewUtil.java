/*
 * Provides view helpers: a dp-to-pixel conversion using the context's display metrics, and a
 * routine that shows a DialogFragment under a tag, reusing a matching fragment or getting new ones
 * only through the IDialogBuilder callback.
 */
package com.nd.hy.android.ele.evaluation.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;

/**
 * View工具类
 *
 */

public class ViewUtil {
	public ViewUtil() {

	}

	/**
	 * 转换DP到PX
	 * @param context
	 * @param value
	 * @return
	 */
	public static int dpToPx(Context context, float value) {
		Resources r = context.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  value,
				r.getDisplayMetrics());
	}

	/**
	 * A visible fragment with this tag makes the call a no-op; one that is added but not visible
	 * is dismissed and replaced by a fresh build. Committing with state loss allowed means a call
	 * after the host saved its state does not throw.
	 */
	public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
			IDialogBuilder<T> builder, String tag) {
		DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = builder.build();
		} else if (fragment.isVisible()) {
			return;
		}
		if (fragment.isAdded()) {
			fragment.dismiss();
			fragment = builder.build();
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(fragment, tag);
		transaction.commitAllowingStateLoss();
	}

	public interface IDialogBuilder<T extends DialogFragment> {
		T build();
	}
}
