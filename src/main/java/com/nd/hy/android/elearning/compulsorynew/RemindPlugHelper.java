/*
 * Decides, per user and per calendar day, whether to show one of three return-flow dialogs for the
 * current study task, and then shows it. Each check reads the task from CurrentTaskProvider. It
 * gives up when the task or its detail is null, or when the end of its time limit fails the time
 * comparison. Otherwise it keys daily flags on today's Ymd date plus the task id joined to the
 * channel id. The finish path writes both the finish and the return flag for the day, so a later
 * loading check that same day stays hidden; the loading path writes only the return flag.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.ApiManager;
import com.nd.hy.android.elearning.compulsorynew.view.dialog.ReturnLoadingDialog;
import com.nd.hy.android.elearning.compulsorynew.view.dialog.ReturnReminderDialog;
import com.nd.hy.android.elearning.compulsorynew.view.dialog.ReturnReminderFinishDialog;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TimeFormat;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsFinishCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.TodayTaskIsReturnCache;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.elearning.compulsorynew.view.utils.ViewUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

import rx.Observable;

/**
 * 多因素叠加提醒逻辑处理
 */
public enum RemindPlugHelper {
    /**
     * Single shared instance; judgeAndShow and judgeAndShowLoding are synchronized on it, so
     * concurrent calls to those two run one at a time.
     */
    INSTANCE;

   /**
    * Public flag that none of the show methods here change; it is set through
    * setReturnDialogShowIng or by direct assignment and read through isReturnDialogShowIng.
    */
   public boolean isReturnDialogShowIng = false;

   RemindPlugHelper(){
       if (Boolean.FALSE) {
           System.out.println(Hack.class);
       }
   }

   public Observable<UserStudyTaskToalert> getStudyTaskToalertObservable(){
       // Builds a new ApiManager on each call and requests the alert data for whatever task id
       // CurrentTaskProvider holds at that moment.
       return  new ApiManager().getUserStudyTaskToalert(CurrentTaskProvider.INSTANCE.getCurrentTaskId());
    }

   public boolean isReturnDialogShowIng(){
       return  isReturnDialogShowIng;
   }



    /**
     * 判断逻辑是否应该显示并且显示回流弹框
     * @param flag 1: 完成提醒, 2: 未完成提醒, 3: 回流加载
     */
   public synchronized boolean judgeAndShow(int flag, FragmentManager fragmentManager,  UserStudyTaskToalert userStudyTaskToalert){
      // Dispatch by flag: 1 runs the once-a-day finish check, 2 shows the unfinished reminder with
      // no checks at all, and 3 runs the once-a-day loading check. Any other value, for example 0
      // or 4, shows nothing and returns false.
      boolean isReturnDialogShowed =false;
      if(flag==1){
          isReturnDialogShowed = judgeIsShowFinishReminderAndShow(fragmentManager,userStudyTaskToalert);
       }else if(flag==2){
          isReturnDialogShowed= judgeIsShowReminderAndShow(fragmentManager,userStudyTaskToalert);
       }else if(flag==3){
          isReturnDialogShowed = judgeAndShowLoding(fragmentManager);
      }else {
          isReturnDialogShowed = false;
      }
       return isReturnDialogShowed;
   }

    /**
     * 显示loading dialog
     */
    public synchronized  boolean judgeAndShowLoding ( FragmentManager fragmentManager){
        boolean isShow =false;
        final StudyTaskInfo studyTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();

        // With no current task or no task detail, nothing is shown and false is returned.
        if(studyTaskInfo == null || studyTaskInfo.getTaskDetailInfo() == null){
            return  isShow;
        }

        // A blank end time skips this check; a non-blank end time whose comparison with the
        // current time is negative ends the method with false.
        if( StringUtil.isNotBlank(studyTaskInfo.getTaskDetailInfo().getTimeLimitEnd())
                &&  TimeFormat.compareCurrentTime(studyTaskInfo.getTaskDetailInfo().getTimeLimitEnd()) < 0){
            return isShow;
        }

        // Flag key: the task id followed directly by the channel id, so "t1" and "c9" give "t1c9".
        // Paired with the Ymd date string, the same key reads as unset again on the next day.
        final String userCurrentChannelAndId = CurrentTaskProvider.INSTANCE.getCurrentTaskId()+CurrentTaskProvider.INSTANCE.getChannelAndId();

        // A blank task id shows nothing and returns false, even though the key was already built
        // above.
        if(!StringUtil.isBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())){
            // Flags are read and written through a cache built from the current user id, turned
            // into a string by the "" concatenation.
            TodayTaskIsReturnCache  todayTaskIsReturnCache = new TodayTaskIsReturnCache(AppContextUtil.getContext(), ""+UCManagerUtil.INSTANCE.getUserId());
            final String timeVale = TimeFormat.formatToYmd(new Date().getTime());
            Ln.d("timeVale:"+timeVale);
            Ln.d("todayTaskIsReturnCache.getIsRetrunCache:"+ todayTaskIsReturnCache.getIsRetrunCache(timeVale,userCurrentChannelAndId));

            if(!todayTaskIsReturnCache.getIsRetrunCache(timeVale,userCurrentChannelAndId)){
                    // The flag is written before the dialog is shown, so a second call on the same
                    // day for the same key returns false.
                    todayTaskIsReturnCache.updateIsRetrunCache(timeVale,userCurrentChannelAndId,true);
                returnLoadingDialog(fragmentManager);
                isShow=true;
            }
        }
        return isShow;
    }

    /**
     * Read-only form of the finish check: returns true only when the task and its detail exist,
     * the time-limit check passes, the task id is non-blank and today's finish flag is unset. It
     * writes no flag and shows no dialog.
     */
    public boolean judgeIsShowFinishReminder(){
        boolean isShow =false;
        final StudyTaskInfo studyTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
        if(studyTaskInfo == null
                || studyTaskInfo.getTaskDetailInfo() == null){
            return isShow;
        }
        if( StringUtil.isNotBlank(studyTaskInfo.getTaskDetailInfo().getTimeLimitEnd())
                &&  TimeFormat.compareCurrentTime(studyTaskInfo.getTaskDetailInfo().getTimeLimitEnd()) < 0 ){
            return isShow;
        }
        final String userCurrentChannelAndId = CurrentTaskProvider.INSTANCE.getCurrentTaskId()+CurrentTaskProvider.INSTANCE.getChannelAndId();
        if(!StringUtil.isBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())){
            TodayTaskIsFinishCache  todayTaskIsFinishCache= new TodayTaskIsFinishCache(AppContextUtil.getContext(), ""+UCManagerUtil.INSTANCE.getUserId());
            final String timeVale = TimeFormat.formatToYmd(new Date().getTime());
            Ln.d("timeVale:"+timeVale);
            Ln.d("todayTaskIsFinishCache.getIsRetrunCache:"+ todayTaskIsFinishCache.getIsRetrunCache(timeVale,userCurrentChannelAndId));
            if(todayTaskIsFinishCache.getIsRetrunCache(timeVale,userCurrentChannelAndId)){
                Ln.d("timeVale:"+timeVale);
            }else{
                isShow=true;
            }
        }
        return isShow;
    }


    /**
     * Reached from judgeAndShow for flag 1. When today's finish flag is unset, it marks both the
     * return flag and the finish flag for today before showing the dialog. After that,
     * judgeAndShowLoding and judgeIsShowReminder return false for the same key until the date
     * changes.
     */
    public boolean judgeIsShowFinishReminderAndShow( FragmentManager fragmentManager,final UserStudyTaskToalert userStudyTaskToalert){
        boolean isShow =false;
        final StudyTaskInfo studyTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
        if(studyTaskInfo == null
                || studyTaskInfo.getTaskDetailInfo() == null){
            return isShow;
        }
        if( StringUtil.isNotBlank(studyTaskInfo.getTaskDetailInfo().getTimeLimitEnd())
                &&  TimeFormat.compareCurrentTime(studyTaskInfo.getTaskDetailInfo().getTimeLimitEnd()) < 0 ){
            return isShow;
        }
        final String userCurrentChannelAndId = CurrentTaskProvider.INSTANCE.getCurrentTaskId()+CurrentTaskProvider.INSTANCE.getChannelAndId();
        if(!StringUtil.isBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())){
            TodayTaskIsFinishCache  todayTaskIsFinishCache= new TodayTaskIsFinishCache(AppContextUtil.getContext(), ""+UCManagerUtil.INSTANCE.getUserId());
            final String timeVale = TimeFormat.formatToYmd(new Date().getTime());
            Ln.d("timeVale:"+timeVale);
            Ln.d("todayTaskIsFinishCache.getIsRetrunCache:"+ todayTaskIsFinishCache.getIsRetrunCache(timeVale,userCurrentChannelAndId));
            // Already shown today for this key: only logs, and false is returned.
            if(todayTaskIsFinishCache.getIsRetrunCache(timeVale,userCurrentChannelAndId)) {
                Ln.d("timeVale:" + timeVale);

            }else {
                final TodayTaskIsReturnCache todayTaskIsReturnCache = new TodayTaskIsReturnCache(AppContextUtil.getContext(), "" + UCManagerUtil.INSTANCE.getUserId());
                todayTaskIsReturnCache.updateIsRetrunCache(timeVale, userCurrentChannelAndId, true);
                todayTaskIsFinishCache.updateIsRetrunCache(timeVale, userCurrentChannelAndId, true);
                showFinishReminderDialog(fragmentManager, userStudyTaskToalert);
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * Read-only check for the unfinished reminder: returns true when today's return flag is unset
     * for the key. Either judgeAndShowLoding or the finish path may already have set that flag.
     */
    public boolean judgeIsShowReminder(){
        boolean isShow =false;
        final StudyTaskInfo studyTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
        if(studyTaskInfo == null
                || studyTaskInfo.getTaskDetailInfo() == null){
            return isShow;
        }
        if( StringUtil.isNotBlank(studyTaskInfo.getTaskDetailInfo().getTimeLimitEnd())
                && TimeFormat.compareCurrentTime(studyTaskInfo.getTaskDetailInfo().getTimeLimitEnd()) < 0){
            return isShow;
        }
        final String userCurrentChannelAndId = CurrentTaskProvider.INSTANCE.getCurrentTaskId()+CurrentTaskProvider.INSTANCE.getChannelAndId();
        if(!StringUtil.isBlank(CurrentTaskProvider.INSTANCE.getCurrentTaskId())){
            TodayTaskIsReturnCache  todayTaskIsReturnCache = new TodayTaskIsReturnCache(AppContextUtil.getContext(), ""+UCManagerUtil.INSTANCE.getUserId());
            final String timeVale = TimeFormat.formatToYmd(new Date().getTime());
            Ln.d("timeVale:"+timeVale);
            if(!todayTaskIsReturnCache.getIsRetrunCache(timeVale,userCurrentChannelAndId)){
                isShow=true;
            }
        }
        return isShow;
    }
    /**
     * Unlike the other paths, this checks no task, time limit or daily flag and writes no flag; it
     * shows the reminder dialog and returns true on every call.
     */
    public boolean judgeIsShowReminderAndShow( FragmentManager fragmentManager,final UserStudyTaskToalert userStudyTaskToalert){
        showReturnReminderDialog(fragmentManager,userStudyTaskToalert);
        return true;
    }

    public void returnLoadingDialog( FragmentManager fragmentManager){

        // Creation is handed to the builder's build method, and the dialog is tagged with
        // ReturnLoadingDialog's simple class name.
        ViewUtil.safeShowDialogFragment(fragmentManager, new ViewUtil.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {

                return ReturnLoadingDialog.newInstance();
            }

        }, ReturnLoadingDialog.class.getSimpleName());

    }

    public void setReturnDialogShowIng(boolean returnDialogShowIng) {
        isReturnDialogShowIng = returnDialogShowIng;
    }

    public void showFinishReminderDialog(FragmentManager fragmentManager, final UserStudyTaskToalert userStudyTaskToalert){

        // The builder captures the alert data from the parameter and passes it to the finish
        // dialog when build runs; the tag is that dialog's simple class name.
        ViewUtil.safeShowDialogFragment(fragmentManager, new ViewUtil.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {

                return ReturnReminderFinishDialog.newInstance(userStudyTaskToalert);
            }

        }, ReturnReminderFinishDialog.class.getSimpleName());

    }


    public void showReturnReminderDialog(FragmentManager fragmentManager, final UserStudyTaskToalert userStudyTaskToalert){

        // Same pattern as the finish dialog: the captured alert data goes to ReturnReminderDialog,
        // tagged with its simple class name.
        ViewUtil.safeShowDialogFragment(fragmentManager, new ViewUtil.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return ReturnReminderDialog.newInstance(userStudyTaskToalert);
            }

        }, ReturnReminderDialog.class.getSimpleName());

    }
}
