package com.nd.schoollife.ui.common.base.listener;

/**
 * Told when the user taps the reload prompt.
 */
public interface ReloadClickListener {

    void onReloadClicked();
}
