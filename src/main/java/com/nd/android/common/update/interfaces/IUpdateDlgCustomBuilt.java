package com.nd.android.common.update.interfaces;

/**
 * Custom look of the update download dialog, given through DownSelfViewManager; a resource id
 * or size <= 0, a null text or a colour of Integer.MAX_VALUE keeps the layout's own.
 */
public interface IUpdateDlgCustomBuilt {
	int getDlgBgDrawableResId();

	int getBtnCancleBg();

	int getBtnCancleTextColor();

	float getBtnCancleTextSize();

	int getBtnExitBg();

	int getBtnExitTextColor();

	float getBtnExitTextSize();

	int getBtnRetryBgDrawableResId();

	int getBtnUpdateTextColor();

	float getBtnRetryTextSize();

	int getBtnUpdateBgDrawableResId();

	int getBtnRetryTextColor();

	float getBtnUpdateTextSize();

	CharSequence getContentText();

	int getContentTextColor();

	float getContentTextSize();

	CharSequence getDownFailTipText();

	int getDownFailTextColor();

	float getDownFailTextSize();

	CharSequence getPaidNetworkTipText();

	float getPaidNetworkTipTextSize();

	int getPaidNetworkTipTextColor();

	CharSequence getTitleText();

	int getTitleTextColor();

	float getTitleTextSize();
}
