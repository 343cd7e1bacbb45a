package com.nd.pbl.pblcomponent.task.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.task.domain.TaskRewardInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;

import java.util.HashMap;

public class TaskRewardView extends LinearLayout implements View.OnClickListener {
    private TaskStatus status;
    private TaskBodyView taskBodyView;
    private ImageView receiveRewardImg;
    private TaskRewardInfo.Dataobj info;

    public TaskRewardView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TaskRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = DisplayUtil.getLayoutInflater(context);
        inflater.inflate(R.layout.starapp_life_task_reward_view, this, true);

        taskBodyView = (TaskBodyView) findViewById(R.id.taskBodyView);
        receiveRewardImg = (ImageView) findViewById(R.id.receiveRewardImg);
    }

    public void setData(TaskRewardInfo.Dataobj info) {
        // A null argument is ignored, and the previous info, status and icon stay in place.
        if (null != info) {
            this.info = info;
            String s = info.getStatus();
            status = TaskStatus.init(s);

            taskBodyView.setRewardData(info);
            receiveRewardImg.setImageDrawable(DisplayUtil.getDrawable(getContext(), status.receiveResId));
            receiveRewardImg.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != info && status == TaskStatus.TODO) {
            // Keeps only the digits of the number's text, so "x3" gives 3. If no digits remain,
            // the count stays 1.
            String number = String.valueOf(info.getNumber()).replaceAll("[^\\d]", "");
            int size = 1;
            if (number.length() > 0) {
                size = Integer.parseInt(number);
            }
            TaskCmd.receiveReward(new StarCallBack<HashMap>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(HashMap hashMap) {
                    // The property defaults to false, so the toast is shown unless the component
                    // is configured otherwise.
                    boolean showReceiveRewardInDlg = LifeComponent.instance().getPropertyBool(null, "show_reward_in_dlg", false);
                    if (!showReceiveRewardInDlg) {
                        // The server's reward_message is preferred; without it, a generic success
                        // string is shown.
                        if(null!=hashMap && null != hashMap.get("reward_message")){
                            ToastUtil.show(hashMap.get("reward_message").toString());
                        }else{
                            ToastUtil.show(R.string.starapp_life_task_receive_success);
                        }
                    }
                    // The host activity reloads so that the claimed entry comes back with its new
                    // status.
                    Activity activity = DisplayUtil.getActivity(TaskRewardView.this.getContext());
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).loadData();
                    }
                }
            }, info.getTaskCode(), size);
        }
    }
}
