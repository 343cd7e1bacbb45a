/*
 * Provides the collapsible advanced-settings panel of the vote editor: a single or multiple choice
 * radio group and a deadline picked in a dialog. The deadline is held only as the text of
 * deadlineText, either a formatted date or the default-deadline string; setDeadlineText writes it
 * and getDeadLine parses it back. Tapping the deadline row seeds a TimePickerView from that text
 * and shows the dialog, whose buttons update the text. Tapping the title toggles the content and
 * notifies an OnExpendListener.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.constant.VoteConfig;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VoteEditAdvanceView extends LinearLayout{
    private Context context;
    private View titleLayout;
    private View contentLayout;
    private ImageView rightIcon;

    private TextView deadlineText;
    private View deadlineLayout;

    private RadioGroup radioGroup;
    private RadioButton singleRadio;
    private RadioButton multiRadio;
    /**
     * Kept in step by the radio group listener; getVoteType maps it to 1 for multiple and 0 for
     * single.
     */
    private boolean isMulti;

    private TimePickerView mtiTimePickerView;
    private MaterialDialog mMaterialDialog;

    private OnExpendListener onExpendListener;

    public VoteEditAdvanceView(Context context) {
        super(context);
        init(context);
    }

    public VoteEditAdvanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Uses the device's default locale and time zone; parseTime uses the same pattern, so text
     * written here parses back to the same second.
     */
    private String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    private void init(Context context) {
        this.context = context;
        initView();
        initData();
    }

    /**
     * Starts with the single radio checked and the default deadline, because setDeadlineText
     * replaces 0 with the default value.
     */
    private void initData(){
        setData(0, 0);
    }

    private void initView() {
        inflate(context, R.layout.weibo_vote_edit_advance_view, this);
        titleLayout = findViewById(R.id.title_layout);
        contentLayout = findViewById(R.id.content_layout);
        rightIcon = (ImageView) findViewById(R.id.img_right_icon);

        deadlineText = (TextView) findViewById(R.id.deadline_text);
        deadlineLayout = findViewById(R.id.deadline_layout);

        radioGroup = (RadioGroup)findViewById(R.id.ad_radio_group);
        singleRadio = (RadioButton)findViewById(R.id.ad_radio_btn1);
        multiRadio = (RadioButton)findViewById(R.id.ad_radio_btn2);

        // Built once and reused; each time the dialog opens, the deadline row reseeds it through
        // setTime.
        mtiTimePickerView = new TimePickerView(context);
        // autoDismiss(false) stops any button from closing the dialog by itself; each callback
        // dismisses it explicitly, which lets the confirm button keep it open on an invalid time.
        mMaterialDialog = new MaterialDialog.Builder(context)
                .customView(mtiTimePickerView, false)
                .positiveText(R.string.weibo_confirm)
                .neutralText(R.string.weibo_vote_deadline_default)
                .negativeText(R.string.weibo_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The current time is cut down to the whole second, and a picked time at
                        // or before it only shows a warning and leaves the dialog open, so a time
                        // within the current second is refused.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.MILLISECOND, 0);

                        long value = mtiTimePickerView.getTime();
                        if(value <= calendar.getTimeInMillis()){
                            ToastUtils.display(context, R.string.weibo_vote_time_invalidate_hit);
                        }else{
                            setDeadlineText(value);
                            dialog.dismiss();
                        }
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Resets the deadline to the default value, which is shown as the default
                        // text.
                        setDeadlineText(VoteConfig.DEF_DEADLINE_VALUE);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .autoDismiss(false)
                .build();

        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content's visibility is the only record of the expanded state; the arrow
                // icon and the listener call follow from it.
                if(contentLayout.getVisibility() == View.VISIBLE){
                    contentLayout.setVisibility(View.GONE);
                    rightIcon.setImageDrawable(CommonSkinUtils.getDrawable(getContext(), R.drawable
                            .general_arrow_down_icon_normal));
                    if(onExpendListener != null){
                        onExpendListener.close();
                    }
                }else{
                    contentLayout.setVisibility(View.VISIBLE);
                    rightIcon.setImageDrawable(CommonSkinUtils.getDrawable(getContext(), R.drawable
                            .general_arrow_up_icon_normal));
                    if(onExpendListener != null){
                        onExpendListener.open();
                    }
                }
            }
        });

        deadlineLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeText = deadlineText.getText().toString();
                long time;

                // The default text has no date to parse, so the picker starts at the current time
                // instead.
                if(timeText.equals(context.getResources().getString(R.string.weibo_vote_deadline_default))){
                    time = System.currentTimeMillis();
                }else{
                    time = parseTime(timeText);
                }
                mtiTimePickerView.setTime(time);

                mMaterialDialog.show();
            }
        });

        // Registered before initData runs, so it also fires when setData checks a radio button,
        // and isMulti follows changes made in code as well as taps.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (checkedId == R.id.ad_radio_btn1) {
                    isMulti = false;
                } else {
                    isMulti = true;
                }
            }
        });
    }


    /**
     * Any parse failure, such as text that does not match the pattern, yields the default deadline
     * value.
     */
    private long  parseTime(String timeText){
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeText).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            time = VoteConfig.DEF_DEADLINE_VALUE;
        }

        return time;
    }

    private void setDeadlineText(long deadlineValue){
        // Zero or negative values count as the default deadline, so setData(type, 0) shows the
        // default text.
        if(deadlineValue <= 0){
            deadlineValue = VoteConfig.DEF_DEADLINE_VALUE;
        }

        if(deadlineValue != VoteConfig.DEF_DEADLINE_VALUE){
            deadlineText.setText(formatTime(deadlineValue));
        }else{
            deadlineText.setText(R.string.weibo_vote_deadline_default);
        }
    }

    /**
     * Reads the deadline back from the displayed text, so seconds are kept but milliseconds are
     * lost.
     */
    public long getDeadLine(){
        String timeText = deadlineText.getText().toString();
        if(timeText.equals(context.getResources().getString(R.string.weibo_vote_deadline_default))){
            return VoteConfig.DEF_DEADLINE_VALUE;
        }

        return parseTime(timeText);
    }

    public OnExpendListener getOnExpendListener() {
        return onExpendListener;
    }

    public int getVoteType(){
        return isMulti ? 1 : 0;
    }

    /**
     * Any voteType other than 0 checks the multiple-choice button.
     */
    public void setData(int voteType, long deadline){
        if(voteType == 0){
            singleRadio.setChecked(true);
        }else{
            multiRadio.setChecked(true);
        }
        setDeadlineText(deadline);
    }

    public void setOnExpendListener(OnExpendListener onExpendListener) {
        this.onExpendListener = onExpendListener;
    }

    public static interface OnExpendListener {
        public void open();

        public void close();
    }

}
