/*
 * Keeps the activity's switch view in step with the backpack pager, logs a tracking event for the
 * page shown and refreshes the item log fragment once per listener. It reads and writes the
 * activity's mbInit, switchView and itemLogFragment fields directly, so the activity must set
 * these before pages change. The first page selection after creation only sets mbInit. Which
 * position gets the refresh and the "giftbox" event depends on isRtl: in right-to-left layouts it
 * is the left position, otherwise the right one.
 */
package com.nd.android.backpacksystem.activity;

import android.support.v4.view.ViewPager;

import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.widget.SwitchView;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class BackpackPageListener implements ViewPager.OnPageChangeListener {
    /**
     * True until the first item log refresh and never set back, so the fragment is refreshed at
     * most once for the life of this listener.
     */
    private boolean needsRefresh;
    final BackpackActivity activity;

    BackpackPageListener(BackpackActivity activity) {
        this.activity = activity;
        this.needsRefresh = true;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The first selection only marks the activity as initialised. It does not switch, track or
        // refresh.
        if (!this.activity.mbInit) {
            this.activity.mbInit = true;
        } else if (this.activity.switchView != null) {
            // Any position other than the LEFT value is treated as the right side.
            if (position == SwitchView.SwitchDirection.LEFT.value()) {
                this.activity.switchView.switchTo(SwitchView.SwitchDirection.LEFT);
                AudioRecordManager.stopPlayer();
                // In right-to-left layouts the left position is the page that gets the item log
                // refresh and the "social_backpack_giftbox" event.
                if (BackpackUtils.isRtl(this.activity)) {
                    this.refreshItemLogFragment();
                    BackpackUtils.trackEvent(this.activity, "social_backpack_giftbox");
                } else {
                    BackpackUtils.trackEvent(this.activity, "social_backpack_item_list");
                }
            } else {
                this.activity.switchView.switchTo(SwitchView.SwitchDirection.RIGHT);
                // Mirrors the left branch, so the right position gets the refresh only in
                // left-to-right layouts.
                if (BackpackUtils.isRtl(this.activity)) {
                    BackpackUtils.trackEvent(this.activity, "social_backpack_item_list");
                } else {
                    this.refreshItemLogFragment();
                    BackpackUtils.trackEvent(this.activity, "social_backpack_giftbox");
                }
            }
        }

    }

    private void refreshItemLogFragment() {
        if (this.needsRefresh) {
            Logger.d("backpack", "onPageSelected, itemLogFragment hashCode: " + this.activity.itemLogFragment.hashCode());
            this.activity.itemLogFragment.onRefresh(this.activity);
            this.needsRefresh = false;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
