/*
 * Writes each notification toggle on ComCfgActivity into NotifyConfig as 1 for on and 0 for off,
 * picking the setting by the toggle's view id; one instance serves the new-message, voice and
 * vibrate toggles.
 */
package com.nd.module_im.im.activity;

import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.NotifyConfig;
import com.nd.sdp.imapp.fix.Hack;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ComCfgActivity activity;

    NotificationSwitchListener(ComCfgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only the new-message toggle also updates the activity, through setRemindEnabled; toggles
        // with any other id are ignored.
        if (id == R.id.tb_new_msg_disturb) {
            // When enabling, the config is written before the activity is told; when disabling,
            // the activity is told first.
            if (isChecked) {
                NotifyConfig.getInstance().setNewMsgNotify(1);
                activity.setRemindEnabled(true);
            } else {
                // 未开启
                activity.setRemindEnabled(false);
                NotifyConfig.getInstance().setNewMsgNotify(0);
            }
        } else if (id == R.id.tb_voice_disturb) {
            if (isChecked) {
                NotifyConfig.getInstance().setVoiceRemind(1);
            } else {
                NotifyConfig.getInstance().setVoiceRemind(0);
            }
        } else if (id == R.id.tb_vibrate_disturb) {
            if (isChecked) {
                NotifyConfig.getInstance().setVibrateRemind(1);
            } else {
                NotifyConfig.getInstance().setVibrateRemind(0);
            }
        }
    }
}
