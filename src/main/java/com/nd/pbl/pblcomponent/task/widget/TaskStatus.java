/*
 * Maps a task status string to one of three states, each carrying the colors and the receive icon
 * the task views use. Colors are read from app resources on the first init(String) call that finds
 * an app context. They are stored in mutable public fields that all callers share. Until a context
 * exists, every field stays 0 and each later call tries again.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

public enum TaskStatus {
    TODO, DONE, EXPIRE;
    public int titleColor;
    public int rewardColor, vipColor, endDateColor, descCollapseColor, descExpandColor;
    public int receiveResId, targetColor;//DONE状态时，targetColor设置成rewardColor
    /**
     * Set only after a context has been found and all three states are filled in.
     */
    private static boolean isInit;

    TaskStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskStatus init(String status){
        init();
        if(null==status){
            return TODO;
        }
        switch (status) {
            case "20012001":
            case "todo":
                return TODO;
            case "done":
            case "20012009":
                return DONE;
            case "expire":
            case "20012000":
                return EXPIRE;
        }
        return TODO;
    }

    private static void init(){
        if(!isInit){
            Context context = AppContextUtils.getContext();
            // With no context, isInit stays false, so the next init(String) call retries the
            // loading.
            if(null!=context){
                int color1 = context.getResources().getColor(R.color.starapp_life_color_1);
                int color2 = context.getResources().getColor(R.color.starapp_life_color_2);
                int color13 = context.getResources().getColor(R.color.starapp_life_color_13);
                int color27 = context.getResources().getColor(R.color.starapp_life_color_27);
                int color4 = context.getResources().getColor(R.color.starapp_life_color_4);
                //待领取
                TODO.titleColor = color1;
                TODO.targetColor = color13;
                TODO.rewardColor = color2;
                TODO.vipColor = color2;
                TODO.endDateColor = color2;
                TODO.descCollapseColor = color4;
                TODO.descExpandColor = color2;
                TODO.receiveResId = R.drawable.starapp_life_mine_task_icon_right_receive_selector;

                //已领取
                DONE.titleColor = color2;
                DONE.targetColor = color27;
                DONE.rewardColor = color27;
                DONE.vipColor = color27;
                DONE.endDateColor = color27;
                DONE.descCollapseColor = color27;
                DONE.descExpandColor = color27;
                DONE.receiveResId = R.drawable.starapp_life_mine_task_icon_right_receive_complete;

                //已过期
                EXPIRE.titleColor = color2;
                EXPIRE.targetColor = color4;
                EXPIRE.rewardColor = color4;
                EXPIRE.vipColor = color4;
                EXPIRE.endDateColor = color4;
                EXPIRE.descCollapseColor = color4;
                EXPIRE.descExpandColor = color4;
                EXPIRE.receiveResId = R.drawable.starapp_life_mine_task_icon_right_receive_fail;
                isInit = true;
            }
        }
    }
}
