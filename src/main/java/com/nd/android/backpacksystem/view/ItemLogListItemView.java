/*
 * Renders one received item of the gift box as a row and plays its voice message on demand.
 * setData binds an ItemLog, reading the item type and the source business from the
 * BackpackSystemData cache. The bound log stays in mLog, so a later tap on the voice button knows
 * what to fetch. setFromUserName can then override the sender line. playVoice reuses a cached file
 * per log id, or downloads it first and plays it on success.
 */
package com.nd.android.backpacksystem.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.CacheDirUtils;
import com.nd.android.backpacksystem.download.FileDownloader;
import com.nd.android.backpacksystem.download.ImageLoader2;
import com.nd.android.backpacksystem.download.ToastUtils2;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.bean.SysBusiness;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One received item in the gift box: the item type's icon and title with the amount, who or which
 * system it came from, the text message, the time, and a button that plays the voice message.
 */
public class ItemLogListItemView extends LinearLayout {

    private final Activity mActivity;
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mFrom;
    private final TextView mMessage;
    private final TextView mTime;
    private final Button mVoiceButton;
    /**
     * Null until setData runs; playVoice returns early while it is null.
     */
    private ItemLog mLog;

    public ItemLogListItemView(Activity activity) {
        super(activity);
        mActivity = activity;
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(activity).inflate(R.layout.bp_item_log_item_view, this, true);
        mIcon = (ImageView) findViewById(R.id.bp_iv_log_icon);
        mTitle = (TextView) findViewById(R.id.bp_tv_log_title);
        mFrom = (TextView) findViewById(R.id.bp_tv_log_from);
        mMessage = (TextView) findViewById(R.id.bp_tv_log_message);
        mTime = (TextView) findViewById(R.id.bp_tv_log_time);
        mVoiceButton = (Button) findViewById(R.id.bp_btn_log_voice);
        mVoiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice();
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setButtonTexts() {
        mVoiceButton.setText(R.string.bp_play_voice_message);
    }

    public void setData(ItemLog log) {
        mLog = log;
        ItemType type = BackpackSystemData.INSTANCE.getItemType(log.getItemTypeId());
        // Clears any icon left from an earlier setData before the new one is chosen.
        mIcon.setImageDrawable(null);
        String title = "";
        if (type != null) {
            ImageLoader2.displayImage(mActivity, mIcon, type.getIconPath());
            title = type.getTitle();
        } else {
            mIcon.setImageResource(R.drawable.bp_icon_gift_normal);
        }
        // A type that is missing or has a null title gives an empty title, but the amount is still
        // shown.
        mTitle.setText(mActivity.getString(R.string.bp_item_log_title, title == null ? "" : title, log.getAmount()));
        SysBusiness business = BackpackSystemData.INSTANCE.getSysBusiness(log.getSourceSysId());
        // The sender row is hidden when the business is unknown or has no name; setFromUserName,
        // called after this, can show it again.
        if (business != null && !TextUtils.isEmpty(business.getBussinessName())) {
            mFrom.setText(mActivity.getString(R.string.bp_item_log_from, business.getBussinessName()));
            mFrom.setVisibility(View.VISIBLE);
        } else {
            mFrom.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(log.getTextMessage())) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setText(log.getTextMessage());
            mMessage.setVisibility(View.VISIBLE);
        }
        // getLogTime is boxed, so null is checked first. A value such as 1500000000000 ms is shown
        // as a local "yyyy/MM/dd HH:mm" stamp, and zero or negative values leave the time blank.
        if (log.getLogTime() != null && log.getLogTime() > 0) {
            mTime.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(log.getLogTime())));
        } else {
            mTime.setText("");
        }
        mVoiceButton.setVisibility(TextUtils.isEmpty(log.getVoiceMessage()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the name of the user who gave the item.
     */
    public void setFromUserName(String userName) {
        // An empty name keeps whatever setData decided for the sender row.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        mFrom.setText(mActivity.getString(R.string.bp_item_log_from, userName));
        mFrom.setVisibility(View.VISIBLE);
    }

    /**
     * Downloads the voice message once into the backpack cache and plays it.
     */
    private void playVoice() {
        if (mLog == null || TextUtils.isEmpty(mLog.getVoiceMessage())) {
            return;
        }
        // The cache name depends only on the log id, so repeated taps on the same log reuse one
        // file.
        final File file = new File(CacheDirUtils.getFilePath(mActivity, "voice_", mLog.getLogId() + ".amr"));
        // A zero-length file counts as not yet downloaded and is fetched again.
        if (file.exists() && file.length() > 0) {
            play(file.getAbsolutePath());
            return;
        }
        new FileDownloader(new FileDownloader.DownloadListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onSuccess(String filePath) {
                play(filePath);
            }

            @Override
            public void onFailure(String message) {
                // A failed download only shows a toast; no retry is made here.
                ToastUtils2.showToast(mActivity, R.string.bp_request_failed);
            }
        }).download(mLog.getVoiceMessage(), file);
    }

    private void play(String filePath) {
        AudioRecordPlayer.play(mActivity, new AudioRecordPlayerConfig.Builder(mActivity).setFilePath(filePath).build());
    }
}
