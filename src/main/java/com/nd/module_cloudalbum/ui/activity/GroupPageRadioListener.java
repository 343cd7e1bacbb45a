/*
 * Switches the group page between its two album tabs when the radio selection changes. The first
 * tab shows the selection control only while the container fragment is in selection mode. The
 * second tab always hides that control and cancels the fragment's timeline selection. Both
 * branches turn the activity's own selection mode off, and any other checked id does nothing.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 分组空间页面切换监听
 */
class GroupPageRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CloudalbumGroupPageActivity activity;

    GroupPageRadioListener(CloudalbumGroupPageActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_class_album) {
            this.activity.switchAlbumTab(0);
            // Visibility follows the fragment's selection state, while the activity's own
            // selection mode is reset to false just below in either case.
            if (this.activity.containerFragment.isSelectionMode()) {
                this.activity.setSelectionVisible(true);
            } else {
                this.activity.setSelectionVisible(false);
            }
            this.activity.setSelectionMode(false);
        } else if (checkedId == R.id.rb_classmate_album) {
            this.activity.switchAlbumTab(1);
            // The classmate tab never shows the selection control, and any selection left over
            // in the container fragment is cleared.
            this.activity.selectionView.setVisibility(View.GONE);
            this.activity.setSelectionMode(false);
            if (this.activity.containerFragment != null) {
                this.activity.containerFragment.cancelTimeLineSelection();
            }
        }
    }
}
