/*
 * Rewards praise counts with three hot levels whose thresholds come from WeiboComponent: bronze
 * from PROPERTY_HOT_LEVEL_ONE, silver from LEVEL_TWO and gold from LEVEL_THREE.
 * showToastAfterPraise shows a toast when a count increase crosses the next threshold, with text
 * from getPraiseToastByPraiseCount. setTwBgAndIconByPraiseCount sets the medal icon and background
 * for a count. When PROPERTY_HOT_LEVEL_SHOW is off, the toast method returns at once and the view
 * method only hides the icon. View tags remember the last resource id so an unchanged icon is not
 * set again.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.Random;

public class PraiseUtils {

	public static final int PRAISE_SILVER_COUNT = 20;
	public static final int PRAISE_GOLDEN_COUNT = 50;
	public static final int PRAISE_DIAMOND_COUNT = 90;

	/**
	 * Uses the application context from GlobalSetting rather than a caller's context. A random
	 * boolean picks between the reached-standing text and the risen-to-level text, and below
	 * LEVEL_ONE the result is an empty string.
	 */
	private static String getPraiseToastByPraiseCount(int count) {
		Context context = GlobalSetting.applicationContext;
		String result = "";
		Random r = new Random(System.currentTimeMillis());
		boolean showMine = r.nextBoolean();
		// Only the bronze text takes a number, the LEVEL_ONE threshold, formatted into the string.
		if ((count >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE && count < WeiboComponent.PROPERTY_HOT_LEVEL_TWO)) {
			result = showMine ? String.format(context.getString(R.string.weibo_xiaoyou_bronze_standings),
					WeiboComponent.PROPERTY_HOT_LEVEL_ONE) : String.format(
					context.getString(R.string.weibo_xiaoyou_rise_standings),
					context.getString(R.string.weibo_xiaoyou_bronze));
		} else if (count >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO && count < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
			result = showMine ? context.getString(R.string.weibo_xiaoyou_silver_standings)
					: String.format(context.getString(R.string.weibo_xiaoyou_rise_standings),
							context.getString(R.string.weibo_xiaoyou_silver));
		} else if (count >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
			result = showMine ? context.getString(R.string.weibo_xiaoyou_golden_standings)
					: String.format(context.getString(R.string.weibo_xiaoyou_rise_standings),
							context.getString(R.string.weibo_xiaoyou_golden));
		}
		return result;
	}

	public static void showToastAfterPraise(Context context, int oldCount, int newCount) {
		if (!WeiboComponent.PROPERTY_HOT_LEVEL_SHOW)
			return;

		// A drop or an unchanged count, such as after an unpraise, never toasts.
		if (newCount <= oldCount)
			return;

		boolean needToast = false;
		// Only the next threshold above the old count is checked, while the text depends on
		// newCount. If the thresholds were 10, 20 and 30, going from 9 to 25 toasts once with the
		// silver text, and from 30 upward nothing toasts.
		if (oldCount < WeiboComponent.PROPERTY_HOT_LEVEL_ONE)
			needToast = newCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE;
		else if (oldCount < WeiboComponent.PROPERTY_HOT_LEVEL_TWO)
			needToast = newCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO;
		else if (oldCount < WeiboComponent.PROPERTY_HOT_LEVEL_THREE)
			needToast = newCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE;
		if (needToast)
			ToastUtils.display(context, getPraiseToastByPraiseCount(newCount));
	}

	public static void setTwBgAndIconByPraiseCount(int praiseCount, View tvBg, ImageView ivIcon) {
		// Only the icon is hidden here; the background keeps whatever it had.
		if (!WeiboComponent.PROPERTY_HOT_LEVEL_SHOW) {
			ivIcon.setVisibility(View.INVISIBLE);
			return;
		}

		int oldIcoResId = 0;
		// Counts below LEVEL_ONE keep the normal background and get no icon.
		int newBgResId = R.drawable.social_weibo_bg_picture_normal;
		int newIcoResId = 0;
		if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_ONE && praiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_TWO) {
			newIcoResId = R.drawable.social_weibo_bg_medals_copper;
			newBgResId = R.drawable.social_weibo_bg_picture_copper;
		} else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_TWO && praiseCount < WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
			newIcoResId = R.drawable.social_weibo_bg_medals_silver;
			newBgResId = R.drawable.social_weibo_bg_picture_silver;
		} else if (praiseCount >= WeiboComponent.PROPERTY_HOT_LEVEL_THREE) {
			newIcoResId = R.drawable.social_weibo_icon_medals_gold;
			newBgResId = R.drawable.social_weibo_bg_picture_gold;
		} else {
			newIcoResId = 0;
		}

		// The tag holds the icon resource id set on an earlier call and is cast to Integer, so
		// nothing else may be stored as this view's tag.
		if (ivIcon.getTag() != null) {
			oldIcoResId = (Integer) ivIcon.getTag();
		}
		// Hiding leaves the tag untouched, so a later call with the same medal skips
		// setImageResource and only makes the view visible again.
		if (newIcoResId == 0) {
			ivIcon.setVisibility(View.INVISIBLE);
		} else {
			if (oldIcoResId != newIcoResId) {
				ivIcon.setImageResource(newIcoResId);
			}
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setTag(newIcoResId);
		}

		int oldBgResId = 0;
		if (tvBg.getTag() != null) {
			oldBgResId = (Integer) tvBg.getTag();
		}
		if (oldBgResId != newBgResId) {
			tvBg.setBackgroundResource(newBgResId);
		}
		tvBg.setTag(newIcoResId);
	}

	public PraiseUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
