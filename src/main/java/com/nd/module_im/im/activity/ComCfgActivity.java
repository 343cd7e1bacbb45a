/*
 * Shows three notification switches, with initial states read from the NotifyConfig singleton, and
 * a row that opens the font size setting. The switches are set before their shared listener is
 * attached, so loading the saved values does not fire it. The sound and vibration switches start
 * enabled only when new-message notifications are on, and setRemindEnabled changes their enabled
 * state.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.NotifyConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * IM settings: new-message notifications with their sound and vibration, and the chat font size.
 */
public class ComCfgActivity extends BaseIMCompatActivity {
    private CompoundButton mVoiceSwitch;
    private CompoundButton mVibrateSwitch;

    public ComCfgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_com_cfg);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        NotifyConfig config = NotifyConfig.getInstance();
        CompoundButton newMsgSwitch = (CompoundButton) findViewById(R.id.tb_new_msg_disturb);
        mVoiceSwitch = (CompoundButton) findViewById(R.id.tb_voice_disturb);
        mVibrateSwitch = (CompoundButton) findViewById(R.id.tb_vibrate_disturb);
        // A setting counts as on only when it equals VALUE_ON; any other stored value shows the
        // switch off.
        boolean notify = config.getNewMsgNotify() == NotifyConfig.VALUE_ON;
        newMsgSwitch.setChecked(notify);
        mVoiceSwitch.setChecked(config.getVoiceRemind() == NotifyConfig.VALUE_ON);
        mVibrateSwitch.setChecked(config.getVibrateRemind() == NotifyConfig.VALUE_ON);
        setRemindEnabled(notify);
        // One listener instance serves all three switches.
        NotificationSwitchListener listener = new NotificationSwitchListener(this);
        newMsgSwitch.setOnCheckedChangeListener(listener);
        mVoiceSwitch.setOnCheckedChangeListener(listener);
        mVibrateSwitch.setOnCheckedChangeListener(listener);
        findViewById(R.id.ll_font_size_set).setOnClickListener(new FontSizeClickListener(this));
    }

    /**
     * Sound and vibration can be set only while new-message notifications are on.
     */
    void setRemindEnabled(boolean enabled) {
        mVoiceSwitch.setEnabled(enabled);
        mVibrateSwitch.setEnabled(enabled);
    }
}
